/*
 * Runs one listening server as its own thread. It accepts TCP connections on a single port and
 * hands each accepted socket to a WebServerThread, with a cap on how many are open at once. The
 * constructor reads settings and, when enableplaysound.txt exists under the base path, rebuilds
 * the shared sound list from that file. run() binds the socket, may open UPnP port mappings, loops
 * on accept while alive is true, and then removes those mappings. kill(), called from another
 * thread, clears alive and closes the socket to end the loop.
 */
package dordalix;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;

import javax.swing.JOptionPane;

import net.sbbi.upnp.impls.InternetGatewayDevice;
import net.sbbi.upnp.messages.UPNPResponseException;

public class WebServer extends Thread {

    /**
     * Count of open connections, read and changed only through the synchronized incCon, decCon and
     * getCon so that other threads see consistent values.
     */
    private int curcon = 0;
    /**
     * Cap on curcon; once it is reached, run() polls every 50 ms before accepting again.
     */
    private int maxcon = 60;
    private ServerSocket server = null;
    private boolean alive = true;
    private int port;
    /**
     * Second port, mapped through UPnP only for the "stream" root with the WMP stream type.
     */
    private int wmp_port;
    private Main main;
    private String root;
    private boolean printRequestsInConsole;
    /**
     * Set during openPortMappingsWithUPNP. It stays null when UPnP is off or no device is found,
     * and then closePortMappingsWithUPNP does nothing.
     */
    private InternetGatewayDevice gatewayDevice = null;

