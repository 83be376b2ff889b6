package oracle.html;

import java.io.OutputStream;

/**
 * Interface <CODE>IHtmlItem</CODE> defines an interface for the basic printing of
 * information to the HTTP Server.
 */
public interface IHtmlItem {

  /**
   *  Prints out the (XML/)HTML encoding of the instance 
   *  to the "stdout" <CODE>HtmlStream</CODE> singleton.
   */
  void print();

  /**
   *  Prints out the  (XML/)HTML encoding of the instance 
   *  to the specified <CODE>stream</CODE> singleton.
   */
  void print(OutputStream stream);

  /**
   *  Returns the (XML/)HTML encoding in the instance as a <EM>String</EM>.
   */
  String toHTML();
}
