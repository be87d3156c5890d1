package dordalix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Vector;

import dordalix.encoders.JPEGEncoder;

/**
 * Answers one connection of a WebServer: one request, HTTP/1.0 style. Root "www" serves the files
 * of the www folder and the camera image (cam.jpg). Root "stream" serves the stream page ("/"),
 * the stream image (cam.jpg?id=...), the MJPEG stream (cam.mjpg), the play-sound request
 * (playsound?snd=...&dev=...) and the other files of the stream folder. The thread starts itself.
 */
public class WebServerThread extends Thread {

	private static final String BOUNDARY = "dordalixframe";

	/** Ids of kicked viewers, so a page that keeps asking for images stays out. */
	private static Vector<Double> kickedIds = new Vector<Double>();

	private Socket socket;
	private WebServer server;
	private Main main;
	private String root;
	private boolean printRequestsInConsole;
	private OutputStream out;

	public WebServerThread(Socket socket_, WebServer server_, Main main_, String root_, boolean printRequestsInConsole_){
		socket = socket_;
		server = server_;
		main = main_;
		root = root_;
		printRequestsInConsole = printRequestsInConsole_;
		setName("WebServerThread ("+root+")");
		start();
	}

	@Override
	public void run(){
		try {
			socket.setSoTimeout(10000);
			out = new BufferedOutputStream(socket.getOutputStream());
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			String request = in.readLine();
			String host = null;
			String auth = null;
			String line;
			while ((line = in.readLine()) != null && line.length() > 0){
				if (line.toLowerCase().startsWith("host:")){
					host = line.substring(5).trim().replaceAll(":\\d+$", "");
				} else if (line.toLowerCase().startsWith("authorization:")){
					auth = line.substring(14).trim();
				}
			}
			if (host == null){
				host = socket.getLocalAddress().getHostAddress();
			}
			if (request != null){
				String ip = socket.getInetAddress().getHostAddress();
				if (printRequestsInConsole){
					main.cslPr(ip+" "+request, Color.GRAY, "Lucida Console", false);
				}
				String[] parts = request.split(" ");
				String path = parts.length > 1 ? parts[1] : "/";
				String query = "";
				if (path.indexOf('?') >= 0){
					query = path.substring(path.indexOf('?')+1);
					path = path.substring(0, path.indexOf('?'));
				}
				path = URLDecoder.decode(path, "UTF-8");
				if ("www".equals(root)){
					serveWww(path);
				} else {
					serveStream(path, query, host, auth, ip);
				}
			}
			out.flush();
		} catch (Exception e) {
			// The client went away or sent something unreadable
		} finally {
			try {socket.close();} catch (Exception e) {}
			server.decCon();
		}
	}

	private void serveWww(String path) throws IOException {
		if ("/cam.jpg".equals(path)){
			send("200 OK", "image/jpeg", JPEGEncoder.writeBufImageToArray(getCamImage(), main.setHldr.getHttp_quality()), "");
		} else {
			sendFile(path.equals("/") ? "/index.html" : path);
		}
	}

