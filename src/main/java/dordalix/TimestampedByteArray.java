/*
 * Mutable holder pairing a byte array with a long timestamp; the constructor and setters store the
 * array reference they receive without copying it.
 */
package dordalix;

public class TimestampedByteArray {

	private byte[] byteArray = null;
	private long timestamp = -1;

	public TimestampedByteArray(byte[] byteArray, long timestamp){
		super();
		this.byteArray = byteArray;
		this.timestamp = timestamp;
	}

	public byte[] getByteArray() {
		return byteArray;
	}

	public void setByteArray(byte[] byteArray) {
		this.byteArray = byteArray;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
