/*
 * Supplies the English text for the admin message ids as one static table of string key and text
 * pairs, which getContents hands to the parent NLSResources. Keys 13100 to 13224 match the CCAttr
 * ids one for one, while keys 13500 to 13505 have no constant there. Texts that contain {n}
 * markers expect positional arguments filled in before display.
 */
package oracle.lite.web.admin;

import oracle.lite.common.NLSResources;

/** 
 * Admin Applet Common NLS Resources
 */

public class Resources extends NLSResources
{
  /**
   * Gives the parent the whole table at once; each row is a two-element {key, text} array.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so a change a caller makes to a row is
    // seen by every later lookup through any instance.
    return resources;
  }
  /**
   * Keys are Strings, not Integers, so a lookup for an int id must use its decimal text, such as
   * "13118" for RES_CC_FOUND_CONTAINING. Each key must appear only once. Placeholder counts differ
   * by row: 13105 takes one argument, 13116 two and 13118 three. Rows 13215 to 13217 carry the
   * HTML entity &nbsp; in place of a space.
   */
  public static final Object[][] resources = 
  {
      {"13100", "Save"},
      {"13101", "Reset"},
      {"13102", "Delete"},
      {"13103", "No Roles Affiliated with this Application."},
      {"13104", "None."},
      {"13105", "{0} has been succesfully removed."},
      {"13106", "On"},
      {"13107", "Off"},
      {"13108", "Unauthorized Control Center User"},
      {"13109", "Unauthorized User!"},
      {"13110", "User {0} does not have enough privileges to use the Control Center."},
      {"13111", "Please request the \"ADMIN\" privilege for this user from the Web-to-Go Administrator."},
      {"13112", "Remove"},
      {"13113", "here"},
      {"13114", "Click {0} to close this window."},
      {"13115", "User Group"},
      {"13116", "{0} {1} has been removed from the system."},
      {"13117", "Number of {0} found: {1}"},
      {"13118", "Number of {0} containing \"{1}\": {2}"},
      {"13119", "Applications"},
      {"13120", "Subset Data for the following Users"},
      {"13121", "There are no users with access to this application."},
      {"13122", "Data Subsetting Parameters"},
      {"13123", "Template"},
      {"13124", "Name"},
      {"13125", "Value"},
      {"13126", "Connect"},
      {"13127", "Admin"},
      {"13128", "Publish"},
      {"13129", "Assign Registry Values for the Following Users"},
      {"13130", "Registry Name/Value pair"},
      {"13131", "Override:"},
      {"13132", "Application"},
      {"13133", "Virtual Path"},
      {"13134", "User"},
      {"13135", "Snapshot"},
      {"13136", "message window"},
      {"13137", "Access Control Entry Information"},
      {"13138", "Application Name"},
      {"13139", "Group's Name"},
      {"13140", "Group Buttons"},
      {"13141", "Assigned"},
      {"13142", "Roles"},
      {"13143", "Role Buttons"},
      {"13144", "All Users from the System"},
      {"13145", "Group Name"},
      {"13146", "All Group Users"},
      {"13147", "Your Criterea."},
      {"13148", "Current Value"},
      {"13149", "Password Information"},
      {"13150", "Privilege"},
      {"13151", "Password Confirmation Textbox"},
      {"13152", "Registry"},
      {"13153", "Entries"},
      {"13154", "Default"},
      {"13155", "Snapshots"},
      {"13156", "Registry Name/Value pairs"},
      {"13157", "HTML Body"},
      {"13158", "Search Results"},
      {"13159", "Users"},
      {"13160", "Icon"},
      {"13161", "Miscellaneous Information"},
      {"13162", "Connection Information"},
      {"13163", "Shared Connection Information"},
      {"13164", "Database Name"},
      {"13165", "Database Password"},
      {"13166", "User Name"},
      {"13167", "Full Name"},
      {"13168", "Host Name"},
      {"13169", "Created"},
      {"13170", "Mode"},
      {"13171", "Action"},
      {"13172", "online"},
      {"13173", "offline"},
      {"13174", "Clear"},
      {"13175", "Details"},
      {"13176", "Last Refresh"},
      {"13177", "No Web-to-go sites found"},
      {"13178", "sites"},
      {"13179", "User Database"},
      {"13180", "Web-to-go Client"},
      {"13181", "Web-to-go Repository Identifier"},
      {"13182", "User Database Identifier"},
      {"13183", "Operating System"},
      {"13184", "Java Runtime Environment"},
      {"13185", "Web-to-go Version"},
      {"13186", "Used By"},
      {"13187", "No site details found."},
      {"13188", "Time started"},
      {"13189", "Available memory"},
      {"13190", "Server configuration"},
      {"13191", "Configuration"},
      {"13192", "Running mode"},
      {"13193", "Session Expiration"},
      {"13194", "Repository"},
      {"13195", "Database URL"},
      {"13196", "Database Net8 Service"},
      {"13197", "Owner"},
      {"13198", "Application database"},
      {"13199", "Database URL"},
      {"13200", "Database Net8 Service"},
      {"13201", "{0} Kb"},
      {"13202", "Maintenance"},
      {"13203", "Normal"},
      {"13204", "{0} minutes"},
      {"13205", "System"},
      {"13206", "Buttons"},
      {"13207", "Switch to Normal mode. All users with the Connect privilege are allowed to login."},
      {"13208", "Switch to Maintenance mode. Only users with the Admin privilege are allowed to login."},
      {"13209", "Resume"},
      {"13210", "Suspend"},
      {"13211", "Applet JDBC Connections"},
      {"13212", "Direct to database"},
      {"13213", "Through Web-to-go server"},
      {"13214", "Access?"},
      {"13215", "In&nbsp;Group?"},
      {"13216", "Clear&nbsp;all"},
      {"13217", "Select&nbsp;all"},      
      {"13218", "The Web-to-go server will automatically be switched to Normal mode when you logoff."},
      {"13219", "What happen?"},
      {"13220", "Why happen?"},
      {"13221", "Failed to publish the application "},
      {"13222", " was published successfully."},
      {"13223", "The application "},
      {"13224", "Protocol"},
      // Import New Users
      {"13500", "All Users have been succesfully imported  and  added to the group, Consolidator Users."},
      {"13501", "Exit"},
      {"13502", "Continue and Import"},
      {"13503", "User Name"},
      {"13504", "The Following Users have been succesfully overwritten in the Web-To-Go System and added to the group, Consolidator Users."},
      {"13505", "No users have been overwritten in the Web-To-Go system."}
  };
}
