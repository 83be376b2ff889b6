/*
 * Defines the default English message table for the WTG facility as an array of code and text
 * pairs, exposed through getContents and named by getFacility. Codes used elsewhere in this
 * package, such as 10106, 10117, 10119, 10120 and 10124, are entries here. Texts may hold
 * positional placeholders such as {0} and {1} that callers fill with arguments. The table is
 * grouped by code range: low-level file and stream errors, top-level page messages, mid-level JDBC
 * and template errors, control-center and naming errors, then server, publisher and SyncML errors.
 */
package oracle.lite.web.util;

import oracle.lite.common.NLSErrorMessages;

/**
 * Overrides only the two accessors getContents and getFacility; all other behaviour is inherited
 * from NLSErrorMessages.
 */
public class ErrorMessages extends NLSErrorMessages
{
  /**
   * Each row is {code, default text}, both Strings; keeping the code a String preserves leading
   * zeros as in "02000". Numbering within a range has gaps, for example 10103, 10112 and 10114 are
   * absent. Some texts hold HTML fragments that depend on their argument. 10105 reads "Please
   * click {0}here</A>", so InsufficientPrivilege passes a whole opening anchor as {0}. 10120
   * already contains "<A HREF=", and ConfigurationInfo passes "/WLTop/workspace>" to finish that
   * tag. A new entry needs an unused code, and callers must supply as many arguments as its
   * placeholders.
   */
  public static final Object[][] errors =
  {
    // Low level (100xx)
    { "10001", "Cannot write to a closed stream"                   },
    { "10002", "Cannot read from a closed stream"                  },
    { "10003", "Input buffer is either 'null' or empty"            },
    { "10004", "Buffer not large enough to hold data"              },
    { "10005", "File Name is 'null' or empty"                      },
    { "10006", "Failed to open {0} ({1})"                          },
    { "10007", "Failed to create directory {0}"                    },
    { "10008", "Failed to remove directory {0}"                    },
    { "10009", "File write error ({0})"                            },
    { "10010", "File truncation failed ({0})"                      },
    { "10011", "Invalid stream handle"                             },
    { "10012", "A directory {0} already exists"                    },
    { "10013", "Directory {0} is not empty"                        },
    { "10014", "Access violation: Cannot delete root directory"    },
    { "10015", "Directory {0} not found"                           },
    { "10016", "File {0} not found"                                },
    { "10017", "Failed to mount file system on {0}"                },
    { "10018", "The syntax of the command is incorrect"            },
    { "10019", "Command not recognized"                            },
    { "10020", "Script file processed completely"                  },
    { "10021", "Can not delete file {0}"                           },
    { "10022", "File system not initialized"                       },
    { "10023", "Unable to connect to the Application Repository"   },
    { "10024", "Failed to load script file"                        },
    { "10025", "Syntax error at line {0}"                          },
    { "10026", "Syntax error at line {0}, expected {1}"            },

    // Top Level (101xx)
    { "10101", "Web-to-go Security Violation!"                     },
    { "10102", "Logon session has expired!"               },

    { "10104", "You are not authorized to access this URL"         },
    { "10105", "Please click {0}here</A>to go back to the main page" },
    { "10106", "Failed to logon to Web-to-go!"                     },
    { "10107", "The logon information provided for {0} is incorrect"},
    { "10108", "Please verify your username, password and try again!"},
    { "10109", "Web-to-go could not locate requested URL"          },
    { "10110", "Web-to-go could not locate requested URL {0}"      },
    { "10111", "Please contact the application vendor"             },
    { "10113", "Web-to-go Server Error"                            },
    { "10115", "Please Wait ..."                                   },
    { "10116", "The Web-to-go Server is down!"                     },
    { "10117", "Please contact your system administrator"          },
    { "10118", "Web-to-go server is not running"                   },
    { "10119", "You cannot change the configuration settings while in offline mode" },
    { "10120", "Please click <A HREF={0} here</A> to go back to your workspace" },
    { "10121", "Please provide valid information"                  },
    { "10122", "Application Suspended!"                           },
    { "10123", "The application {0} you are trying to access is suspended by your administrator." },
    { "10124", "You do not have enough privileges to logon to the System" },
    { "10125", "Unable to change password"                         },
    { "10126", "Unable to save preferences"                        },
    { "10127", "Password not changed: new password is identical to old password"},

    // Mid Level (02xxx)
    { "02000", "Execution of {0} failed"                           },
    { "02001", "Method {0} not found in {1}"                       },
    { "02002", "{0} failed during execution of {1}"                },
    { "02003", "Invalid Column Number: {0}"                        },
    { "02004", "Unable to obtain JDBC Connection"                  },
    { "02005", "Unable to create JDBC Statement"                   },
    { "02006", "Invalid Column Name: {0}"                          },
    { "02007", "HTML Form does not contain the parameter {0}"      },
    { "02008", "Error while parsing HTML Template"                 },
    { "02009", "List of values returned more than two columns" },
    { "02010", "Creation of list of values select field failed" },
    { "02011", "Invalid Document Type" },
    { "02012", "JDBC Driver error" },


    // JWS Errors (030xx)
    { "03000", "ACCESS DENIED -- USER UNAUTHORIZED"                },
    { "03001", "Error retrieving {0} for {1}"                              },
    { "03002", "Error Retrieving {0}"                              },
    { "03003", "The Control Center may not be removed from the System."   },
    { "03004", "{0} not created!  You may not overwrite a {0} that already exists!"},
    { "03005", "Unable to find any Entries that Match"},
    { "03006", "The Control Center cannot be used in offline mode."},
    { "03007", "The Administrator cannot be removed from the system." },
    { "03008", "The Control Center cannot create a user that already exists!" },
    { "03009", "Invalid file format!" },
    { "03010", "The application already exists." },
    {"03011","Unable to find Sites that have been offline for more than the specified number of days. "},

    // Jupiter Errors (031xx)
    {"03100","{0} does not exist."},
    {"03101","Parameter, {0}, not registered."},
    {"03102","{0} cannot be null."},
    {"03103","Cannot Bind Empty Name."},
    {"03104","{0} cannot be listed."},
    {"03105","{0} is already bound."},
    {"03106","{0} not bound."},
    {"03107","Cannot Rename Empty Name."},
    {"03108","Invalid Username and Password."},
    {"03109","Unable to find a iConnect Consolidator Server on the selected URL"},  
    
    // Server Errors (04xxx)
    {"04000", "Connection to Web-to-go server failed."},
    {"04001", "Null object returned."},

    // Web-to-go Publisher (20xxx)
    {"20501", "\n\nAt Line ({0}, {1}) in file {2} \n{3}" },
    {"20502", "\n\nPublisher failed. \n{0}"},
    {"20503", "\n\nPublisher failed."},
    {"20504", "\nPublishing failed. Check wtgpack.log file for more detail. "},
    {"20505", "\nCan not find wtgos.dll in the system path. \nHelp will not be available. "},
    {"20506", "Application already exists, use -o to override with the new settings"},
    {"20507", "The Applicatoin {0} does not exist, please check the application name. "},
    {"20508", "Invalid jar file, it does not contain the web.xml file" },
    {"20509","Null pointer, make sure the Web-to-go server is launched properly."},

    // SyncML Errors (21XXX)
    {"21000", "File Name or Application Id cannot be null." },
    {"21001", "File {0} can not be found."},
    {"21002", "Application Id cannot be null."},
    {"21003", "Job class could not be found."},
    {"21004", "Error in retrieving Sequence." },
    {"21005", "Data saved succesfully, Unable to refresh data." },
    {"21006", "Error in getting data." },
    {"21007", "This Application cannot be used in online mode." },
  };

  /**
   * Return the two level table of keys / default messages
   * @return two level table of keys
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so any change a caller makes to it
    // alters the messages seen by every later lookup in the process.
    return(errors);
  }

  /**
   * Return the name of this message set, which is WTG
   * @return the name of this message set
   */
  public String getFacility()
  {
    // The constant "WTG" is returned for every instance as the name of this message set, alongside
    // the code table from getContents.
    return("WTG");
  }
}