	private void serveStream(String path, String query, String host, String auth, String ip) throws Exception {
		if (main.banList.isIpBanned(ip)){
			sendImg("banned");
			return;
		}
		if (main.setHldr.getUseStreamPassword() && !passOK(auth)){
			send("401 Unauthorized", "image/jpeg", readImg("pass"), "WWW-Authenticate: Basic realm=\""+main.appInstanceName+"\"\r\n");
			return;
		}
		if ("/".equals(path)){
			String template = "template_js.html";
			if (main.setHldr.getStream_type() == Constants.STREAM_TYPE_WMP){
				template = "template_wm.html";
			} else if (main.setHldr.getStream_type() == Constants.STREAM_TYPE_MJPEG){
				template = "template_mjpg.html";
			}
			String html = new String(Files.readAllBytes(new File(main.base_path+root+File.separator+template).toPath()), "UTF-8");
			html = main.parseHTMLPage(html, host, main.setHldr.getStream_type(), main.setHldr);
			send("200 OK", "text/html; charset=utf-8", html.getBytes("UTF-8"), "");
		} else if ("/playsound".equals(path)){
			if (main.setHldr.isStream_allowPlaySound()){
				try {
					main.audioClipPlayer.playAudioClip(main.setHldr.getStream_SoundList().get(Integer.parseInt(getParam(query, "snd"))),
							Integer.parseInt(getParam(query, "dev")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			send("204 No Content", "text/plain", new byte[0], "");
		} else if ("/cam.jpg".equals(path) || "/cam.mjpg".equals(path)){
			serveViewer(path, query, ip);
		} else {
			sendFile(path);
		}
	}

	private void serveViewer(String path, String query, String ip) throws Exception {
		if (!main.stream_running){
			sendImg("offline");
			return;
		}
		String idStr = getParam(query, "id");
		double id = idStr == null ? Math.random() : Double.parseDouble(idStr);
		if (kickedIds.contains(id)){
			sendImg("kicked");
			return;
		}
		Viewer v;
		synchronized (main.viewers){
			if (main.imgprod == null || !main.imgprod.alive){
				main.imgprod = new StreamImgProd(main);
			}
			v = main.getViewer(id);
			if (v == null){
				if (main.viewers.size() >= main.setHldr.getStream_maxcon()){
					sendImg("toomany");
					return;
				}
				v = new Viewer(ip, ip, id, socket, main);
				main.viewers.add(v);
				main.stream.incCon();
				newViewerAlert(ip);
			}
		}
		String refusal = getRefusal(v);
		if (refusal != null){
			sendImg(refusal);
			return;
		}
		v.setAlive();
		if ("/cam.jpg".equals(path)){
			byte[] jpg = getStreamJpeg();
			send("200 OK", "image/jpeg", jpg, "");
			v.addBytes(jpg.length);
			return;
		}
		// MJPEG: one part per new frame until the viewer, the stream or the connection ends
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary="+BOUNDARY+
				"\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		BufferedImage last = null;
		while (true){
			refusal = getRefusal(v);
			if (refusal != null){
				writePart(readImg(refusal));
				return;
			}
			BufferedImage img = main.imgprod.getBufImg();
			if (img != last || img == null){
				last = img;
				byte[] jpg = getStreamJpeg();
				writePart(jpg);
				v.addBytes(jpg.length);
			}
			v.setAlive();
			// Viewer.kill() notifies, so a kick ends the wait at once
			synchronized (v){
				v.wait(Math.max(10, main.setHldr.getStream_ImgProdSleep()));
			}
		}
	}

	/**
	 * The name of the picture that replaces the image for this viewer, or null if it may watch.
	 * The time limit is in minutes, the data limit in kB.
	 */
	private String getRefusal(Viewer v){
		// Stopping the stream kills the image producer before it kills the viewers
		if (!main.stream_running || !main.imgprod.alive){
			return "offline";
		}
		if (v.dead && "kicked".equals(v.getStatus())){
			kickedIds.add(v.getID());
			return "kicked";
		}
		if (main.setHldr.getStream_data() && v.getNumBytes()/1024 >= main.setHldr.getStream_datalimit()){
			v.setStatus("datalimit");
			return "datalimit";
		}
		if (main.setHldr.getStream_time() && v.getRawTime() >= main.setHldr.getStream_timelimit()*60L){
			v.setStatus("timelimit");
			return "timelimit";
		}
		return null;
	}

	private void newViewerAlert(String ip){
		String text = main.lang.getStr("|.CNSPR9|").replaceAll("@x", ip);
		main.cslPr(text, Color.PINK, "Lucida Console", false);
		if (main.setHldr.getStream_soundAlert()){
			main.audioClipPlayer.playAudioClipAndMuteExceptions(new File("sound/camera.wav"));
		}
		if (main.setHldr.isStream_ballonAlert() && main.trayIcon != null && main.trayIcon.icon != null){
			main.trayIcon.icon.displayMessage(main.appInstanceName, text, TrayIcon.MessageType.INFO);
		}
	}

	private boolean passOK(String auth){
		if (auth == null || !auth.startsWith("Basic ")){
			return false;
		}
		try {
			String userPass = new String(Base64.getDecoder().decode(auth.substring(6).trim()), "UTF-8");
			int colon = userPass.indexOf(':');
			return colon >= 0 && main.passHldr.passOK(userPass.substring(0, colon), userPass.substring(colon+1));
		} catch (Exception e) {
			return false;
		}
	}

	/** The stream image, scaled as stream_scaleSizeIndex says, or the loading picture before the first frame. */
	private byte[] getStreamJpeg() throws IOException {
		BufferedImage img = main.imgprod.getBufImg();
		if (img == null){
			return readImg("loading");
		}
		int w_list[] = { 80, 160, 320, 640, 800, 1024, 1280 };
		int h_list[] = { 60, 120, 240, 480, 600, 768, 1024 };
		int index = main.setHldr.getStream_scaleSizeIndex();
		int w = index == 0 ? img.getWidth() : w_list[index-1];
		int h = index == 0 ? img.getHeight() : h_list[index-1];
		return JPEGEncoder.writeBufImageToArray(scale(img, w, h), main.setHldr.getStream_quality());
	}

	/** The current camera image with the text and image overlays, as the file output makes it. */
	private BufferedImage getCamImage(){
		ImageModifier imgMod = new ImageModifier(main.camMan.getBufferedImage_(), main);
		imgMod.addOverlays();
		return imgMod.getBufImage();
	}

	/** Draws the image at the given size. */
	private BufferedImage scale(BufferedImage img, int w, int h){
		BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = res.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		return res;
	}

	private static String getParam(String query, String name){
		for (String pair : query.split("&")){
			if (pair.startsWith(name+"=")){
				return pair.substring(name.length()+1);
			}
		}
		return null;
	}

	private byte[] readImg(String name) throws IOException {
		return Files.readAllBytes(new File(main.base_path+"stream"+File.separator+"img"+File.separator+name+".jpg").toPath());
	}

	private void sendImg(String name) throws IOException {
		send("200 OK", "image/jpeg", readImg(name), "");
	}

	private void sendFile(String path) throws IOException {
		File file = new File(main.base_path+root+path);
		if (path.contains("..") || !file.isFile()){
			send("404 Not Found", "text/plain", "404 Not Found".getBytes("ISO-8859-1"), "");
			return;
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		send("200 OK", type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()), "");
	}

	private void send(String status, String type, byte[] data, String extraHeaders) throws IOException {
		out.write(("HTTP/1.0 "+status+"\r\nContent-Type: "+type+"\r\nContent-Length: "+data.length+
				"\r\nCache-Control: no-cache\r\nConnection: close\r\n"+extraHeaders+"\r\n").getBytes("ISO-8859-1"));
		out.write(data);
	}

	private void writePart(byte[] jpg) throws IOException {
		out.write(("--"+BOUNDARY+"\r\nContent-Type: image/jpeg\r\nContent-Length: "+jpg.length+"\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(jpg);
		out.write("\r\n".getBytes("ISO-8859-1"));
		out.flush();
	}
}
