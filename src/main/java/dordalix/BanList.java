/*
 * Keeps a list of banned IP strings in memory, loaded line by line from a file under the base path
 * and rewritten in full after each add, remove or clear. Lookups check only the in-memory list, so
 * edits made to the file by hand take effect only after getFromFile runs again.
 */
package dordalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Vector;

public class BanList {
	File file = null;
	FileReader fileReader = null;
	BufferedReader banFile = null;
	Vector<String> list = new Vector<String>();

	public BanList(String base_path) {
		// Plain concatenation, so base_path must be empty or end with a separator; "C:\\app\\"
		// gives "C:\\app\\banlist.dat".
		file = new File(base_path+Constants.PATH_BAN_LIST_FILE);
		getFromFile();
		printDebug();
	}

	// Read from file
	public void getFromFile() {

		// Clearing first makes a reload replace the list instead of appending to it.
		list.clear();
		try {

			// Create a new file if not exists
			if (!file.exists()) {
				System.out.println("Creating empty passwords file...");
				new PrintWriter(file).close();
			}

			fileReader = new FileReader(file);
			banFile = new BufferedReader(fileReader);

			while (banFile.ready()) {
				String line = banFile.readLine();
				list.add(line);
			}

			fileReader.close();
			banFile.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	// Print to console
	public void printDebug() {
		System.out.println("Banned ip:");
		System.out.println("---------------------------------");
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.elementAt(i));
		}
		System.out.println("---------------------------------");
	}

	// Save to file
	public void saveToFile() {
		try {
			PrintWriter outfile = new PrintWriter(file);

			for (int i = 0; i < list.size(); i++) {
				outfile.println(list.elementAt(i));
			}
			outfile.close();
		} catch (Exception e) {
			System.err.println("Error: Could not write to banlist!");
		}
	}

	public boolean isIpBanned(String ip) {
		for (int i = 0; i < list.size(); i++) {
			if (list.elementAt(i).equals(ip)) {
				return true;
			}
		}
		return false;
	}

	// Add banned IP
	public void addBannedIP(String ip) {
		// Duplicates are kept, and remove drops only the first match, so an IP added twice stays
		// banned after one removal.
		list.add(ip);
		saveToFile();
	}

	// Remove banned IP
	public void removeBannedIP(String ip) {
		list.remove(ip);
		saveToFile();
	}

	public Vector<String> getList() {
		return list;
	}

	public void clearAll() {
		list.clear();
		saveToFile();
	}

}
