/*
 * Wraps a Vector of motion events in a Serializable holder that writes itself, with every event,
 * as one object to motion/EventList.bin under a base path.
 */
package dordalix;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class MotionEventList implements Serializable {
	private static final long serialVersionUID = 1L;
	private Vector<MotionEvent> list = new Vector<MotionEvent>();

	public MotionEvent elementAt(int i) {
		return list.elementAt(i);
	}

	public void removeElementAt(int i) {
		list.removeElementAt(i);
	}

	public void clear() {
		list.clear();
	}

	public void add(MotionEvent me) {
		list.add(me);
	}

	public int size() {
		return list.size();
	}

	/**
	 * Returns the live vector, not a copy, so callers such as the purger change this list
	 * directly.
	 */
	public Vector<MotionEvent> getList() {
		return list;
	}

	public void setList(Vector<MotionEvent> list) {
		this.list = list;
	}

	/**
	 * Returns 0 on success and -1 on any exception; base_path must end in a separator and the
	 * motion folder must already exist, because no folder is created here.
	 */
	public int saveToFile(String base_path) {
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(base_path
					+ "motion/EventList.bin");
			ObjectOutputStream output = new ObjectOutputStream(fileOutputStream);
			output.writeObject(this);
			output.close();
			System.out.println("Saved MotionEventList " + base_path
					+ "motion/EventList.bin");
			return 0;
		} catch (Exception ee) {
			ee.printStackTrace();
			return -1;
		}
	}
}
