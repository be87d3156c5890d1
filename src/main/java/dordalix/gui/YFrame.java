package dordalix.gui;

/** Common operations of the application's frames, so that different frames can be used via the same handle. */

public interface YFrame {

	/** Returns the type of this frame. */
	public String getFrameType();
	
	
	
	/** Kills the frame. */
	public void kill();
	
	
	
	/** Updates language of all components of the frame during a language change. */
	public void changeLang();
	
	
	
	/** Sets the frame's Always-on-Top property. */
	public void setOnTop(boolean state);
	
}
