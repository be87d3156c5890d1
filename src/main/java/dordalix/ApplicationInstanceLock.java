package dordalix;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/***
 * Provides a mechanism to limit the number of application instances
 * of the same application on the same computer to a given number
 * of instances.
 */
public class ApplicationInstanceLock {

	private String lockFileBaseName;
	private String lockFilePath;
	private int instanceId = -1;
	private File file = null;
	private RandomAccessFile rafile = null;
	private FileChannel channel = null;
	private FileLock lock = null;
	/**
	 * Upper bound is exclusive, so ids 1 to 199 can be handed out.
	 */
	private int MAX_NUMBER_OF_INSTANCES = 200;
	
	/**
	 * Inits the lock file path and name.
	 * @param lockFileBaseName only the base name (without postfixes)
	 * @param lockFilePath
	 */
	public ApplicationInstanceLock(String lockFileBaseName, String lockFilePath){
		this.lockFileBaseName = lockFileBaseName;
		this.lockFilePath = lockFilePath;
	}
	
	/**
	 * First instance has id 1, second one 2 and so on.
	 */
	public int getInstanceId(){
		return this.instanceId;
	}
	
	/**
	 * Attempts to lock one of the lock files ascending from
	 * lockfile-1.lck up to (excluding) lockfile-MAX_NUMBER_OF_INSTANCES.lck
	 * and returns the id of the locked file i.e. 
	 * 1 <= id < MAX_NUMBER_OF_INSTANCES or -1 if it wasn't
	 * possible to lock any of the files.
	 * @return locked id
	 */
	public int lockNextFreeInstanceId(){
		boolean gotLock = false;
		int i = 1;
		// Ids are tried in ascending order, so each instance gets the lowest id not held by a
		// running instance.
		for(; i < MAX_NUMBER_OF_INSTANCES; i++){
			// Plain concatenation, so a non-empty lockFilePath must end with a separator. For
			// example "C:\\dordalix\\" and "lock" give "C:\\dordalix\\lock-3.lck" for id 3.
			File lockFileTmp = new File(lockFilePath+lockFileBaseName+"-"+i+".lck");
			System.out.println("Checking lock file: "+lockFileTmp.getAbsolutePath());
			gotLock = this.tryToLockFile(lockFileTmp);
			if(gotLock){
				file = lockFileTmp;
				this.instanceId = i;
				// Registered only after a lock is held. The lock and its handles are closed before
				// the file is deleted, so the file is no longer held open.
				Runtime.getRuntime().addShutdownHook(new Thread() {
				    public void run() { 
				    	closeLock();
				    	deleteFile();
				    }
				});
				break;
			}
		}
		// The loop ran to the end without a break, so no id was free.
		if(i == MAX_NUMBER_OF_INSTANCES){ i = -1; }
		return i; 
	}
	
	/**
	 * Tries to lock the given file.
	 * @return true if locking file was possible 
	 * or false if it was already locked.
	 */
	private boolean tryToLockFile(File file){
		boolean result = false;
		try{
			// "rw" mode creates the lock file if it does not exist yet.
			rafile = new RandomAccessFile(file,"rw");
	        channel = rafile.getChannel();
	        // tryLock does not block. It returns null when another process already holds the lock
	        // on this file.
	        lock = channel.tryLock();
		}catch(Exception e){ e.printStackTrace(); }
		// A failed attempt closes its handles, because these fields are reused by the next
		// attempt.
		if(lock == null){ 
			closeLock();
			result = false;
		} else result = true;
		return result;
	}
	
	/**
	 * Closes lock and all belonging streams.
	 * This method is executed by default
	 * on JVM shutdown.
	 */
	private void closeLock(){
		// Each close is guarded on its own, so a failing or null step does not skip the later
		// ones.
		try{ lock.release(); }catch(Exception e){}
		try{ channel.close(); }catch(Exception e){}
		try{ rafile.close(); }catch(Exception e){}
	}
	
	/**
	 * Deletes the lock file itself.
	 * This method is executed by default
	 * on JVM shutdown.
	 */
	private void deleteFile(){
		try{ file.delete(); }catch(Exception e){}
	}
	
}
