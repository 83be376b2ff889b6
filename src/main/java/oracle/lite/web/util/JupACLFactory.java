/*
 * Turns an XML resource description into resource objects through a ResourceFactory, and writes
 * such objects back out as XML. saveResources walks every child of each workspace element, and
 * nodeToResourceElement passes each one by element name to one of the create methods. Each create
 * method reads attributes and child elements and asks the factory for the object, which the caller
 * saves before a single factory commit. createApplication reuses the smaller builders (servlets,
 * roles, snapshots, profiles, sequences, stores, ACLs) for its nested elements, and the override
 * flag and the flag set by setPublic shape every application built. exportResources goes the other
 * way, collecting grouped resources as nodes of one workspace that is printed to a file.
 */
package oracle.lite.web.util;

import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.lite.web.resource.ACE;
import oracle.lite.web.resource.Application;
import oracle.lite.web.resource.FactoryResourceElement;
import oracle.lite.web.resource.Folder;
import oracle.lite.web.resource.Group;
import oracle.lite.web.resource.InvalidSnapshotParameter;
import oracle.lite.web.resource.Mime;
import oracle.lite.web.resource.MobileProfile;
import oracle.lite.web.resource.ResourceElement;
import oracle.lite.web.resource.ResourceException;
import oracle.lite.web.resource.ResourceFactory;
import oracle.lite.web.resource.Role;
import oracle.lite.web.resource.Sequence;
import oracle.lite.web.resource.Servlet;
import oracle.lite.web.resource.Snapshot;
import oracle.lite.web.resource.Store;
import oracle.lite.web.resource.User;
import oracle.lite.web.resource.VirtualPath;
import oracle.lite.web.xml.resource.CG_Application;
import oracle.lite.web.xml.resource.CG_Folder;
import oracle.lite.web.xml.resource.CG_Group;
import oracle.lite.web.xml.resource.CG_Mime_type;
import oracle.lite.web.xml.resource.CG_Servlet;
import oracle.lite.web.xml.resource.CG_Snapshot;
import oracle.lite.web.xml.resource.CG_User;
import oracle.lite.web.xml.resource.CG_Virtual_path;
import oracle.lite.web.xml.resource.CG_Workspace;
import oracle.xml.classgen.CGNode;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Create the Resources objects from the node in the XML.  
 */
public class JupACLFactory
{
  /**
   * Source of every resource object built here; it is also committed once at the end of
   * saveResources.
   */
  private ResourceFactory factory;
  /**
   * Parsed description read by saveResources; it is null after the two-argument constructor.
   */
  private Document doc;
  /**
   * When false, createApplication refuses an application that already carries a name; when true
   * the application is flagged for overwrite.
   */
  private boolean override; 
  /**
   * Public flag copied onto each application built after setPublic; it starts false.
   */
  private boolean m_bPublic = false;

