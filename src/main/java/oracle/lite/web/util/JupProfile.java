/*
 * Reads and rewrites INI-style profile files made of "[section]" headers and item lines, where "#"
 * starts a comment. The file is loaded once into a char buffer and read line by line through a
 * rewindable reader. getEntry walks one section at a time and remembers the current section in a
 * field, so repeated calls continue where the last one stopped. Entries of this table act as text
 * substitutions applied to every entry read. writeProfileString copies the file to a sibling file
 * with one item changed, renames it over the original, and drops the buffer so the next read
 * reloads it.
 */
package oracle.lite.web.util;

import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**interface with standard profile files
*/
public class JupProfile extends Hashtable {
    /**
     * Resolved path; the constructor keeps whichever letter case of the name could be opened.
     */
    private File file = null;
    /**
     * Section the read cursor is in; null forces the next getEntry to rewind and search for its
     * header again.
     */
    private String section = null;
    /**
     * Whole file contents, loaded lazily by ensureOpen and cleared after a write.
     */
    private char[] fileBuf = null;
    /**
     * Cursor over fileBuf; readLine relies on its mark and reset to push back one char.
     */
    private CharArrayReader reader = null;
    private static final String quoteBeg = "\"";

    /**
     * Tries the name as given, then in lower case, then in upper case, e.g. "Polite.ini",
     * "polite.ini", "POLITE.INI"; if none opens, the exception from the first attempt is thrown.
     */
    public JupProfile(String fileName) throws IOException {
	try {
	    FileInputStream fis = new FileInputStream(fileName); fis.close();
	} catch (IOException i0) {
	    try {
		fileName = fileName.toLowerCase();
		FileInputStream fis = new FileInputStream(fileName); fis.close();
	    } catch (IOException i1) {
		try {
		    fileName = fileName.toUpperCase();
		    FileInputStream fis = new FileInputStream(fileName); fis.close();
		} catch (IOException i2) {
		    throw i0;
		}
	    }
	}
	file = new File(fileName);
    }

    private void ensureOpen() {
      if (reader == null) {
        if (fileBuf == null) {
          try {
            // The buffer is sized by the file's byte length; a multi-byte charset yields fewer
            // chars, so the read loop stops early and the array is trimmed to the count actually
            // read.
            fileBuf = new char[(int)file.length()];
            FileReader freader = new FileReader(file);
            int n = 0, r;
            while (n < fileBuf.length && (r = freader.read(fileBuf,n,fileBuf.length - n)) > 0)
              n += r;
            freader.close();
            if (n < fileBuf.length) {
              char[] tmp = new char[n];
              System.arraycopy(fileBuf,0,tmp,0,n);
              fileBuf = tmp;
            }
          } catch (IOException i) { }
        }
        reader = new CharArrayReader(fileBuf);
      }
    }

    private String formatEntry(String entry) {
	String key,suffix,prefix;
	// Each key of this table is replaced by its value wherever it occurs, e.g. with "$DIR" mapped
	// to "/u", "a=$DIR/x" becomes "a=/u/x". The next search starts after the inserted value, so a
	// value containing its own key is not rescanned, and an empty key is skipped.
	for (Enumeration keys = keys();keys.hasMoreElements();) {
	    key = (String)keys.nextElement();
	    for (int pos = key.length() == 0 ? -1 : entry.indexOf(key);pos >= 0;pos = entry.indexOf(key,pos + ((String)get(key)).length())) {
		prefix = "";
		if (pos > 0)
		    prefix = entry.substring(0,pos);
		suffix = entry.substring(pos + key.length());
		entry = prefix + (String)get(key) + suffix;
	    }
	}
	return entry.trim();
    }

    public synchronized int getCount(String section) throws IOException {
        String line;
        // Clearing the section makes getEntry rewind to the section header, so counting starts
        // from the first entry; it is cleared again afterwards so later calls rewind too.
        this.section = null;
        int count = 0;
        // Blank lines come back as empty strings and are not counted; only null ends the section.
        for (;(line = getEntry(section)) != null;) {
            if (line.length() > 0)
		count++;
        }
        this.section = null;
        return count;
    }

    public synchronized Vector getEntries(String section, String separator) throws IOException {
	String line ;
	this.section = null;
	Vector data = new Vector();
	// Without a separator each entry is stored as a String; otherwise it is stored as the
	// two-element array from split, with null as the second element when the separator is missing.
	if (separator == null) {
	    for (;(line = getEntry(section)) != null; ) {
		if (line.length() > 0)
		    data.addElement(line);
	    }
	} else {
	    for (;(line = getEntry(section)) != null; ) {
		if (line.length() > 0)
		    data.addElement(split(line,separator));
	    }
	}
	return data;
    }

