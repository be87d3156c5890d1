/*
 * Holds one logged motion detection: a date and time stamped when it is built, duration, motion,
 * tolerance and sensitivity values, a newline-separated action log and an image path. It is
 * Serializable so MotionEventList can write it along with the whole list.
 */
package dordalix;

import java.io.Serializable;

public class MotionEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String date = "";
	private String time = "";
	private int duration = 0;
	private int motion = 0;
	private int tolerance = 0;
	private int sensitivity = 0;
	private String actionString = "";
	private String image = "";

	public MotionEvent() {}

	/**
	 * The date and time come from the clock when this constructor runs; MotionEventListPurger
	 * later parses the date with the pattern yyyy-MM-dd and deletes events whose date it cannot
	 * parse.
	 */
	public MotionEvent(int duratoin, int motion, int tol, int sens,	String actions, String image){
		this.date = StrTool.parseVariables("{date}");
		this.time = StrTool.parseVariables("{tstampH}:{tstampM}:{tstampS}");
		this.duration = duratoin;
		this.motion = motion;
		this.tolerance = tol;
		this.sensitivity = sens;
		this.actionString = actions;
		this.image = image;
	}

	/**
	 * Each row is added after a newline, so adding a row to an empty action string leaves a blank
	 * first line.
	 */
	public void addActionStringRow(String row) {
		this.actionString += "\n" + row;
	}

	public String getActionString() {
		return actionString;
	}

	public void setActionString(String actionString) {
		this.actionString = actionString;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getMotion() {
		return motion;
	}

	public void setMotion(int motion) {
		this.motion = motion;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTolerance() {
		return tolerance;
	}

	public void setTolerance(int tolerance) {
		this.tolerance = tolerance;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}	
}
