package dordalix;

import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JTextPane;

import org.junit.Test;

public class ConsoleTest {

	@Test
	public void clearingAFullConsoleShowsNewLinesAgain() throws Exception {
		Main main = MainStarter.start(s -> {});
		Console console = new Console(main);
		for (int i = 0; i < 205; i++) console.addText("old " + i, Color.BLACK, null, false, false);
		console.clearText();
		for (String s : new String[] {"one", "two", "three"}) console.addText(s, Color.BLACK, null, false, false);
		String text = ((JTextPane) console.getVisualComponent().getViewport().getView()).getText();
		assertTrue(text, text.contains("one") && text.contains("two") && text.contains("three") && !text.contains("old"));
	}
}
