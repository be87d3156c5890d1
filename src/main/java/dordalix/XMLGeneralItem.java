/*
 * Holds one parsed item: its id and the list of typed values read for it.
 */
package dordalix;

import java.util.Vector;

class XMLGeneralItem {

	String id;
	Vector<TypeTuple> vec;
	
	public XMLGeneralItem(String id,Vector<TypeTuple> vec){
		this.id=id;
		this.vec=vec;
	}
	
	public String getID() {
		return id;
	}
	
	public Vector<TypeTuple> getVec() {
		return vec;
	}
	
}