    private String getEntry(String section) throws IOException {
        String line;
        // Section names match ignoring case; a different section rewinds the reader and scans from
        // the top of the file for its header, returning null if there is none.
        if (this.section == null || !this.section.equalsIgnoreCase(section)) {
            if (getSection(section) == false)
                return null;
            this.section = section;
        }
        line = null;
        for (;(line = readLine()) != null;) {
            // A line starting with "#" is skipped, a line starting with "[" ends the section, and
            // text from a later "#" onward is cut before substitution.
            if (line.indexOf('#') == 0)
                continue;
            if (line.indexOf('[') == 0)
                return null;
            int comment = line.indexOf('#');
            if (comment > 0)
                line = line.substring(0,comment);
            return formatEntry(line);
        }
        return null;
    }

    public boolean getProfileBoolean(String section, String item) {
	// Only the value YES, in any case, is true; a missing item gives "" and so false.
	return "YES".equalsIgnoreCase(getProfileString(section,item));
    }

    public int getProfileInt(String section, String item, int def) {
	int val = def;
	try {
	    // The default is passed as text so a missing item parses back to it; a value that is not
	    // an integer also yields def.
	    val = Integer.parseInt(getProfileString(section,item,Integer.toString(def)));
	}catch(Exception i) {}
	return val;
    }

    public String getProfileString(String section, String item) {
	return getProfileString(section,item,"");
    }

    public synchronized String getProfileString(String section, String item, String def) {
	try {
	    String line;
	    // Each lookup rescans the section from its header, so items may be read in any order.
	    this.section = null;

	    for (;(line = getEntry(section)) != null;) {
		if (line.length() > 0) {
		    String nvpair[] = split(line,"=");
                    // Item names match ignoring case, and an item with an empty value is passed
                    // over, so a later line with the same name can still supply it.
                    if ((nvpair[0].equalsIgnoreCase(item)) && (nvpair[1] != null) && (nvpair[1].length() > 0)) {
                        // One surrounding pair of quotes is removed, e.g. NAME = "a b" yields a b;
                        // a value with only an opening quote loses just that quote.
                        if (nvpair[1].startsWith(quoteBeg)) {
                            nvpair[1] = nvpair[1].substring(1);
                            if (nvpair[1].endsWith(quoteBeg))
                                nvpair[1] = nvpair[1].substring(0,nvpair[1].length() - 1);
                        }
                        return nvpair[1];
                    }
		}
	    }
	} catch (IOException i) {}
	return def;
    }

    private boolean getSection(String section) {
        // Rewinds to the start of the buffer before scanning, so the header is found wherever the
        // cursor was.
        reinit();
        String line = null;
        try {
            for (;(line = readLine()) != null;) {
                if (isSection(line,section))
                    return true;
            }
        } catch (IOException i) {}
        return false;
    }

    private String[] isEntry(String line, String item, boolean ditch_comment) {
        int comment = line.indexOf('#');
        // Lines starting with "#" never match. With ditch_comment set, the trailing comment text
        // from "#" onward is returned as a third element so a rewrite can keep it.
        if (comment != 0) {
            String property = line;
            if (comment > 0)
                property = property.substring(0,comment);
            String[] nvpair = split(property,"=");
            if (nvpair[0].equalsIgnoreCase(item)) {
                if (nvpair[1] != null) {
                    if (ditch_comment && (comment > 0)) {
                        String tmp[] = {nvpair[0],nvpair[1],line.substring(comment)};
                        nvpair = tmp;
                    }
                    return nvpair;
                }
            }
        }
        return null;
    }

    private boolean isSection(String line, String section) {
        if (line.indexOf('[') == 0) {
            String header = line.substring(1);
            // The name runs from after "[" to the first "]"; without a "]" the rest of the line is
            // compared, e.g. "[Sync]" matches section "sync".
            int end = header.indexOf(']');
            if (end > 0)
                header = header.substring(0,end);
            if (header.equalsIgnoreCase(section))
                return true;
        }
        return false;
    }

