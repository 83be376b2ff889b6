package oracle.lite.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.ArrayStream;
import oracle.lite.web.util.JupBreak;
import oracle.lite.web.util.JupDebug;
import oracle.lite.web.util.JupObserver;
import oracle.lite.web.util.WTGHash;

import sun.io.CharToByteConverter;

/**
 * This class encapsulates a single HTTP response.
 *
 */
public class JupResponse extends JupHeader implements HttpServletResponse, RequestResponse {
  private String               status      = null;
  private String               reason      = null;
                
  private JupOutputStream      httpOut     = null;
  private WTGPrintWriter       writer      = null;
  private JupCookies           cookies     = null;
  private JupRequest           request     = null;
  private Observable           observable  = null;
  private boolean              chunkingEnabled = JupConfig.ENABLE_CHUNKING;
  private boolean              doNotClose      = false;
  private OraFileSystem        fsys           = null;
  private static long          nextBrowserID = System.currentTimeMillis();
  private static final SecureRandom browserIdRandom = new SecureRandom();

  /**
   * Reason phrases used only by setStatus(int). A code not listed here gets its own number as the
   * reason.
   */
  private static WTGHash errorMsgs = new WTGHash(10);
  static {
    errorMsgs.put( "200","OK" );
    errorMsgs.put( "201","Created" );
    errorMsgs.put( "202","Accepted" );
    errorMsgs.put( "205","Reset Content");
    errorMsgs.put( "302","Moved Temporarily");
    errorMsgs.put( "403","Forbidden" );
    errorMsgs.put( "404","Not Found" );
    errorMsgs.put( "500","Internal Server Error" );
    errorMsgs.put( "503","Service Unavailable" );
  }

  /**
   * The request is linked to this response and version and locale are copied before
   * setDefaultHeaders runs, because that method reads the request's Connection header.
   */
  JupResponse(JupOutputStream httpOut, JupRequest request, OraFileSystem fsys) {
    this.httpOut = httpOut;
    this.request = request;
    request.response = this;
    super.version = request.getProtocol();
    this.fsys=fsys;
    super.locale = request.getLocale();
    httpOut.setResponse(this);
    setDefaultHeaders();
  }

  public void addCookie(Cookie cookie) {
    if (cookies == null) cookies = new JupCookies();
    cookies.setCookie(cookie);
  }

  public void addObserver(Observer ob) {
    if (observable == null) observable = new JupObserver();
    observable.addObserver(ob);
  }

  /** Do not write any more headers. */
  public void blockHeaderWrite() {
    httpOut.headersWritten = true;
  }

  /**
   * Flush the buffers and close the output stream
   */
  void complete() throws IOException {
    // Text buffered by the writer must reach httpOut before the stream is flushed, or it is lost.
    // Closing the writer here is final, since WTGPrintWriter.close() is a no-op.
    if (writer!=null ) writer.flushBuffer(true);
    httpOut.flush();
    // doNotClose is set by writeHeaders for an HTTP/1.1 reply with a Content-Length, keeping the
    // connection open. It is then cleared so only this response is affected.
    if (!doNotClose) httpOut.close();
    doNotClose = false;
  }

  public boolean containsHeader(String name) {
    return getHeader(name.toLowerCase()) != null;
  }

  public void deleteObserver(Observer ob) {
    if (observable != null) observable.deleteObserver(ob);
  }

  public String encodeRedirectURL(String url) { return url; }

  public String encodeRedirectUrl(String url) { return encodeRedirectURL(url); }

  public String encodeURL(String url) { return url; }

  public String encodeUrl(String url) { return encodeURL(url); }

  public void flushBuffer() throws IOException {
    flushBuffer(false);
  }

  /**
   * The writer is not closed here, so the servlet may keep printing after an explicit flush. Only
   * with done, once the servlet has returned, is what the writer holds the whole body and its size
   * the Content-Length.
   */
  void flushBuffer(boolean done) throws IOException {
    if (writer!=null) {
      writer.done = done;
      writer.flushBuffer(false);
    }
    httpOut.flush();
  }

