package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.JToolTip;

/**
 * A tooltip that wraps its text at word boundaries and keeps line breaks ("\n"). The width is a
 * fixed number of pixels, or else a number of columns; with neither set, lines are not wrapped.
 */
public class JMultiLineToolTip extends JToolTip {

	private static final long serialVersionUID = 2741936502813640217L;
	JTextArea jTextArea1 = new JTextArea();
	int fixedWidth = 0;
	int columns = 0;

	public JMultiLineToolTip() {
		this.setLayout(new BorderLayout());
		jTextArea1.setEditable(false);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		this.add(jTextArea1, BorderLayout.CENTER);
	}

	public void setFixedWidth(int width) {
		this.fixedWidth = width;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	@Override
	public void setTipText(String tipText) {
		super.setTipText(tipText);
		jTextArea1.setText(tipText);
	}

	@Override
	public Dimension getPreferredSize() {
		jTextArea1.setFont(getFont());
		jTextArea1.setBackground(getBackground());
		jTextArea1.setForeground(getForeground());
		int width = fixedWidth;
		if (width <= 0 && columns > 0) {
			width = columns * jTextArea1.getFontMetrics(getFont()).charWidth('m');
		}
		jTextArea1.setLineWrap(width > 0);
		if (width > 0) {
			jTextArea1.setSize(width, Short.MAX_VALUE);
		}
		Dimension d = jTextArea1.getPreferredSize();
		if (width > 0) d.width = width;
		Insets i = getInsets();
		return new Dimension(d.width + i.left + i.right, d.height + i.top + i.bottom);
	}
}
