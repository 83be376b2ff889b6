/*
 * A hidden form field named on_success holding the given value.
 */
package oracle.lite.web.html;

import oracle.html.Hidden;

public class OnSuccess extends Hidden {
  public OnSuccess(String s) {
    super("on_success", s);
  }
}
