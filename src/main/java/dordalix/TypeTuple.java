package dordalix;

/**
 * The type and value of one attribute pair of an <item> line, e.g. type "string" with its text.
 */
class TypeTuple {

	String type;
	Object value;
	
	public TypeTuple(String type, Object value){
		this.type=type;
		this.value=value;
	}
	
	public String getStr() {
		return value == null ? null : value.toString();
	}
	
}
