/*
 * Collects the web layer's shared constants in one interface: resource bundle base names, numeric
 * message codes grouped into separate ranges, and keys for shell help, workspace, SDK, console,
 * import, tools and job text. Interface fields are implicitly public, static and final, so a class
 * can implement the interface to use the names unqualified, or refer to them through the interface
 * name. Every value is a compile-time constant, so the compiler copies it into each class that
 * uses it. A changed number here reaches those classes only after they are recompiled.
 */
package oracle.lite.web;

/**
 * constants
 */
public interface JupDefines
{
    /**
     * Error message bundle name
     */
    public final static String ERROR_BUNDLE = "oracle.lite.web.util.ErrorMessages";
    /**
     * Message bundle name for workspace
     */
    public final static String RESOURCE_BUNDLE = "oracle.lite.web.util.Resources";
    /**
     * Message bundle name for Control Center
     */
    public final static String CCRESOURCE_BUNDLE = "oracle.lite.web.admin.Resources";
    /*
     * Base error codes for server error
     */
    public final static int WRITE_ON_CLOSED_STREAM = 10001;
    /**
     * Stream, buffer, file and directory codes run from 10001 to 10026 without gaps. The next free
     * value in that run is 10027, below the 10101 block.
     */
    public final static int READ_ON_CLOSED_STREAM = 10002;
    public final static int EMPTY_BUFFER = 10003;
    public final static int BUFFER_TOO_SMALL = 10004;
    public final static int FILENAME_ERROR = 10005;
    public final static int FILE_OPEN_FAILED = 10006;
    public final static int DIR_CREATE_FAILED = 10007;
    public final static int DIR_REMOVE_FAILED = 10008;
    public final static int FILE_WRITE_ERROR = 10009;
    public final static int FILE_TRUNCATE_ERROR = 10010;
    public final static int INVALID_HANDLE = 10011;
    public final static int DIR_EXIST = 10012;
    public final static int DIR_NOT_EMPTY = 10013;
    public final static int CANNOT_DELETE_ROOT = 10014;
    public final static int DIR_NOT_FOUND = 10015;
    public final static int FILE_NOT_FOUND = 10016;
    public final static int MOUNT_FAILED = 10017;
    public final static int SYNTAX_ERROR = 10018;
    public final static int INVALID_COMMAND = 10019;
    public final static int PROCESSING_COMPLETED = 10020;
    public final static int ERROR_DELETE_FILE = 10021;
    public final static int ERROR_FILE_SYSTEM = 10022;
    public final static int ERROR_AR_NO_CONNECTION = 10023;
    public final static int ERROR_FILE_LOAD = 10024;
    public final static int ERROR_IN_INI_SCRIPT = 10025;
    public final static int ERROR_IN_INI_SCRIPT2 = 10026;
    /**
     * The numbering jumps here from 10026 to 10101, starting a second run inside the 10000 range
     * for security, logon, URL and server messages.
     */
    public final static int SECURITY_VIOLATION = 10101;
    public final static int LOGON_SESSION_EXPIRED = 10102;
    /**
     * No constant in this interface holds 10103, so the run goes straight from 10102 to 10104. A
     * loop over 10101 to 10127 would meet values that have no name here.
     */
    public final static int AUTHORIZATION_FAILED = 10104;
    public final static int PLEASE_CLICK_HERE = 10105;
    public final static int LOGON_FAILED = 10106;
    public final static int INCORRECT_LOGON_INFO = 10107;
    public final static int PLEASE_VERIFY_LOGON = 10108;
    public final static int URL_NOT_FOUND = 10109;
    public final static int URL_NOT_FOUND_MSG = 10110;
    public final static int CONTACT_VENDOR = 10111;
    /**
     * 10112 is also absent; the value before this one is 10111.
     */
    public final static int SERVER_ERROR = 10113;
    /**
     * 10114 is skipped as well. After SERVER_ERROR the run resumes at 10115 and stays contiguous
     * through 10127.
     */
    public final static int PLEASE_WAIT = 10115;
    public final static int SERVER_DOWN = 10116;
    public final static int SYSTEM_ADMIN = 10117;
    public final static int SERVER_NOT_INITIALIZED = 10118;
    public final static int CANNOT_RUN_CONF_MSG = 10119;
    public final static int CLICK_FOR_WORKSPACE = 10120;
    public final static int PLEASE_PROVIDE_INFO = 10121;
    public final static int APPLICATION_SUSPENDED = 10122;
    public final static int APP_SUSPENDED_MSG = 10123;
    public final static int INSUFFICIENT_PRIVILEGE = 10124;
    public final static int ERROR_UPDATE_PASSWORD = 10125;
    public final static int ERROR_SAVE_USER_PREFS = 10126;
    public final static int ERROR_IDENTICAL_PASSWORDS = 10127;
    /*
     * 2000 errors for JDBC execution errors
     */
    public final static int ERROR_EXECUTION_FAILED = 2000;          // service execution failed
    /**
     * The 2000 block counts by one from 2000 to 2012 without gaps, so 2013 is the next free value
     * below the Control Center codes at 3000.
     */
    public final static int ERROR_NO_SUCH_METHOD = 2001;            // service function not found
    public final static int ERROR_EXECUTION_FAILED2 = 2002;         // service execution failed (2)
    public final static int ERROR_INVALID_COLUMN_NUMBER = 2003;
    public final static int ERROR_NO_JDBC_CONNECTION = 2004;
    public final static int ERROR_NO_JDBC_STATEMENT = 2005;
    public final static int ERROR_INVALID_COLUMN_NAME = 2006;
    public final static int ERROR_HTML_FORM_FIELD_MISSING = 2007;   // SDK: HTML form field missing
    public final static int ERROR_HTML_TEMPLATE = 2008;             // SDK: HTML template error
    public final static int ERROR_TOO_MANY_COLUMNS_IN_LOV = 2009;   // SDK: Too many columns in LOV
    public final static int ERROR_CREATING_LOV = 2010;              // SDK: error creating LOV
    public final static int ERROR_INVALID_DOCUMENT_TYPE = 2011;     // SDK: invalid document type (must be URL or DOM)
    public final static int ERROR_GENERIC_JDBC = 2012;
    /**
     * 3000 errors for general Control Center
     */
    public final static int UNAUTHORIZED_ADMIN = 3000;
    public final static int TEMPLATE_RETRIEVAL_SPECIFIC = 3001;
    public final static int TEMPLATE_RETRIEVAL_GENERAL = 3002;
    public final static int CANNOT_REMOVE_CONTROL_CENTER = 3003;
    public final static int CANNOT_OVERWRITE_EXISTING = 3004;
    public final static int CANNOT_FIND_MATCHING_ENTRIES= 3005;
    public final static int UNABLE_TO_OPERATE_OFFLINE = 3006;
    public final static int UNABLE_TO_REMOVE_ADMIN = 3007;
    public final static int UNABLE_TO_CREATE_EXISTING_USER = 3008;
    public final static int INVALID_FILE_FORMAT = 3009;
    public final static int APPLICATION_ALREAD_EXIST = 3010;
    /**
     * Control Center codes run from 3000 to 3011, and the admin package codes start at 3100,
     * leaving 3012 to 3099 unassigned. Both sets share the 3000s, so the leading digit alone does
     * not tell which package a code belongs to.
     */
    public final static int CANNOT_FIND_SITES_FOR_OFFLINE_PERIOD = 3011;
    /**
     * 3100 errors for oracle.lite.web.admin errors
     */
    public final static int ERROR_RESOURCE_DOES_NOT_EXIST = 3100;
    /**
     * The admin codes continue by one from 3100 up to 3109 with no gaps.
     */
    public final static int INVALID_SNAPSHOT_PARAMETER = 3101;
    public final static int NAME_OR_PASSWORD_NULL = 3102;
    public final static int CANNOT_BIND_EMPTY_NAME = 3103;
    public final static int CANNOT_BE_LISTED = 3104;
    public final static int IS_ALREADY_BOUND = 3105;
    public final static int NOT_BOUND = 3106;
    public final static int CANNOT_RENAME_EMPTY_NAME = 3107;
    public final static int INVALID_USERNAME_AND_PASSWORD = 3108;
    public final static int UNABLE_TO_FIND_CONSOLIDATOR_SRVR = 3109;
    /**
     * 4000 errors for oracle.lite.web.control errors
     */
    public final static int CONNECTION_TO_SERVER_FAILED = 4000;
    /**
     * The control codes stop at 4001, so only two values in the 4000 range are taken.
     */
    public final static int NULL_OBJECT_RETURNED = 4001;
    /**
     * 20501 errors for oracle.lite.web.wiz
     */
    public final static int WIZ_ERR_PARSE4 = 20501;
    /**
     * The wizard codes run from 20501 to 20509 without gaps. Only the tools block at 21000 lies
     * above them among the int error codes.
     */
    public final static int WIZ_ERR_PUB1 = 20502;
    public final static int WIZ_ERR_PUB = 20503;
    public final static int WIZ_MSG_PUB_FAILED_NO_UI = 20504;
    public final static int WIZ_ERR_HELPLESS = 20505;
    public final static int WIZ_ERR_NEED_OVERRIDE = 20506;
    public final static int WIZ_ERR_APP_NOT_FOUND = 20507;
    public final static int WIZ_ERR_APP_NOT_FOUND_IN_JAR = 20508;
    public final static int WIZ_ERR_NULL_POINTER = 20509;
    /**
     * 21000 errors for oracle.lite.web.tools
     */
    public final static int ERROR_TOOLS_FILE_NAME_CANNOT_BE_NULL = 21000;
    public final static int ERROR_TOOLS_FILE_CANNOT_BE_FOUND = 21001;
    public final static int ERROR_TOOLS_APPLICATION_ID_CANNOT_BE_NULL = 21002;
    public final static int ERROR_TOOLS_JOB_CLASS_COULD_NOT_BE_FOUND = 21003;
    public final static int ERROR_TOOLS_ERROR_IN_RETERIEVING_SEQUENCE = 21004;
    public final static int ERROR_TOOLS_DATA_SAVED_SUCCESSFULLY = 21005;
    /**
     * The next constant, 21007, follows this one directly in value even though it has its own
     * heading. The tools run and the SnapshotRegistry code together fill 21000 to 21007, so a new
     * tools code given 21007 would share that value.
     */
    public final static int ERROR_TOOLS_ERROR_IN_GETTING_DATA = 21006;
    /**
     * 21007 errors in oracle.lite.web.admin.util.SnapshotRegistry
     */
    public final static int ERROR_UNABLE_TO_OPERATE_ONLINE = 21007;
    /**
     * Resource keys for shell help
     */
    public final static String RES_SHELL_CMD_USAGE = "00001"; 
    /**
     * Shell help keys are zero-padded five-character strings rather than ints, so a lookup must
     * use the exact text. For example, Integer.toString(2) gives "2", which does not equal
     * "00002".
     */
    public final static String RES_SHELL_CMD_BANNER = "00002";
    public final static String RES_SHELL_CMD_DIR_FOOTER = "00003"; 
    public final static String RES_SHELL_CMD_FILE_DATE_SIZE = "00004";
    public final static String RES_SHELL_CMD_FILE_SIZE = "00005";
    public final static String RES_SHELL_CMD_COPY_FILE = "00006";
    public final static String RES_SHELL_CMD_MKDIR = "00007";
    /**
     * The shell keys end at "00008". They are the only String-valued message keys in this
     * interface; every other resource key below is an int.
     */
    public final static String RES_SHELL_USE_REG_MOVE = "00008";
    /**
     * Resource keys for oracle.lite.web.util.Resource
     */
    public final static int RES_SERVER_TITLE = 1001;
    /**
     * Workspace resource keys count by one from 1001 to 1026 without gaps. None of them equals an
     * error code in this interface, because the numeric ranges do not overlap.
     */
    public final static int RES_PLEASE_LOGON_AGAIN = 1002;
    public final static int RES_WORKSPACE_TITLE = 1003;
    public final static int RES_SAVED_USER_PREFS = 1004;
    public final static int RES_CHANGED_PASSWORD = 1005;
    public final static int RES_MAKE_SELECTION = 1006;
    public final static int RES_DEFAULT_FOLDER = 1007;
    public final static int RES_YES = 1008;
    public final static int RES_NO = 1009;
    public final static int RES_Q_DISPLAY_ICONS = 1010;
    public final static int RES_Q_DISPLAY_DESC = 1011;
    public final static int RES_Q_ICONS_PER_ROW = 1012;
    public final static int RES_Q_GO_OFFLINE = 1013;
    public final static int RES_DEV_WORKSPACE_TITLE = 1014;
    public final static int RES_NO_APPS_OFFLINE = 1015;
    public final static int RES_GO_ONLINE = 1016;
    public final static int RES_GO_OFFLINE = 1017;
    public final static int RES_CTX_STANDALONE = 1018;
    public final static int RES_CTX_EXTERNAL = 1019;
    public final static int RES_CTX_OAS_CARTRDIGE = 1020;
    public final static int RES_CTX_SERVLET = 1021;
    public final static int RES_CTX_UNKNOWN = 1022;
    public final static int RES_NO_BOOKMARK = 1023;
    public final static int RES_NO_BOOKMARK_SYSTEM = 1024;
    public final static int RES_NO_BOOKMARK1 = 1025;
    /**
     * At 1026 this is the last workspace key, so 1027 is the next unused value in this run.
     */
    public final static int RES_NO_BOOKMARK1_SYSTEM = 1026;

