package oracle.html;

// 
//// PasswordField.java
// 

public class PasswordField extends FormElement {

    /**
     * Construct a new PasswordField.
     *
     * @param name the name string of this PasswordField.
     */
    public PasswordField (String name) {
        // The -1 values for maxLength and size are passed to FormElement unchanged.
        this(name, -1, -1, null);
    }

    /**
     * Construct a new PasswordField.
     *
     * @param name      the name string of this PasswordField.
     * @param maxLength the maximum length of this PasswordField.
     * @param size      the size of this PasswordField.
     * @param value     the value string of this PasswordField.
     */
    public PasswordField (String name, int maxLength, int size, String value) {
        super(TYPE_PASSWORD, name, value, false, size, maxLength, null, null, null);
        // Java requires the super call first, so FormElement is already built when a null name is
        // rejected.
        if (name == null)
            throw new IllegalArgumentException("PasswordField.Ctor: Invalid Argument");
    }

}
