/*
 * Builds a single-line text input from a name, max length, size and default content; a null name
 * throws IllegalArgumentException.
 */
package oracle.html;

public class TextField extends FormElement {

  public TextField(String name) {
    this(name, -1, -1, null);
  }

  public TextField(String name, int maxLength, int size, String content) {
    super(TYPE_TEXTFIELD, name, content, false, size, maxLength, null, null, null);
    if (name == null) {
      throw new IllegalArgumentException("TextField.Ctor: Invalid Argument");
    }
  }

}