    private String readLine() throws IOException {
      ensureOpen();
      StringBuffer strbuf = new StringBuffer(1024);
      boolean eofLine = false;
      boolean markCr = false;
      int c;
      // Lines end at LF, CR or CR LF. After a CR the reader is marked; an LF then ends the line,
      // while any other char, including a second CR, is pushed back with reset so it starts the
      // next line. Tabs become two spaces.
      while ((c = reader.read()) != -1) {
        switch (c) {
        case '\r':
          if (markCr) {
            reader.reset(); // backspace
            eofLine = true;
            break;
          }
          markCr = true;
          reader.mark(2);
          break;
        case '\n':
          eofLine = true;
          break;
        case '\t':
          strbuf.append("  ");
          break;
        default:
          if (markCr) {
            reader.reset(); // backspace
            eofLine = true;
          } else {
            strbuf.append((char)c);
          }
        }
        if (eofLine) break;
      }
      // Null means the end of the buffer was reached with nothing read; a last line without a
      // terminator is still returned.
      if (c == -1 && strbuf.length() == 0) return null;
      return strbuf.toString();
    }

    private void reinit() {
      // With no reader yet, ensureOpen loads the buffer first; either way a fresh reader starts at
      // position zero.
      if (reader != null) reader.close();
      else ensureOpen();
      reader = new CharArrayReader(fileBuf);
    }

    public synchronized void reset() {
        // Only forgets the section, so the next read rewinds to its header.
        section = null;
    }

    public void skip(String section, int nentry) throws IOException {
        // Continues from the current cursor, so entries already read by getEntry count as
        // consumed; stops quietly at the end of the section.
        for (int count = 0;count < nentry;) {
            String s = getEntry(section);
            if (s == null)
                return;
            else
                count++;
        }
    }

    public String[] split(String nvpair, String token) {
        String[] tokens = {nvpair, null};
        String delimiter = token;
        // A leading quote marks a quoted name, which then ends at the next quote instead of at the
        // token, and the token after it is stripped from the value, e.g. "my key" = v with "="
        // gives my key and v. When the delimiter is absent or first, the whole input and null are
        // returned.
        if (nvpair.startsWith(quoteBeg)) {
            delimiter = quoteBeg;
            nvpair = nvpair.substring(1);
        }
        int pos = nvpair.indexOf(delimiter);
        if (pos > 0) {
            tokens[0] = nvpair.substring(0, pos).trim();
            tokens[1] = nvpair.substring(pos + delimiter.length()).trim();
            if (!(delimiter.equals(token)) && (tokens[1].startsWith(token)))
                tokens[1] = tokens[1].substring(token.length()).trim();
        }
        return tokens;
    }

    private void writeLine(FileOutputStream stream, String s) throws IOException {
      // Bytes use the platform default charset, and each line ends with CR LF.
      stream.write(s.getBytes());
      stream.write("\r\n".getBytes());
    }

    public synchronized boolean writeProfileString(String section, String item, String value) {
        reinit();
        try {
            String fileName = file.getPath();
            // Output goes to a sibling file named by appending "1" to the path.
            FileOutputStream outFile = new FileOutputStream(fileName + 1);

            String line = null;
            boolean found = false;

            // Lines up to and including the wanted header are copied; if no header matches, every
            // line is copied here and the section is appended at the end.
            while ((line = readLine()) != null) {
                writeLine(outFile,line);
                if (isSection(line,section)) {
                    found = true;
                    line = null;
                    break;
                }
            }

            if (found) {
                found = false;
                // Inside the section, lines are copied until the item or the next header is
                // reached; a matched item is rewritten as item=value with its old comment kept,
                // and line is cleared so it is not written twice.
                for (;(line = readLine()) != null && !line.startsWith("["); ) {
                    String nvpair[] = null;
                    if ((nvpair = isEntry(line,item,true)) != null) {
                        nvpair[0] = item;
                        outFile.write((nvpair[0] + "=" + value).getBytes());
                        if (nvpair.length == 3)
                            outFile.write((" " + nvpair[2]).getBytes());
                        outFile.write("\r\n".getBytes());
                        found = true; line = null;
                        break;
                    } else {
                        writeLine(outFile,line);
                    }
                }
            } else {
                writeLine(outFile,"[" + section + "]");
            }

            // A missing item is added as the last line of its section, before the following header
            // held in line, if any.
            if(!found)
                writeLine(outFile,item + "=" + value);
            if(line != null)
                writeLine(outFile,line);
            while ((line = readLine()) != null)
                writeLine(outFile,line);

            outFile.close();
            File copy = new File(fileName + 1);
            // If renaming over the original fails, the original is deleted and the rename retried;
            // false is returned if that also fails.
            if (!copy.renameTo(file)) {
                file.delete();
                if (!copy.renameTo(file))
                    return false;
            }
            // Dropping the buffer and reader makes the next read reload the file from disk.
            fileBuf=null;
            reader = null;
        } catch (IOException i) {
          // Any I/O failure during the copy or rename makes the method return false.
          i.printStackTrace();
          return false;
        }
        return true;
    }
}