  void formBadRequest() throws IOException {
    sendError(SC_BAD_REQUEST, "Bad Request" );
  }

  void formConditionFailed() throws IOException {
    sendError(SC_PRECONDITION_FAILED, "Precondition Failed");
  }

  void formNotAllowed() throws IOException {
    sendError(SC_FORBIDDEN, "Access Denied");
  }

  void formNotModified() throws IOException {
    sendError(SC_NOT_MODIFIED, "Not modified");
  }

  void formServiceUnavailable(int delay) throws IOException{
    // Retry-After is set before sendError so it is among the headers sent with the 503.
    setIntHeader("Retry-After", delay);
    sendError(SC_SERVICE_UNAVAILABLE, "Service Unavailable");
  }

  void formTimeout() throws IOException {
    sendError(SC_GATEWAY_TIMEOUT, "Gateway timeout");
  }

  void formUnauthorized() throws IOException {
    setHeader("WWW-Authenticate","Basic Realm=\"Oracle Web-to-go\"");
    sendError(SC_UNAUTHORIZED, "Unauthorized");
  }

  /**
   * Get a unique ID for identifying this browser to a Servlet
   */
  String getBrowserId() {
    // Masking with Long.MAX_VALUE clears the sign bit, so the base-36 text never starts with '-'
    // and has at most 13 characters. Each call makes a new ID and adds a new cookie.
    String bid = Long.toString(browserIdRandom.nextLong() & Long.MAX_VALUE, 36);
    Cookie cookie = new Cookie("WTGBID", bid);
    cookie.setPath("/");
    // BID_AGE = 3600 * 8760 = 31,536,000 seconds.
    cookie.setMaxAge(JupConfig.BID_AGE); //1 year in seconds
    addCookie(cookie);
    return bid;
  }

  public int getBufferSize() { return httpOut.getBufferSize(); }

  public String getCharacterEncoding() {
    // This is the JVM default converter's encoding, not a charset taken from Content-Type.
    return CharToByteConverter.getDefault().getCharacterEncoding();
  }

  public ServletOutputStream getOutputStream() { return httpOut; }
  public String getReason() { return reason; }
  public JupRequest getRequest() { return request; }
  public String getResponseLine() { return version+" "+status+" "+reason; }
  public String getStatus() { return status; }

  public PrintWriter getWriter() {
    if (writer == null) {
      // The writer buffers into memory. Bytes reach httpOut only through flushBuffer or complete,
      // and writeHeaders uses the buffered size as Content-Length.
      writer = new WTGPrintWriter(this, new ArrayStream());
    }
    return writer;
  }

  public boolean isCommitted() { return httpOut.isCommitted(); }
  public boolean isHeadersWritten() {return httpOut.headersWritten; }

  public void redirect(String location) throws IOException {
    // The status is left as it is (200 by default), and the browser follows the meta refresh. The
    // location is inserted as given.
    getWriter().print("<HTML><head><meta http-equiv=\"Refresh\" "+
      "content=\"0;url="+location+" \"></head><body></body></HTML>");
  }

  public void reset() { httpOut.reset(); }

  public void sendError(int code) throws IOException {
    sendError(code, Integer.toString(code));
  }

  public void sendError(int code, String msg) throws IOException {
    // Status and reason are recorded first so getResponseLine reports the error line.
    status = Integer.toString(code);
    reason = msg;
    httpOut.sendError(status, reason);
  }

  public void sendRedirect(String location) throws IOException {
    httpOut.sendRedirect(location);
  }

  void setAuth(String token, boolean value) {
    Cookie cookie = new Cookie("WTG-ID", token);
    cookie.setPath("/");
    // A max age of 0 makes the browser drop the cookie. Otherwise it lasts JupSession.SESSION_EXP
    // seconds.
    cookie.setMaxAge(value ? JupSession.SESSION_EXP : 0);
    addCookie(cookie);
  }

