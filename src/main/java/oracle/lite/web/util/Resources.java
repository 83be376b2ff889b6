/*
 * Supplies a localizable message table to the NLSResources base through getContents, where each
 * row pairs a key with its value. Keys are either shell command names, whose values are one-line
 * help texts, or five-digit codes for console output and page text, several of which hold numbered
 * placeholders such as {0} for arguments given by the caller. Three rows hold arrays instead of
 * strings: day names, month abbreviations and the numbers 0 to 60 for the scheduled-job pages. The
 * table and its arrays are static, so all instances share them.
 */
package oracle.lite.web.util;

import oracle.lite.common.NLSResources;

public class Resources extends NLSResources
{
    // get the resource contents
    public Object [ ] [ ] getContents()
    {
        // Hands back the static table itself rather than a copy, so every instance returns the
        // same array object.
        return resources;
    }

    /**
     * Eight entries, not seven: index 0 holds the generic "DAY" label and indexes 1 to 7 run
     * Monday to Sunday, so a day number from 1 (Monday) to 7 (Sunday) indexes the array directly;
     * for example weekDay[5] is "FRIDAY". Exposed under key 15033.
     */
    public static String [ ] weekDay =
                 { "DAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY",
                   "FRIDAY", "SATURDAY", "SUNDAY"};