    /**
     * Resource keys for oracle.lite.web.sdk.util.Resources
     */
    public final static int RES_SDK_SERVLET_RUNNER = 8000;
    /**
     * SDK keys take only 8000 to 8003, leaving the rest of the 8000s unassigned here.
     */
    public final static int RES_SDK_JAVA_CLASS = 8001;
    public final static int RES_SDK_VIRTUAL_PATH = 8002;
    public final static int RES_SDK_AVAILABLE_SERVLETS = 8003;
    /**
     * Resource keys for the oracle.lite.web.admin.Resources
     */
    public final static int RES_CONSOLE_ROLE_WORD = 13000;
    /**
     * Console keys run from 13000 to 13012 without gaps. The import messages below start a
     * separate run at 13500.
     */
    public final static int RES_CONSOLE_USER_WORD = 13001;
    public final static int RES_CONSOLE_GROUP_WORD = 13002;
    public final static int RES_CONSOLE_SEQUENCE_WORD = 13003;
    public final static int RES_CONSOLE_SNAPSHOT_WORD = 13004;
    public final static int RES_CONSOLE_APPLICATION_WORD = 13005;
    public final static int RES_CONSOLE_NAME_WORD = 13006;
    public final static int RES_CONSOLE_PASSWORD_WORD = 13007;
    public final static int RES_CONSOLE_ACL_WORD = 13008;
    public final static int RES_CONSOLE_PROFILE_WORD = 13009;
    public final static int RES_CONSOLE_SERVLET_WORD = 13010;
    public final static int RES_NOT_FOUND = 13011;
    public final static int RES_USE_REBIND_TO_OVERRIDE = 13012;
    /**
     * oracle.lite.web.admin.util.ImportUsers messages
     */
    public final static int RES_UTIL_ALL_USERS_IMPORTED = 13500;
    /**
     * The import-users keys run from 13500 to 13505. They share the 13000s with the console keys
     * but come after a gap of 487 unused values, 13013 through 13499.
     */
    public final static int RES_UTIL_EXIT = 13501;
    public final static int RES_UTIL_CONTINUE_AND_IMPORT = 13502;
    public final static int RES_UTIL_USER_NAME = 13503;
    public final static int RES_UTIL_OVERWRITTEN_USERS = 13504;
    public final static int RES_UTIL_NO_USERS_OVERWRITTEN = 13505;
    /**
     * Resource keys for oracle.lite.web.tools
     */
    public final static int RES_TOOLS_FILES_AVIAILABLE_FOR_DOWNLOAD = 15000;
    /**
     * Tools keys count by one from 15000 to 15037 with no gaps. The job keys resume at 15500, so
     * 15038 to 15499 are free between the two runs.
     */
    public final static int RES_TOOLS_APPLICATION = 15001;
    public final static int RES_TOOLS_FILE_NAME = 15002;
    public final static int RES_TOOLS_SIZE = 15003;
    public final static int RES_TOOLS_MODIFIED = 15004;
    public final static int RES_TOOLS_WEB_TO_GO_APPLICATIONS = 15005;
    public final static int RES_TOOLS_APPLICATION_NAME = 15006;
    public final static int RES_TOOLS_DIRECTORY = 15007;
    public final static int RES_TOOLS_NAME = 15008;
    public final static int RES_TOOLS_PUBLIC_FILE = 15009;
    public final static int RES_TOOLS_SELECT_ALL = 15010;
    public final static int RES_TOOLS_CLEAR_ALL = 15011;
    public final static int RES_TOOLS_SAVE = 15012;
    public final static int RES_TOOLS_RESET = 15013;
    public final static int RES_TOOLS_SCHEDULED_JOBS = 15014;
    public final static int RES_TOOLS_SCHEDULED = 15015;
    public final static int RES_TOOLS_START_TIME = 15016;
    public final static int RES_TOOLS_STATUS = 15017;
    public final static int RES_TOOLS_EXECUTION_DATE = 15018;
    public final static int RES_TOOLS_EXECUTION_TIME = 15019;
    public final static int RES_TOOLS_DELETE = 15020;
    public final static int RES_TOOLS_HISTORY = 15021;
    public final static int RES_TOOLS_EDIT_JOB = 15022;
    public final static int RES_TOOLS_CREATE_JOB = 15023;
    public final static int RES_TOOLS_JOB_NAME = 15024;
    public final static int RES_TOOLS_THIS_JOB_WILL_RUN = 15025;
    public final static int RES_TOOLS_EVERY = 15026;
    public final static int RES_TOOLS_EVERY_MONTH_ON = 15027;
    public final static int RES_TOOLS_ON = 15028;
    public final static int RES_TOOLS_TIME = 15029;
    public final static int RES_TOOLS_JOB_OWNER = 15030;
    public final static int RES_TOOLS_USERNAME = 15031;
    public final static int RES_TOOLS_PASSWORD = 15032;
    public final static int RES_TOOLS_WEEKDAYS = 15033;
    public final static int RES_TOOLS_MONTHS = 15034;
    public final static int RES_TOOLS_NUMBERS = 15035;
    public final static int RES_TOOLS_NO_APPS_AVAILABLE = 15036;
    public final static int RES_TOOLS_NO_JOBS_AVAILABLE = 15037;
    /**
     * Resource kyes for oracle.lite.web.job package
     */
    public final static int RES_JOB_SCHEDULED = 15500;
    /**
     * Job keys run from 15500 to 15506 without gaps. These are the highest values among this
     * interface's int resource keys.
     */
    public final static int RES_JOB_EXECUTED = 15501;
    public final static int RES_JOB_EXECUTION_FAILED = 15502;
    public final static int RES_JOB_SYNC_UNSUCC = 15503;
    public final static int RES_JOB_SYNC_SUCC = 15504;
    public final static int RES_JOB_NO_PUBLICFILE_AVAILABLE = 15505;
    public final static int RES_JOB_USER_NAME_PASS_NULL = 15506;
}
