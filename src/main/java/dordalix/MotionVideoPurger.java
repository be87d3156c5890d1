package dordalix;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs once on its own thread, started by the constructor: size purge first, then date purge.
 */
public class MotionVideoPurger extends Thread
{
	private File basePath = null;

	private long totalFileSize = 0;


	private Main main;

	
	public MotionVideoPurger (Main main, File path)
	{
		this.main = main;
		basePath = path;
		
		start();
	}


	@Override
	public void run ()
	{
		System.out.println("MotionVideoPurger running...");

        if (main.setHldr.isMotionVideoLimitSizeActive())
        	purgeBySize(main.setHldr.getMotionVideoLimitSizeGB() * 1024/*mb*/);
        
        if (main.setHldr.isMotionVideoLimitTimeActive())
        	purgeByDate(main.setHldr.getMotionVideoLimitTimeDays());
        
        
		System.out.println("MotionVideoPurger done!");
	}






	/**
	 * Deletes video files older than the given number of days.
	 */
	private void purgeByDate (long numberOfDaysToSave)
	{
		System.out.println("purgeByDate(): " + numberOfDaysToSave + " days");

        // getAllVideoFiles adds to this field, and both purges can run on one instance.
        totalFileSize = 0;

        File[] folders = getDateFolders(basePath);
        List<File> allVideoFiles = getAllVideoFiles(folders);
        sortByDateModified(allVideoFiles);


        long now = System.currentTimeMillis();
        // Long arithmetic: 30 days is 2,592,000,000 ms, beyond the int range.
        long saveMillis = numberOfDaysToSave * 24L * 60L * 60L * 1000L;


        // Remove video files that are older than the save period:
        for (int i = 0; i < allVideoFiles.size() && allVideoFiles.get(i).lastModified() < now - saveMillis; i++)
        {
        	if (allVideoFiles.get(i).delete())
        	{
        		System.out.println("DATE_DELETE: " + allVideoFiles.get(i));
        	}
        }

        for (File folder : folders)
        {
        	deleteFolderIfEmpty(folder);
        }
	}





	/**
	 * Deletes the oldest video files until the total size is within the limit.
	 */
	private void purgeBySize (int maxSizeInMegaBytes)
	{
		System.out.println("purgeBySize(): " + maxSizeInMegaBytes + " MB");

        totalFileSize = 0;

        File[] folders = getDateFolders(basePath);
        List<File> allVideoFiles = getAllVideoFiles(folders);
        sortByDateModified(allVideoFiles);


        System.out.println("TOTAL VIDEO SIZE: " + totalFileSize/(1024*1024) + " MB, LIMIT: " + maxSizeInMegaBytes + " MB");


        // Remove video files until we have reached the total disk space threshold:
        for (int i = 0; i < allVideoFiles.size() && totalFileSize/(1024*1024) > maxSizeInMegaBytes; i++)
        {
        	long fileSize = allVideoFiles.get(i).length();
        	
        	if (allVideoFiles.get(i).delete())
        	{
        		totalFileSize -= fileSize;

        		System.out.println("SIZE_DELETE: " + allVideoFiles.get(i));
        	}
        }

        for (File folder : folders)
        {
        	deleteFolderIfEmpty(folder);
        }
	}




	

	/**
	 * Returns a list of all sub-folders.
	 * The sub-folders comes from when the continuous motion videos are saved to the disk.
	 */
	private File[] getDateFolders (File basePath)
	{
        // Get all sub-folders that comes from when the continuous motion videos are saved to the disk:
		return basePath.listFiles(new DateFolderFilter());
	}


	/**
	 * Returns a arraylist of all video files, from the folders list
	 */
	private List<File> getAllVideoFiles (File[] folders)
	{
        List<File> allVideoFiles = new ArrayList<File>();


        // Get all files in sub-folders and their total lengths:
        for (File folder : folders)
        {
        	File[] videoFiles = folder.listFiles(new VideoFileFilter());
        	for (File video : videoFiles)
        	{
        		allVideoFiles.add(video);
        		// Accumulates into the field without resetting it; callers reset it first.
        		totalFileSize += video.length();
        	}
        }

        return allVideoFiles;
	}



    /**
     * Sorts the list of files in terms of date last modified
     * 
     * @param fileCollection List of files, to be sorted by date modified (oldest first)
     */
	private void sortByDateModified (List<File> fileCollection)
	{
        // Oldest modification time first, which both purge loops rely on.
        Collections.sort(fileCollection, new Comparator<File>()
        {
            public int compare(File o1, File o2)
            {
                int result;

                if (o1.lastModified() < o2.lastModified())
                {
                    result = -1;
                }
                else
                {
                	if (o1.lastModified() > o2.lastModified())
                	{
                		result = 1;
                	}
                	else
                	{
                		if (o1.lastModified() == o2.lastModified())
                		{
                			result = 0;
                		}
                		else
                		{
                			result = 0;
                		}
                	}
                }

                return result;
            }
        });
	}


	/**
	 * Delete folder if empty
	 */
	private void deleteFolderIfEmpty (File folder)
	{
        File[] content = folder.listFiles();
        // listFiles gives null for a non-directory or an unreadable folder, and then nothing is
        // deleted.
        if (content != null)
        {
        	if (content.length == 0)
            {
        		if (folder.delete())
        		{
        			System.out.println("DELETE FOLDER: " + folder.getAbsolutePath());
        		}
            }
        }
	}
	
	
    class DateFolderFilter implements FileFilter
    {
        public boolean accept (File folder)
        {
            // Only the name is checked. It must match the {date} folder that MotionRecorder
            // creates.
            return folder.getName().matches("^\\d\\d\\d\\d-\\d\\d-\\d\\d$");
        }
    }


    
    class VideoFileFilter implements FileFilter
    {
        public boolean accept (File folder)
        {
            // Only the name is checked. It must match the file name pattern that MotionRecorder
            // writes.
            return folder.getName().matches("^motion_\\d\\d\\d\\d-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d_\\d\\d\\d\\.avi$");
        }
    }


}
