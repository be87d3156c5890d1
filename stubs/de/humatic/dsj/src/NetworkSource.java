// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// a network source that builds a graph playing its stream.
package de.humatic.dsj.src;

import de.humatic.dsj.DSFiltergraph;

public abstract class NetworkSource {
	public abstract DSFiltergraph createGraph(int flags);
}
