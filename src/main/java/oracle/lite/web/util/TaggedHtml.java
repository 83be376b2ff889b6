package oracle.lite.web.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.ifs.OraFileSystem;
import oracle.lite.web.ifs.OraInputStream;

/**
 * Serves pages in which "{WTG}" plus one character marks a slot to fill or a block to drop.
 */
public abstract class TaggedHtml extends HttpServlet
{
    protected Object[ ] body = null;

    final static String TAG = "{WTG}";

    private static OraFileSystem IFS = null;
    private static String HOME_DIR = null;
    private static boolean DEVICE = false;

    public void init(ServletConfig config, String[ ] homePages)
                     throws ServletException
    {
        super.init(config);
        // read the file for tagged html

        // reset body
        body = new Object[ homePages.length ];

        for(int j = 0;j < homePages.length;j++)
            body[ j ] = parse(homePages[ j ], j);
    }

    /**
     * Shared by all instances and must run before init(config, pages), because parse reads through
     * IFS.
     */
    public static void  init(OraFileSystem fs, String homeDir, boolean device)
    {
        IFS = fs;
        HOME_DIR = homeDir;
        DEVICE = device;
    }

    public String makePage(String subPage)
    {
         return HOME_DIR+"/"+subPage;
    }

    /**
     * Splits a page into [text, tag char] pairs. For example, "A{WTG}1B{WTG}1C" gives ["A","1"],
     * ["B","1"], ["C","a"]; "a" marks the final text. A tag at the very start of the page is not
     * recognised.
     */
    private Object[ ] parse(String file, int page)
    {
        String content;
        // vector of wtgstrings
        WTGVector vt = new WTGVector();

        // read the contents
        try
        {
            // open home page
            OraInputStream  ois = IFS.openInputStream(file);
            byte[ ] ba;
            try
            {
                // get the length of the array
                int len = (int)ois.length();

                ba = new byte[ len ];
                // read stream
                int off = 0, n;
                while(off < len && (n = ois.read(ba, off, len - off)) > 0)
                    off += n;
            }
            finally
            {
                // close stream
                ois.close();
            }
            // Decoded with the platform default charset.
            content = new String(ba);

            int idx;
            String[ ] arr;

            do
            {
                arr = new String[ 2 ];
                vt.addElement(arr);

                idx = content.indexOf(TAG);
                if(idx > 0)
                {
                    // got the first substring here, up to {WTG}
                    arr[0] = content.substring(0, idx);
                    // get the character after TAG till end; put it back into content
                    content = content.substring(idx+TAG.length());

                    // get the digit
                    arr[1] = content.substring(0, 1);
                    // keep the rest
                    content = content.substring(1);
                }
            } while(idx > 0);
            arr[0] = content;
            arr[1] = "a";
        }
        catch(IOException ex)
        {
            // do not print from a client
            if(page == 0 && !DEVICE)
            {
                JupDebug.print(ex);
            }
        }
        return vt.toArray(false);
   }

   protected void service(HttpServletRequest request,
                           HttpServletResponse response,
                           String[ ] args, int page)
                     throws IOException
    {
        Object[ ] page_body = (Object[ ])body[ page ];

        if(page_body == null)
        {
            return;
        }

        PrintWriter pw = response.getWriter();
        int i = 0;
        int idx;

        while(i < page_body.length)
        {
            String[ ] arr = (String[ ]) page_body[ i++ ];

            String key = null;
            // write out the html
            pw.write(arr[0]);

            // Digits give 0..9 and select an argument. The closing "a" gives 49, which writes
            // nothing and skips nothing.
            idx = (int)arr[1].charAt(0) - '0';

            if(idx >= 0 && idx <= 9 && args.length > idx)
                key = args[ idx ];

            // A digit whose argument is missing or null drops every following pair up to and
            // including the next pair with the same digit, making "{WTG}1...{WTG}1" a conditional
            // block.
            if(key == null && idx <= 9) // i.e. not for extended args
            {
                // skip till the next tag with the same character is encountered
                while(i < page_body.length &&
                    !arr[1].equals(((String[ ])page_body[ i++ ])[1])) ;
            }
            else if(key != null)
                pw.write(key);
        }
   }
}
