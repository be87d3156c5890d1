// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// the Windows Media network sink. Its streaming needs the Windows encoder and server, so a
// graph refuses to connect it (DSFiltergraph.connectSink throws DSJException).
package de.humatic.dsj.sink;

import de.humatic.dsj.DSFiltergraph;
import de.humatic.dsj.DSFilterInfo;

public class WMNetSink {
	public WMNetSink(DSFiltergraph graph, int port, DSFilterInfo profile, boolean flag) {
	}

	public void setMaxClients(int maxClients) {
	}
}
