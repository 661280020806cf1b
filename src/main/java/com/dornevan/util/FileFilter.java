/*
 * Accepts a directory entry only when dir plus separator plus name is a regular file, so
 * subdirectories are left out.
 */
package com.dornevan.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilter
    implements FilenameFilter
{

    public boolean accept(File dir, String name)
    {
        return (new File((new StringBuffer()).append(dir).append(File.separator).append(name).toString())).isFile();
    }

    public FileFilter()
    {
    }
}
