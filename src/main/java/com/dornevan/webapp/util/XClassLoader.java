/*
 * Loads classes and resources from directories and zip or jar archives listed in one path string,
 * and decides for each class name whether the system loader or these repositories are tried first.
 * The constructor splits the path into entries. Each lookup turns every entry into a File through
 * resolveFile and reads the named entry through getResourceStream, and the first hit wins.
 * loadClass picks the order from the systemFirst flag and the two package-root lists, so roots
 * must be added before the classes they govern are requested. The optional parent loader is asked
 * only after both lookups fail.
 */
package com.dornevan.webapp.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Classloader that loads classes from named resource repositories.
 */
public class XClassLoader extends ClassLoader
{    
    /**
     * Consulted only as a last resort in loadClass. It may be null, and then a miss is thrown to
     * the caller.
     */
    private ClassLoader parent;
    
    /**
     * Chunk size for copying archive entries and class bytes into memory.
     */
    private static final int BUFFER_SIZE = 1024;
 
    // --------- IMPL ------------
        
    /** external repositories from which classes will be loaded */
    private String[] classpath;

    /** wether system classloader tries before loading this class */
    private boolean systemFirst = true;

    /**
     * Package prefixes, each stored with a trailing dot, that force system-first lookup for
     * matching class names.
     */
    private Vector systemPackages = new Vector();
    
    /**
     * Prefixes that force repository-first lookup. They are checked after systemPackages, so a
     * name matching both lists is read from the repositories first.
     */
    private Vector loaderPackages = new Vector();

    public XClassLoader(String classPath) {
        this (classPath, null);
    }

    public XClassLoader(String classPath, ClassLoader classLoader)
    {
        this.parent = classLoader;

        // Each token becomes one repository entry, kept in the order given, and that order is the
        // search order.
        PathTokenizer st = new PathTokenizer(classPath);

        Vector v = new Vector(10);
        while (st.hasMoreTokens())
        {
            v.add(st.nextToken());
        }

        classpath = new String[v.size()];
        for (int n = 0; n < v.size(); n++)
        {
            classpath[n] = (String)v.get(n);
        }
        
        // note java and javax packages are already being loaded by
        // the system loader, so they're not really necessary,
        // although it doesn't hurt to define them either, I guess
        
        /* by default java and javax packages are first loaded by
         * the system classloader (which is where they're from).
         */
        addSystemPackageRoot("java");
        addSystemPackageRoot("javax");
    }

    public XClassLoader(String classPath, boolean systemFirst)
    {
        this(classPath);
        // Assigned after the chained constructor has run, so it overrides the default of true; the
        // java and javax roots still force system-first for their own packages.
        this.systemFirst = systemFirst;
    }

    public void addSystemPackageRoot(String pkgRoot)
    {
        // The appended dot keeps a root from matching other packages: root "java" is stored as
        // "java.", which matches "java.util.List" but not "javax.swing.JButton".
        systemPackages.addElement(pkgRoot + ".");
    }

    public void addLoaderPackageRoot(String pkgRoot)
    {
        loaderPackages.addElement(pkgRoot + ".");
    }

    /**
     * Skips the system-first decision and the parent. A class this loader has not yet defined is
     * read only from the repositories, and a miss throws ClassNotFoundException.
     */
    public Class forceLoadClass(String name) throws ClassNotFoundException
    {
        Class clazz = findLoadedClass(name);
        if (clazz == null)
        {
            clazz = findClass(name);
        }
        return clazz;
    }

    /**
     * Counterpart that goes straight to the system loader and ignores the repositories and the
     * package roots.
     */
    public Class forceLoadSystemClass(String name) throws ClassNotFoundException
    {
        Class clazz = findLoadedClass(name);
        if (clazz == null)
        {
            clazz = findSystemClass(name);
        }
        return clazz;
    }

    public InputStream getResourceAsStream(String name)
    {
        InputStream ret = null;
        // Repositories are scanned in classpath order and the loop stops at the first non-null
        // stream. A null result means no entry held the name.
        for (int n = 0; n < classpath.length && ret == null; n++)
        {
            File f = resolveFile(classpath[n]);
            ret = getResourceStream(f, name);
        }
        return ret;
    }

