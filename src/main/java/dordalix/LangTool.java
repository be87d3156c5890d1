/*
 * Reports whether the default locale's language code is Chinese, Japanese, Korean or Vietnamese.
 */
package dordalix;

import java.util.Locale;

public class LangTool {
	
	public static boolean isAsianLang()
	{
		boolean result=false;
		
		String locallang = Locale.getDefault().getLanguage();
		
		if("zh".equals(locallang) || "ja".equals(locallang) || "ko".equals(locallang) || "vi".equals(locallang))
		{
			result = true;
		}
		
		return result;
	}
}