  public void setBufferSize(int size) { httpOut.setBufferSize(size); }

  public void setChunking(boolean value) {
    chunkingEnabled = value;
  }

  public void setContentLength(int length) {
    setHeader("Content-Length",Integer.toString(length));
  }

  public void setContentType(String contentType) {
    setHeader("Content-Type", contentType);
    httpOut.setContentType(contentType);
  }

  void setDefaultHeaders() {
    clear();
    // Every response starts as 200 OK text/html.
    status="200"; reason="OK";
    setContentType("text/html");
    setHeader("MIME-Version", "1.0");
    setHeader("Server", "Oracle Web-to-go");
    setDateHeader("Date", System.currentTimeMillis());
    // Only an exact, case-sensitive "close" is echoed. Otherwise writeHeaders decides how the
    // connection ends.
    String hdr = request.getHeader("Connection");
    // Decide if we should maintain this connection or not
    if (hdr!= null && (hdr.equals("close"))) setHeader("Connection", "close");
  }

  void setFileSystem(OraFileSystem fsys) { this.fsys=fsys; }
  /**
   * Ignored; the locale always comes from the request.
   */
  public void setLocale(Locale locale) {}
  void setOutputStream(JupOutputStream httpOut) { this.httpOut = httpOut; }

  public void setStatus(int code) {
    status = Integer.toString(code);
    // For example, 404 gives "Not Found", while 418 gives the reason "418".
    reason=(String)errorMsgs.get(status);
    if (reason==null) reason=status;
  }

  public void setStatus(int code, String msg) {
    status = Integer.toString(code);
    reason =  msg;
  }

  public void write(byte[] buf) throws IOException {
    write(buf, 0, buf.length);
  }

  public void write(byte[] buf, int offset, int count) throws IOException {
    // Writes in slices of at most 4096 bytes. A count of 10000 gives 4096, 4096 and 1808; a count
    // of zero or less writes nothing.
    int buffSize=4096;
    while(count>0){
      if(count<=buffSize){
	httpOut.write(buf, offset, count);
	break;
      }
      else{
	httpOut.write(buf, offset, buffSize);
	offset+=buffSize;
	count-=buffSize;
      }
    }
  }

  /**
   * Write contents of a file from the file system, honouring the
   * If-Modified-Since and If-Unmodified-Since request headers.
   *
   * @param path the relative path to the file.
   * @param fileName the name of the file.
   * @return true if the request was answered from the file; false if
   *         the file could not be read.
   */
  boolean writeFile(String path, String fileName) {
    OraInputStream in = null;
    try {
      JupDebug.println(path, fileName);
      in = fsys.openInputStream(path+fileName);
      // Scaled by 1000 to milliseconds so it compares with getDateHeader values.
      long modified = in.getUpdateTime() * 1000L;
      long ifmod    = 0;

      // getDateHeader gives -1 for an absent header, so "> 0" skips missing dates. A 304 still
      // counts as answered and returns true.
      if ((ifmod = request.getDateHeader("If-Modified-Since")) > 0) {
       if (modified <= ifmod) {
          formNotModified();
          return true;
        }
      }

      if ((ifmod = request.getDateHeader("If-Unmodified-Since")) > 0) {
       if (modified > ifmod) {
          formConditionFailed();
          return true;
        }
      }

      // Headers are set before the body is copied, so they are in place whenever headers get
      // written.
      setContentType(JupConfig.getMimeType(fileName));
      setDateHeader("Last-Modified", modified);
      setContentLength((int)in.length());
      in.writeOutputStream(httpOut);
      return true;
    } catch (Throwable ignore) {
      // Once headers are out the request has been answered, even if the copy stopped early.
      if (httpOut.headersWritten) return true;
    } finally {
      if (in != null)
        try { in.close(); } catch (Exception ignore) {}
    }
    return false;
  }