    public WebServer(int port, Main main, String root, boolean printRequestsInConsole) {
        this.port = port;
        this.main = main;
        this.root = root;
        this.printRequestsInConsole = printRequestsInConsole;
        // Read once here, so the WMP mapping opened and the one closed later use the same port
        // number.
        this.wmp_port = main.setHldr.getStream_wmp_port();

        setName("Webserver (" + root + ")");

        //Load the sound files (if enabled):
        this.main.setHldr.setStream_allowPlaySound(false);
        // The flag is first forced to false and turned on only by the file's presence, so any
        // earlier value is overwritten.
        if (new File(this.main.base_path + "enableplaysound.txt").exists()) {
            this.main.setHldr.setStream_allowPlaySound(true);
        }
        if (this.main.setHldr.isStream_allowPlaySound()) {
            // Cleared so each construction rebuilds the list from the file instead of appending
            // duplicates.
            this.main.setHldr.getStream_SoundList().clear();
            BufferedReader reader = null;
            String str = "";
            boolean more = true;
            File inputFile = new File(this.main.base_path + "enableplaysound.txt");
            File soundFile = null;

            // Covers the file disappearing between the existence check above and this point.
            if (!inputFile.exists()) {
                this.main.setHldr.getStream_SoundList().add(new File(this.main.base_path + "No sound files found"));
            } else {
                try {
                    reader = new BufferedReader(new FileReader(inputFile));
                    // Each line is taken as a file path. Paths that do not exist are skipped, and
                    // the loop ends when readLine returns null at end of file.
                    while (more) {
                        str = reader.readLine();
                        if (reader != null && str != null) {
                            soundFile = new File(str);
                            if (soundFile.exists()) {
                                this.main.setHldr.getStream_SoundList().add(soundFile);
                                System.out.println(soundFile.getAbsolutePath());
                            }
                        } else {
                            more = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If none of the listed paths existed, a placeholder entry is added so the list is
                // never empty.
                if (this.main.setHldr.getStream_SoundList().size() == 0) {
                    this.main.setHldr.getStream_SoundList().add(new File(this.main.base_path + "No sound files found"));
                }
            }
        }
    }

    public void run() {
        // If binding fails, the port is reported in the console and in a dialog, and the matching
        // settings panel is opened with its port marked as erroneous.
        try {
            server = new ServerSocket(port);
            server.setReuseAddress(true);
        } catch (Exception ee) {
            // With alive false the accept loop is skipped, but the UPnP mappings below are still
            // opened and then closed.
            alive = false;
            main.cslPr(main.lang.getStr("|.CNSPR20|").replaceAll("@x", "\"" + port + "\""), Color.RED, "Lucida Console", false);
            JOptionPane.showMessageDialog(main.gui, main.lang.getStr("|.POPER10|").replaceAll("@x", "\"" + port + "\"") + "\n" + main.lang.getStr("|.POPER11|"), main.lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
            main.gui.showSettingsGUI();
            // The "www" root selects the HTTP settings panel; any other root is treated as the
            // stream server.
            if ("www".equals(root)) {
                main.gui.set.http_port_error = true;
                main.gui.set.showHttpPan();
                main.gui.jButton_Http.doClick();
            } else {
                main.gui.set.stream_cPort_error = true;
                main.gui.set.showStreamPan();
                main.gui.jButton_Stream.doClick();
            }
            main.gui.set.setVisible(true);
        }

        openPortMappingsWithUPNP();

        while (alive) {

            // Waits in 50 ms sleeps until decCon lowers the count. For example, with 60 open
            // connections it waits until the count is 59.
            if (getCon() >= maxcon) {
                System.out.println("Too many connections...");
                while (getCon() >= maxcon) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }

            // kill() closes the socket and clears the field from another thread, so the socket is
            // read once and alive and isClosed are rechecked here before accept blocks.
            ServerSocket socket = server;
            if (alive && socket != null && !socket.isClosed()) {
                try {
                    // The count is raised only after accept returns, so a failed accept leaves it
                    // unchanged.
                    new WebServerThread(socket.accept(), this, main, root, printRequestsInConsole);
                    incCon();
                } catch (SocketException e) { //Socket closed...
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        // Reached after the loop ends, either through kill() or because binding failed.
        closePortMappingsWithUPNP();
    }

    private void openPortMappingsWithUPNP() {
        if (main.setHldr.isConUpnp()) {
            // Passed to getDevices as the discovery timeout.
            int discoveryTimeout = 2500;
            try {
                InternetGatewayDevice[] IGDs = InternetGatewayDevice.getDevices(discoveryTimeout);
                if (IGDs != null) {
                    // Only the first device returned is used.
                    gatewayDevice = IGDs[0];
                    System.out.println("UPNP: Found device " + gatewayDevice.getIGDRootDevice().manufacturer + " " + gatewayDevice.getIGDRootDevice().modelDescription + " " + gatewayDevice.getIGDRootDevice().modelName);
                    main.cslPr("UPNP: Found device " + gatewayDevice.getIGDRootDevice().manufacturer + " " + gatewayDevice.getIGDRootDevice().modelDescription + " " + gatewayDevice.getIGDRootDevice().modelName, Color.GRAY, "Lucida Console", false);
                    // The router's host, taken from its device description location, is given to
                    // getLocalIP to choose the local address to forward to. If it is missing, the
                    // no-argument form is used instead.
                    String upnpDevLocalIP = gatewayDevice.getIGDRootDevice().deviceDefLoc.getHost();
                    System.out.println("UPNP device external ip: " + gatewayDevice.getExternalIPAddress());
                    System.out.println("UPNP device local ip: " + upnpDevLocalIP);

                    String localHostIP;
                    if (upnpDevLocalIP != null) {
                        localHostIP = main.getLocalIP(upnpDevLocalIP);
                    } else {
                        System.out.println("UPNP: could not get local IP for upnp device.");
                        localHostIP = main.getLocalIP();
                    }

                    // The same port number is used for the external and internal side, and the
                    // description carries the root name.
                    boolean mapped = gatewayDevice.addPortMapping("Dordalix (" + root + ")", "TCP", null, port, localHostIP, port, 0);
                    if (mapped) {
                        System.out.println("UPNP: Port " + port + "/TCP mapped to " + localHostIP);
                        main.cslPr("UPNP: Port " + port + "/TCP mapped to " + localHostIP, Color.GRAY, "Lucida Console", false);
                    }
                    // The WMP stream type also needs the separate WMP port, so it gets its own
                    // mapping; the close path uses the same test to remove it.
                    if ("stream".equals(root) && main.setHldr.getStream_type() == Constants.STREAM_TYPE_WMP) {
                        mapped = gatewayDevice.addPortMapping("Dordalix (WMP)", "TCP", null, wmp_port, localHostIP, wmp_port, 0);
                        if (mapped) {
                            System.out.println("UPNP: Port " + wmp_port + "/TCP mapped to " + localHostIP);
                            main.cslPr("UPNP: Port " + wmp_port + "/TCP mapped to " + localHostIP, Color.GRAY, "Lucida Console", false);
                        }
                    }
                } else {
                    System.out.println("UPNP: Could not find any UPNP devices!");
                    main.cslPr("UPNP: Could not find any UPNP devices!", Color.GRAY, "Lucida Console", false);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                main.cslPr("UPNP: Error - " + ex.getMessage(), Color.RED, "Lucida Console", false);
            } catch (UPNPResponseException respEx) {
                respEx.printStackTrace();
                main.cslPr("UPNP: Error - " + respEx.getMessage(), Color.RED, "Lucida Console", false);
            }
        }
    }

    private void closePortMappingsWithUPNP() {
        try {
            if (gatewayDevice != null) {
                // Removes the mapping by external port and protocol only.
                boolean unmapped = gatewayDevice.deletePortMapping(null, port, "TCP");
                if (unmapped) {
                    System.out.println("UPNP: Port " + port + "/TCP unmapped");
                    main.cslPr("UPNP: Port " + port + "/TCP unmapped", Color.GRAY, "Lucida Console", false);
                }
                // Repeats the test used when mapping, so the WMP port is removed under the same
                // conditions it was added.
                if ("stream".equals(root) && main.setHldr.getStream_type() == Constants.STREAM_TYPE_WMP) {
                    unmapped = gatewayDevice.deletePortMapping(null, wmp_port, "TCP");
                    if (unmapped) {
                        System.out.println("UPNP: Port " + wmp_port + "/TCP unmapped");
                        main.cslPr("UPNP: Port " + wmp_port + "/TCP unmapped", Color.GRAY, "Lucida Console", false);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            main.cslPr("UPNP: Error - " + ex.getMessage(), Color.RED, "Lucida Console", false);
        } catch (UPNPResponseException respEx) {
            respEx.printStackTrace();
            main.cslPr("UPNP: Error - " + respEx.getMessage(), Color.RED, "Lucida Console", false);
        }
    }

    /**
     * Synchronized so that increments from the accept loop and decrements from elsewhere are not
     * lost.
     */
    public synchronized void incCon() {
        curcon++;
    }

    public synchronized void decCon() {
        curcon--;
    }

    public synchronized int getCon() {
        return curcon;
    }

    /**
     * Closing the socket makes an accept blocked in run() throw SocketException, and the loop then
     * sees alive as false. Setting the field to null makes later calls skip the close.
     */
    public void kill() {
        alive = false;
        System.out.println("Killing...");
        try {
            if (server != null) {
                server.close();
                server = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
