/*
 * Stamps text and overlay images onto a copy of a captured image. The constructor draws the source
 * into a new BufferedImage and keeps one Graphics2D open on it, so font, colour and composite
 * settings carry over from one draw call to the next. addOverlays sets each of four text slots'
 * font and then calls setText, which expands placeholders with strXtraParse, places the text with
 * getPos and may fill a background box. Image overlays are drawn last, over the text. makeNull
 * must be the final call, because it disposes the graphics and drops the image.
 */
package dordalix;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Can be used to manipulate a saved image in a automated way. Used
 * for example when using stamping on images.
 */

public class ImageModifier {

	/**
	 * The copy that all stamps are drawn on; the image passed to the constructor is not drawn on.
	 */
	BufferedImage bimg;
	Font fnt = new Font("Monospaced", Font.PLAIN, 16);
	Main main;
	/**
	 * Margin in pixels, used both for placing text and for padding the background box.
	 */
	int marg = 5;
	/**
	 * fm, text_w and text_h are written by getPos and read by setText to size the box, so getPos
	 * must run first.
	 */
	FontMetrics fm;
	int text_w;
	int text_h;
	AlphaComposite ac;
	Graphics2D g2;
	int imgW;
	int imgH;
	String apm = null;
	String apmUpper = null;
	String[] extraVarsName;
	String[] extraVarsContent;
	/**
	 * Indexed by Calendar month (0 to 11) and by day of week minus one (0 to 6).
	 */
	String[] days_local;
	String[] months_local;
	/**
	 * The moment every date placeholder shows; it is fixed at construction, not read again when
	 * text is drawn.
	 */
	GregorianCalendar cal = null;
	
	public ImageModifier(BufferedImage bimg_, Main main_)
	{		
		this(bimg_, main_, new GregorianCalendar());
	}
	
	public ImageModifier(BufferedImage bimg_, Main main_, GregorianCalendar cal_)
	{
		main = main_;
		cal = cal_;
		bimg  = new BufferedImage(bimg_.getWidth(), bimg_.getHeight(), bimg_.getType());
		Graphics2D gc = bimg.createGraphics();
		gc.drawImage(bimg_, 0, 0, null);
		gc.dispose();
		
		imgW = bimg.getWidth(null);
		imgH = bimg.getHeight(null);
		
		days_local = main.gui.days_local;
		months_local = main.gui.months_local;
		
		// Kept open until makeNull, so every draw call shares its font, colour and composite
		// state.
		g2 = bimg.createGraphics();
	}
	
	/**
	 * Get text pos
	 */
	private Dimension getPos(String text, char just_hor, char just_ver)
	{
		// x is the left edge and y is the drawString baseline, returned in width and height. For a
		// 640-wide image with text_w 100, 'c' gives 320-50=270 and 'r' gives 640-105=535; 'd' puts
		// the baseline 5 above the bottom. Any other character leaves 0.
		fm = g2.getFontMetrics(g2.getFont());
		text_w = fm.stringWidth(text);
		text_h = fm.getHeight();
		int x=0;
		int y=0;
		
		switch(just_hor)
		{
			case 'c':
				x = (bimg.getWidth()/2 - text_w/2);
				break;
			case 'l':
				x = marg;
				break;
			case 'r':
				x = (bimg.getWidth()-(text_w+marg));
				if(x <= 0) x = 0;
				break;
		}
		switch(just_ver)
		{
			case 'c':
				y = (bimg.getHeight()/2 - text_h/2);
				break;
			case 'd':
				y = bimg.getHeight()-marg;
				break;
			case 'u':
				y = text_h;
				if(y > bimg.getHeight()) y = bimg.getHeight();
				break;
		}
		
		return new Dimension(x, y);
	}
	
