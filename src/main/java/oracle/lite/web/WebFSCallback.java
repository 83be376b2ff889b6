/*
 * Receives a file's name, update time, size and content stream for writing.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;

public interface WebFSCallback
{

    public abstract void write(String fileName, long updateTime, int size, InputStream in)
        throws IOException;
}
