package dordalix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Static file helpers used by the output threads.
 */
public class FileTool {

    static boolean debug = false;

    public static void createDirForFile(File f) {
		if (debug)
            System.out.println("createDirForFile: pos1");
        if (f == null) {
            System.out.println("createDirForFile(): got f == null");
            return;
        }
        if (debug)
            System.out.println("createDirForFile: pos2");
        // Only names ending in .jpg, .jpeg, .gif or .png (case-insensitive) are treated as files
        // and get their parent directories created. Any other path is itself created as a
        // directory.
        if (f.getName().toLowerCase().matches(".*[.]jpg") ||
                f.getName().toLowerCase().matches(".*[.]jpeg") ||
                f.getName().toLowerCase().matches(".*[.]gif") ||
                f.getName().toLowerCase().matches(".*[.]png")) {
            if (debug)
                System.out.println("createDirForFile: pos3");
            // A bare name with no parent needs nothing created.
            if (f.getParent() != null) {
                if (debug)
                    System.out.println("createDirForFile: pos4");
                f = new File(f.getParent());
                if (debug)
                    System.out.println("Parent: " + f.getAbsolutePath());
                if (!f.exists()) {
                    if (debug)
                        System.out.println("createDirForFile: pos5");
                    // The mkdirs result is not checked, so a failure only shows up when the file
                    // is written.
                    f.mkdirs();
                }
                if (debug)
                    System.out.println("createDirForFile: pos6");
            } else {
                if (debug)
                    System.out.println("createDirForFile: pos7");
            }
        } else {
            if (debug)
                System.out.println("createDirForFile: pos8");
            if (!f.exists()) {
                if (debug)
                    System.out.println("createDirForFile: pos9");
                f.mkdirs();
            }
        }
        if (debug)
            System.out.println("createDirForFile: pos10");
    }
    /**
     * Copy the file and return true if it went OK.
     */

    public static boolean copyFile(String srcFile, String destFile) {
    	boolean retVal = true;
    	long copiedBytes = 0;
        // The streams (and with them their channels) are closed on any exit, also on failure.
        try (FileInputStream fis = new FileInputStream(srcFile);
        	FileOutputStream fos = new FileOutputStream(destFile)) {
        	FileChannel srcChannel = fis.getChannel();
        	FileChannel dstChannel = fos.getChannel();
        	// transferFrom may move fewer bytes than requested in a single call, hence the size
        	// check.
        	copiedBytes = dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
            if (copiedBytes != srcChannel.size()) {
                retVal = false;
            }
            if (fis != null) fis.close();
            if (fos != null) fos.close();
            if (srcChannel != null)
                srcChannel.close();
            if (dstChannel != null)
                dstChannel.close();
        } catch (IOException e) {
        	retVal = false;
        }
        return retVal;
    }

    /**
     * Returns the path from a string containing path AND filename.
     * Helpful if you want the path to a file and only got the complete path
     * with filename.
     *
     * If a path WITHOUT filename is supplied the supplied path is returned.
     *
     * @param pathWithFilename path with filename
     * @return path without filename
     */

    public static String getPathWithoutFilename(String pathWithFilename) {
        String path = pathWithFilename.replace("\\", File.separator);
        if (!new File(path).isDirectory()) {
            if (path.contains(File.separator)) {
                path = path.substring(0, path.lastIndexOf(File.separator));
            }
        }
        System.out.println("PATH: " + path);
        return path;
    }
}
