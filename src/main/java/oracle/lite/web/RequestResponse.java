/*
 * Declares the header, status and writer operations of a response whose headers can be held back,
 * written explicitly and checked as written.
 */
package oracle.lite.web;

import java.io.IOException;
import java.io.PrintWriter;

public interface RequestResponse 
{ 
  void blockHeaderWrite();
  void setHeader(String name, String value);
  void setStatus(int status);
  void writeHeaders() throws IOException;
  PrintWriter getWriter();
  void flushBuffer() throws IOException;
  boolean isHeadersWritten();
}
