/*
 * Supplies the handler that JupURLFactory returns for "file" URLs, so each URL opened through it
 * gets a FileURLConnection bound to that same factory.
 */
package oracle.lite.web;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

 final class FileURLStreamHandler extends URLStreamHandler {
        private final JupURLFactory factory;
        
        FileURLStreamHandler(JupURLFactory factory) {
            this.factory = factory;
        }        
        
        protected URLConnection openConnection(URL url) throws IOException {
            return new JupURLFactory.FileURLConnection(factory, url);
        }

 }
