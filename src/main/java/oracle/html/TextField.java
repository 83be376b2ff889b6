package oracle.html;

public class TextField extends FormElement {

  public TextField(String name) {
    this(name, -1, -1, null);
  }

  public TextField(String name, int size, int len, String content) {
    super(0, name, content, false, len, size, null, null, null);
    // This check runs only after super has received the null name.
    if (name == null) {
      throw new IllegalArgumentException("TextField.Ctor: Invalid Argument");
    }
  }

}
