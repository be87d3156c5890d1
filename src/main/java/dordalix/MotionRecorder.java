package dordalix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.GregorianCalendar;

import org.monte.media.Format;
import org.monte.media.FormatKeys;
import org.monte.media.VideoFormatKeys;
import org.monte.media.avi.AVIWriter;
import org.monte.media.math.Rational;

import dordalix.encoders.JPEGEncoder;

/**
 * Keeps a rolling history of JPEG frames and, once recordVideo is called, writes that history and
 * every later frame to an AVI file until motion for the event ends. The thread starts as soon as
 * the object is built.
 */
public class MotionRecorder extends Thread
{
	private long AVI_SIZE_LIMIT = 4242538496l; // Maximumfilesize to write to, before starting a new file.


	
	// Main:
	private volatile boolean alive = true;
	private Main main;
	private int motionEventNumber;

	

	// ImageProcessing:
	private CircularArrayList<TimestampedByteArray> imageListHistory = new CircularArrayList<TimestampedByteArray>(30);
	private long timestamp = 0;
	private long timestampLastPersistedImage = 0;



	private boolean recorderActive = false;

	private Format format = null;
	private AVIWriter writer = null;

	private long videoFileSize = 0;


	private boolean startNewVideo;



	public MotionRecorder (Main main)
	{
		this.main = main;
		
		this.setName("MotionRecorderThread");

		// Started from the constructor, so run may begin before the caller holds the reference.
		start();
	}


