package com.dornevan.webapp.xsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Loads classes from a repository directory, after trying the system class loader. */

public class XSPClassLoader extends ClassLoader {

    /**
     * Class files are looked up under this directory, one subdirectory per package segment.
     */
    protected File repository;

    public XSPClassLoader(File repository) {
        this.repository = repository;
    }

    public Class defineClass(String name, byte[] b) {
        return super.defineClass(name, b, 0, b.length);
    }

    /**
     * A fresh loader over the same repository, so classes already defined here can be loaded again
     * in new versions.
     */
    public XSPClassLoader reinstantiate() {
        return new XSPClassLoader(repository);
    }

    // Overrides the default lookup: cache, system classes, the repository,
    // then the loader of this class.
    protected Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
    {
        Class clazz = null;
        
        // First try to find the loaded class in the cache
        clazz = findLoadedClass(name);

        if (clazz == null) {

            // Otherwise try to find it
            try {
                // System classes win over repository copies with the same name.
                clazz = findSystemClass(name);
            } catch (ClassNotFoundException cne) {

                // Try to find it on the path
                byte[] data = loadClassData(name);
                if (data == null) {

                    // Not found, delegate to the loader of this class
                    ClassLoader parent = getClass().getClassLoader();
                    if(parent != null) 
                        clazz = parent.loadClass(name);
                } else {
                    
                    // Define the class
                    clazz = defineClass(null, data, 0, data.length);
                    
                    // Resolve the class if necessary
                    if (resolve) {
                        resolveClass(clazz);
                    }
                }
            }
            
            // Still haven't found the class
            if (clazz == null) {
                // Reached only when the repository holds no data and this class's loader is null.
                throw new ClassNotFoundException(name);
            }
        }
        return clazz;
    }

    protected byte[] loadClassData(String name) {
        File f = new File(getClassFileName(name));
        byte[] b = null;

        FileInputStream in = null;
        try {
            // A missing file has length 0, giving an empty array rather than null, so an empty
            // class is defined and fails.
            b = new byte[(int) f.length()]; // file length is assumed to fit in an int
            in = new FileInputStream(f);
            // read may return fewer bytes than asked, so the loop continues until the array is
            // full or the stream ends.
            for (int index = 0, length = 0; index < b.length; index += length) 
                if((length = in.read(b, index, b.length - index)) == -1)
                    break;
        } catch (IOException e) {
            b = null;
        } finally {
            if (in != null) 
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
        }
        return b;
    }

    protected String getClassFileName(String name) {
        try {
            return repository.getCanonicalPath() + File.separator +
                name.replace('.', File.separatorChar) + ".class";
        } catch (IOException e) {
            // A null path makes the File constructor throw a NullPointerException in
            // loadClassData, which the IOException handler there does not catch.
            return null;
        }
    }

}