    /**
     * Twelve entries indexed from 0, so January is months[0] and December is months[11]; a
     * one-based month number such as 3 for March must be reduced by one before use. Exposed under
     * key 15034.
     */
    public static String [ ] months =
                 {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Sixty-one slots cover indexes 0 through 60; the static block below sets each slot from 1 to
     * 60 to its own index and slot 0 keeps the default 0, so numbers[i] == i for every valid i.
     * Exposed under key 15035.
     */
    public static int [ ] numbers =
                 new int[61];

    /**
     * Put some non-NLS resources.
     */
    static
    {
        // Runs during class initialization, after weekDay, months and numbers have their values
        // and before resources is built, because static initializers run in textual order.
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        numbers[7] = 7;
        numbers[8] = 8;
        numbers[9] = 9;
        numbers[10] = 10;
        numbers[11] = 11;
        numbers[12] = 12;
        numbers[13] = 13;
        numbers[14] = 14;
        numbers[15] = 15;
        numbers[16] = 16;
        numbers[17] = 17;
        numbers[18] = 18;
        numbers[19] = 19;
        numbers[20] = 20;
        numbers[21] = 21;
        numbers[22] = 22;
        numbers[23] = 23;
        numbers[24] = 24;
        numbers[25] = 25;
        numbers[26] = 26;
        numbers[27] = 27;
        numbers[28] = 28;
        numbers[29] = 29;
        numbers[30] = 30;
        numbers[31] = 31;
        numbers[32] = 32;
        numbers[33] = 33;
        numbers[34] = 34;
        numbers[35] = 35;
        numbers[36] = 36;
        numbers[37] = 37;
        numbers[38] = 38;
        numbers[39] = 39;
        numbers[40] = 40;
        numbers[41] = 41;
        numbers[42] = 42;
        numbers[43] = 43;
        numbers[44] = 44;
        numbers[45] = 45;
        numbers[46] = 46;
        numbers[47] = 47;
        numbers[48] = 48;
        numbers[49] = 49;
        numbers[50] = 50;
        numbers[51] = 51;
        numbers[52] = 52;
        numbers[53] = 53;
        numbers[54] = 54;
        numbers[55] = 55;
        numbers[56] = 56;
        numbers[57] = 57;
        numbers[58] = 58;
        numbers[59] = 59;
        // 60 is the highest valid index of the 61-slot array; setting a higher one would throw
        // ArrayIndexOutOfBoundsException during class initialization, which surfaces as
        // ExceptionInInitializerError.
        numbers[60] = 60;
    }

    /**
     * Because static initializers run in textual order, weekDay, months and numbers must stay
     * declared above this table; declared below it, their rows would hold null. Keys group by
     * leading digits: 00 for shell output, 01 for static page text, 08 for the servlet list, 13
     * for client labels and 15 for the download and scheduled-job pages. The same text can sit
     * under several keys, for example "Scheduled" at both 15015 and 15500, and "exit" and "quit"
     * share one help text.
     */
    public final static Object[ ][ ] resources = {

            // help messages
            {"dir", "Displays a list of files in a directory"},
            {"attrib", "Sets a new attribute to the file: attrib name rw"},
            {"copy", "Copies one or more files to another location"},
            {"del", "Deletes one or more files"},
            {"ren", "Renames a file or files"},
            {"cd", "Displays the name of or changes the current directory"},
            {"md", "Creates a directory"},
            {"rd", "Removes (deletes) a directory"},
            {"type", "Displays the contents of a text file or files"},
            {"edit", "Launches Notepad for editing a file" },
            {"exit", "Quits the command shell" },
            {"quit", "Quits the command shell" },
            {"help", "Provides help information for shell commands" },
            {"sync", "Synchronize the File system with the database" },

            // gen messages
            {"00001", "Usage: wsh [-c filename] | [-o|l] username/password@TNS"},
            {"00002", "Oracle8i Lite Repository Shell"},
            {"00003", "    {0} File(s)    {1} bytes"},
            {"00004", "{0} {1} bytes {2}"},
            {"00005", "{0} bytes {1}"},
            {"00006", "Copying file {0} to {1}"},
            {"00007", "Creating directory {0}"},
            {"00008", "Use regular copy/move to do the operation!"},

            // Static HTML Page data

            // page 1 table Start
            {  "01001", "Web-to-go"},
            {  "01002", "Please logon to the server again!"},
            {  "01003", "Web-to-go Workspace"},
            {  "01004", "Your new preferences have been saved"},
            {  "01005", "Your password has been changed"},
            // page 1 table End

            // page 2 table Start
            { "01006", "Make selection"},
            { "01007", "My Applications"},
            { "01008", "Yes"},
            { "01009", "No"},
            { "01010", "Display icons?"},
            { "01011", "Display description?"},
            { "01012", "Applications per row"},
            { "01013", "Take offline"},
            { "01014", "Available Applications"},
            { "01015", "No applications are available for offline mode."},
            // page 2 table end

            // page 3 table Start
            { "01016", "Go Online"},
            { "01017", "Go Offline"},
            // page 3 table end

            // page 4 table Start
            { "01018", "Standalone"},
            { "01019", "External"},
            { "01020", "OAS Cartridge"},
            { "01021", "As Servlet"},
            { "01022", "unknown"},
            // page 4 table end

            // page 5 table Start
            { "01023", "There are no user bookmarks defined. Define user bookmarks by selecting 'Edit Bookmarks' on the Configuration page."},
            { "01024", "There are no system bookmarks defined."},
            { "01025", "No User Bookmark. Click New to create Bookmark."},
            { "01026", "No System Bookmark. Click New to create Bookmark"},
            // page 5 table end


            // servlet info start
            {  "08000", "Servlet Runner"},
            {  "08001", "Java Class"},
            {  "08002", "Virtual Path"},
            {  "08003", "The following servlets are available:"},
            // servlet info end

            // Navigator client messages
            { "13000", "Role"},
            { "13001", "User"},
            { "13002", "Group"},
            { "13003", "Sequence"},
            { "13004", "Snapshot"},
            { "13005", "Application"},
            { "13006", "Name"},
            { "13007", "Password"},
            { "13008", "ACL"},
            { "13009", "Profile"},
            { "13010", "Servlet"},
            // end of client messages

            // page 15 Start
            {  "15000", "Files available for download"},
            {  "15001", "Application"},
            {  "15002", "File Name"},
            {  "15003", "Size"},
            {  "15004", "Modified"},
            {  "15005", "Web-To-Go Applications"},
            {  "15006", "Application Name"},
            {  "15007", "Directory"},
            {  "15008", "Name"},
            {  "15009", "Public File"},
            {  "15010", "Select all"},
            {  "15011", "Clear all"},
            {  "15012", "Save"},
            {  "15013", "Reset"},
            {  "15014", "Scheduled Jobs"},
            {  "15015", "Scheduled"},
            {  "15016", "Start Time"},
            {  "15017", "Status"},
            {  "15018", "Execution Date"},
            {  "15019", "Execution Time"},
            {  "15020", "Delete"},
            {  "15021", "History"},
            {  "15022", "Edit Job"},
            {  "15023", "Create Job"},
            {  "15024", "Job Name"},
            {  "15025", "This Job will run"},
            {  "15026", "Every"},
            {  "15027", "Every Month on"},
            {  "15028", "On"},
            {  "15029", "Time"},
            {  "15030", "Job Owner"},
            {  "15031", "UserName"},
            {  "15032", "Password"},
            {  "15033", weekDay },
            {  "15034", months },
            {  "15035", numbers },
             {  "15036", "There are no Applications"},
             {  "15037", "There are no Scheduled Jobs"},
            // page 15 end

            // scheduled job status page
            { "15500", "Scheduled" },
            { "15501", "Executed" },
            { "15502", "Execution Failed" },
            { "15503", "Synchronization Unsuccessful" },
            { "15504", "Synchronization Successful" },
            { "15505", "There are no files to Download" },
            { "15506", "Username/Password can not be null." }

    };

}
