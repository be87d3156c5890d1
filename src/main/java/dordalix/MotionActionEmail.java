package dordalix;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;
import jakarta.activation.DataHandler;

import dordalix.encoders.JPEGEncoder;

/**
 * Thread that sends one e-mail for a motion event. With attachments on it attaches the snapshot
 * taken at detection and, in array mode, live frames taken while the same event stays active, as
 * the file action saves them. It starts itself in the constructor.
 */
public class MotionActionEmail extends Thread {
	Main main;
	GregorianCalendar cal;
	BufferedImage imgOne;
	private int motionEventNumber;
	private ArrayList<byte[]> images = new ArrayList<byte[]>();
	private ArrayList<String> names = new ArrayList<String>();

	public MotionActionEmail(Main main, BufferedImage imgOne, GregorianCalendar cal, int motionEventNumber) {
		this.main = main;
		this.cal = cal;
		this.imgOne = imgOne;
		this.motionEventNumber = motionEventNumber;
		setName("MotionActionEmailThread");
		start();
	}

	public void run() {
		SettingsHolder sh = main.setHldr;
		System.out.println("MotionActionEmail running...");
		try {
			if (sh.isMotionEmailAttach()) {
				addImage(imgOne, cal);
				while (isGoingToGetAnotherImage()) {
					Thread.sleep(sh.getMotionEmailImgInt());
					if (!isMotionActiveForCurrentEvent()) {
						break;
					}
					addImage(main.camMan.getBufferedImage_(), new GregorianCalendar());
				}
			}

			Properties props = new Properties();
			props.put("mail.smtp.host", sh.getMotionEmailServer());
			props.put("mail.smtp.port", Integer.toString(sh.getMotionEmailServerPort()));
			props.put("mail.smtp.auth", Boolean.toString(sh.isMotionEmailPassReq()));
			props.put("mail.smtp.ssl.enable", Boolean.toString(sh.isMotionEmailSSL()));
			Session session = Session.getInstance(props);

			MimeMessage msg = new MimeMessage(session);
			String from = sh.getMotionEmailFromAddr();
			if (from == null || "".equals(from)) {
				from = sh.getMotionEmailToAddr();
			}
			msg.setFrom(new InternetAddress(from));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(sh.getMotionEmailToAddr()));
			msg.setSubject(sh.getMotionEmailSubject());
			msg.setSentDate(cal.getTime());

			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(sh.getMotionEmailMessage());
			multipart.addBodyPart(text);
			for (int i = 0; i < images.size(); i++) {
				MimeBodyPart att = new MimeBodyPart();
				att.setDataHandler(new DataHandler(new ByteArrayDataSource(images.get(i), "image/jpeg")));
				att.setFileName(names.get(i));
				multipart.addBodyPart(att);
			}
			msg.setContent(multipart);

			if (sh.isMotionEmailPassReq()) {
				Transport.send(msg, sh.getMotionEmailUser(), sh.getMotionEmailPass());
			} else {
				Transport.send(msg);
			}
			System.out.println("MotionActionEmail: sent to " + sh.getMotionEmailToAddr() + " with " + images.size() + " image(s)");
			main.cslPr("Motion e-mail sent to " + sh.getMotionEmailToAddr(), Color.BLACK, "Lucida Console", false);
		} catch (Exception e) {
			e.printStackTrace();
			main.cslPr("E-mail: Could not send to " + sh.getMotionEmailToAddr() + ": " + e.getMessage(),
					Color.RED, "Lucida Console", false);
		}
		images.clear();
		System.out.println("MotionActionEmail done...");
	}

	/**
	 * Adds the image as JPEG, with the overlay texts and images if set.
	 */
	private void addImage(BufferedImage img, GregorianCalendar c) throws Exception {
		if (main.setHldr.isMotionEmailOverlay()) {
			ImageModifier imgMod = new ImageModifier(img, main, c);
			imgMod.addOverlays();
			img = imgMod.getBufImage();
			imgMod.makeNull();
		}
		images.add(JPEGEncoder.writeBufImageToArray(img, main.setHldr.getMotionEmailQuality() / 100.0F));
		names.add(StrTool.parseVariables("motion_{date}_{tstamp}_{tstampMS}.jpg", c));
	}

	/**
	 * Only array mode takes more images: without a limit until motion stops, with a limit until
	 * motionEmailNumImg images are taken.
	 */
	protected boolean isGoingToGetAnotherImage() {
		if (!main.setHldr.isMotionEmailArray() || !isMotionActiveForCurrentEvent()) {
			return false;
		}
		if (main.setHldr.isMotionEmailLimitNumImages()) {
			return images.size() < main.setHldr.getMotionEmailNumImg();
		}
		return true;
	}

	protected boolean isMotionActiveForCurrentEvent() {
		return main.motionDetector != null
				&& main.motionDetector.isMotionActive()
				&& motionEventNumber == main.motionDetector.getMotionEventNumber();
	}
}
