/*
 * Declares a single callback that receives a message string together with a JupResponseEx to act
 * on.
 */
package oracle.lite.web;

import java.io.IOException;

public interface MessageCallback {
    public void process(String msg, JupResponseEx res) throws IOException;
}
