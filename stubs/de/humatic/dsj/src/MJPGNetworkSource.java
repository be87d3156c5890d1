// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// the IP camera source. It really reads the camera: an HTTP GET of the URL (basic authentication
// with the given user and password, or user:pass@ in the URL), whose multipart/x-mixed-replace
// answer of JPEG pictures is decoded frame by frame and played through the shared graph logic
// of DSFiltergraph. createGraph returns once the first frame is decoded; a failed connection or
// an answer that is not MJPEG throws DSJException.
package de.humatic.dsj.src;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import de.humatic.dsj.DSFiltergraph;
import de.humatic.dsj.DSJException;

public class MJPGNetworkSource extends NetworkSource {
	private static int timeout = 15000;

	private final String url;
	private final String user;
	private final String pass;
	private final PropertyChangeListener listener;

	public static void setConnectionTimeout(int ms) {
		timeout = ms;
	}

	public MJPGNetworkSource(String url, PropertyChangeListener listener) {
		this(url, null, null, listener);
	}

	public MJPGNetworkSource(String url, String user, String pass, PropertyChangeListener listener) {
		this.url = url;
		this.user = user;
		this.pass = pass;
		this.listener = listener;
	}

	public DSFiltergraph createGraph(int flags) {
		return new Graph();
	}

	/** Plays the camera's stream; stop closes the connection and play opens it again. */
	class Graph extends DSFiltergraph {
		private volatile HttpURLConnection con;
		private volatile InputStream in;
		private String boundary;

		Graph() {
			super(listener);
			info = "MJPEG " + url;
			try {
				publish(nextFrame());
			} catch (Exception e) {
				close();
				if(e instanceof DSJException) throw (DSJException)e;
				throw new DSJException("Can not read " + url + ": " + e, -1);
			}
			startFrames();
			fireEvent(150, 8);
		}

		private void open() throws IOException {
			URL u = new URL(url);
			con = (HttpURLConnection)u.openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			String auth = user != null ? user + ":" + (pass != null ? pass : "") : u.getUserInfo();
			if(auth != null) {
				con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
			}
			int status = con.getResponseCode();
			if(status == 401) throw new DSJException("Wrong user name or password for " + url, status);
			if(status < 200 || status > 299) throw new DSJException("HTTP " + status + " " + con.getResponseMessage() + " from " + url, status);
			String type = con.getContentType();
			if(type == null || !type.toLowerCase().startsWith("multipart/x-mixed-replace") || !type.contains("boundary=")) {
				throw new DSJException("Not an MJPEG stream (" + type + "): " + url, -1);
			}
			boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
			in = new BufferedInputStream(con.getInputStream());
		}

		private void close() {
			if(con != null) con.disconnect();
			con = null;
			in = null;
		}

		/** Reads the next part of the stream: headers, then the JPEG by length or up to FFD9. */
		protected BufferedImage nextFrame() throws Exception {
			if(in == null) open();
			InputStream s = in;
			String line;
			do {
				line = readLine(s);
			} while(!line.contains(boundary));
			int length = -1;
			while(!(line = readLine(s)).isEmpty()) {
				if(line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
			}
			byte[] data;
			if(length >= 0) {
				data = s.readNBytes(length);
				if(data.length < length) throw new EOFException("Stream ended");
			} else {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				int prev = 0, c = 0;
				while(!(prev == 0xFF && c == 0xD9)) {
					prev = c;
					buf.write(c = read(s));
				}
				data = buf.toByteArray();
			}
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
			if(img == null) throw new IOException("Not a JPEG picture in the stream");
			BufferedImage frame = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			frame.getGraphics().drawImage(img, 0, 0, null);
			return frame;
		}

		private int read(InputStream s) throws IOException {
			int c = s.read();
			if(c < 0) throw new EOFException("Stream ended");
			return c;
		}

		private String readLine(InputStream s) throws IOException {
			StringBuilder sb = new StringBuilder();
			int c;
			while((c = read(s)) != '\n') {
				if(c != '\r') sb.append((char)c);
			}
			return sb.toString();
		}

		public void stop() {
			super.stop();
			close();
		}

		public void dispose() {
			super.dispose();
			close();
		}
	}
}