	//IMAGE OVERLAYS
	/**
	 * Draws the four text slots of the overlay settings, then the overlay images.
	 */
	public synchronized void addOverlays()
	{
		// Only the first character of each position string is used, and the style match ignores
		// case; any other style value stays plain.
		SettingsHolder s = main.setHldr;
		for (int j = 0; j < 4; j++) {
			int type = Font.PLAIN;
			if ("italic".equalsIgnoreCase(s.getType()[j])) type = Font.ITALIC;
			else if ("bold".equalsIgnoreCase(s.getType()[j])) type = Font.BOLD;
			// The font must be set before setText, because getPos measures the text with g2's
			// current font.
			setFont(new Font(s.getFont()[j], type, s.getFnt_size()[j]));
			setText(s.getText()[j], s.getPos_h()[j].charAt(0), s.getPos_v()[j].charAt(0), s.getColor()[j], s.getBackColor()[j], s.getIsBackColor()[j], s.getTransp()[j]);
		}
		addImgOver();
	}

	public synchronized void addImgOver()
	{
		addImgOver(main.imgOverlay, main.setHldr.getImgOvrPosX(), main.setHldr.getImgOvrPosY(), main.setHldr.getImgOvrTransp());
	}
	
	public synchronized void addImgOver(Image[] imageArray, int[] imgOvrPosX, int[] imgOvrPosY, int[] imgOvrTransp)
	{
		// The position and transparency arrays are read at the same index, so they must be at
		// least as long as imageArray.
		int len = imageArray.length;
		for(int i=0; i<len; i++)
		{
			// Transparency is a percent: 25 gives alpha 0.75 and 100 makes the image invisible.
			// Above 100 the alpha is negative, and AlphaComposite rejects it.
			ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f-(((float)imgOvrTransp[i])/((float)100)));
			g2.setComposite(ac); //transparency
			g2.drawImage(imageArray[i], imgOvrPosX[i], imgOvrPosY[i], null);
		}
		
