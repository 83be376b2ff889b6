package oracle.lite.web.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.lite.web.JupInputStream;
import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.servlet.OraHttpServletRequest;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * A servlet to upload an XML file to the server in the WEBTOGO Repository.
 *
 * <p>The servlet expects a XML input stream whose contents are validated
 * against the WEBTOGO DTD. The resources described in it are saved
 * in the repository.
 * <p>Existing resources are only overwritten when the HTTP Header
 * OVERWRITE is set to TRUE; a conflict is reported back with the
 * status 409.
 */
public class JupXMLPlant extends HttpServlet
{
    /**
     * The publishing URL
     */
    public static final String plantURL = "/publish";

    /**
     * Error code sent back to caller when a duplicate application is sent
     * @see #doPost
     */
    public static final String OVERWRITE = "409";

    /**
     * Header to overwrite existing ACL
     */
    public static final String OVERHEADER = "OVERWRITE";

    /**
     * Header to make the Application public
     */
    public static final String PUBLIC = "PUBLIC";

    /**
     * The cartridge URL, set in SERVER mode
     * Unused
     */
    private String cartridgeURL;

    /**
     * The server name
     */
    private String serverName;

     /**
     * The Post method handler
     * @param request    servlet request.
     * @param response   servlet response.
     * @throws ServletException
     * @throws IOException
     */
    public void doPost( HttpServletRequest request,
                    HttpServletResponse response)
                    throws IOException, ServletException
    {
        boolean bOverwrite = false;
        boolean bPublic = false;

        // logged in repository
        ResourceFactory jrf = ResourceFactory.getInstance((OraHttpServletRequest)request);

        if(jrf == null)
        {
            // not logged on: error return to client and exit
            throw new JupForbidden(response, false);
        }
        String overwrite = request.getHeader(OVERHEADER);
        if(overwrite != null && overwrite.length() > 0)
        {
            // check the value of the string
            bOverwrite = overwrite.equalsIgnoreCase("TRUE");
        }
        // make public if PUBLIC header is passed
        if("TRUE".equalsIgnoreCase(request.getHeader(PUBLIC)))
            bPublic = true;

        InputStream config = null;
        String dataStr;

        try
        {
            int clen = request.getContentLength();
            JupInputStream ji = (JupInputStream)request.getInputStream();

            // Reads exactly Content-Length bytes and maps them one to one to characters, so the
            // original bytes are kept for the parser.
            dataStr = new String(ji.getBytes(clen), "ISO-8859-1");

            // Drops anything before the first "<?", such as a multipart preamble; a body that
            // already starts with "<?", or has none, is kept whole.
            int idx = dataStr.indexOf("<?");

            if(idx > 0)
            {
                dataStr = dataStr.substring(idx);
            }
            // Cuts the text at the first run of 29 dashes, the usual start of a multipart boundary
            // line, so only the XML part is parsed.
            idx = dataStr.indexOf("-----------------------------");
            if(idx > 0)
            {
                dataStr = dataStr.substring(0,idx);
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(dataStr.getBytes("ISO-8859-1"));

            response.getOutputStream();

            // we do dtd validation for main XML files
            DOMParser dp = new DOMParser();

            config = getServletContext().getResourceAsStream("WEBTOGO.DTD");

            // The DTD is read from the servlet context on every request and parsed with
            // "workspace" as the root element name.
            dp.parseDTD(config, "workspace");

            DTD dt = dp.getDoctype();

            // A fresh parser is given the DTD, so the upload is validated against the server's DTD
            // and not against a DOCTYPE of its own.
            dp = new DOMParser();

            dp.setDoctype(dt);
            dp.setValidationMode(true);

            // external entities of the uploaded document resolve to nothing
            dp.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // Every external entity resolves to empty input, so the parser never reads
                    // anything the upload points to.
                    return new InputSource(new StringReader(""));
                }
            });

            dp.showWarnings(true);

            // finally parse
            dp.parse(bais);

            XMLDocument doc = dp.getDocument();

            // A resource that already exists without overwrite enabled shows up as an exception
            // whose message is "409", handled below.
            JupACLFactory jaf = new JupACLFactory(jrf, bOverwrite, doc);
            jaf.setPublic(bPublic);
            jaf.saveResources();
            response.setStatus(HttpServletResponse.SC_OK);
        }
        catch(XMLParseException e)
        {
            String msg = e.getLocalizedMessage();
            // Validation errors go back as 401 with the line and column from the parser.
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, msg + " [Line " + e.getLineNumber() + ", " + e.getColumnNumber() + "]");
        }
        catch(Exception e)
        {
            String msg = e.getMessage();

            // Only a message equal to "409" maps to 409 Conflict. Any other message, including
            // null, sends 500 and is rethrown.
            if(!OVERWRITE.equals(msg))
            {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msg);
                throw new ServletException(msg);
            }
            else
                response.sendError(HttpServletResponse.SC_CONFLICT, msg);
        }
        finally
        {
            if(config != null)
                config.close();
        }
    }

    /**
     * Initializes the Servlet.
     * @param config
     * @throws ServletException
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        // serverName is always taken from SERVER-URL. cartridgeURL is set only in SERVER mode, and
        // is empty when the parameter is missing.
        String mode = config.getInitParameter("SERVER-MODE");

        serverName = config.getInitParameter("SERVER-URL");
        if("SERVER".equalsIgnoreCase(mode))
        {
            // get the oas cartridge info
            cartridgeURL = config.getInitParameter("SERVER-URL");
            if(cartridgeURL == null)
                cartridgeURL = "";
        }
    }
}
