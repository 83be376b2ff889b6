/*
 * Exposes the shared JupConfig.PROFILE through an instance method.
 */
package oracle.lite.web;

import oracle.lite.web.util.JupProfile;

public class ProfileUtil {
  public JupProfile getProfile() {
    return JupConfig.PROFILE;
  }
}
