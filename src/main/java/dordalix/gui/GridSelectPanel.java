package dordalix.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import dordalix.Main;

/**
 * Clickable grid of booleans, one row per day and one column per time slot; edits write straight
 * into the array passed in, so the caller sees changes without copying back.
 */
public class GridSelectPanel extends java.awt.Panel{
	private static final long serialVersionUID = -2257467624791846691L;
	boolean[][]data; //[row][col] = [day][time]
	String[]labels = new String[7]; //Row names
	int labelmarg = 60;
	int bottommarg = 30;
	int xlen,ylen;
	//Mouse-related:
	int lastChangedX = -1;
	int lastChangedY = -1;
	boolean startbool; //The state of first button pressed
	CoordPos mousepos = new CoordPos(-1,-1);
	CoordPos lastmousepos = new CoordPos(-1,-1);
	String day = "ERROR";
	String time = "ERROR";
	//Flicker-free
	Graphics _g;
	Image m_offScrImg;
	Graphics m_offScr;
	private boolean locked = false; //To make the component not selectable.
	private Font fnt = null;
	Main main;
	
	public GridSelectPanel(boolean[][]data, Main main){
		this.data = data;
		this.main = main;
		this.fnt = main.fontDefaultMonospace;
		//Translate labels from language file:
		this.labels[0] = main.lang.getStr("|.SOVERDAY1|").substring(0,3);
		this.labels[1] = main.lang.getStr("|.SOVERDAY2|").substring(0,3);
		this.labels[2] = main.lang.getStr("|.SOVERDAY3|").substring(0,3);
		this.labels[3] = main.lang.getStr("|.SOVERDAY4|").substring(0,3);
		this.labels[4] = main.lang.getStr("|.SOVERDAY5|").substring(0,3);
		this.labels[5] = main.lang.getStr("|.SOVERDAY6|").substring(0,3);
		this.labels[6] = main.lang.getStr("|.SOVERDAY7|").substring(0,3);
		// Some swing wtf-junk..
		this.addMouseListener(new GridSelectPanel_this_mouseAdapter(this));
		this.addMouseMotionListener(new GridSelectPanel_this_mouseMotionAdapter(this));
		//Calculate total size:
		ylen = (fnt.getSize()+8+8) * labels.length; //Centering...
		this.setPreferredSize(new java.awt.Dimension(100,ylen));
	}
	public void setLocked(boolean locked){
		this.locked = locked;
	}
	public void update(java.awt.Graphics g){
	    paint(g); //Canceling repaint (clearRect()) of acw. bgcolor...
	}
	public void paint(java.awt.Graphics g){
		xlen = (int) this.getSize().getWidth();
		//Flicker-free graphics:
		m_offScrImg = createImage(xlen, ylen);
		m_offScr = m_offScrImg.getGraphics();
		//Painting:
		m_offScr.setFont(fnt);
		// Margins are measured from the first label at paint time, so hit testing is only right
		// after at least one paint.
		labelmarg = m_offScr.getFontMetrics().stringWidth(labels[0]) + 10;
		bottommarg = m_offScr.getFontMetrics().getHeight() + 2;
		// Cell size uses integer division, so leftover pixels collect at the right and bottom;
		// getCoordPos must use the same arithmetic to match what is drawn.
		for(int i = 0; i < data.length; i++){
			for(int j = 0; j < data[i].length; j++){
				if(data[i][j] == true){
					m_offScr.setColor(new Color(0,200,0));
					if(mousepos != null && mousepos.row == i && mousepos.col == j){
						m_offScr.setColor(new Color(0,150,0));
					}
					if(locked) m_offScr.setColor(new Color(200,200,200));
				}else{
					m_offScr.setColor(new Color(255,255,255));
					if(mousepos != null && mousepos.row == i && mousepos.col == j){
						m_offScr.setColor(new Color(205,205,205));
					}
					if(locked) m_offScr.setColor(new Color(240,240,240));
				}
				// Cell x is j*((xlen-labelmarg)/cols)+labelmarg; with xlen 540, labelmarg 60 and
				// 24 columns each cell is 20 wide.
				m_offScr.fillRect(j*((xlen-labelmarg)/data[i].length)+labelmarg, i*((ylen-bottommarg)/data.length),(xlen-labelmarg)/data[i].length,(ylen-bottommarg)/data.length);
				m_offScr.setColor(Color.BLACK);
				m_offScr.drawRect(j*((xlen-labelmarg)/data[i].length)+labelmarg, i*((ylen-bottommarg)/data.length),(xlen-labelmarg)/data[i].length,(ylen-bottommarg)/data.length);
			}
			//Draw label.
			if(locked) m_offScr.setColor(new Color(160,160,160));
			m_offScr.setFont(fnt);
			int h = m_offScr.getFontMetrics().getHeight(); 
			m_offScr.drawString(labels[i], 2, i*((ylen-bottommarg)/data.length) + ((ylen-bottommarg)/data.length/2) + (h/2) - 2);
		}
		//Draw Time & Day
		if(!locked && mousepos != null && mousepos.col != -1 && mousepos.row != -1){
			m_offScr.drawString(day + ", " + time, labelmarg, ylen - 10);
		}
		//Flicker-free graphics:
		g.drawImage(m_offScrImg,0,0,xlen,ylen,this);
		m_offScr.dispose();
	}
	//=========== EVENT METHODS ===========
	public void this_mouseMoved(java.awt.event.MouseEvent e) {
		if(this.locked) return;
		//Fix so it's not spazzing around so much...(refresh)
		//Compare last pos to current mouse pos
		if(lastmousepos != null){
			int mx = e.getX();
			int my = e.getY();
			// Skip all work while the pointer stays strictly inside the last cell, so repaint only
			// runs when the cell changes.
			if(lastmousepos.col*((xlen-labelmarg)/data[0].length) < (mx-labelmarg) && (lastmousepos.col+1)*((xlen-labelmarg)/data[0].length) > (mx-labelmarg) &&
					lastmousepos.row*((ylen-bottommarg)/data.length) < my && (lastmousepos.row+1)*((ylen-bottommarg)/data.length) > my){
				return;
			}
		}
		//From now on we can assume that the paintcomp has been refreshed
		CoordPos pos = getCoordPos(e);
		mousepos = pos;
		if(pos == null){
			// Leaving the grid area repaints once to clear the highlight, then lastmousepos stays
			// null so later outside moves do nothing.
			if(lastmousepos != null) repaint();
			lastmousepos = mousepos;
			return;
		}
		if(lastmousepos != null){ //We have a last mousepos
			if(lastmousepos.col != mousepos.col || lastmousepos.row != mousepos.row){
				//curent mousepos has changed.
				updateText(pos);
				lastmousepos = mousepos;
				repaint();
			}
		}else{ //Last pos was null but mousepos is not. Just repaint and update.
			updateText(pos);
			lastmousepos = mousepos;
			repaint();
		}
	}
	private void updateText(CoordPos pos){
		switch (pos.row) {
			case 0:	day = main.lang.getStr("|.SOVERDAY1|"); break;	
			case 1: day = main.lang.getStr("|.SOVERDAY2|"); break;	
			case 2: day = main.lang.getStr("|.SOVERDAY3|"); break;	
			case 3: day = main.lang.getStr("|.SOVERDAY4|"); break;	
			case 4: day = main.lang.getStr("|.SOVERDAY5|"); break;	
			case 5: day = main.lang.getStr("|.SOVERDAY6|"); break;	
			case 6: day = main.lang.getStr("|.SOVERDAY7|"); break;
		}
		switch (pos.col) {
			case 0:	time = "00.00 - 00.59"; break;	
			case 1: time = "01.00 - 01.59"; break;	
			case 2: time = "02.00 - 02.59"; break;	
			case 3: time = "03.00 - 03.59"; break;	
			case 4: time = "04.00 - 04.59"; break;	
			case 5: time = "05.00 - 05.59"; break;	
			case 6: time = "06.00 - 06.59"; break;
			case 7:	time = "07.00 - 07.59"; break;	
			case 8: time = "08.00 - 08.59"; break;	
			case 9: time = "09.00 - 09.59"; break;	
			case 10:time = "10.00 - 10.59"; break;	
			case 11:time = "11.00 - 11.59"; break;
			case 12:time = "12.00 - 12.59"; break;
			case 13:time = "13.00 - 13.59"; break;
			case 14:time = "14.00 - 14.59"; break;
			case 15:time = "15.00 - 15.59"; break;
			case 16:time = "16.00 - 16.59"; break;
			case 17:time = "17.00 - 17.59"; break;
			case 18:time = "18.00 - 18.59"; break;
			case 19:time = "19.00 - 19.59"; break;
			case 20:time = "20.00 - 20.59"; break;
			case 21:time = "21.00 - 21.59"; break;
			case 22:time = "22.00 - 22.59"; break;
			case 23:time = "23.00 - 23.59"; break;
		}
	}
	public void this_mouseExited(java.awt.event.MouseEvent e) {
		//Mouse left the panel
		mousepos = new CoordPos(-1,-1);
		repaint();
	}
	/**
	 * Dragging paints every crossed cell with the value set by the press, rather than toggling
	 * each one.
	 */
	public void this_mouseDragged(java.awt.event.MouseEvent e) {
		if(this.locked) return;
		if(lastmousepos != null){
			int mx = e.getX();
			int my = e.getY();
			if(lastmousepos.col*((xlen-labelmarg)/data[0].length) < (mx-labelmarg) && (lastmousepos.col+1)*((xlen-labelmarg)/data[0].length) > (mx-labelmarg) &&
					lastmousepos.row*((ylen-bottommarg)/data.length) < my && (lastmousepos.row+1)*((ylen-bottommarg)/data.length) > my){
				return;
			}
		}
		//From now on we can assume that the paintcomp has been refreshed
		CoordPos pos = getCoordPos(e);
		mousepos = pos;
		if(pos == null){
			if(lastmousepos != null) repaint();
			lastmousepos = mousepos;
			return;
		}
		// Written before the cell-change check, so it applies even when the cell is the same as
		// before.
		data[pos.row][pos.col] = this.startbool;
		if(lastmousepos != null){ //We have a last mousepos
			if(lastmousepos.col != mousepos.col || lastmousepos.row != mousepos.row){
				//curent mousepos has changed.
				updateText(pos);
				lastmousepos = mousepos;
				repaint();
			}
		}else{ //Last pos was null but mousepos is not. Just repaint and update.
			updateText(pos);
			lastmousepos = mousepos;
			repaint();
		}
	}