  /**
   * Parses the document at the URL straight away, so a bad or unreachable file fails here rather
   * than at saveResources.
   */
  public JupACLFactory(ResourceFactory factory, boolean override, URL url)
  {
    this.factory = factory;
    this.override = override;
    try
    {
      DOMParser p = new DOMParser();
      // Every external entity, such as a referenced DTD, resolves to empty content, so parsing
      // never fetches anything from the system id.
      p.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });
      p.parse(url);
      p.setValidationMode(true);
      p.showWarnings(true);
      // The parsed document is kept for saveResources.
      this.doc = p.getDocument();
    }
    catch (Exception e)
    {
      // On a parse failure the message is logged and the error is raised to the caller.
      JupDebug.println(e.getMessage());
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Uses an already parsed document as the source for saveResources.
   */
  public JupACLFactory(ResourceFactory factory, boolean override, Document doc)
  {
    this.factory = factory;
    this.doc = doc;
    this.override = override;
  }

  /**
   * No document is held, so saveResources cannot run on this instance; only the create and export
   * methods suit it.
   */
  public JupACLFactory(ResourceFactory factory, boolean override)
  {
     this.override = override;
     this.factory = factory;
     this.doc = null;
  }
     
	/*
	 * Creates and returns a new instance of an Application object based on the
	 * given <APPLICATION> node
	 */
  Application createApplication(Node n) throws Exception
  {
     // Stays null until the app_info child is read, so app_info must come before any child that
     // uses the application (app_db, snapshot, registry or store, acl).
     Application a = null;
     NamedNodeMap attr;
     Vector roles = new Vector();
     Vector servlets = new Vector();
     // Stores and profiles are keyed by name, so a later entry with the same name replaces the
     // earlier one.
     Hashtable stores = new Hashtable();
     Hashtable profiles = new Hashtable();
     Vector sequences = new Vector();
     
     JupDebug.println("Creating Application...");
  
     attr = n.getAttributes();
     // The name attribute is required: getNamedItem gives null for a missing attribute and the
     // getValue call then throws.
     String appname = ((Attr)attr.getNamedItem("name")).getValue();


     // Attributes named servlet on the application element itself become servlets created by name
     // only, with no virtual path.
     for( int i = 0; i < attr.getLength(); i++ )
     {
        Node trn = attr.item(i);
        if("servlet".equals(trn.getNodeName()))
        {
           String tempServ = ((Attr)trn).getValue();  
           servlets.addElement( factory.createServlet( tempServ ));
        }
     } 

     NodeList nList = n.getChildNodes();
     
     for( int i=0; i < nList.getLength(); i++ )
     {
        Node trn = nList.item(i);

        if ( "app_info".equals(trn.getNodeName()) )
        {
          // Each app_info field defaults to the empty string when its element is absent.
          String dir = "";
          String servl = "";
          String vp = "";
          String misc = "";
          String icon = "";
          String clsPath = "";
          
			    NodeList l = ((Element)trn).getChildNodes();
          
          for( int j = 0; j < l.getLength(); j++ )
          {
            Node n1 = l.item(j);
            String p = n1.getNodeName();
            
            // directory and virtualpath must contain text, because their first child is read
            // without a null check, unlike the other fields.
            if( "directory".equals(p) )
              dir = n1.getFirstChild().getNodeValue();
			      else 
              if ( "virtualpath".equals(p) )
                vp = n1.getFirstChild().getNodeValue();
            else 
              if ( "defaultpage".equals(p) )
              {
                Node n2 = n1.getFirstChild();
                if (n2 != null)
                  servl = n2.getNodeValue();
              }
            else 
              if ( "icon".equals(p) )
              {
                Node n2 = n1.getFirstChild();
                if (n2 != null)
                  icon = n2.getNodeValue();
              }
			      else	
              if ( "description".equals(p) )
              {
                Node n2 = n1.getFirstChild();
                if (n2 != null)
                 misc = n2.getNodeValue();
              }
            else 
              if ( "classpath".equals(p) )
              {
                Node n2 = n1.getFirstChild();
                if (n2 != null)
                 clsPath = n2.getNodeValue();
              }
          }

          // The factory is asked for the application by its virtual path, and the rest of the
          // setup acts on what it returns.
          a = factory.createApplication(vp);
          
          // Without override, an application that comes back already named aborts the whole import
          // with an Exception whose message is 409.
          if(!override)
          {
            a.setoverwriteApp(false);
            String appName = a.getName();
            if(appName != null && appName.length() > 0)
            {
              throw (new Exception("409"));
            }        
          }
          else
          {
            a.setoverwriteApp(true);
          }
          
          // The database user name is preset to the literal text NULL and is only replaced if an
          // app_db child follows.
          a.setDatabaseUserName("NULL");
          a.setName(appname);
          a.setDir(dir);
          a.setDefaultPage(servl);
          a.setMisc(misc); // "description"
          a.setIconPath(icon);
          a.setClassPath(clsPath);
          a.setIsPublicApp(m_bPublic);
          // Saved here with its basic fields only; servlets, stores, sequences, profiles and roles
          // are set after the loop, and saveResources saves the returned object again.
          a.save();
        }
        else if ( "app_db".equals(trn.getNodeName()) )
			  {
          String user = "";
          String pwd = "";
          String con = "";
			    NamedNodeMap appAttr = (( Element )trn).getAttributes();
          
          // The connection attribute is parsed as an integer for the maximum database connections,
          // so a missing or non-numeric value throws NumberFormatException.
          for( int k = 0; k < appAttr.getLength(); k++ )
          {
            Node tempApp = appAttr.item(k);
            if( "connection".equals(tempApp.getNodeName()) )
  				    con = tempApp.getNodeValue();
          }
			    NodeList l = trn.getChildNodes();
          for( int j = 0; j < l.getLength(); j++ )
          {
            Node n1 = l.item(j);
            
            // dbuser must contain text, while an empty dbpwd is tolerated.
            if( "dbuser".equals(n1.getNodeName()) )
              user = n1.getFirstChild().getNodeValue();
            else 
              if( "dbpwd".equals(n1.getNodeName()) )
              {
                Node n2 = n1.getFirstChild();
                if( n2 != null )
                {
                  pwd = n2.getNodeValue();
                }
              }
            }
            //create app db 
            a.setDatabaseUserName(user);
  				  a.setMaximumDatabaseConnections(Integer.parseInt(con));
        }
        // This if chain is separate from the app_info/app_db one, but because the names differ
        // each child still matches at most one branch.
        if( "servlet".equals(trn.getNodeName()))
        {
           servlets.addElement(createServlet(trn));
        }
        else 
          if( "role".equals(trn.getNodeName()))
          {
             // Roles are built from the name only, without tying them to this application.
             roles.addElement(createRole(trn));
          }
        else 
          if( "snapshot".equals(trn.getNodeName()))
          {
             a.addSnapshot(createSnapshot(trn) );
          } 
        else 
          if( "ddl".equals(trn.getNodeName()))
          {
				     // Profiles are keyed by the name the factory gives them; for example, two ddl
				     // elements both named p1 leave only the second.
				     String ddlName;
             MobileProfile mp = createDDL(trn);
             ddlName = mp.getName();
  				   profiles.put(ddlName, mp );
          } 
        else 
          if( "sequence".equals(trn.getNodeName()))
          {
             sequences.addElement(createSequence( trn ) );
          } 
        else 
          if( "registry".equals(trn.getNodeName()) || "store".equals(trn.getNodeName()) )
          { 
            // The store belongs to the application name that app_info set.
            Store store = createStore(trn, a.getName() );
            stores.put(store.getName(), store);
          } 
        else
          if("acl".equals(trn.getNodeName()))
          {
            // The public flag is applied again after the ACL is set.
            a.setACL(getACL(trn));
            a.setIsPublicApp(m_bPublic);
          }
     }
    
     // The collected children replace the application's lists one by one, even when a list is
     // empty.
     if(servlets != null)
       a.setServlets(servlets);
  
     if(stores != null)
       a.setStores(stores);
  
     if(sequences != null)
       a.setSequences(sequences);
  
     if(profiles != null)
       a.setProfiles(profiles);
  
     if(roles != null)
       a.setRoles(roles);
	   return a;
  }

	/*
	 * Creates and returns a new instance of a DDL (or MobileProfile) object
	 * based on the given <DDL> node
	 */
  MobileProfile createDDL( Node n )
  {
     // Builds a mobile profile from the required name and ddl attributes; a non-empty user
     // attribute ties it to that user, otherwise the two-argument factory method is used.
     JupDebug.println("Creating Mobile Profile ...");
     MobileProfile mp = null;
     String u = "";
     Attr an;
  
     NamedNodeMap attr = (( Element )n).getAttributes(); 
     String name = ((Attr)attr.getNamedItem("name")).getValue();
     String ddlscript = ((Attr)attr.getNamedItem("ddl")).getValue();
	   if( (an = (Attr)attr.getNamedItem("user")) != null)
        u = an.getValue();
  
     if( !u.equals( "" ) && u != null)
     {
        User use = factory.createUser( u );
        mp = factory.createMobileProfile( name, use, ddlscript );
     }
     else
     {
        mp = factory.createMobileProfile( name, ddlscript );
     }
     return mp;
  }

	/*
	 * Creates and returns a new instance of a Folder object based on the given
	 * <FOLDER> node
	 */
  Folder createFolder( Node n )
  {
    JupDebug.println("Creating folder..");
    Element elm = (Element)n;
    // getAttribute returns an empty string for a missing attribute, so name and owner are never
    // null here.
    String name = elm.getAttribute("name");
    String owner = elm.getAttribute("user");
    String container = elm.getAttribute("container");
    String s = "";
    Folder f;

    NodeList nList = n.getChildNodes();
  
    f = factory.createFolder(name, owner);
  
    for( int i = 0; i < nList.getLength(); i++ )
    {
      Node an = nList.item(i);
      // Each appname child's text names an application fetched from the factory and added to the
      // folder, so that element must contain text.
      if("appname".equals(an.getNodeName()))
      {
        s = an.getFirstChild().getNodeValue();
        f.addApplication(factory.createApplication(s));
      }
    }
    return f;
  }

	/*
	 * Creates and returns a new instance of a Group object based on the given
	 * <GROUP> node
	 */
  Group createGroup(Node n)
  {
    Node an;
  
    JupDebug.println("Creating Group...");
    Group g = null;
    NodeList nList = n.getChildNodes();
    // The grpname element is expected at child index 1, after whatever node sits at index 0. A
    // node of another type there makes the cast fail, and an element with another name makes the
    // method return null.
    int k = 1;

    an = nList.item(0);
    Element elm = (Element)nList.item(k);
    if ("grpname".equals(elm.getNodeName()))
    {  
      String gName = elm.getAttribute("name");
      String m = "";
      g = factory.createGroup(gName);

      try 
      {
        // The group is deleted before its members are added, so members from an earlier import are
        // not kept; a failed delete is only logged.
        g.delete();    //To avoid duplicate members, delete first.. then create 
      }
      catch(ResourceException ex)
      {
        JupDebug.println(ex.getMessage());
      }

      // Members are read from index 2 onward; an entity of group or user picks the kind, and any
      // other value is ignored.
      for(int i = k + 1; i < nList.getLength(); i++)
      {
        an = nList.item(i);
        if("member".equals(an.getNodeName()))
        {
          Element mElm = (Element)an;

          String t = mElm.getAttribute("entity");
          m = mElm.getAttribute("value");

          if("group".equals(t))
          {
            // A member group is saved before it is added; save errors are logged and the group is
            // still added.
            Group group = factory.createGroup( m );
            try 
            {
               group.save();
            }
            catch(ResourceException ex)
            {
              JupDebug.println(ex.getMessage());
            }
            g.addElement( group );
          }
          else 
          { 
            if("user".equals(t ))
            {
              g.addElement( factory.createUser( m ));
            }
          }
        }
      }
    }
    return g;
  }

	/*
	 * Creates and returns a new instance of a Mime object based on the given
	 * <MIME_TYPE> node
	 */
  Mime createMime( Node n )
  {
     JupDebug.println("Creating Mime...");
     Mime m;
     Servlet s = null;
     Attr an = null;
  
     // name and value are required; servlet is optional and, when present, binds the MIME type to
     // that servlet by name.
     NamedNodeMap snAttr = (( Element )n).getAttributes(); 
     String name = ((Attr)snAttr.getNamedItem("name")).getValue();
     String value = ((Attr)snAttr.getNamedItem("value")).getValue();
     try
     {
        an = (Attr)snAttr.getNamedItem("servlet");
     }
     catch(Exception e)
     {
     
     }
     if( an != null)
     {
        String servName = an.getValue();
        s = factory.createServlet( servName );
        m = factory.createMime( name, value, s );
     }
     else
     {
        m = factory.createMime( name, value, null );
     }
     return m;
  } 

	/*
	 * Creates and returns a new instance of a Role object based on the given
	 * <ROLE> node
	 */
  Role createRole(Node n )
  {
    String name;
    JupDebug.println("Creating Role..");
    NamedNodeMap snAttr;

    snAttr = n.getAttributes();
    name = ((Attr)snAttr.getNamedItem("name")).getValue();
    return factory.createRole( name );
  }

	/*
	 * Creates and returns a new instance of a Role object with the given name
	 * and application
	 */
  Role createRole(Node n, Application app )
  {
    JupDebug.println("Creating Role ... ");
    String name; 

    NamedNodeMap attr = n.getAttributes();
    name = ((Attr)attr.getNamedItem("name")).getValue();
  
    // Unlike the one-argument form, the role is scoped to the application's name.
    return factory.createRole( name, app.getName() );
  }

	/*
	 * Creates and returns a new instance of a Sequence object based on the given
	 * <SEQUENCE> node
	 */
  Sequence createSequence( Node n )
  {
     JupDebug.println("Creating Sequence...");
     Sequence s = null;
     String threshhold = "";
     String windowsize = "";
  
     NamedNodeMap attr = (( Element )n).getAttributes(); 
  
     // name, type, startvalue and increment are required attributes.
     String sName = ((Attr)attr.getNamedItem("name")).getValue();
     String type = ((Attr)attr.getNamedItem("type")).getValue();
    
     String sValue = ((Attr)attr.getNamedItem("startvalue")).getValue();

     String inc = ((Attr)attr.getNamedItem("increment")).getValue();

     Attr an;
     // threshhold and windowsize default to the empty string and are parsed only for WINDOW
     // sequences.
     if( (an = (Attr)attr.getNamedItem("threshhold")) != null) 
     {
        threshhold = an.getValue();
     }
     if( (an = (Attr)attr.getNamedItem("windowsize")) != null)
     {
        windowsize = an.getValue();
     }
     // Only LEAPFROG and WINDOW are handled; any other type leaves s null, so nothing is saved and
     // null is returned. For example, WINDOW with startvalue 1, increment 10, windowsize 100 and
     // threshhold 50 passes those four integers to the factory, while a WINDOW without windowsize
     // throws NumberFormatException from parseInt of the empty string.
     if( "LEAPFROG".equals(type) == true )
     {
        s = factory.createSequence(sName, Integer.parseInt(sValue), Integer.parseInt(inc) );
        s.setType("LEAPFROG");
     }
     else if( "WINDOW".equals( type ) == true )
     {
        s = factory.createSequence(sName,"WINDOW", Integer.parseInt(sValue), Integer.parseInt(inc), Integer.parseInt(windowsize), Integer.parseInt(threshhold) );
     }
     
     if( s != null )
     {
        // Save failures are logged and the sequence is still returned.
        try
        {
           s.save();
        }
        catch(ResourceException ex)
        {
           JupDebug.println(ex.getMessage());
        }
     }
     return s;
  }

	/*
	 * Creates and returns a new instance of a Servlet object based on the given
	 * <SERVLET> node
	 */
  Servlet createServlet( Node n ) throws Exception  
  {
    JupDebug.println("Creating Servlet...");
    Servlet s = null;

    Element elm = (Element)n;

    String name = elm.getAttribute("name");
    String vp = elm.getAttribute("virtualpath");
    if("".equals(name) || "".equals(vp)) 
    { 
      throw new Exception("Please check Servlet "+name+" for validity.");
    }
    s = factory.createServlet(name);
    s.setVirtualPath(vp);
    
    return s;
  }
/**
 * 
 * Creates and returns a new instance of a Snapshot object based on the given
 * <SNAPSHOT> node
 */
  Snapshot createSnapshot(Node n) throws InvalidSnapshotParameter
  {
    JupDebug.println("Creating Snapshot...");
    Snapshot s = null;
    Attr an;
    
    String temp = "";
    
    NodeList nList;
    NamedNodeMap attr;

    attr = (( Element )n).getAttributes(); 

    String name = ((Attr)attr.getNamedItem("name")).getValue();
    // Without an owner attribute the method returns null at once, so nodeToResourceElement yields
    // nothing and saveResources skips the element.
    an = (Attr)attr.getNamedItem("owner");
    if(an==null)
    {
      return s;
    }
    String owner = an.getValue();
    
    // template and updatable are required; updatable Y in any case makes the snapshot updatable,
    // and any other value does not.
    temp = ((Attr)attr.getNamedItem("template")).getValue(); //template application
    String upd = ((Attr)attr.getNamedItem("updatable")).getValue();

    s = factory.createSnapshot( name, temp);
    s.setOwner( owner);
    if("Y".equalsIgnoreCase(upd)) 
    {
       s.setUpdatable(true);
    }
    else {
       s.setUpdatable(false);
    }

    nList = n.getChildNodes();
    
    for( int i = 0; i < nList.getLength(); i++ )
    {
		  Node an1;
      an1 = nList.item(i);
      
      if("snapmember".equals( an1.getNodeName()))
      {
        Element elem = ( Element )an1;
        if( elem != null )
        {
          NamedNodeMap elemAttr = elem.getAttributes();
         
          String memberType = elemAttr.getNamedItem("entity").getNodeValue();
          String mName = elemAttr.getNamedItem("name").getNodeValue();
          
          // A user member is added once per templatevar child, each time with a new map that holds
          // only that one variable, so a member with no templatevar children is not added at all.
          if( "user".equals( memberType ) )
          {
            Node temp1;
            NodeList thisList = an1.getChildNodes();
            Hashtable vars;
          
            for( int j = 0; j < thisList.getLength(); j++ )
            {
              temp1 = thisList.item(j);
              if( "templatevar".equals(temp1.getNodeName()) )
              {
                vars = new Hashtable();
                String pName = "";
                String pValue = "";
                elem = ( Element )temp1;
                if( elem != null )
                {
                  elemAttr = elem.getAttributes();
                  pName = elemAttr.getNamedItem("name").getNodeValue();
                  pValue = elemAttr.getNamedItem("value").getNodeValue();
			            vars.put( pName, pValue );
                }
			          s.addUser( factory.createUser( mName ), vars );
              }
            }
          }
          else if( "group".equals( memberType ) )
          {
            // Group members follow the same per-templatevar rule as users.
            Node temp1;
            NodeList thisList = an1.getChildNodes();
            Hashtable vars;
            
            for( int j = 0; j < thisList.getLength(); j++ )
            {
              temp1 = thisList.item(j);
              if( "templatevar".equals(temp1.getNodeName()))
              {
                vars = new Hashtable();
                String pName = "";
                String pValue = "";
                elem = ( Element )temp1;
                if( elem != null )
                {
                  elemAttr = elem.getAttributes();
                  pName = elemAttr.getNamedItem("name").getNodeValue();
                  pValue = elemAttr.getNamedItem("value").getNodeValue();
                  vars.put( pName, pValue );
                }  
                s.addGroup( factory.createGroup( mName ), vars);
              }
            }
          }
        }
      }
    }
    return s;
  }
  
	/*
	 * Creates and returns a new instance of an Store object based on the given
	 * <STORE> node
	 */
  Store createStore( Node n )
  {
     JupDebug.println("Creating store ... ");
     
     NamedNodeMap attr;
     String app;
  
     attr = (( Element )n).getAttributes(); 
      
     // The application attribute is required when a store appears at workspace level rather than
     // inside an application.
     app = ((Attr)attr.getNamedItem("application")).getValue();
     return createStore(n, app );
   }

	/*
	 * Creates and returns a new instance of an Store object based on the given
	 * <STORE> node and application
	 */
   Store createStore(Node n, String applicationName)
    {
       JupDebug.println("Creating store ... ");
       
       Store s = null;
       NamedNodeMap attr;
       String name;
       String value;
       String u;
       Attr an;
    
       attr = (( Element )n).getAttributes(); 
        
       name = ((Attr)attr.getNamedItem("name")).getValue();
       value = ((Attr)attr.getNamedItem("value")).getValue();
       
       // A missing or empty user attribute gives an application-wide store; otherwise the store is
       // per user.
       if( ( an = (Attr)attr.getNamedItem("user")) != null)
       {
          u = an.getValue();
          if("".equals(u) == true)
          {
             s = factory.createStore(applicationName);
          }
          else
          {
             s = factory.createStore(applicationName, u);
          }
       }
       else
       {
          s = factory.createStore(applicationName);
       }

       // Each store element contributes a single name/value entry.
       s.put(name, value );
       
       return s;
     }

	/*
	 * Creates and returns a new instance of an User object based on the given
	 * <USER> node
	 */
  User createUser( Node n )
  {
    JupDebug.println("Creating User ... ");
    User u;
    
    Element elm = (Element)n;
  
    // Missing attributes read as empty strings, so an absent password or privilege is passed on as
    // empty.
    String name = elm.getAttribute("name");
    String pwd = elm.getAttribute("password");
    String enc = elm.getAttribute("encrypted");
    String fullName = elm.getAttribute("fullname"); 
    String privilege = elm.getAttribute("privilege");
  
    u = factory.createUser( name );
    if(fullName != null && "".equals(fullName) == false)
      u.setFullName(fullName);

    // Only an encrypted value of exactly Y, case-sensitive, stores the password as already
    // encrypted; otherwise it is set as plain text.
    if("Y".equals(enc))
      u.setEncryptedPassword(pwd);
    else
      u.setPassword(pwd);

    u.setSystemPrivilege(privilege);
    return u;
  }

	/*
	 * Creates and returns a new instance of an VirtualPath object based on the
	 * given <VIRTUAL_PATH> node
	 */
  VirtualPath createVirtualPath( Node n )
  {
    JupDebug.println("Creating Virtual Path...");
    VirtualPath p = null;
    String vpname = "";
    String vpdir = "";
    Node trn;
  
    // vpname and vpdir must each contain text, because their first child is cast to character
    // data.
    NodeList vpList = n.getChildNodes();
    for(int i = 0; i < vpList.getLength(); i++)
    {
      trn = vpList.item(i);
      if("vpname".equals(trn.getNodeName()))
      {
        vpname = ((CharacterData)trn.getFirstChild()).getData();
      }
      else if("vpdir".equals(trn.getNodeName()))
      {
        vpdir = ((CharacterData)trn.getFirstChild()).getData();
      }
      // The check runs after every child, so once both values are known the path is created and
      // saved, and again for each later child. The last path made is returned, or null if either
      // value never appears.
      if(!"".equals(vpname) && !"".equals(vpdir))
      {
        p = factory.createVirtualPath(vpname, vpdir);
        try 
        {
          p.save();
        }
        catch(ResourceException ex)
        {
          JupDebug.println(ex.getMessage());
        }
      }
      if("acl".equals(trn.getNodeName()))
         getACL( trn );
      }
      return p;
  }

  /**
   * Save all resources contained in the given hashref to the given xml file 
   */
  public void exportResources(Hashtable resources, String fileName)
  {
    try
    {
      CG_Workspace workspace = new CG_Workspace(); 
      Enumeration names;
      Enumeration elements;
      Vector v;
      CGNode tempNode;
      FileOutputStream file;

      names = resources.keys();
      v = new Vector();
      // Sections are written in a fixed order: users, groups, servlets, snapshots, applications,
      // virtual paths, MIME types, folders. Each key must map to a Vector whose elements' toNode
      // gives the matching node class, or the cast throws.
      if( resources.containsKey("users") == true ) 
      { 
        elements = (( Vector ) resources.get("users") ).elements();
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_User ) (( ResourceElement)elements.nextElement()).toNode());
        }
      }
      
      if( resources.containsKey("groups") == true ) 
      { 
        elements = (( Vector ) resources.get("groups") ).elements();
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_Group ) (( ResourceElement)elements.nextElement()).toNode());
        }
      }
  
      if( resources.containsKey("servlets") == true )
      { 
        elements = (( Vector ) resources.get("servlets") ).elements();
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_Servlet ) (( ResourceElement)elements.nextElement()).toNode());
        }
      }

      if( resources.containsKey("snapshots") == true ) 
      { 
        elements = (( Vector ) resources.get("snapshots") ).elements();
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_Snapshot ) (( ResourceElement)elements.nextElement()).toNode()); 
        }
      }

    	if( resources.containsKey("applications") == true )
      { 
        elements = (( Vector ) resources.get("applications") ).elements();
        while( elements.hasMoreElements() )
        {
          // Applications and MIME types whose node is null are skipped; the other sections add
          // every node.
          tempNode = (( ResourceElement)elements.nextElement()).toNode();
          if( tempNode != null )
            workspace.addNode(( CG_Application ) tempNode);
        }
      }
      
      if( resources.containsKey("virtualpaths") == true ) 
      { 
        elements = (( Vector ) resources.get("virtualpaths") ).elements();
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_Virtual_path) (( VirtualPath )elements.nextElement()).toNode()); 
        }
      }

      if( resources.containsKey("mimetypes") == true  ) 
      { 
        elements = (( Vector ) resources.get("mimetypes") ).elements();
        while( elements.hasMoreElements() )
        {
          tempNode = (( ResourceElement)elements.nextElement()).toNode();
          if( tempNode != null )
            workspace.addNode(( CG_Mime_type) tempNode ); 
        }
      }
      
      if( resources.containsKey("folders") == true ) 
      { 
        elements = (( Vector ) resources.get("folders") ).elements();
  
        while( elements.hasMoreElements() )
        {
          workspace.addNode(( CG_Folder) (( ResourceElement)elements.nextElement()).toNode());
        }
      }
      file = null;
      // The extension test ignores case; for example, Backup.XML is kept as it is while backup
      // becomes backup.xml.
      if( fileName.toUpperCase().endsWith(".XML") == true )
        file = new FileOutputStream(fileName);
      else
        file = new FileOutputStream(fileName+".xml");
      try
      {
        workspace.print( file );
      }
      finally
      {
        // The stream is closed even when printing fails.
        file.close();
      }
    }
    catch(Exception ex)
    {
      // Any failure is logged and rethrown unchecked, so callers see export errors as
      // RuntimeException.
      ex.printStackTrace();
      JupDebug.println(ex.getMessage());
      throw new RuntimeException(ex);
    }
     
  }
  
  Hashtable getACL(Node n)
  {
    Node trn;
    // Entries are keyed by each ACE's name, so a later ace with the same name replaces an earlier
    // one.
    Hashtable acl = new Hashtable();
    boolean allow = true;

    JupDebug.println("Creating ACL...");
  
    NodeList aceList = n.getChildNodes();
    
    for(int j = 0; j < aceList.getLength(); j++)
    {
      ACE ace = null;
      trn = aceList.item(j);
	
      if("ace".equals(trn.getNodeName()))
      {
	Element elm = (Element)aceList.item(j);
	String user = elm.getAttribute("user");
	String group = elm.getAttribute("group");
	String role = elm.getAttribute("role");
	String access = elm.getAttribute("access");

	User u = null;
	Group g =  null;

	// A role is created from the role attribute even when that attribute is empty.
	Role r = factory.createRole(role);
	allow = true;
	// Access is allowed unless the attribute reads false in any case.
	if("false".equalsIgnoreCase(access))
	    allow = false;
	
	// A user wins over a group when both are given, and the group form does not pass the allow
	// flag; with neither, no ACE is added.
	if(user != null && user.length() > 0) {
	      u = factory.createUser(user);
	      ace = factory.createACE(u, r, allow);
	} else if(group != null && group.length() > 0) {
	    g = factory.createGroup(group);
	    ace = factory.createACE(g, r);
	}

      	//In case we are storing db Id with Role.
	String dbUser = elm.getAttribute("username");
	String dbPwd = elm.getAttribute("password");	
	
	// Database credentials are attached only when both username and password are non-empty.
	if(ace != null && dbUser != null && dbPwd != null && dbUser.length() > 0 && dbPwd.length() > 0 )
	{
	  ace.setDatabaseUser(dbUser);
	  ace.setDatabasePassword(dbPwd);	   		  
	}
	
	if(ace != null)
	  acl.put( ace.getName(), ace );
      }   
    }       
    
    return acl;
  }

  public FactoryResourceElement nodeToResourceElement(Node n) throws Exception
  {
    // Elements are dispatched by name; a null node, or any name with no match, including text and
    // comment nodes, gives null.
    if (n != null )
    {
      String nodeName = n.getNodeName();
  
      if ("user".equals(nodeName) == true)
        return createUser(n);
      if ("group".equals(nodeName) == true)
        return createGroup(n);
      if ("servlet".equals(nodeName) == true)
        return createServlet(n);
      if("snapshot".equals(nodeName) == true)
        return createSnapshot(n);
      if("sequence".equals(nodeName) == true)
        return createSequence(n);
      if("application".equals(nodeName) == true)
      {
        return createApplication(n);
      }
      if("folder".equals(nodeName) == true)
        return createFolder(n);
      if("ddl".equals(nodeName) == true)
        return createDDL(n);
      if("virtual_path".equals(nodeName) == true)
        return createVirtualPath(n);
      if("registry".equals(nodeName) == true || "store".equals(nodeName) == true)
        return createStore(n);
      if("mime_type".equals(nodeName) == true)
        return createMime(n);
	  }
    return null;
  }

	/*
	 * Creates and saves the resources described by the children of every
	 * <WORKSPACE> element of the document, then commits them
	 */
  public void saveResources() throws Exception 
  {
    NodeList nList, topList;

    try
    {
      // Every workspace element anywhere in the document is processed, in document order.
      topList = doc.getElementsByTagName("workspace");
  
      for(int i = 0; i < topList.getLength(); i++)
      {
        nList = (topList.item(i)).getChildNodes();
        for(int j = 0; j < nList.getLength(); j++)
        {
          // Each child is built and saved at once, so a later failure leaves earlier saves done
          // but skips the commit.
          FactoryResourceElement element = nodeToResourceElement(nList.item(j));
          if(element != null)
          {
            element.save();  
          }
        }
      }
      // A single commit follows all the saves.
      factory.commit();
    }
      catch (Exception e)
        {
          // The error is printed and logged, then rethrown unchanged.
          e.printStackTrace();
          JupDebug.println(e.getMessage());
          throw e;
        }

  }
 /**
  * Sets whether the applications created from now on are public
  * @param bPublic true to make them public
  */ 
  void setPublic(boolean bPublic)
  {
    // Affects only applications created from now on; ones already built keep their flag.
    m_bPublic = bPublic;
  }
}
