package dordalix;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.Mixer;

/**
 * Gives access to all available audio output devices/
 * sources/mixers and offers methods to play audio clips
 * on them.
 */
public class AudioClipPlayer {

	/**
	 * Only mixers that offer a Clip source line. The position in this list is the mixerTargetIndex
	 * used by playAudioClip.
	 */
	private ArrayList<Mixer.Info> mixerTargets = new ArrayList<Mixer.Info>();
	
	public AudioClipPlayer(){
		
		// Look into all available mixers on this system
    	Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
    	for (Mixer.Info thisMixerInfo : mixerInfo) {
    		Mixer thisMixer = AudioSystem.getMixer(thisMixerInfo);
    		// Look into all mixer source lines
    		for (javax.sound.sampled.Line.Info thisLineInfo : thisMixer.getSourceLineInfo()) {
    			// A mixer with more than one Clip source line is added once for each such line.
    			if ("javax.sound.sampled.Clip".equals(thisLineInfo.getLineClass().getName())) {
    				// If we have found a Clip, this is a possible sound target.
    				// We are saving the Mixer.Info we have found. This holds
    				// a description of the Mixer which we can use later to
    				// match a soundcard name to the above AudioSystem.Mixer.
    				mixerTargets.add(thisMixerInfo);
    			}
    		}
    	}
		
	}
	
	/**
	 * Names are in the same order as mixerTargets, so a name's position is the index to pass to
	 * playAudioClip.
	 */
	public Collection<String> getOutputDeviceNames(){
		Collection<String> result = new ArrayList<String>(mixerTargets.size());
		for(Mixer.Info info: mixerTargets){ result.add(info.getName()); }
		return result;
	}

	public void playAudioClip(File soundFile, int mixerTargetIndex) throws Exception{
		// Clip is a Line that plays a pre-loaded sound, not a stream.
		System.out.println("Playing " + soundFile.getName());
		// An index outside mixerTargets throws IndexOutOfBoundsException. This includes index 0
		// when no Clip mixer was found.
		Mixer myMixer = AudioSystem.getMixer(mixerTargets.get(mixerTargetIndex));

		// used to open audioclip
		Line.Info linfo = new Line.Info(Clip.class);

		// finally get the Line the myMixer will be using
		Line line = myMixer.getLine(linfo);
		Clip clip = (Clip) line;
		
		// Open it by passing it an AudioInputStream; the clip keeps its own copy, so the stream is closed.
		try (AudioInputStream ais = AudioSystem.getAudioInputStream(soundFile)) {
			clip.open(ais);
		}
		
		clip.drain();
		
		// The clip is closed when playback stops, which releases its line and sample buffer.
		clip.addLineListener(event -> { if (event.getType() == LineEvent.Type.STOP) clip.close(); });
		// start returns at once and playback continues in the background.
		clip.start();
	}
	
	/**
	 * Always uses the first device. A missing file or a playback error is only printed, never
	 * thrown.
	 */
	public void playAudioClipAndMuteExceptions(File soundFile){
		if (soundFile.exists()) {
			try{
				this.playAudioClip(soundFile, 0);
			}catch(Exception e){ e.printStackTrace(); }
		} else {
			System.out.println("Can't play file: "+soundFile.getAbsolutePath()+" \nFile not found!");
		}
	}
	
	public void playAudioClip(File soundFile) throws Exception{
		this.playAudioClip(soundFile, 0);
	}
	
	
}