		// reset AC
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);
		// Restored so that later text is drawn opaque.
		g2.setComposite(ac); //transparency
	}
	
	//TEXT
	public synchronized void setText(String text, char just_hor, char just_ver, Color col, Color bcol, boolean back, float transp)
	{
			if("".equals(text)) return; // nothing to stamp --> quit
			
			// Placeholders are expanded before measuring, so the position fits the final text.
			text = strXtraParse(text);
			
			Dimension dim = getPos(text, just_hor, just_ver);
			
			if(back && !"".equals(text))
			{
				// Here transp is the alpha itself (0 to 1), not a percent as in addImgOver.
				ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transp);
				g2.setComposite(ac); //transparency
				g2.setColor(bcol); //bg color
				
				// Each box is text_w+2*marg wide and text_h+marg high. With 'd', its top is
				// imgH-text_h-5, so it reaches the bottom edge; with 'c' vertical, its top is the
				// baseline minus text_h. Other characters draw no box.
				if(just_ver == 'u')
				{
					if(just_hor == 'l')
					{
						g2.fillRect(0, 0, text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'c')
					{
						g2.fillRect(dim.width - marg, 0, text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'r')
					{
						g2.fillRect((imgW - text_w - (2 * marg)),0, text_w + (2 * marg), text_h + (marg));
					}
				}
				else if(just_ver == 'c')
				{
					if(just_hor == 'l')
					{
						g2.fillRect(0, dim.height-text_h, text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'c')
					{
						g2.fillRect(dim.width - marg, dim.height-text_h, text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'r')
					{
						g2.fillRect((imgW - text_w - (2 * marg)),dim.height-text_h, text_w + (2 * marg), text_h + (marg));
					}
				}
				else if(just_ver == 'd')
				{
					if(just_hor == 'l')
					{
						g2.fillRect(0, imgH-text_h-(marg), text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'c')
					{
						g2.fillRect(dim.width - marg, imgH-text_h-(marg), text_w + (2 * marg), text_h + (marg));
					}
					if(just_hor == 'r')
					{
						g2.fillRect((imgW - text_w - (2 * marg)),imgH-text_h-(marg), text_w + (2 * marg), text_h + (marg));
					}
				}
				
				
				ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);
				g2.setComposite(ac); //transparency
			}
			
			g2.setColor(col); //text color
			
			// y is a baseline, so the text sits above dim.height.
			g2.drawString(text, dim.width, dim.height);
		
	}
	
	public synchronized void setFont(Font fnt)
	{
		this.fnt = fnt;
		g2.setFont(fnt);
	}
	

	private String strXtraParse(String str)
	{
		// HOUR_OF_DAY 0 to 11 gives am, 12 to 23 gives pm.
		if(cal.get(Calendar.HOUR_OF_DAY) < 12)
		{
			apm = "am";
			apmUpper = "AM";
		}
		else
		{
			apm = "pm";
			apmUpper = "PM";
		}
		
		// User variables go first, so their values may contain the placeholders below. replaceAll
		// treats each name as a regex; each value is inserted as plain text.
		for (ExtraVarsParser.Variable var : main.extraVarsParser.getVariables()) {
			String varName = var.getVarName();
			String varValue = var.getVarValue();
			str = str.replaceAll(varName, Matcher.quoteReplacement(varValue));
		}

		// Longer tokens must be replaced before their prefixes. If %YY ran first, "%YYYY" in 2024
		// would become "24YY". The same holds for %monthLang, %dayLang and %mdCNTRnoReset.
		str = Pattern.compile("%YYYY").matcher(str).replaceAll( Integer.toString( cal.get(Calendar.YEAR)));
		// Year mod 1000, e.g. 2024 gives 24.
		str = Pattern.compile("%YY").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.YEAR) % 1000)));
		str = Pattern.compile("%MM").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.MONTH)+1)));
		str = Pattern.compile("%DD").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.DAY_OF_MONTH))));
		str = Pattern.compile("%hh").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.HOUR_OF_DAY))));
		str = Pattern.compile("%mm").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.MINUTE))));
		str = Pattern.compile("%ss").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( cal.get(Calendar.SECOND))));
		str = Pattern.compile("%vv").matcher(str).replaceAll( Integer.toString( main.viewers.size()));
		// %w and %vv both give the viewer count.
		str = Pattern.compile("%w").matcher(str).replaceAll( Integer.toString( main.viewers.size()));
		// 12-hour clock: HOUR 0 becomes 12, so 00:30 shows 12 and 13:05 shows 1.
		str = Pattern.compile("%HH").matcher(str).replaceAll( StrTool.fixZero( Integer.toString( 
				cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)
				)));
		
		str = Pattern.compile("%apm").matcher(str).replaceAll(apm);
		str = Pattern.compile("%APM").matcher(str).replaceAll(apmUpper);

		//LANGUAGE
		str = Pattern.compile("%monthLang").matcher(str).replaceAll( months_local[cal.get(Calendar.MONTH)] );
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one.
		str = Pattern.compile("%dayLang").matcher(str).replaceAll( days_local[cal.get(Calendar.DAY_OF_WEEK)-1] );

		str = Pattern.compile("%month").matcher(str).replaceAll( StrTool.months[cal.get(Calendar.MONTH)] );
		str = Pattern.compile("%day").matcher(str).replaceAll( StrTool.days[cal.get(Calendar.DAY_OF_WEEK)-1] );
		
		str = Pattern.compile("%pubip").matcher(str).replaceAll( main.setHldr.getConPublicIP() );
		
		//MOTION EVENT INFO
		str = Pattern.compile("%mdinfM").matcher(str).replaceAll( Integer.toString( main.setHldr.getMotionEventInfMotion() ) );
		str = Pattern.compile("%mdinfT").matcher(str).replaceAll( Integer.toString( main.setHldr.getMotionTol() ) );
		str = Pattern.compile("%mdinfS").matcher(str).replaceAll( Integer.toString( main.setHldr.getMotionSens() ) );
		str = Pattern.compile("%mdCNTRnoReset").matcher(str).replaceAll( Long.toString( main.setHldr.getMotionEventCountNoReset() ) );
		str = Pattern.compile("%mdCNTR").matcher(str).replaceAll( Long.toString( main.setHldr.getMotionEventCount() ) );
		
		return str;
	}
	
	/**
	 * Returns the live image, so later draws still change it.
	 */
	public BufferedImage getBufImage()
	{
		return bimg;
	}

	/**
	 * After this call any draw throws NullPointerException, since g2 is null.
	 */
	public synchronized void makeNull()
	{
		bimg.flush();
		bimg = null;
		
		g2.dispose();
		g2 = null;
		
		fnt = null;
		fm = null;
	}	
}
