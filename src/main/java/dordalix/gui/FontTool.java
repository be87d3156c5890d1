package dordalix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/**
 * Sets a font on components that are already built, such as the parts of a file chooser, which
 * the UIManager defaults no longer reach.
 */
public class FontTool {

	/**
	 * Sets the font on each component and on all components inside it.
	 */
	public static void setComponentFont(Component[] comps, Font font) {
		for (Component c : comps) {
			c.setFont(font);
			if (c instanceof Container) {
				setComponentFont(((Container) c).getComponents(), font);
			}
		}
	}
}
