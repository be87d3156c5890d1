package dordalix.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.monte.media.Format;
import org.monte.media.FormatKeys;
import org.monte.media.VideoFormatKeys;
import org.monte.media.avi.AVIWriter;
import org.monte.media.math.Rational;

import dordalix.FileTool;
import dordalix.Main;
import dordalix.encoders.JPEGEncoder;

/**
 * File > Create movie: writes the pictures of a folder, in name order, as an MJPEG AVI. Folder,
 * output file and frame rate come from and go back to the imageToMovie* settings.
 */
public class ImgToMovieDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	JPanel panel1 = new JPanel(new GridBagLayout());
	JLabel jLabel_in = new JLabel();
	JTextField jTextField_in = new JTextField(30);
	JButton jButton_in = new JButton();
	JLabel jLabel_out = new JLabel();
	JTextField jTextField_out = new JTextField(30);
	JButton jButton_out = new JButton();
	JLabel jLabel_fps = new JLabel();
	JTextField jTextField_fps = new JTextField(4);
	JLabel jLabel_status = new JLabel(" ");
	JPanel jPanel_btnHldr = new JPanel();
	JButton jButton_create = new JButton();
	JButton jButton_close = new JButton();
	/** The thread writing the movie; null until Create starts one. */
	Thread worker;
	Main main;

	public ImgToMovieDialog(Frame owner, String title, boolean modal, Main main) {
		super(owner, title, modal);
		this.main = main;
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		if (main.iconImage != null) this.setIconImage(main.iconImage);
		this.setTitle(main.lang.getStr("|.IMGTM0|"));
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel1, BorderLayout.NORTH);

		jLabel_in.setText(main.lang.getStr("|.IMGTM1|"));
		jLabel_out.setText(main.lang.getStr("|.IMGTM2|"));
		jLabel_fps.setText(main.lang.getStr("|.IMGTM3|"));
		jButton_in.setText(main.lang.getStr("|.SOFILE2|"));
		jButton_out.setText(main.lang.getStr("|.SOFILE2|"));
		jButton_create.setText(main.lang.getStr("|.IMGTM4|"));
		jButton_close.setText(main.lang.getStr("|.IMGW2|"));

		jTextField_in.setText(main.setHldr.getImageToMovieInputFilePath());
		jTextField_out.setText(main.setHldr.getImageToMovieOutputFilePath());
		jTextField_fps.setText("" + main.setHldr.getImageToMovieFps());

		jButton_in.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser(jTextField_in.getText());
				FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showOpenDialog(ImgToMovieDialog.this) == JFileChooser.APPROVE_OPTION) {
					jTextField_in.setText(chooser.getSelectedFile().getAbsolutePath());
				}
			}
		});
		jButton_out.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser(FileTool.getPathWithoutFilename(jTextField_out.getText()));
				FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
				chooser.setFileFilter(new MovFileFilter());
				if (chooser.showSaveDialog(ImgToMovieDialog.this) == JFileChooser.APPROVE_OPTION) {
					jTextField_out.setText(chooser.getSelectedFile().getAbsolutePath());
				}
			}
		});
		jButton_create.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String error = createMovie();
				if (error != null) {
					JOptionPane.showMessageDialog(ImgToMovieDialog.this, error, main.lang.getStr("|.IMGTM5|"), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		jButton_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		Insets in = new Insets(2, 5, 2, 5);
		int W = GridBagConstraints.WEST, N = GridBagConstraints.NONE;
		panel1.add(jLabel_in, new GridBagConstraints(0, 0, 2, 1, 0, 0, W, N, new Insets(10, 5, 0, 5), 0, 0));
		panel1.add(jTextField_in, new GridBagConstraints(0, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jButton_in, new GridBagConstraints(1, 1, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jLabel_out, new GridBagConstraints(0, 2, 2, 1, 0, 0, W, N, new Insets(10, 5, 0, 5), 0, 0));
		panel1.add(jTextField_out, new GridBagConstraints(0, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		panel1.add(jButton_out, new GridBagConstraints(1, 3, 1, 1, 0, 0, W, N, in, 0, 0));
		JPanel jPanel_fps = new JPanel();
		jPanel_fps.add(jLabel_fps);
		jPanel_fps.add(jTextField_fps);
		panel1.add(jPanel_fps, new GridBagConstraints(0, 4, 2, 1, 0, 0, W, N, new Insets(10, 0, 0, 5), 0, 0));
		panel1.add(jLabel_status, new GridBagConstraints(0, 5, 2, 1, 0, 0, W, N, in, 0, 0));
		jPanel_btnHldr.add(jButton_create);
		jPanel_btnHldr.add(jButton_close);
		panel1.add(jPanel_btnHldr, new GridBagConstraints(0, 6, 2, 1, 0, 0, GridBagConstraints.EAST, N, in, 0, 0));
	}

	/**
	 * Checks the form, stores it in the settings and starts the worker that writes the movie.
	 * Returns the reason for refusing (no pictures, bad frame rate, no output file), or null once the
	 * worker runs.
	 */
	String createMovie() {
		File[] pictures = new File(jTextField_in.getText()).listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp)"));
		if (pictures == null || pictures.length == 0) return main.lang.getStr("|.IMGTM6|") + " " + jTextField_in.getText();
		int fps;
		try {
			fps = Integer.parseInt(jTextField_fps.getText().trim());
		} catch (NumberFormatException ex) {
			fps = 0;
		}
		if (fps < 1) return main.lang.getStr("|.IMGTM7|") + " " + jTextField_fps.getText();
		String out = jTextField_out.getText().trim();
		if (out.equals("")) return main.lang.getStr("|.IMGTM8|");
		if (!out.toLowerCase().endsWith(".avi")) out += ".avi";
		jTextField_out.setText(out);
		main.setHldr.setImageToMovieInputFilePath(jTextField_in.getText());
		main.setHldr.setImageToMovieOutputFilePath(out);
		main.setHldr.setImageToMovieFps(fps);
		Arrays.sort(pictures);

		final File[] pics = pictures;
		final File outFile = new File(out);
		final int rate = fps;
		final MovProgBar progBar = new MovProgBar(this, main.lang.getStr("|.IMGTM0|"), false, main);
		progBar.bar.setMaximum(pics.length);
		progBar.setVisible(true);
		jButton_create.setEnabled(false);
		worker = new Thread("ImgToMovieThread") {
			public void run() {
				String result;
				try {
					int n = writeMovie(pics, outFile, rate, progBar);
					result = main.lang.getStr("|.IMGTM9|") + " " + n + " " + main.lang.getStr("|.IMGTM10|") + " " + outFile.getPath();
				} catch (Exception e) {
					e.printStackTrace();
					result = main.lang.getStr("|.IMGTM11|") + " " + e.getMessage();
				}
				progBar.dispose();
				jLabel_status.setText(result);
				jButton_create.setEnabled(true);
				pack();
			}
		};
		worker.start();
		return null;
	}

	/**
	 * Writes the pictures as MJPEG frames, as MotionRecorder does; the frame size is that of the
	 * first picture and other sizes are scaled to it. Files ImageIO cannot read are skipped; when
	 * none can be read no movie is written. Returns the number of frames written.
	 */
	int writeMovie(File[] pictures, File outFile, int fps, MovProgBar progBar) throws Exception {
		File dir = outFile.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		AVIWriter writer = null;
		int width = 0, height = 0, frames = 0;
		try {
			for (int i = 0; i < pictures.length; i++) {
				progBar.bar.setValue(i + 1);
				BufferedImage pic = ImageIO.read(pictures[i]);
				if (pic == null) continue;
				if (writer == null) {
					width = pic.getWidth();
					height = pic.getHeight();
					Format format = new Format(
							FormatKeys.EncodingKey, "MJPG",
							VideoFormatKeys.DepthKey, 24,
							VideoFormatKeys.QualityKey, 0.8f);
					format = format.prepend(
							FormatKeys.MediaTypeKey, FormatKeys.MediaType.VIDEO,
							FormatKeys.FrameRateKey, new Rational(fps, 1),
							VideoFormatKeys.WidthKey, width,
							VideoFormatKeys.HeightKey, height);
					writer = new AVIWriter(outFile);
					writer.addTrack(format);
				}
				BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
				img.getGraphics().drawImage(pic, 0, 0, width, height, null);
				byte[] jpg = JPEGEncoder.writeBufImageToArray(img, 0.8f);
				writer.writeSample(0, jpg, 0, jpg.length, true);
				frames++;
			}
			if (frames == 0) throw new Exception(main.lang.getStr("|.IMGTM6|") + " " + pictures[0].getParent());
		} finally {
			if (writer != null) writer.close();
		}
		return frames;
	}
}
