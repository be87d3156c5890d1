// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// holds the pin type of an opened device; the pin reports its index and connected format.
package de.humatic.dsj;

public class DSFilter {
	public static class DSPin {
		private final int index;
		private final DSMediaType mediaType;

		DSPin(int index, DSMediaType mediaType) {
			this.index = index;
			this.mediaType = mediaType;
		}

		public int getIndex() {
			return index;
		}

		public DSMediaType getConnectionMediaType() {
			return mediaType;
		}
	}
}
