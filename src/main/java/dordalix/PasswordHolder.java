package dordalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Keeps users in pass.dat, one line per user: name, hash of password followed by salt, and salt,
 * separated by tabs. The list mirrors the file.
 */
public class PasswordHolder
{
        File                file            = null;
        FileReader            fileReader        = null;
        BufferedReader        passFile        = null;
        Vector<Vector<String>>    list            = new Vector<Vector<String>>();
        Vector<String>        rowVec;

        public PasswordHolder (String base_path)
        {
                // base_path is concatenated directly, so it must end with a separator.
                file = new File(base_path + "pass.dat");

                // Get data from password file:
                getFromFile();

                // Print it to screen:
                printDebug();
        }

        public void getFromFile ()
        {
            // Cleared first so a reload replaces the list rather than appending to it.
            list.clear();
           
                try
                {
                        // Checks for errors:
                        if (!file.exists())
                        {
                            System.out.println("Creating empty passwords file...");
                            // Creates an empty file so a first start loads zero users.
                            new PrintWriter(file).close();
                        }

                        // Create file-reader and buffer-reader:
                        fileReader = new FileReader(file);
                        passFile = new BufferedReader(fileReader);

                        // Loop through password file:
                        while (passFile.ready())
                        {
                            // Read non-read line from buffer-reader:
                            String line = passFile.readLine();

                            // Split line into user, pass and salt:
                            if (line != null)
                            {
                                // Each line needs at least three tab-separated fields. A shorter
                                // or empty line throws here, and the lines after it are not
                                // loaded.
                                String[] part = line.split("\t");

                                rowVec = new Vector<String>();
                                rowVec.add(part[0]);
                                rowVec.add(part[1]);
                                rowVec.add(part[2]);

                                list.add(rowVec);
                            }
                        }

                        // Close buffer-reader and file-reader:
                        fileReader.close();
                        passFile.close();
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                }
        }

        public void printDebug ()
        {
                System.out.println("Passwords:");
                System.out.println("---------------------------------");
                for (int i = 0; i < list.size(); i++)
                {
                        System.out.print(i + ": ");
                        for (int j = 0; j < 3; j++)
                        {
                                // Only the user name is shown; hash and salt are masked:
                                String str = j == 0 ? list.elementAt(i).elementAt(j) : "****";
                                System.out.print(str + "     ");
                        }
                        System.out.print("\n");
                }
                System.out.println("---------------------------------");
        }

        public void saveToFile ()
        {
                try
                {
                        // Create printwriter, prepare for line:
                        PrintWriter outfile = new PrintWriter(file);

                        // Loop through all uses/pass in array:
                        for (int i = 0; i < list.size(); i++)
                        {
                                // Retrieve user, pass and salt:
                                String usr = list.elementAt(i).elementAt(0);
                                String pas = list.elementAt(i).elementAt(1);
                                String salt = list.elementAt(i).elementAt(2);

                                // Print line to file:
                                outfile.println(usr + "\t" + pas + "\t" + salt);
                        }

                        // Close file:
                        outfile.close();
                }
                catch (Exception e)
                {
                        System.err.println("Error: Could not write to passwordfile!");
                }
        }

        public boolean passOK (String user, String pass)
        {
                for (int i = 0; i < list.size(); i++)
                {
                        String list_user = list.elementAt(i).elementAt(0);
                        String list_pass = list.elementAt(i).elementAt(1);
                        String salt = list.elementAt(i).elementAt(2);

                        // The first matching row wins. Duplicate user names are possible.
                        if (list_user.equals(user) && (list_pass.equals(getMd5(pass + salt))))
                        {
                                System.out.println("========== ACCESS =========");
                                return true;
                        }
                }

                return false;
        }

        public void addPass (String user, String pass, String salt)
        {
                // Create a new vector to enter into list
                rowVec = new Vector<String>();
                rowVec.add(user);
                // Hashes the password followed by the salt, the same order passOK uses.
                rowVec.add(getMd5(pass + salt));
                rowVec.add(salt);

                // Add vector into list:
                list.add(rowVec);

                // Save to file:
                saveToFile();
        }

        public void delPass (String user, String pass)
        {
                // Scans backwards, so only the last matching entry is removed. The file is saved
                // even when nothing matched.
                for (int i = list.size() - 1; i >= 0; i--)
                {
                        String list_user = list.elementAt(i).elementAt(0);
                        String list_pass = list.elementAt(i).elementAt(1);
                        String salt = list.elementAt(i).elementAt(2);

                        if (list_user.equals(user) && (list_pass.equals(getMd5(pass + salt))))
                        {
                                System.out.println("========== Deleting user/pass =========");
                                list.removeElementAt(i);
                                break;
                        }
                }

                // Save to file:
                saveToFile();
        }

        /**
         * Deletes user/pass from list with a specific index.
         *
         * @param index Index
         */
        public void delPass (int index)
        {
                // Removes vector from the list:
                list.removeElementAt(index);

                // Save to file:
                saveToFile();
        }

        /**
         * Deletes all entries in passfile.
         */
        public void clearAll ()
        {
            list.clear();
           
            saveToFile();
        }

        /**
         * Retrieves a username from the passwordvector
         *
         * @param index The index of the user/pass in the vector
         * @return The username
         */
        public String getUser (int index)
        {
                // An index outside the list throws ArrayIndexOutOfBoundsException.
                return list.elementAt(index).elementAt(0);
        }

        /**
         * Calculates Md5-hash from given parameter str
         *
         * @param str String to hash
         * @return Hashed string
         */
        public String getMd5 (String str)
        {
                // Md5 class:
                Md5 md5 = new Md5(str);

                // Calculate hash-code from given string:
                md5.calc();

                // Return hash in a string:
                return md5.toString();
        }
}
