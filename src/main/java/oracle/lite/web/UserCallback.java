package oracle.lite.web;

/**
 * Callback through which a user notifies other objects of events.
 */
interface UserCallback
{
  /**
   * called from user when it logs off
   */
  void onLogOff(WTGUser user);
}
