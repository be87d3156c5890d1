// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// reads the payload (old value) of a graph event.
package de.humatic.dsj;

import java.beans.PropertyChangeEvent;

public class DSJUtils {
	public static int getEventValue_int(PropertyChangeEvent pe) {
		return Integer.parseInt(pe.getOldValue().toString());
	}
}
