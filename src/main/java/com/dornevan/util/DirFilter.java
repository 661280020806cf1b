package com.dornevan.util;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts only names that are directories inside dir; the twin of FileFilter. */
public class DirFilter
    implements FilenameFilter
{

    public boolean accept(File dir, String name)
    {
        // FilenameFilter hands only the bare name, so it is resolved against dir before testing.
        return new File(dir, name).isDirectory();
    }

    public DirFilter()
    {
    }
}