	/**
	 * Captures images from the camera.
	 * Adds timestamp to each image and adds it to the circular history Arraylist
	 * If motion detection class has detected motion, save images to disk as video
	 */
	@Override
	public void run ()
	{
		System.out.println("MotionRecorder running...");

		while (alive)
		{
			try
			{
			    // Get dimensions:
			    Dimension dim = main.camMan.getDim();
		    	int width = dim.width;
			    int height = dim.height;

		        // Create a new image so that it does not lock current bufferedimage:
		        BufferedImage img = new BufferedImage (width, height, BufferedImage.TYPE_3BYTE_BGR);
				// Copies the camera frame into a private buffer, so the overlay and the encoder
				// never work on the camera's own image.
				img.getGraphics().drawImage(main.camMan.getBufferedImage_(), 0, 0, null);
				
				timestamp = System.currentTimeMillis();

				// Check if image overlay for motion video is active:
				if (main.setHldr.isMotionVideoOverlay())
				{
					// Add text and date to image:
					ImageModifier imgMod = null;
					imgMod = new ImageModifier (img, main);
					// Four overlay slots. Each settings array must have at least four entries, and
					// each position string must be non-empty because only its first character is
					// used.
					for (int j = 0; j < 4; j++)
					{
						int type = 0;
						// Matched case-insensitively; any value other than italic or bold gives a
						// plain font.
						if ("italic".equals(main.setHldr.getType()[j].toLowerCase()))
							type = Font.ITALIC;
						else if ("bold".equals(main.setHldr.getType()[j].toLowerCase()))
							type = Font.BOLD;
						else
							type = Font.PLAIN;

						imgMod.setFont(new Font(main.setHldr.getFont()[j], type, main.setHldr.getFnt_size()[j]));
						imgMod.setText(main.setHldr.getText()[j], main.setHldr.getPos_h()[j].charAt(0), main.setHldr.getPos_v()[j].charAt(0), main.setHldr.getColor()[j], main.setHldr.getBackColor()[j], main.setHldr.getIsBackColor()[j], main.setHldr.getTransp()[j]);
					}
					imgMod.addImgOver();
					img = imgMod.getBufImage();
					imgMod.makeNull();
					imgMod = null;
				}

                // Convert to jpg image and write pixel data to byte array:
                byte[] lastImageByteArray = JPEGEncoder.writeBufImageToArray(img, (float)main.setHldr.getMotionVideoQuality()/100);

                // Add image to ArrayList that saves a history:
                imageListHistory.add( new TimestampedByteArray(lastImageByteArray, timestamp) );



                // Video stuff:
    			if (recorderActive == true)
				{
					// Set by recordVideo for a new event, or by the size split below.
					if (startNewVideo)
					{
						// Calculate frame rate.
						// Timestamps have 1000/sec, so multiply by 1000 ...
						long timestampFirstImage = imageListHistory.get(0).getTimestamp();
						long timestampLastImage = imageListHistory.get(imageListHistory.size()-1).getTimestamp();

						System.out.println("timestampFirstImage: " + timestampFirstImage);
						System.out.println("timestampLastImage:  " + timestampLastImage);
						System.out.println("frames: " + imageListHistory.size());

						// Example: 30 frames over 3000 ms gives 30 * 1000 / 3000 = 10 fps. Integer
						// division truncates.
						long frameRate = 1; // Default 1 fps.
						// A single buffered frame has equal first and last timestamps, which would
						// divide by zero.
						if (timestampLastImage != timestampFirstImage)
							frameRate = imageListHistory.size() * 1000 / (timestampLastImage - timestampFirstImage);  // X frames per 1000 ms

						if (frameRate < 1)
							frameRate = 1;

						// Frame rate is kept within 1..240.
						if (frameRate > 240)
							frameRate = 240;

						System.out.println("fps: " + frameRate);

						// Keeps the exact ratio when it was not clamped. Example: 29 frames over
						// 2000 ms gives 14 fps, and the rational 29000/2000 (14.5 fps) is kept. A
						// clamped or default rate falls back to frameRate/1.
						long nominator = imageListHistory.size() * 1000;
						long denominator = (timestampLastImage - timestampFirstImage);
						// A default or clamped frame rate is used as it is
						if (denominator == 0 || nominator / denominator != frameRate)
						{
							nominator = frameRate;
							denominator = 1;
						}

						// Create format of the video:
						format = new Format(
									FormatKeys.EncodingKey, "MJPG",
									VideoFormatKeys.DepthKey, 24,
									VideoFormatKeys.QualityKey, 0.75f
							);
						format = format.prepend(
									FormatKeys.MediaTypeKey, FormatKeys.MediaType.VIDEO,
									FormatKeys.FrameRateKey, new Rational(nominator, denominator),  // X frames per 1000 ms
									VideoFormatKeys.WidthKey, width,
									VideoFormatKeys.HeightKey, height
								);

						String path =
							main.setHldr.getMotionVideoFolder() + File.separator +
							"{date}" + File.separator + "motion_{date}_{tstamp}_{tstampMS}.avi";
						// The folder and file names must keep matching the patterns in
						// MotionVideoPurger's filters, or the purger will never find these videos.
						path = StrTool.parseVariables(path, new GregorianCalendar());
						File outputFile = new File(path);
						FileTool.createDirForFile(outputFile);

						// Initialize the AVIWriter. Use the format of the video:
						writer = new AVIWriter(outputFile);
						writer.addTrack(format);

						// Write all buffered images that are newer than the last persisted image:
						for (TimestampedByteArray buffer : imageListHistory)
						{
							// Skips frames already written to the previous file, so splitting
							// after the size limit does not duplicate frames.
							if (buffer.getTimestamp() > timestampLastPersistedImage)
							{
								timestampLastPersistedImage = buffer.getTimestamp();

								writer.writeSample(0, buffer.getByteArray(), 0, buffer.getByteArray().length, true);
								videoFileSize += buffer.getByteArray().length;
							}
						}

						startNewVideo = false;
						// Skips the sleep. The current frame was already written from the history,
						// so the single-frame branch must not write it again.
						continue;
					}
					else
					{
						// Recorded so that a following history replay skips this frame.
						timestampLastPersistedImage = timestamp;
						
						writer.writeSample(0, lastImageByteArray, 0, lastImageByteArray.length, true);
						videoFileSize += lastImageByteArray.length;

						// Once over the limit, the next iteration opens a new file through the
						// startNewVideo path.
						if (videoFileSize > AVI_SIZE_LIMIT)
						{
							System.out.println("File size is close to passing the 4 GB limit!");
							System.out.println("Splitting to new file!");
							System.out.println("Finalizing movie!");
							
							if(writer != null)
								writer.close();
							
							// We need to start new video file, but within the cycle, so set boolean:
							startNewVideo = true;
							videoFileSize = 0;
						}


						
						// Check if motion is still active (locked with recordVideo, so a new event
						// is either seen here or starts a new video after recorderActive is cleared)
						synchronized (this)
						{
							if (!isGoingToGetAnotherImage())
							{
								// Finalize video if motion is no longer triggered
								System.out.println("Done writing all images.");
								System.out.println("Finalizing video!");
								if(writer != null)
									writer.close();
								recorderActive = false;
								
								// Cleanup directory if size or time limit is active
								if (main.setHldr.isMotionVideoLimitSizeActive() || main.setHldr.isMotionVideoLimitTimeActive())
								{
									// The purger runs on its own thread, so recording is not
									// blocked by file deletion.
									new MotionVideoPurger (main, new File(main.setHldr.getMotionVideoFolder()) );
								}
							}
						}
				    }
				}  // End recorderActive

		        // Limits capture to roughly 10 frames per second, minus processing time.
		        Thread.sleep(100);
			}
            catch (Exception e)
            {
            	// Any failure is logged and the loop retries with unchanged state.
            	e.printStackTrace();
				main.cslPr("Error: " + e.getMessage(), Color.red, "Console", false);
            }
		} // End while

		// Finalize a video still being recorded when the thread is killed
		if (recorderActive && !startNewVideo && writer != null)
		{
			try
			{
				writer.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		imageListHistory.clear();
		// The history is dropped, so this instance cannot record again.
		imageListHistory = null;
		
		System.out.println("MotionRecorder killed...");
	}



	/**
	 * Frames are written to disk as long as motion is active for the current event.
	 *
	 * @return If images are to be saved to video file.
	 */
	protected boolean isGoingToGetAnotherImage ()
	{
		boolean isGoingToGetAnotherImage = false;

		
		if (isMotionActiveForCurrentEvent())
		{
			isGoingToGetAnotherImage = true;
		}
		
		
		return isGoingToGetAnotherImage;
	}


	/**
	 * Checks if the motion detector is on, motion is active and it belongs to the current event.
	 * 
	 * @return If motion is still active for the current event.
	 */
	protected boolean isMotionActiveForCurrentEvent ()
	{
		// Are we dealing with current event?
		if (main.motionDetector != null &&
			main.motionDetector.isMotionActive() &&
			motionEventNumber == main.motionDetector.getMotionEventNumber())
		{
			// Current event still active and dealing with current motion event
			return true;
		}

		return false;
	}



	/**
	 * Start video recording, if thread is idle
	 */
	public synchronized void recordVideo (int motionEventNumber)
	{
		// If already recording, only the event number changes, and frames continue into the same
		// file.
		if(recorderActive == false)
		{
			recorderActive = true;
			startNewVideo = true;
		}
		
		this.motionEventNumber = motionEventNumber;
	}

	
	/**
	 * Tell thread to end.
	 */
	public void kill ()
	{
		// The loop sees this after its current iteration, including up to 100 ms of sleep.
		alive = false;
	}






}
