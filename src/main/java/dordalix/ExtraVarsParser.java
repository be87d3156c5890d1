/*
 * Background thread that rebuilds a list of placeholder/value pairs every five seconds and reloads
 * the image overlay while a trigger file exists. Values come from two sources: files named like
 * {name}.txt in the extravars folder under main.base_path, and files named by {file:path} tokens
 * in the text lines of main.setHldr. Each value is the first line of its file. The rebuild runs
 * inside a lock on this. getVariables uses the same monitor and returns a copy, so callers never
 * see a half-built list. kill ends the loop.
 */
package dordalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ExtraVarsParser extends Thread {

	private Main main;
        @SuppressWarnings({ "CanBeFinal", "MismatchedQueryAndUpdateOfCollection" })
	private ArrayList<Variable> variables = new ArrayList<Variable>();
        @SuppressWarnings("FieldMayBeFinal")
        private File extraVarsDir;
        @SuppressWarnings("FieldMayBeFinal")
        private FilenameFilter filter;
        @SuppressWarnings("CanBeFinal")
        private boolean alive = true;
        @SuppressWarnings("FieldMayBeFinal")
        private File forceImageUpdate = null;

    public ExtraVarsParser(Main main) {
        this.main = main;
        setName("ExtraVarsParser Thread");
        forceImageUpdate = new File(main.base_path + "forceoverlayimageupdate.txt");

		extraVarsDir = new File(main.base_path + "extravars");

		filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Only names of the form {something}.txt are accepted, e.g. {temp}.txt but not
				// temp.txt.
				return name.matches("[{].+[}][.]txt");
			}
		};
	}

	@Override
	public void run() {
		File[] extFiles;
		while (alive) {
			synchronized(this) {
				variables.clear();
				// listFiles returns null when the folder is missing or unreadable; the null check
				// below then adds no folder entries.
				extFiles = extraVarsDir.listFiles(filter);
                                if (extFiles != null) {
                                    for (int i = 0; i < extFiles.length; i++) {
                                        String name = extFiles[i].getName();
                                        // Worked example: "{temp}.txt" becomes "{temp", then
                                        // "\{temp\}".
                                        name = name.substring(0, name.lastIndexOf("}"));
                                        name = "\\" + name + "\\}";
                                        // The file may have vanished since the listing; the
                                        // placeholder then still gets the value "No File".
                                        if (extFiles[i].exists()) {
                                                try {
                                                        BufferedReader reader = new BufferedReader(new FileReader(extFiles[i]));
                                                        // Only the first line is used; an empty file gives
                                                        // null, which is stored as the empty string.
                                                        String value = reader.readLine();
                                                        if (value == null) {
                                                            value = "";
                                                        }
                                                            variables.add(new Variable(name, value));
                                                            reader.close();
                                                    } catch (Exception e) {
                                                            e.printStackTrace();
                                                    }
                                            } else {
                                                    variables.add(new Variable(name, "No File"));
                                            }
                                    }
                                }
				for (String str : main.setHldr.getText()) {
					// Each pass consumes one token: "a {file:x.txt} b" is cut to "{file:x.txt} b",
					// strFile becomes "x.txt", and str becomes "} b", which no longer matches, so
					// the loop ends.
					while (str.matches(".*[{]file:[^}]*[}].*")) {
			            int index = str.indexOf("{file:");
			            str = str.substring(index);
			            index = str.indexOf("}");
			    		String strFile = str.substring(6, index);
			    		str = str.substring(index);
			    		if (new File(strFile).exists()) {
			                try {
			                    BufferedReader reader = new BufferedReader(new FileReader(strFile));
			                        String line = reader.readLine();
			                        if (line == null) {
			                            line = "";
			                        }
			                        // The value is later used as regex replacement text, so text
			                        // that Matcher rejects with IllegalArgumentException, such as
			                        // a trailing backslash, is replaced by "Bad content".
			                        try {
			                        	"test".replaceAll("test", line);
			                        } catch (IllegalArgumentException ex) {
			                        	line = "Bad content";
			                        }
			                        variables.add(new ExtraVarsParser.Variable("\\{file:" + StrTool.addSlash(strFile) + "\\}", line));
			                        reader.close();
			          } catch (Exception e) {
			            e.printStackTrace();
			          }
			        } else {
			          variables.add(new ExtraVarsParser.Variable("\\{file:" + StrTool.addSlash(strFile) + "\\}", "No File"));
			        }
					}
				}
			}
			if (forceImageUpdate.exists()) {
				main.loadImgOverlay();
			}
			// A kill takes effect only at the next loop check, after up to five seconds of sleep.
			try {Thread.sleep(5000);} catch (Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * Returns a snapshot, so callers can iterate over it while the thread rebuilds the live list.
	 */
	public synchronized ArrayList<Variable> getVariables() {
		return new ArrayList<Variable>(variables);
	}

	public void kill() {
		alive = false;
	}

	/**
	 * Immutable pair of a placeholder regex and its replacement value.
	 */
	public class Variable {

		@SuppressWarnings("FieldMayBeFinal")
		private String varName, varValue;

		public Variable(String varName, String varValue) {
			this.varName = varName;
			this.varValue = varValue;
		}

		public String getVarName() {
			return varName;
		}

		public String getVarValue() {
			return varValue;
		}
	}
}