    /**
     * Returns null when base does not exist, when a directory lacks the file, when an archive
     * lacks the entry, or when an exception is caught and printed.
     */
    private InputStream getResourceStream(File base, String name)
    {
        try
        {
            if (base.exists() == false)
            {
                return null;
            }
            else if (base.isDirectory() == true)
            {
                File f = new File(base, name);
                if (f.exists())
                {
                    return new FileInputStream(f);
                }
            }
            else
            {
                ZipFile zip = null;
                try
                {
                    zip = new ZipFile(base);
                    ZipEntry e = zip.getEntry(name);
                    if (e == null)
                    {
                        return null;
                    }
                    else
                    {
                        // The whole entry is copied into memory, so the returned stream stays
                        // readable after the archive is closed in the finally block below.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] b = new byte[BUFFER_SIZE];
                        InputStream is = zip.getInputStream(e);
                        int nRead;
                        while ((nRead = is.read(b, 0, BUFFER_SIZE)) != -1)
                        {
                            bos.write(b, 0, nRead);
                        }
                        return new ByteArrayInputStream(bos.toByteArray());
                    }
                }
                finally
                {
                    if (zip != null)
                    {
                        zip.close();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }    
    
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        Class clazz = null;

        // Choose if we should use system classes first for this name
        boolean systemFirstThis = systemFirst; // this var has to be set to systemFirst.

        Enumeration e = systemPackages.elements();
        while (e.hasMoreElements())
        {
            // System roots are checked first and loader roots second, so a loader-root match has
            // the last word. With the defaults plus addLoaderPackageRoot("javax.xml"), the name
            // "javax.xml.Foo" first matches "javax." and then "javax.xml.", and ends up
            // repository-first.
            String pkgRoot = (String)e.nextElement();
            if (name.startsWith(pkgRoot))
            {
                systemFirstThis = true;
                break;
            }
        }

        e = loaderPackages.elements();
        while (e.hasMoreElements())
        {
            String pkgRoot = (String)e.nextElement();
            if (name.startsWith(pkgRoot))
            {
                systemFirstThis = false;
                break;
            }
        }

        // A class this loader already defined is returned as it is, with no further lookup.
        clazz = findLoadedClass(name);
        if (clazz == null)
        {
            try
            {
                // Whichever source is tried first, a ClassNotFoundException from it falls through
                // to the other source. Only a failure of the second source reaches the outer
                // catch.
                if (!systemFirstThis)
                {
                    try
                    {
                        clazz = findClass(name);
                    }
                    catch (ClassNotFoundException e2)
                    {
                        clazz = findSystemClass(name);
                    }
                }
                else
                {
                    try
                    {
                        clazz = findSystemClass(name);
                    }
                    catch (ClassNotFoundException e2)
                    {
                        clazz = findClass(name);
                    }
                }
            }
            catch (ClassNotFoundException e2)
            {
                // Reached only when the fallback lookup in the chosen branch also throws. If the
                // parent is null, the exception is passed on to the caller.
                if (clazz == null && parent != null)
                {
                    // resolve is cleared, so resolveClass below is not called for a class that the
                    // parent returned.
                    clazz = parent.loadClass(name);
                    resolve = false;
                }
                else
                {
                    throw e2;
                }
            }
        }

        if (resolve)
        {
            resolveClass(clazz);
        }

        return clazz;
    }

    private String getClassFilename(String classname)
    {
        // For example, "a.b.C" becomes "a/b/C.class", which is the entry name used in directories
        // and archives alike.
        return classname.replace('.', '/') + ".class";
    }

    private Class getClassFromStream(InputStream classStream, String classname) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int nRead = -1;
        byte[] b = new byte[BUFFER_SIZE];
        while ((nRead = classStream.read(b, 0, BUFFER_SIZE)) != -1)
        {
            bos.write(b, 0, nRead);
        }
        b = bos.toByteArray();
        // defineClass throws if the class file declares a name other than classname.
        Class c = defineClass(classname, b, 0, b.length);
        return c;
    }

    /**
     * TODO synchronize uncompress and load, for some reason?
     */
    public Class findClass(String classname) throws ClassNotFoundException
    {
        try
        {
            return findClass(classname, classpath);
        }
        catch (ClassNotFoundException e)
        {
            throw e;
        }
    }

    /**
     * Searches the given entries in order for the .class entry and defines the first one found. A
     * missing entry and a read failure both end as ClassNotFoundException.
     */
    private Class findClass(String classname, String[] cp) throws ClassNotFoundException
    {
        InputStream stream = null;
        String path = getClassFilename(classname);
        try
        {
            for (int n = 0; n < cp.length && stream == null; n++)
            {
                File f = resolveFile(cp[n]);
                stream = getResourceStream(f, path);
            }

            if (stream == null)
            {
                throw new ClassNotFoundException(classname);
            }
            else
            {
                Class c = getClassFromStream(stream, classname);
                return c;
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new ClassNotFoundException(classname);
        }
        finally
        {
            try
            {
                // The stream is closed here whether definition succeeded or threw, and a failed
                // close is ignored.
                if (stream != null)
                {
                    stream.close();
                }
            }
            catch (IOException e1)
            {
            }

        }
    }

    /**
     * Separators are first normalized to the platform's. Then an absolute path is canonicalized, a
     * drive-letter path is cleaned up, and any other path is resolved against the working
     * directory before it is canonicalized.
     */
    private File resolveFile(String file)
    {
        String f = file;
        f = f.replace('/', File.separatorChar);
        f = f.replace('\\', File.separatorChar);

        if (f.startsWith(File.separator))
        {
            try
            {
                f = new File(f).getCanonicalPath();
                return new File(f);
            }
            catch (IOException e)
            {
               System.err.println("IOException getting canonical path for " + f + ": " + e.getMessage());
               return new File(f);
            }

        }

        // Drive-letter form: doubled backslashes collapse to one and the drive letter is
        // uppercased, so c:\lib\\x.jar becomes C:\lib\x.jar.
        if (f.length() >= 2 && Character.isLetter(f.charAt(0)) && f.charAt(1) == ':')
        {
            char[] fc = f.replace('/', '\\').toCharArray();
            StringBuffer sb = new StringBuffer();
            for (int t = 0; t < fc.length; t++)
            {
                // A backslash is kept only when the character before it is not also a backslash,
                // so a run of backslashes shrinks to one.
                if (fc[t] != '\\' || (fc[t] == '\\' && t > 0 && fc[t - 1] != '\\'))
                {
                    char c;
                    if (t == 0 && Character.isLetter(fc[t]) && t < (fc.length - 1) && fc[t + 1] == ':')
                    {
                        c = Character.toUpperCase(fc[t]);
                    }
                    else
                    {
                        c = fc[t];
                    }
                    sb.append(c);
                }
            }
            f = sb.toString();
            return new File(f);
        }


        // 1- relative to basedir

        System.out.println("resolveFile");

        File checkDir = new File(".");

        File ff = new File(checkDir.getAbsolutePath());
        // Tokens are applied one by one, starting from the working directory: ".." moves to the
        // parent, "." is skipped, and any other token is appended. With working directory /app,
        // "../lib/x.jar" becomes /lib/x.jar.
        StringTokenizer prefixTokenizer = new StringTokenizer(f, File.separator, false);
        while (prefixTokenizer.hasMoreTokens())
        {
            String tk = prefixTokenizer.nextToken();
            if (tk.equals(".."))
            {
                String ffs = ff.getParent();
                if (ffs == null)
                {
                    // Thrown when ".." climbs above the filesystem root.
                    throw new RuntimeException("The file or path you specified (" + f + ") is invalid releative to " + checkDir.getAbsolutePath());
                }
                else
                {
                    ff = new File(ffs);
                }
            }
            else if (tk.equals("."))
            {
                // current directory, nothing to add
            }
            else
            {
                ff = new File(ff, tk);
            }
        }
        f = ff.getPath();


        // got the "full" path in f
        // we have to resolve it now

        // 2- first, just get canonical path
        try
        {
            // Canonicalizing also resolves symbolic links. On failure the message is printed and
            // the path as built above is used instead.
            f = new File(f).getCanonicalPath();
            return new File(f);
        }
        catch (IOException e)
        {
            System.err.println("IOException getting canonical path for " + f + ": " + e.getMessage());
            return new File(f);
        }
    }
}
