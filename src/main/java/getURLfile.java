/*
 * Repeatedly asks the user for a URL and copies the bytes it returns into a local file named
 * temp.file. main loops until the dialog is cancelled or left empty. urlfile opens the connection,
 * empties the target, copies byte by byte to end of stream and closes both ends, printing a status
 * line for each outcome.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

public class getURLfile {
    
    public static void main(String args[])  {
        while (true) {
		    String urlString = "";
            String targetfile = "temp.file";
            urlString = JOptionPane.showInputDialog(null,
        		    "Input URL", "Get URL File",
        		    JOptionPane.PLAIN_MESSAGE);
        		// Cancel gives null and an empty entry gives length zero; either one ends the
        		// program.
        		if (urlString == null || urlString.length() == 0) {
        		    System.exit(0);
        		    }                
            // Every URL uses the same target, so each download replaces the previous one.
            urlfile(urlString, targetfile);
            }
        }

    public static void urlfile(String urlString, String targetfile) {
	    
	    // These start as null so the error path closes only the streams that were actually opened.
	    URL url = null;
	    URLConnection urlconn = null;
	    DataInputStream input = null;
	    RandomAccessFile output = null;

        // open url
	    try {
	        url = new URL(urlString);
	        }
	        catch (MalformedURLException murlex) {
		        System.out.println("Malformed URL error!");
		        return;
		        }
	    try {
	        urlconn = url.openConnection();
	        urlconn.setRequestProperty("User-Agent", 
	            "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)");
	        input = new DataInputStream(urlconn.getInputStream());
	        output = new RandomAccessFile(targetfile, "rw");
	        // drop leftover bytes from an earlier, longer download
	        output.setLength(0);
		    }
		
	    catch (IOException ioex) {
		    System.out.println("Link file error!");
		    try {
		        if (input != null) input.close();
		        if (output != null) output.close();
		        }
		    catch (IOException closeex) {
		        System.out.println("File close error!");
		        }
		    return;
		    }
	
	    try {
	        // The loop has no exit test: an EOFException from readByte marks normal end of data,
	        // and any other IOException stops the copy early.
	        for (;;) { 
			    output.writeByte(input.readByte());
			    }
		    }
	    catch (EOFException eofex) {
		    System.out.println("Transfer complete.");
		    }
		
	    catch (IOException  ioex) {
		    System.out.println("Transfer error!");
		    }        
	    // Reached after both a complete and a failed transfer, so a partial file is still closed.
	    try {
	        input.close();
	        output.close();
	        }
	    catch  (IOException  ioex) {
		    System.out.println("File close error!");
	        }
	    }
    }
