/*
 * One self-starting thread per streaming client that tracks bytes sent and connection time, and
 * stays alive only while the client keeps calling setAlive. On exit it logs stats and removes
 * itself from main.viewers. If it was the last viewer, it also stops the image producer and zeroes
 * the connection count.
 */
package dordalix;

import java.awt.Color;
import java.net.Socket;

public class Viewer extends Thread {

	String ip;
	String hostname;
	long bytes = 0;
	long startTic;
	private boolean alive = false;
	Main main;
	public boolean dead = false;
	public boolean forceAlive = false;
	private double id;
	public String status = "";
	private Socket socket;

	public Viewer (String ip_, String hostname_, double id_, Socket socket_, Main main_){
		ip = ip_;
		hostname = hostname_;
		main = main_;
		id = id_;
		socket = socket_;

		setName("Viewer ("+ip+")");
		startTic = main.tic.getTic();
		alive = true;
		
		start();
	}

	public void setAlive(){
		alive = true;
	}

	@Override
	public void run(){
		hostname = socket.getInetAddress().getHostName();

		// Every 20 s the loop clears alive and ends unless setAlive ran during the sleep,
		// forceAlive holds, or until dead is set; the check runs only after each full sleep.
		while ((alive || forceAlive) && !dead){
			alive = false;
			try {Thread.sleep(1000*20);} catch (Exception e){}
			//Clear forceAlive once the viewer has been connected long enough (240 s)
			if (getRawTime() > 240){
				forceAlive = false;
			}
		}
		//Print some stats
		main.cslPr("- "+ip+" ("+main.lang.getStr("|.VIEWF3|")+": "+getAliveTime()+", "+(bytes/1024)+" kB)", Color.PINK, "Lucida Console", false);
		main.viewers.remove(this);

		if (main.viewers.size() == 0){
			//Last client of Streaming disconnected
			main.imgprod.kill();
			main.stream.zeroCon();
		}
		// After zeroCon this stays at zero, because decCon never goes below it.
		main.stream.decCon();
		System.out.println("Stream cons: "+main.stream.getCon());
		dead = true;
	}

	/**
	 * Elapsed seconds as HH:MM:SS with at least two digits per field: 3725 s gives 01:02:05, and
	 * hours over 99 print more digits.
	 */
	public String getAliveTime(){
		String time = "";
		long currTic = main.tic.getTic();

		long t = currTic-startTic;
		t = (Math.abs(t));
		long tmp = t/3600;

		if (tmp < 10){
			time += "0";
		}
		time += tmp + ":";

		tmp = (t%3600)/60;

		if (tmp < 10){
			time += "0";
		}
		time += tmp + ":";

		tmp = (t%3600)%60;

		if (tmp < 10){
			time += "0";
		}
		time += tmp + "";

		return time;
	}

	public long getRawTime(){
		return Math.abs(main.tic.getTic()-startTic);
	}

	public void addBytes(int count){
		bytes += count;
	}

	public long getNumBytes(){
		return bytes;
	}

	public String getIP(){
		return ip;
	}

	public double getID(){
		return id;
	}

	public String getHostname(){
		return hostname;
	}

	public void setStatus(String newStatus){
		status = newStatus;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Sets dead, so the run loop stops at its next check and then runs its cleanup.
	 */
	public void kill(){
		status = "kicked";
		alive = false;
		dead = true;
		synchronized(this){
			this.notify();			
		}
	}

}
