/*
 * Reads a UTF-8 text file line by line and turns each line that starts with "<item" into an
 * XMLGeneralItem of typed values. If the file is missing, the constructor asks the user to pick
 * one and stores that choice as the language setting. It then parses the file at once into items.
 * Values are found by splitting on double quotes rather than by an XML parser, so each item must
 * sit on a single line. closeFile releases the reader afterwards.
 */
package dordalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import dordalix.gui.FontTool;

public class XMLParser {

	Vector<XMLGeneralItem> items;
	File file = null;
	FileReader xmlReader = null;
	BufferedReader xml = null;
	Main main = null;
	String xmlfile;
	
	public XMLParser(String xmlfile,Main main){
		this.main=main;
		this.xmlfile = xmlfile;
		items = new Vector<XMLGeneralItem>();
		
		// A null or empty path ends the program after an error dialog.
		if(xmlfile == null || "".equals(xmlfile)){
			System.err.println("Not a valid file!");
        	JOptionPane.showMessageDialog(null, "Not a valid file!", "Error...", JOptionPane.ERROR_MESSAGE);
        	System.exit(1);
		}
		file = new File(xmlfile);
		
		if(!file.exists()){
			System.err.println("Could not find file: " + xmlfile);
            JOptionPane.showMessageDialog(null, "Could not find file: " + xmlfile, "Error...", JOptionPane.ERROR_MESSAGE);
            // getFile returns only an existing file, or exits the program if the dialog is
            // cancelled.
            file = getFile();
    		main.setHldr.setLang(file.getAbsolutePath());
    		System.out.println(main.setHldr.getLang());
  		}
		
		try {
			xml = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Parsing happens inside the constructor, so items are filled as soon as it returns.
		items = parse(xml);
	}
	
	private Vector<XMLGeneralItem> parse(BufferedReader xml){
		Vector<XMLGeneralItem> vec = new Vector<XMLGeneralItem>();
		String line = "";
		
		try {
			while(xml.ready()){
				line = xml.readLine();
				if(line!=null && line.trim().startsWith("<item")){
					String[] val = line.split("\""); //e.g. <item id="key" type="int" default="3"></item> gives [1]=key, [3]=int, [5]=3
					Vector<TypeTuple> v = new Vector<TypeTuple>();
					// i starts at the type value and moves by 4, reading the value two slots
					// later. In the example split, the length is 7: i=3 gives type "int" and data
					// "3", and i=7 stops because 9 is not below 7.
					for(int i=3; i+2<val.length; i+=3,i++)  //3,7,11...
					{
						v.add(new TypeTuple(val[i], getRealObj(val[i], val[i+2])));
					}
					vec.add(new XMLGeneralItem("" + val[1], v));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return vec;
	}
	
	/**
	 * An unknown type yields null. A non-numeric value for int or float throws
	 * NumberFormatException, which parse does not catch.
	 */
	private Object getRealObj(String type,String data){
		if("string".equals(type)){
			return data;
		} else if("int".equals(type)){
			return new Integer(data);
		} else if("float".equals(type)){
			return new Float(data);
		} else if("bool".equals(type)){
			return Boolean.valueOf(data);
		}
		return null;
	}

	private File getFile(){
		JFileChooser chooser = new JFileChooser(".");
        FontTool.setComponentFont(chooser.getComponents(), main.fontDefault);
        chooser.setDialogTitle("Choose file...");
		int returnVal = chooser.showOpenDialog(null);
		
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			String f = chooser.getSelectedFile().getAbsolutePath();
			File ff = new File(f);
			if(ff.exists()){
				return ff;
			} else {
				System.err.println("Could not find file: " + f);
	            JOptionPane.showMessageDialog(null, "Could not find file: " + f, "Error...", JOptionPane.ERROR_MESSAGE);
	            // Recurses, reopening the chooser until an existing file is chosen or the dialog
	            // is cancelled.
	            return getFile();
			}
		} else {
			System.exit(1);
		}
		return null;
	}
	
	/**
	 * Closes the readers opened for parsing; any exception is only printed.
	 */
	public void closeFile() {
		try {
			if (xmlReader != null) {
				xmlReader.close();
			}
			if(xml != null) {
				xml.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
