/*
 * Package-private checked exception, thrown by MimeTypes.setPlugin when the MIME name is not
 * registered.
 */
package oracle.lite.web.resource;

class MimeNotFoundException extends Exception
{
  MimeNotFoundException() { super(); }
  MimeNotFoundException(String msg) { super(msg); }
}