	public void this_mouseClicked(java.awt.event.MouseEvent e) {
		
	}

	/**
	 * A press toggles the cell and remembers the new value for the following drag.
	 */
	public void this_mousePressed(java.awt.event.MouseEvent e) {
		if(this.locked) return;
		CoordPos pos = getCoordPos(e);
		if(pos == null) return;
		data[pos.row][pos.col] = !data[pos.row][pos.col];
		startbool = data[pos.row][pos.col];
		repaint();	
	}
	/**
	 * Maps a pixel to a cell, or null outside the grid or in leftover pixels past the last full
	 * cell.
	 */
	private CoordPos getCoordPos(java.awt.event.MouseEvent e){
		int mx = e.getX();
		int my = e.getY();
		if(mx < labelmarg || mx > xlen || my < 0 || my > ylen - bottommarg){
			return null;
		}
		int col = -1;
		int row = -1;
		for(int j = 0; j < data[0].length; j++){
			if(mx >= (j*((xlen-labelmarg)/data[0].length))+labelmarg 
					&& mx < ((j+1)*((xlen-labelmarg)/data[0].length))+labelmarg){
				col = j;
			}
		}
		for(int i = 0; i < data.length; i++){
			if(my >= i*((ylen-bottommarg)/data.length) &&
					my < (i+1)*((ylen-bottommarg)/data.length)){
				row = i;
			}
		}
		if(row == -1 || col == -1) return null; 
		// CoordPos takes column first, then row.
		return new CoordPos(col,row);
	}
	public boolean[][] getData(){
		return this.data;
	}
}
