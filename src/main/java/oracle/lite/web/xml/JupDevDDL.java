/*
 * Represents a named DDL statement of an application, read from and written to a ddl element with
 * name and ddl attributes. Two instances are equal when their names match, whatever their
 * statements. generateSQLFile writes every DDL of an application into ddls.sql in the given
 * directory, after a header from JupDevApp, ending each statement with a semicolon.
 */
package oracle.lite.web.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** DDL statement representation
 **/

public class JupDevDDL {

  private String                  m_strName;
  private String                    m_strDDL;



  public JupDevDDL(String name, String ddl)
  {
    m_strName = name;
    m_strDDL = ddl;
  }

  public boolean equals(Object o)
  {
    // An argument of another type makes this cast throw ClassCastException, and an instance with a
    // null name equals nothing, not even itself.
    JupDevDDL other = (JupDevDDL)o;
    boolean b = false;
    if(m_strName != null && m_strName.equals(other.getName()))
      b = true;
    return b;
  }

  public static void generateSQLFile(File dir, JupDevApp appl)
  {
    // Without an application or its DDL collection no file is created.
    if(appl == null || appl.getDdls() == null)
      return;

    Enumeration ddls = appl.getDdls().elements();

    try
    {
      File sqlFile = new File(dir, "ddls.sql");
      // FileWriter replaces any existing ddls.sql in that directory.
      PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(sqlFile)));

        JupDevApp.addSQLHeader(out);

      while (ddls.hasMoreElements())
      {
        JupDevDDL ddl = (JupDevDDL)ddls.nextElement();
          // Each statement is written as stored with a semicolon added, so one already ending in a
          // semicolon gets a second.
          out.println(ddl.getCreateSQLStatement() + ';');
      }

      out.close();
    }
    catch (IOException e)
    {
        // A write failure only prints its stack trace; the caller receives no signal.
        e.printStackTrace();
    }
  }

  String getCreateSQLStatement()
  {
      return m_strDDL;
  }

  public String getDDL()
  {
    return m_strDDL;
  }

  public String getName()
  {
    return m_strName;
  }

  static public JupDevDDL load(Element root) {
    JupDevDDL res = null;
    if(root != null)
    {
      String name = root.getAttribute("name");
      String ddl = root.getAttribute("ddl");
      // The name must be non-blank, but the ddl may be an empty string, which DOM returns for a
      // missing attribute; such an object then fails save's check.
      if(name != null && ddl != null && name.trim().length() != 0)
        res = new JupDevDDL(name, ddl);
    }
    return res;
  }


  public void print() {
    System.out.println(": " + m_strName + "  " + m_strDDL + "  " + m_strDDL);
  }


  public Element save(Element parent)
  {
    // check that name and ddl are not NULL otherwise invalidate
    if(m_strName == null || m_strDDL == null)
      return null;
    // Whitespace-only values invalidate too, so nothing is appended for them.
    if(m_strName.trim().length() == 0 || m_strDDL.trim().length() == 0)
      return null;

    Document doc = JupDevApp.THE_DOCUMENT;
    Element res = doc.createElement("ddl");
    res.setAttribute("name", m_strName);
    res.setAttribute("ddl", m_strDDL);
    parent.appendChild(res);
    // Returns the parent passed in; null means nothing was appended.
    return parent;
  }

  public void setDDL(String ddl)
  {
    m_strDDL = ddl;
  }

  public void setName(String name)
  {
    m_strName = name;
  }
}
