package dordalix;

import java.awt.Desktop;
import java.net.URI;

public class Browse {
	
  
    /**
     * Opens the given url in the default browser via the Desktop API,
     * or falls back to url_ if the Desktop API is not supported.
     * @param url
     */
    public static void url(String url){
        Desktop desktop = null;
		if (Desktop.isDesktopSupported()) {
  
            try {
                desktop = Desktop.getDesktop();
  
                // A failure here is only printed, and the url_ fallback is not tried.
                desktop.browse(new URI(url));
  
            } catch (Exception e) {
            	e.printStackTrace();
            }
        } else {
        	url_(url);
        }
    }
    
    /**
     * Alternative used when the Desktop API is not supported.
     * @param url
     */
    public static void url_(String url){
		try {
			// Windows only: runs cmd.exe start with the URL in double quotes.
			Runtime.getRuntime().exec(
					"cmd.exe /c start iexplore -new \"" + url + "\"");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
