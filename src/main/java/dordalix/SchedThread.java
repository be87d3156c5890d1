/*
 * Drives services from a weekly hour-by-hour schedule, checking it every five seconds. The
 * constructor disables the manual start/stop controls in the window, menu and tray, and kill
 * enables them again and ends the loop. The constructor does not call start, so the caller must.
 * Each pass maps the current weekday and hour to getSchedData()[service][day][hour], with services
 * in the order file, ftp, http, stream, motion. It toggles a service only when that service's
 * running flag on Main disagrees with the cell.
 */
package dordalix;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SchedThread extends Thread
{
        /**
         * Shared application object that holds the settings, GUI, tray icon and per-service
         * running flags read on every pass.
         */
        Main main;
        /**
         * Volatile so a kill from another thread ends the loop; it starts true, so isRunning
         * reports true even before start is called.
         */
        volatile boolean alive = true;

        /**
         * Creates a SchedThread. This thread is responsible for reading scheduled programs
         * data, and starting/stopping programs given by the users custom scheduled events.
         *
         * @param main Main class
         */
        public SchedThread (final Main main)
        {
                this.main = main;
                this.setName("SchedulerThread");

                // Maybe not the best place to put this code ...
                main.gui.jButton_File.setEnabled(false);
                main.gui.jButton_Ftp.setEnabled(false);
                main.gui.jButton_Http.setEnabled(false);
                main.gui.jButton_Stream.setEnabled(false);
                main.gui.jButton_Motion.setEnabled(false);
                // The tray icon can be absent, so its items are only touched when it exists; its
                // scheduler checkbox is ticked to show the schedule is active.
                if (main.trayIcon != null)
                {
                    main.trayIcon.file.setEnabled(false);
                    main.trayIcon.ftp.setEnabled(false);
                    main.trayIcon.http.setEnabled(false);
                    main.trayIcon.stream.setEnabled(false);
                    main.trayIcon.motion.setEnabled(false);
                    main.trayIcon.scheduler.setState(true);
                }
                main.gui.jM_F_File.setEnabled(false);
                main.gui.jM_F_Ftp.setEnabled(false);
                main.gui.jM_F_Http.setEnabled(false);
                main.gui.jM_F_Stream.setEnabled(false);
                main.gui.jM_F_Motion.setEnabled(false);
        }

        /**
         * Run the thread: Reads scheduler data each 5 seconds, and if the data
         * deems running state, we start services; if not, we stop services.
         */
        public void run ()
        {
                // Checked only after each sleep, so after kill the thread exits within about five
                // seconds and finishes any pass already under way.
                while (alive)
                {
                        // Get current version of calendar:
                        GregorianCalendar cal = new GregorianCalendar();

                        // Get current weekday and hour:
                        int day = cal.get(Calendar.DAY_OF_WEEK);
                        // HOUR_OF_DAY runs from 0 to 23, which is used directly as the last index
                        // of the schedule data.
                        int hour = cal.get(Calendar.HOUR_OF_DAY);

                        // Day index in the schedule data: Monday is 0, Sunday is 6
                        int dayindex = -1;

                        // Calendar numbers days from Sunday as 1, so they are remapped to a
                        // Monday-first index. For example, Wednesday at 14:30 gives dayindex 2 and
                        // hour 14, so getSchedData()[k][2][14] is read. All seven weekdays are
                        // covered, so -1 is never used.
                        switch (day)
                        {
                            case Calendar.MONDAY:
                                dayindex = 0;
                                break;
                            case Calendar.TUESDAY:
                                dayindex = 1;
                                break;
                            case Calendar.WEDNESDAY:
                                dayindex = 2;
                                break;
                            case Calendar.THURSDAY:
                                dayindex = 3;
                                break;
                            case Calendar.FRIDAY:
                                dayindex = 4;
                                break;
                            case Calendar.SATURDAY:
                                dayindex = 5;
                                break;
                            case Calendar.SUNDAY:
                                dayindex = 6;
                                break;
                        }

                        // Start or stop services (file, ftp, http, stream, motion):
                        if (main.setHldr.getSchedData()[0][dayindex][hour])
                        {
                                // Index 0 is the file service. The start/stop call runs only when
                                // the running flag differs from the schedule, so a service already
                                // in the scheduled state is left alone.
                                if (!main.file_running) main.gui.startStopFileNoThreaded();
                        }
                        else
                        {
                                if (main.file_running) main.gui.startStopFileNoThreaded();
                        }
                        // Indexes 1 to 4 repeat the same pattern for ftp, http, stream and motion.
                        if (main.setHldr.getSchedData()[1][dayindex][hour])
                        {
                                if (!main.ftp_running) main.gui.startStopFtpNoThreaded();
                        }
                        else
                        {
                                if (main.ftp_running) main.gui.startStopFtpNoThreaded();
                        }
                        if (main.setHldr.getSchedData()[2][dayindex][hour])
                        {
                                if (!main.http_running) main.gui.startStopHttpNoThreaded();
                        }
                        else
                        {
                                if (main.http_running) main.gui.startStopHttpNoThreaded();
                        }
                        if (main.setHldr.getSchedData()[3][dayindex][hour])
                        {
                                if (!main.stream_running) main.gui.startStopStreamNoThreaded();
                        }
                        else
                        {
                                if (main.stream_running) main.gui.startStopStreamNoThreaded();
                        }
                        if (main.setHldr.getSchedData()[4][dayindex][hour])
                        {
                                if (!main.motion_running) main.gui.startStopMotionNoThreaded();
                        }
                        else
                        {
                                if (main.motion_running) main.gui.startStopMotionNoThreaded();
                        }

                        // Sleep for 5 seconds ...
                        try
                        {
                            // Because of five-second polling, a change at the top of an hour takes
                            // effect up to five seconds late.
                            Thread.sleep(5000);
                        }
                        catch (Exception e)
                        {
                        	// An interrupt does not end the thread; only clearing alive does, and
                        	// the loop carries on.
                        	e.printStackTrace();
                        }
                }
        }

        /**
         * Returns the alive flag, which turns false as soon as kill is called, even while a pass
         * is still running.
         */
        public boolean isRunning ()
        {
                return alive;
        }

        /**
         * Tell thread to end
         */
        public void kill ()
        {
            // Maybe not the best place to put this code ...
            main.gui.jButton_File.setEnabled(true);
            main.gui.jButton_Ftp.setEnabled(true);
            main.gui.jButton_Http.setEnabled(true);
            main.gui.jButton_Stream.setEnabled(true);
            main.gui.jButton_Motion.setEnabled(true);
            // Same null guard as the constructor, and the tray scheduler checkbox is cleared.
            if (main.trayIcon != null)
            {
                main.trayIcon.file.setEnabled(true);
                main.trayIcon.ftp.setEnabled(true);
                main.trayIcon.http.setEnabled(true);
                main.trayIcon.stream.setEnabled(true);
                main.trayIcon.motion.setEnabled(true);
                main.trayIcon.scheduler.setState(false);
            }
            main.gui.jM_F_File.setEnabled(true);
            main.gui.jM_F_Ftp.setEnabled(true);
            main.gui.jM_F_Http.setEnabled(true);
            main.gui.jM_F_Stream.setEnabled(true);
            main.gui.jM_F_Motion.setEnabled(true);

            // Cleared after the controls are enabled again; the loop notices it at its next check.
            alive = false;
        }
}
