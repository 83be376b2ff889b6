/*
 * Fans every write out to a set of registered streams, so one call reaches all of them. Streams
 * are kept in insertion order and each write, flush and close is forwarded in that order. If one
 * stream throws, the exception propagates and the streams after it do not receive that call.
 */
package oracle.lite.web.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class JupSplitterOutputStream extends OutputStream {
    Vector m_vStreams;

    public JupSplitterOutputStream() {
        m_vStreams = new Vector();
    }

    public void addOutputStream(OutputStream os) {
        // A stream already registered, as judged by equals, is not added again, so it never
        // receives each byte twice.
        if (!m_vStreams.contains(os)) {
            m_vStreams.addElement(os);
        }
    }

    public void close() throws IOException {
        for (Enumeration e = m_vStreams.elements();e.hasMoreElements();) {
            OutputStream out = (OutputStream)e.nextElement();
            out.close();
        }
    }

    public void flush() throws IOException {
        for (Enumeration e = m_vStreams.elements();e.hasMoreElements();) {
            OutputStream out = (OutputStream)e.nextElement();
            out.flush();
        }
    }

    public void removeOutputStream(OutputStream os) {
        // Removing a stream that was never added does nothing.
        if (m_vStreams.contains(os))
            m_vStreams.removeElement(os);
    }

    public void write(int b) throws IOException {
        for (Enumeration e = m_vStreams.elements();e.hasMoreElements();) {
            OutputStream out = (OutputStream)e.nextElement();
            out.write(b);
        }
    }

    public void write(byte[] b) throws IOException {
        for (Enumeration e = m_vStreams.elements();e.hasMoreElements();) {
            OutputStream out = (OutputStream)e.nextElement();
            out.write(b);
        }
    }

    public void write(byte[] b, int off, int len) throws IOException {
        for (Enumeration e = m_vStreams.elements();e.hasMoreElements();) {
            OutputStream out = (OutputStream)e.nextElement();
            out.write(b,off,len);
        }
    }
}
