/*
 * Defines the integer message ids and HTML color strings for the Control Center pages. Each
 * RES_CC_ id runs in steps of one from 13100 to 13224, and Resources keeps the matching text under
 * the decimal string of the same number: RES_CC_SAVE is 13100, which finds "Save" under the key
 * "13100". The COLOR_ values are "#rrggbb" hex strings for HTML attributes. As interface fields
 * they are all implicitly public static final compile-time constants, so the compiler copies their
 * values into the classes that use them, and changing a value means rebuilding those classes.
 */
package oracle.lite.web.admin;

/**
 * CCAttr provides the attributes used by the Web-To-Go Control Center application.
 */

public interface CCAttr
{
  /**
   * Every id must stay unique and keep the same digits as its key in Resources. A new id without a
   * matching row there has no text to look up.
   */
  public final static int  RES_CC_SAVE                           =13100;
  public final static int  RES_CC_RESET                          =13101;
  public final static int  RES_CC_DELETE                         =13102;
  public final static int  RES_CC_NO_ROLES_AFFILIATED            =13103;
  public final static int  RES_CC_NONE                           =13104;
  /**
   * Its text has one placeholder, {0}, which takes the name of the removed item.
   */
  public final static int  RES_CC_SUCCESSFULLY_REMOVED           =13105;
  public final static int  RES_CC_ON                             =13106;
  public final static int  RES_CC_OFF                            =13107;
  public final static int  RES_CC_UNAUTHORIZED_CC_USER           =13108;
  public final static int  RES_CC_UNAUTHORIZED_USER              =13109;
  /**
   * Text 13110 puts the user name in {0}. Text 13111, the next one, has no placeholder and carries
   * quoted words, so it can be shown as it is.
   */
  public final static int  RES_CC_UNDERPRIVILEGED                =13110;
  public final static int  RES_CC_REQUEST_ADMIN_PRIVILEGE        =13111;
  public final static int  RES_CC_REMOVE                         =13112;
  public final static int  RES_CC_HERE                           =13113;
  /**
   * Text 13114 has one placeholder, "Click {0} to close this window.", and text 13113 is just the
   * word "here".
   */
  public final static int  RES_CC_CLICK_TO_CLOSE_WINDOW          =13114;
  public final static int  RES_CC_USER_GROUP                     =13115;
  /**
   * Text 13116 needs two arguments, written one after the other before "has been removed from the
   * system."
   */
  public final static int  RES_CC_HAS_BEEN_REMOVED               =13116;
  public final static int  RES_CC_FOUND_TOTAL                    =13117;
  /**
   * The 13117 text takes two arguments and the 13118 text takes three. With {0}="Users", {1}="ab"
   * and {2}=3, 13118 reads: Number of Users containing "ab": 3.
   */
  public final static int  RES_CC_FOUND_CONTAINING               =13118;
  public final static int  RES_CC_APPLICATIONS                   =13119;
  public final static int  RES_CC_SUBSET_DATA                    =13120;
  public final static int  RES_CC_NO_USERS_WITH_ACCESS           =13121;
  public final static int  RES_CC_SUBSET_PARAMETERS              =13122;
  public final static int  RES_CC_TEMPLATE                       =13123;
  public final static int  RES_CC_NAME                           =13124;
  public final static int  RES_CC_VALUE                          =13125;
  public final static int  RES_CC_CONNECT                        =13126;
  public final static int  RES_CC_ADMIN                          =13127;
  public final static int  RES_CC_PUBLISH                        =13128;
  public final static int  RES_CC_ASSIGN_REGISTRY_VALUES         =13129;
  public final static int  RES_CC_REGISTRY_NAME_VALUE_PAIR       =13130;
  public final static int  RES_CC_OVERRIDE                       =13131;
  public final static int  RES_CC_APPLICATION                    =13132;
  public final static int  RES_CC_VIRTUAL_PATH                   =13133;
  public final static int  RES_CC_USER                           =13134;
  public final static int  RES_CC_SNAPSHOT                       =13135;
  public final static int  RES_CC_MESSAGE_WINDOW                 =13136;
  public final static int  RES_CC_ACL_INFO                       =13137;
  public final static int  RES_CC_APPLICATION_NAME               =13138;
  public final static int  RES_CC_GROUPS_NAME                    =13139;
  public final static int  RES_CC_GROUP_BUTTONS                  =13140;
  public final static int  RES_CC_ASSIGNED                       =13141;
  public final static int  RES_CC_ROLES                          =13142;
  public final static int  RES_CC_ROLE_BUTTONS                   =13143;
  public final static int  RES_CC_ALL_USERS                      =13144;
  public final static int  RES_CC_GROUP_NAME                     =13145;
  public final static int  RES_CC_ALL_GROUP_USERS                =13146;
  public final static int  RES_CC_YOUR_CRITEREA                  =13147;
  public final static int  RES_CC_CURRENT_VALUE                  =13148;
  public final static int  RES_CC_PASSWORD_INFO                  =13149;
  public final static int  RES_CC_PRIVILEGE                      =13150;
  public final static int  RES_CC_PASSWORD_CONFIRMATION          =13151;
  public final static int  RES_CC_REGISTRY                       =13152;
  public final static int  RES_CC_ENTRIES                        =13153;
  public final static int  RES_CC_DEFAULT                        =13154;
  public final static int  RES_CC_SNAPSHOTS                      =13155;
  public final static int  RES_CC_REGISTRY_NAME_VALUE_PAIRS      =13156;
  public final static int  RES_CC_BODY                           =13157;
  public final static int  RES_CC_SEARCH                         =13158;
  public final static int  RES_CC_USERS                          =13159;
  public final static int  RES_CC_ICON                           =13160;
  public final static int  RES_CC_MISC                           =13161;
  public final static int  RES_CC_CONNECTION_INFO            	 =13162;
  public final static int  RES_CC_SHARED_CONNECTION_INFO         =13163;
  public final static int  RES_CC_DBNAME                         =13164;
  public final static int  RES_CC_DBPASS                         =13165;
  public final static int  RES_CC_USERNAME                       =13166;
  public final static int  RES_CC_FULLNAME                       =13167;
  public final static int  RES_CC_HOSTNAME                       =13168;
  public final static int  RES_CC_CREATED                        =13169;
  public final static int  RES_CC_MODE                  	 	     =13170;
  public final static int  RES_CC_ACTION                         =13171;
  /**
   * ON_LINE and OFF_LINE map to the lowercase "online" and "offline". They are separate from ON
   * and OFF (13106, 13107), which map to "On" and "Off".
   */
  public final static int  RES_CC_ON_LINE                        =13172;
  public final static int  RES_CC_OFF_LINE                       =13173;
  public final static int  RES_CC_CLEAR                          =13174;
  public final static int  RES_CC_DETAILS                        =13175;
  public final static int  RES_CC_LASTSYNC                       =13176;
  public final static int  RES_CC_NO_SITES_FOUND                 =13177;
  public final static int  RES_CC_SITES                          =13178;
  public final static int  RES_CC_USER_DETAILS                   =13179;
  public final static int  RES_CC_STATION_DETAILS                =13180;
  public final static int  RES_CC_SITE_ODB_ID                    =13181;
  public final static int  RES_CC_USER_ODB_ID                    =13182;
  public final static int  RES_CC_OSTYPE                         =13183;
  public final static int  RES_CC_JAVA_VERSION                   =13184;
  public final static int  RES_CC_WTG_VERSION                    =13185;
  public final static int  RES_CC_USED_BY                        =13186;
  public final static int  RES_CC_NO_SITE_DETAILS                =13187;
  public final static int  RES_CC_TIME_STARTED                   =13188;
  public final static int  RES_CC_AVAILABLE_MEMORY               =13189;
  public final static int  RES_CC_SERVER_CONFIGURATION           =13190;
  public final static int  RES_CC_CONFIGURATION                  =13191;
  public final static int  RES_CC_RUNNING_MODE                   =13192;
  public final static int  RES_CC_SESSION_EXPIRE                 =13193;
  /**
   * The repository group (13194 to 13197) and the application database group (13198 to 13200)
   * share the texts "Database URL" and "Database Net8 Service". Only the heading ids 13194 and
   * 13198 tell the two sections apart.
   */
  public final static int  RES_CC_REPOSITORY                     =13194;
  public final static int  RES_CC_REPOSITORY_DB_URL              =13195;
  public final static int  RES_CC_REPOSITORY_NET8                =13196;
  public final static int  RES_CC_REPOSITORY_OWNER               =13197;
  public final static int  RES_CC_APPLICATION_DB                 =13198;
  public final static int  RES_CC_APPLICATION_DB_URL             =13199;
  public final static int  RES_CC_APPLICATION_DB_NET8            =13200;
  /**
   * Text 13201 ("{0} Kb") and text 13204 ("{0} minutes") each wrap one value passed in as {0}.
   */
  public final static int  RES_CC_KILO_BYTES                     =13201;
  public final static int  RES_CC_MAINTENANCE                    =13202;
  public final static int  RES_CC_NORMAL                         =13203;
  public final static int  RES_CC_MINUTES                        =13204;
  public final static int  RES_CC_SYSTEM                         =13205;
  public final static int  RES_CC_BUTTONS                        =13206;
  /**
   * The two switch texts state who may log in under each mode: Connect privilege in Normal mode
   * and Admin privilege in Maintenance mode.
   */
  public final static int  RES_CC_SWITCH_TO_NORMAL               =13207;
  public final static int  RES_CC_SWITCH_TO_MAINTENANCE          =13208;
  public final static int  RES_CC_RESUME                         =13209;
  public final static int  RES_CC_SUSPEND                        =13210;
  public final static int  RES_CC_APPLET_JDBC_TYPE               =13211;
  public final static int  RES_CC_APPLET_JDBC_DIRECT             =13212;
  public final static int  RES_CC_APPLET_JDBC_USE_RMI            =13213;
  /**
   * The texts for 13214 to 13217 contain &nbsp;, so they only read right when written into HTML.
   * Anywhere else the entity shows up literally.
   */
  public final static int  RES_CC_ACCESS_Q		 		 		 =13214;
  public final static int  RES_CC_IN_GROUP_Q	 		 		 =13215;
  public final static int  RES_CC_CLEAR_ALL	 		 		 	 =13216;
  public final static int  RES_CC_SELECT_ALL	 		 		 =13217;
  /**
   * Text 13218 says the server returns to Normal mode when the user logs off.
   */
  public final static int  RES_CC_RESUME_WARNING		 		 =13218;
  public final static int  RES_CC_LISTR1		 				 =13219;
  public final static int  RES_CC_LISTR2		 				 =13220;
  /**
   * These three texts are pieces with trailing or leading spaces, not placeholders. "The
   * application " + "Payroll" + " was published successfully." joins 13223, a name and 13222 into
   * one sentence, and 13221 is followed directly by the name.
   */
  public final static int  RES_CC_PUBLISH_FAIL		 		 	 =13221;
  public final static int  RES_CC_PUBLISH_OK					 =13222;
  public final static int  RES_CC_PUBLISH_THEAPPLICATION		 =13223;
  /**
   * This is the highest id here. Resources also holds keys 13500 to 13505 that have no constant in
   * this interface, so an id in that range would share one of those texts.
   */
  public final static int  RES_CC_PRO 							 =13224;

  // color static definition:
  public final static String COLOR_USERS        ="#8e569b";
  /**
   * COLOR_GROUPS has the same value as COLOR_USERS, so changing one does not change the other, and
   * both must be edited to keep them equal.
   */
  public final static String COLOR_GROUPS       ="#8e569b";
  public final static String COLOR_APPLICATIONS ="#6a4f9a";
  public final static String COLOR_SITES        ="#336666";
  public final static String COLOR_SERVER       ="#a57152";
  /**
   * The two COLOR_LIST_ values differ from each other and from the section colors above them.
   */
  public final static String COLOR_LIST_1       ="#cccccc";
  public final static String COLOR_LIST_2       ="#ffffee";


}
