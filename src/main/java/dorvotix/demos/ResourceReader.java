/*
 * Reads a classpath resource as text through an InputStreamReader using the platform default
 * encoding. The constructor opens the stream, readAll or readChunks drains it, and close releases
 * it. Errors are printed rather than thrown.
 */
package dorvotix.demos;

import java.io.InputStream;
import java.io.InputStreamReader;

class ResourceReader {

	// Member Fields
	protected String path;
	protected InputStreamReader reader;
	
	//Methods
	public ResourceReader(String _path) {
		path = _path;
		try {
			InputStream temp = getClass().getResourceAsStream(_path);
			if (temp == null) System.out.println("File Does Not Exist");
			// A resource that cannot be found makes this throw, which is caught and leaves reader
			// null. The read methods then fail inside their own try and return an empty string.
			reader = new InputStreamReader(temp);
		}
		catch (Exception e) { System.out.println(e); }
	}
	
	public String readAll() {
		
		StringBuffer allText = null;
		
		try {
			allText = new StringBuffer();
			// Reads one character at a time until read returns -1.
			read: for (int c = reader.read(); true; c = reader.read()) {
				if (c > -1) allText.append((char) c);
				else break read;
			}
		}
		catch (Exception e) { System.out.println(e); }
		return allText.toString();
	}
	
	
	public String readChunks(int size) {
		
		String allText = "";
		char[] chunk = null;
		boolean done = false;
		
		while (true) {
			chunk = new char[size];
			done = false;
			int count = 0;
			// -1 marks the end, and only the count characters actually read are appended.
			try { if ((count = reader.read(chunk, 0, size)) == -1) done = true; }
			catch (Exception e) { System.out.println(e); done = true; }
			if (count > 0) allText = allText.concat(new String(chunk, 0, count));
			if (done) break;
		}
		
		return allText;
	}
	
	public void close() {
		try {
			if (reader != null) reader.close();
		}
		catch (Exception e) { System.out.println(e); }
	}

} //end ResourceReader
