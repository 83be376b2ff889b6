/*
 * Supplies URL handlers so that "file" URLs are read from and written to the store at
 * JupConfig.IFS. Other protocols get null, which leaves them to the default handlers. Each
 * connection opens either an input or an output stream, whichever is requested first, and its
 * headers exist only after the input stream is opened.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Date;
import java.util.Hashtable;

import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.ifs.OraOutputStream;

class JupURLFactory implements URLStreamHandlerFactory {

    /**
     * Creates a new <code>URLStreamHandler</code> instance 
     * with the specified protocol.
     *
     * @param   protocol   the protocol.
     * @return  a <code>URLStreamHandler</code> for the specific protocol.
     */
    public URLStreamHandler createURLStreamHandler(String protocol) {
	URLStreamHandler result = null;
        
        // Returning null lets the URL class use its built-in handler for that protocol.
        if ("file".equalsIgnoreCase(protocol)) result = new FileURLStreamHandler(this);
	return result;
    }

    static class FileURLConnection extends URLConnection {

        private final JupURLFactory factory;
        private OraInputStream in;
        private OraOutputStream out;
        private Hashtable headers;
        
	FileURLConnection(JupURLFactory factory, URL url) {
            super(url);
            
            this.factory = factory;
            this.in = null;
            this.out = null;
            this.headers = null;
            // The connection is marked connected at construction, and connect does nothing because
            // streams open lazily.
            this.connected = true;
	}

	public void connect() {
	}
	
	public String getHeaderField(String name) {
           
            // Returns null until getInputStream has run; keys are lower-case and the lookup is
            // case-sensitive.
            if (headers != null) return (String)headers.get(name);
            else return null;
	}

	public InputStream getInputStream() throws IOException {
            
            // Repeated calls return the same stream; once an output stream is open, this returns
            // null.
            if (in == null && out == null) {
                in = JupConfig.IFS.openInputStream(url.getFile());
                headers = new Hashtable();
                headers.put("content-length", Long.toString(in.length())); 
                headers.put("content-type", JupConfig.getMimeType(url.getFile())); 
                headers.put("date", new Date().toString());
                // The update time is multiplied by 1000, so it is taken as seconds; for example
                // 1000 becomes 1,000,000 ms.
                headers.put("last-modified", new Date(in.getUpdateTime() * 1000L).toGMTString());
            } 
            return in;
	}

	public OutputStream getOutputStream() throws IOException {
            if (in == null && out == null) out = JupConfig.IFS.openOutputStream(url.getFile());
 	    return out;
	}

    }
}
