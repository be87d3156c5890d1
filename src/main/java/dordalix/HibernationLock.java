/*
 * Boolean flag guarded by the object's monitor: lock and unlock set it and log the change, and
 * isLocked reads it.
 */
package dordalix;

public class HibernationLock {
	
	private boolean locked = false;
	
	public synchronized void lock() {
		locked = true;
		System.out.println("HibernationLock activated");
	}
	
	public synchronized void unlock() {
		locked = false;
		System.out.println("HibernationLock deactivated");
	}
	
	public synchronized boolean isLocked() {
		return locked;
	}
}
