package dordalix;

public class LangXMLParser extends XMLParser {


	public LangXMLParser(String xmlfile_, Main main_) {
		super(xmlfile_,  main_);
	}

	
	/**
	 * Get a specific string from the xml doc
	 */
	public String getStr(String id)
	{
		// First matching id wins; its text is the first element of the item's vector.
		for(int i=0; i<items.size(); i++)
		{
			if(items.elementAt(i).getID().equals(id))
			{
				return items.elementAt(i).getVec().elementAt(0).getStr();
			}
		}
		
		//If nothing found in own language, check "default.xml"
		if(xmlfile != "lang/default.xml")
		{
			// Misses reload the default file each time; null if absent there too.
			LangXMLParser defLang = new LangXMLParser("lang/default.xml", main);
			
			return defLang.getStr(id);
		}

		return null;
	}
}
