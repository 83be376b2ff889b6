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

/**
 * Caches class bytes by class name unless doNotCache is set. Each class path entry is held either
 * as a directory prefix String or as an Unzip over the whole archive read into memory.
 */
class WTGLoader extends Hashtable
{
    private static class Unzip extends WTGHash
    {

        /**
         * Reads the zip stream forward only. Entries passed on the way are kept in this table for
         * later lookups. A kept entry is removed when returned, so each entry comes back at most
         * once and repeat lookups rely on the owner's cache.
         */
        ArrayStream getArray(String s)
            throws IOException
        {
            ArrayStream arraystream = (ArrayStream)remove(s);
            do
            {
                if(arraystream != null)
                    break;
                ZipEntry zipentry = zip.getNextEntry();
                if(zipentry == null)
                    break;
                // Must be built before closeEntry, which moves the stream past the current entry.
                ArrayStream arraystream1 = new ArrayStream(zip);
                if(zipentry.getName().equals(s))
                    arraystream = arraystream1;
                else
                    put(zipentry.getName(), arraystream1);
                zip.closeEntry();
            } while(true);
            return arraystream;
        }

        private final WTGLoader owner;
        private ZipInputStream zip;

        Unzip(WTGLoader wtgloader, byte abyte0[])
        {
            super();
            owner = wtgloader;
            zip = null;
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            zip = new ZipInputStream(bytearrayinputstream);
        }
    }


    WTGLoader(String s, boolean flag)
    {
        classArr = null;
        classpath = null;
        path = null;
        doNotCache = false;
        path = s;
        doNotCache = flag;
        classpath = getClassPaths(s);
        if(classpath != null)
        {
            classArr = new Object[classpath.length];
            for(int i = 0; i < classpath.length; i++)
            {
                String s1 = classpath[i];
                // Archives are opened only through JupConfig.IFS; without it, and for directories,
                // the entry stays a path string. If opening fails the slot stays null and
                // getClassData skips it.
                if(!isJAR(s1) || JupConfig.IFS == null)
                {
                    classArr[i] = s1;
                    continue;
                }
                try
                {
                    OraInputStream orainputstream = JupConfig.IFS.openInputStream(s1);
                    classArr[i] = new Unzip(this, orainputstream.toByteArray());
                    orainputstream.close();
                }
                catch(IOException ioexception) { }
            }

        }
    }

    /**
     * Appends each .jar or .zip path under the directory with a trailing ";", e.g. "a.jar;b.zip;",
     * the separator getClassPaths splits on.
     */
    static void findZipFiles(StringBuffer stringbuffer, String s)
    {
        if(JupConfig.IFS == null)
            return;
        Enumeration enumeration = JupConfig.IFS.files(s);
        if(enumeration == null)
            return;
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            String s1 = ((OraFile)enumeration.nextElement()).getPath();
            if(isJAR(s1))
                stringbuffer.append(s1).append(";");
        } while(true);
    }

    /**
     * Entries are tried in class path order and the search stops at the first hit, so earlier
     * entries shadow later ones. An IOException on one entry moves on to the next one.
     */
    ArrayStream getClassData(String s)
    {
        ArrayStream arraystream = (ArrayStream)get(s);
        if(arraystream == null && classArr != null)
        {
            for(int i = 0; arraystream == null && i < classArr.length; i++)
                if(classArr[i] != null)
                {
                    Unzip unzip = null;
                    String s1 = null;
                    if(classArr[i] instanceof String)
                        s1 = (String)classArr[i];
                    else
                        unzip = (Unzip)classArr[i];
                    // E.g. "com.x.Foo" becomes "com/x/Foo.class", which is appended to a directory
                    // prefix or looked up inside an archive.
                    String s2 = (new StringBuffer(String.valueOf(s.replace('.', '/')))).append(".class").toString();
                    try
                    {
                        if(unzip != null)
                            arraystream = unzip.getArray(s2);
                        else
                        if(JupConfig.IFS != null)
                        {
                            OraInputStream orainputstream = JupConfig.IFS.openInputStream((new StringBuffer(String.valueOf(s1))).append(s2).toString());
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

            if(arraystream != null && !doNotCache)
                put(s, arraystream);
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
     * Splits on ";", trims, and drops empty tokens, "." and repeats. Directory entries get a
     * trailing "/" so class file names join directly. E.g. "lib/a.jar; classes ;." gives
     * ["lib/a.jar", "classes/"].
     */
    static String[] getClassPaths(String s)
    {
        WTGVector wtgvector = new WTGVector();
        for(StringTokenizer stringtokenizer = new StringTokenizer(s, ";"); stringtokenizer.hasMoreTokens();)
        {
            String s1 = stringtokenizer.nextToken().trim();
            if(!".".equals(s1) && !wtgvector.contains(s1) && s1.length() != 0)
            {
                if(!isJAR(s1) && !s1.endsWith("/"))
                    s1 = (new StringBuffer(String.valueOf(s1))).append("/").toString();
                wtgvector.addElement(s1);
            }
        }

        return wtgvector.toStringArray(false);
    }

    /**
     * Case-insensitive, so "LIB.ZIP" counts as an archive.
     */
    static boolean isJAR(String s)
    {
        s = s.toLowerCase();
        return s.endsWith(".jar") || s.endsWith(".zip");
    }

    private String path;
    private String classpath[];
    private Object classArr[];
    private boolean doNotCache;
    static final String CLS_SEP = ";";
    static final String CLS_EXT = ".class";




}
