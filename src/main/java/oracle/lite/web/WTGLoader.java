/*
 * Finds class bytes by class name along a semicolon-separated path of directories and JAR or ZIP
 * archives held in the JupConfig.IFS file store. The constructor normalises the path once and
 * keeps, for each entry, either a directory prefix string or an Unzip reader over the archive's
 * bytes. getClassData tries the entries in order and, unless caching is off, stores found bytes in
 * this Hashtable under the class name. Unzip reads its archive lazily and parks the entries it
 * passes so that later lookups can take them.
 */
package oracle.lite.web;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.lite.web.ifs.OraFile;
import oracle.lite.web.ifs.OraInputStream;
import oracle.lite.web.util.ArrayStream;
import oracle.lite.web.util.WTGHash;
import oracle.lite.web.util.WTGVector;

class WTGLoader extends Hashtable
{
    /**
     * Reads one in-memory archive forward, a single time, and keeps entries skipped during a
     * search in this table by name until they are asked for.
     */
    private static class Unzip extends WTGHash
    {

        ArrayStream getArray(String entryName)
            throws IOException
        {
            // A parked entry is removed as it is returned, so it is handed out once; a second
            // request for the same name reads on through the rest of the stream and gets null if
            // the stream runs out.
            ArrayStream arraystream = (ArrayStream)remove(entryName);
            do
            {
                if(arraystream != null)
                    break;
                ZipEntry zipentry = zip.getNextEntry();
                if(zipentry == null)
                    break;
                // Every entry passed is wrapped, whether or not it matches, so a later search for
                // it can still be answered.
                ArrayStream entryData = new ArrayStream(zip);
                if(zipentry.getName().equals(entryName))
                    arraystream = entryData;
                else
                    put(zipentry.getName(), entryData);
                zip.closeEntry();
            } while(true);
            return arraystream;
        }

        private final WTGLoader owner;
        private ZipInputStream zip;

        Unzip(WTGLoader loader, byte archive[])
        {
            super();
            owner = loader;
            zip = null;
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(archive);
            zip = new ZipInputStream(bytearrayinputstream);
        }
    }


    WTGLoader(String pathList, boolean noCache)
    {
        entries = null;
        classpath = null;
        path = null;
        doNotCache = false;
        path = pathList;
        doNotCache = noCache;
        classpath = getClassPaths(pathList);
        if(classpath != null)
        {
            entries = new Object[classpath.length];
            for(int i = 0; i < classpath.length; i++)
            {
                String s1 = classpath[i];
                // Directories, and every entry when no file store is set, are kept as plain
                // strings; an archive is read whole into memory.
                if(!isJAR(s1) || JupConfig.IFS == null)
                {
                    entries[i] = s1;
                    continue;
                }
                // An archive that cannot be read leaves its slot null, and getClassData skips that
                // slot.
                try
                {
                    OraInputStream orainputstream = JupConfig.IFS.openInputStream(s1);
                    entries[i] = new Unzip(this, orainputstream.toByteArray());
                    orainputstream.close();
                }
                catch(IOException ioexception) { }
            }

        }
    }

    /**
     * Appends the path of each JAR or ZIP file listed in dir, each followed by ';', so the result
     * can be passed to getClassPaths; it does nothing when there is no file store or no listing.
     */
    static void findZipFiles(StringBuffer list, String dir)
    {
        if(JupConfig.IFS == null)
            return;
        Enumeration enumeration = JupConfig.IFS.files(dir);
        if(enumeration == null)
            return;
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            String file = ((OraFile)enumeration.nextElement()).getPath();
            if(isJAR(file))
                list.append(file).append(";");
        } while(true);
    }

    ArrayStream getClassData(String className)
    {
        ArrayStream arraystream = (ArrayStream)get(className);
        if(arraystream == null && entries != null)
        {
            // Entries are searched in path order and the first hit wins; read errors are
            // swallowed, so the search moves on to the next entry.
            for(int i = 0; arraystream == null && i < entries.length; i++)
                if(entries[i] != null)
                {
                    Unzip unzip = null;
                    String dirPrefix = null;
                    if(entries[i] instanceof String)
                        dirPrefix = (String)entries[i];
                    else
                        unzip = (Unzip)entries[i];
                    // For example, com.x.Foo becomes com/x/Foo.class, and a directory entry lib/
                    // turns that into lib/com/x/Foo.class.
                    String classFile = (new StringBuffer(String.valueOf(className.replace('.', '/')))).append(".class").toString();
                    try
                    {
                        if(unzip != null)
                            arraystream = unzip.getArray(classFile);
                        else
                        if(JupConfig.IFS != null)
                        {
                            OraInputStream orainputstream = JupConfig.IFS.openInputStream((new StringBuffer(String.valueOf(dirPrefix))).append(classFile).toString());
                            try
                            {
                                arraystream = new ArrayStream(orainputstream.toByteArray());
                            }
                            finally
                            {
                                orainputstream.close();
                            }
                        }
                    }
                    catch(IOException ioexception) { }
                }

            // Misses are never cached, so a later call for the same name searches the path again.
            if(arraystream != null && !doNotCache)
                put(className, arraystream);
        }
        return arraystream;
    }

    String getClassPath()
    {
        return path;
    }

    String[] getClassPaths()
    {
        return classpath;
    }

    /**
     * Splits on ';', trims each entry, drops '.', empty entries and repeats, and gives non-archive
     * entries a trailing '/': " a.jar; classes ;.;a.jar" becomes [a.jar, classes/].
     */
    static String[] getClassPaths(String classPath)
    {
        WTGVector wtgvector = new WTGVector();
        for(StringTokenizer stringtokenizer = new StringTokenizer(classPath, ";"); stringtokenizer.hasMoreTokens();)
        {
            String entry = stringtokenizer.nextToken().trim();
            if(!".".equals(entry) && !wtgvector.contains(entry) && entry.length() != 0)
            {
                if(!isJAR(entry) && !entry.endsWith("/"))
                    entry = (new StringBuffer(String.valueOf(entry))).append("/").toString();
                wtgvector.addElement(entry);
            }
        }

        return wtgvector.toStringArray(false);
    }

    /**
     * The suffix match ignores case, so LIB.ZIP counts as an archive.
     */
    static boolean isJAR(String s)
    {
        s = s.toLowerCase();
        return s.endsWith(".jar") || s.endsWith(".zip");
    }

    private String path;
    private String classpath[];
    /**
     * Runs parallel to classpath: each slot holds a directory prefix String, an Unzip, or null
     * after a failed archive read.
     */
    private Object entries[];
    private boolean doNotCache;
    static final String CLS_SEP = ";";
    static final String CLS_EXT = ".class";




}
