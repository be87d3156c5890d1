/*
 * Trims the shared motion event list on a thread started by the constructor: first down to a
 * maximum count if that is enabled, then by age if that is enabled. Each removed event also has
 * its image file deleted. Afterwards the list is saved and the table of an open motion frame is
 * refreshed. Both purges remove from the front, so the age purge stops correctly only if events
 * are stored oldest first.
 */
package dordalix;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dordalix.gui.MotionFrame;

public class MotionEventListPurger extends Thread {

	private Main main;

	public MotionEventListPurger(Main main) {
		this.main = main;
		start();
	}

	public void run() {
		System.out.println("MotionEventListPurger running...");

		if (main.setHldr.isMotionDeleteEventsByNumber()) {
			purgeEventListBySize(main.setHldr.getMotionDeleteEventsItems());
		}

		if (main.setHldr.isMotionDeleteEventsByTime()) {
			purgeEventListByDate(main.setHldr.getMotionDeleteEventsDays());
		}

		main.motionEventList.saveToFile(main.base_path);

		// Refresh motion frame if it exists:
		if (main.gui.hasFrame("motion")) {
			((MotionFrame) main.gui.getFrame("motion")).mdPanEvents
					.updateMotionEventTable();
		}

		System.out.println("MotionEventListPurger done!");
	}

	private void purgeEventListByDate(long numberOfDaysToSave) {
		System.out.println("purgeEventListByDate(): " + numberOfDaysToSave
				+ " days");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date limitDate = new Date();
		// The cutoff is now minus the given days in milliseconds, worked out as a long; for
		// example 7 days subtracts 604,800,000 ms.
		limitDate.setTime(System.currentTimeMillis() - (numberOfDaysToSave
				* 24l * 60l * 60l * 1000l));
		System.out.println("LIMIT DATE: " + sdf.format(limitDate));

		boolean limitIsPassed = false;
		while (!limitIsPassed && main.motionEventList.size() > 0) {
			MotionEvent motionEvent = main.motionEventList.elementAt(0);

			Date eventDate = null;
			try {
				// The parsed date is midnight of that day, so an event counts as expired when its
				// day starts before the cutoff instant.
				eventDate = sdf.parse(motionEvent.getDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (eventDate != null) {
				if (eventDate.before(limitDate)) {
					deleteMotionEvent(motionEvent);
				} else {
					limitIsPassed = true;
				}
			} else {
				// An event with an unparseable date is deleted, so it cannot stop the loop from
				// reaching later entries.
				deleteMotionEvent(motionEvent);
			}
		}
	}

	private void purgeEventListBySize(int maxListSize) {
		System.out.println("purgeEventListBySize(): " + maxListSize + " items");
		System.out.println("actual list size: " + main.motionEventList.size());

		// Removes the oldest entries until the size fits; a limit of 0 empties the list.
		while (main.motionEventList.size() > maxListSize) {
			deleteMotionEvent(main.motionEventList.elementAt(0));
		}
	}

	private void deleteMotionEvent(MotionEvent motionEvent) {
		System.out.println("EVENT_LIST_DELETE: " + motionEvent.getImage());
		// The result of the file delete is ignored, so the event leaves the list even if its image
		// remains.
		new File(motionEvent.getImage()).delete();
		main.motionEventList.getList().remove(motionEvent);
	}
}