  public void writeHeaders() throws IOException {
    // Do not write the same header twice.
    if (httpOut.headersWritten) return;
    // Marked written first, so repeated or nested calls return at once.
    httpOut.setHeadersWritten();
    //If Response was never closed this catches what may be remaining
    if (writer != null) {
      // Content buffered through getWriter becomes the Content-Length.
      writer.setContentLength();
    }
    if (getHeader("Date") == null) {
      // parseInt throws on a non-numeric status. Interim 1xx replies get no Date header.
      int statusInt = Integer.parseInt(status);
      if (! (statusInt >= 100 && statusInt <=199))
	setDateHeader("Date", System.currentTimeMillis());
    }
    //Notify any observers
    if (observable != null) observable.notifyObservers(this);

    boolean chunk = false;
    if ("HTTP/1.1".equals(version)) {
      String transcoding = getHeader("Transfer-Encoding");
      String connection = getHeader("Connection");
      String clen = getHeader("Content-Length");
      // Framing rules: an explicit chunked header means chunked output. With no length, the body
      // is chunked unless Connection is close or chunking is disabled; in that case closing the
      // connection ends the body. With a length, the connection stays open after complete().
      if (transcoding != null && transcoding.equals("chunked")) {
	chunk = true;
      }
      else if (clen == null) {
	if (!"close".equals(connection) && chunkingEnabled) {
	  setHeader("Transfer-Encoding", "chunked");
	  chunk = true;
        }
	else
	  setHeader("Connection", "close");
      }
      else{ // Hold off closing socket for HTTP/1.1
	doNotClose = true;
      }
    } else { // For HTTP/1.0 client, close the connection.
      setHeader("Connection", "close");
    }

    // The response line is written before the headers; all cookies go out as one string.
    httpOut.writeResponseLine(getResponseLine());
    if (cookies != null)
       httpOut.writeHeaders(this, cookies.toString());
    else httpOut.writeHeaders(this, null);
    // Chunking starts after the headers, which go out unframed.
    if (chunk) httpOut.setChunking(true);

    // Don't send the contents of the file for a HEAD request;
    // a control exception stops further output.
    if ("HEAD".equals(request.getMethod()))
      throw JupBreak.instance;
  }

  /**
   * Copies at most len bytes in reads of up to 4096. For example, len 5000 reads up to 4096 and
   * then up to 904. It stops early at end of stream, and a zero-byte read simply loops again.
   */
  public void writeInputStream(InputStream in, int len ) throws IOException {
    int bytesRead;
    byte buff[] = new byte[4096];
    while (len>0) {
      if( len>4096 )
	bytesRead = in.read(buff,0,4096);
      else
	bytesRead = in.read(buff,0,len);

      if(bytesRead==-1)
	return;
      if( bytesRead>0 ){
	httpOut.write(buff, 0, bytesRead);
	len-=bytesRead;
      }
    }
  }

  private static class WTGPrintWriter extends PrintWriter {
    private final JupResponse response;
    private ArrayStream arrOut=null;
    private boolean done=true;
    WTGPrintWriter(JupResponse response, ArrayStream out){
      super(new OutputStreamWriter(out));
      this.response = response;
      arrOut=out;
    }
    /**
     * A servlet closing the writer must not end the response; the real close happens only in
     * flushBuffer(true).
     */
    public void close() {}

    void flushBuffer(boolean doClose) throws IOException {
      super.flush();
      if(doClose) super.close();
      if (arrOut.size()>0) {
	arrOut.writeTo(response.httpOut);
	// Reset after copying so the same bytes are never sent twice.
	arrOut.reset();
      }
    }

    void setContentLength(){
      // Flushed first so the size includes all encoded characters. Content-Length is set only when
      // something was written and no more can follow.
      super.flush();
      //flush buffer and set Content-Length if data was written
      if (done && arrOut.size()>0) response.setContentLength(arrOut.size());
    }
  }
}
