/*
 * Stand-in for oracle.xml.classgen.InvalidContentException of the DTD class-generator
 * runtime: content that the DTD does not allow.
 */
package oracle.xml.classgen;

public class InvalidContentException extends Exception
{
  public InvalidContentException(String message) { super(message); }
}
