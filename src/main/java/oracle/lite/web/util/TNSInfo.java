package oracle.lite.web.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import oracle.lite.web.JupOS;

// This class reads the JDBC URL from the tnsnames.ora file

public class TNSInfo
{
    private static final String DEFAULT_DOMAIN = "names.default_domain";
    private static final String FILE_SEP = System.getProperty("file.separator");

    // returns the fully qualified name of the TNS Entry
    private static String getFullName(String orclNet, String tns)
    {
        // The alias is uppercased. A name that already contains '.' counts as fully qualified and
        // gets no domain.
        String fullName = tns.toUpperCase();
        if(fullName.indexOf('.') < 0)
        {
            // no domain info, must read it from sqlnet.ora
            LineNumberReader lnr = null;
            try
            {
                // sqlnet.ora is read from the same directory as tnsnames.ora. For example, "orcl"
                // with "names.default_domain = world" becomes "ORCL.WORLD". If the file is missing
                // or unreadable, the name is left as is.
                FileReader fr = new FileReader(orclNet + "sqlnet.ora");

                lnr = new LineNumberReader(fr);
                String line;

                while( (line = lnr.readLine()) != null)
                {
                    line = line.toLowerCase().trim();

                    if(line.length() > 0 && line.charAt(0) != '#')
                    {
                        // The key must start the line; indented keys are trimmed first, and
                        // matching ignores case.
                        if(line.indexOf(DEFAULT_DOMAIN) == 0)
                        {
                            int idx = line.indexOf('=');
                            if(idx > 0)
                            {
                                // found the domain
                                String domain = line.substring(idx+1).trim();
                                // remove comments
                                idx = domain.indexOf('#');
                                if(idx > 0)
                                {
                                    domain = domain.substring(0,idx).trim();
                                }
                                fullName += "."+domain.toUpperCase();
                                break;
                            }
                        }
                    }
                }
                // close the file
                lnr.close();
            }
            catch(IOException ex)
            {
                // no sqlnet.ora: keep the name without domain
            }
            finally
            {
                if(lnr != null)
                    try { lnr.close(); } catch(IOException e) { }
            }
        }
        return fullName;
    }

    // The following method finds the host, or sid or the port section in the tnsnames.ora

    private static String getInfo(LineNumberReader lnr, String line, String key)
        throws IOException
    {
        // The key, '=' and value may be split across lines; the states advance in one pass, so
        // "(HOST = dbhost)(PORT=1521)" yields "DBHOST". Returns null if the entry or the file ends first.
        int state = 0; // 0-KEY, 1-EQ sign, 2-VALUE, 3-finished
        int depth = 0;
        boolean opened = false;
        // With no remaining text from the caller, the search starts at the next line.
        if(line == null || line.length() == 0)
        {
            line = lnr.readLine(); // read next line
        }
        // find the key and its value
        while(line != null && state < 3)
        {
            line = line.toUpperCase().trim();

            if(line.length() > 0 && line.charAt(0) != '#')
            {
                if(state == 0)
                {
                    // look for key
                    int idx = line.indexOf(key);
                    if(idx >= 0)
                    {
                        // found key
                        line = line.substring(idx+key.length()).trim();
                        state = 1;
                    }
                    else
                    {
                        // the entry ends when its outermost ')' closes
                        for(int i = 0; i < line.length(); i++)
                        {
                            if(line.charAt(i) == '(')
                            {
                                depth++;
                                opened = true;
                            }
                            else if(line.charAt(i) == ')')
                                depth--;
                        }
                        if(opened && depth <= 0)
                            break;
                    }
                }
                if(state == 1)
                {
                    // look for the = sign
                    int idx = line.indexOf('=');
                    if(idx >= 0)
                    {
                        // found eq sign
                        line = line.substring(idx+1).trim();
                        state = 2;
                    }
                }
                if(state == 2 && line.length() > 0)
                {
                    // found value
                    // find ')'
                    int idx = line.indexOf(')');
                    // The value ends before the first ')'; with no ')', the rest of the line is
                    // the value.
                    if(idx > 0)
                        line = line.substring(0, idx).trim();
                    state = 3;
                }
            }
            // A new line is read only while the value is still missing, so the state carries over
            // to the next line.
            if(state != 3)
                line = lnr.readLine();

        }
        return state == 3 ? line : null;
    }

    public static String getJDBC_URL(String tns)
    {
        String oraHome = JupOS.getOracleHome();
        String orclNet = oraHome + FILE_SEP + "network" +
                            FILE_SEP + "admin" + FILE_SEP;
        String TNS = tns;

        // read the tnsnames.ora file to get the host and sid

        String host = tns;
        String sid = null;
        String port = null;

        // Falls back to net80/admin; that path is not checked for existence.
        if(!(new File(orclNet + "tnsnames.ora")).exists())
        {
            // otherwise look for the file under OracleHome\net80
            orclNet = oraHome + FILE_SEP + "net80" + FILE_SEP + "admin" + FILE_SEP;
        }

        // get the TNS ENtry
        TNS = getFullName(orclNet, tns);

        LineNumberReader lnr = null;
        try
        {
            FileReader fr = new FileReader(orclNet+"tnsnames.ora");

            lnr = new LineNumberReader(fr);

            int tnsLine = -1;
            String line = null;

            // The entry is the first non-comment line whose uppercased text starts with the full
            // name followed by '=', ',', a blank or the line end.
            while(tnsLine == -1 && (line = lnr.readLine()) != null)
            {
                line = line.toUpperCase().trim();

                if(line.length() > 0 && line.charAt(0) != '#')
                {
                    if(tnsLine == -1)
                    {
                        if(line.indexOf(TNS) == 0 && (line.length() == TNS.length()
                                || "=, \t".indexOf(line.charAt(TNS.length())) >= 0))
                        {
                            // found tns entry
                            tnsLine = lnr.getLineNumber();
                            // Skips the name, so HOST can be
                            // found on the same line.
                            line = line.substring(TNS.length()).trim();
                        }
                    }
                }
            }
            if(tnsLine != -1)
            {
                host = getInfo(lnr, line, "HOST");
                lnr.close();
                // find the port number
                fr = new FileReader(orclNet+"tnsnames.ora");

                lnr = new LineNumberReader(fr);

                // Reopen and skip tnsLine-1 lines, so the next read returns the entry line. PORT
                // and SID are then found no matter where they sit relative to HOST.
                for(int i = 1;i < tnsLine;i++)
                    lnr.readLine();

                port = getInfo(lnr, null, "PORT");
                lnr.close();

                // find the sid
                fr = new FileReader(orclNet+"tnsnames.ora");

                lnr = new LineNumberReader(fr);

                for(int i = 1;i < tnsLine;i++)
                    lnr.readLine();

                sid = getInfo(lnr, null, "SID");
            }
            lnr.close();
        }
        catch(IOException ex)
        {
            // Read errors are only printed; the URL is still built from what was found.
            ex.printStackTrace();
        }
        finally
        {
            if(lnr != null)
                try { lnr.close(); } catch(IOException e) { }
        }

        // Set the JDBC_URL
        String JDBC_URL = "jdbc:oracle:thin:@" + host+":";
        if(port != null)
            JDBC_URL += port;
        else
            JDBC_URL += "1521";

        JDBC_URL += ":";
        if(sid != null)
            JDBC_URL += sid;
        else
            JDBC_URL += "ORCL";
        return JDBC_URL;
    }
}
