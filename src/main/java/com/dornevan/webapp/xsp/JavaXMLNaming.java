/*
 * Turns XML-style names into Java identifiers and package names into file paths. toJavaName drops
 * every ':' and '-' and capitalizes the character after it. toJavaClassName also capitalizes the
 * first character, while toJavaMemberName leaves the first character as it is and then swaps out
 * the Java keywords listed here.
 */
package com.dornevan.webapp.xsp;

import java.io.File;
import java.util.Hashtable;

public class JavaXMLNaming {
        
    private static final Hashtable subst = keywordMap();
    /**
     * Matching is exact and case-sensitive, so Class is not treated as a keyword.
     */
    private static final String[] keywords = {"class", "static"};
        
    private JavaXMLNaming() {
        // Only static methods.
    }
        
    public static boolean isKeyword(String name) {
        if(name == null)
            return false;
        for(int i = 0; i < keywords.length; i++) {
            if(keywords[i].equals(name))	
                return true;
        }
        return false;
    }
        
    public static String toJavaClassName(String sgmlName) {
        if(sgmlName == null || sgmlName.length() <= 0) 
            return sgmlName;
        return toJavaName(sgmlName, true);
    }
        
    public static String toJavaMemberName(String sgmlName) 
    {	
        if(sgmlName == null)
            return null;					
        String name = toJavaName(sgmlName, false);
        // For example, class maps to type through subst, while static has no entry and becomes
        // _static.
        if(isKeyword(name))
        {
            String check = (String) subst.get(name);
            if(check != null)
                name = check;
            else
                name = "_" + name;
        }
        return name;
    }
        
    public static String packageToPath(String nsName) {
        if(nsName == null)
            return nsName;
        return nsName.replace('.', File.separatorChar);
    }
        
    // Replacements for keywords; keywords without an entry get an underscore prefix.
    private static Hashtable keywordMap()
    {
        Hashtable ht = new Hashtable();
        ht.put("class", "type");
       
        return ht;	
    }
	
    /**
     * Callers must pass a non-null name. Kept characters are written back into the same array, so
     * newNameLen never exceeds k. For example, xsp:page-name gives xspPageName, or XspPageName
     * when capitalize is true; a run like a--b gives aB, and a trailing separator is simply
     * dropped.
     */
    public static String toJavaName(String sgmlName, boolean capitalize) {
        int nameLen = sgmlName.length();
        char[] newName = sgmlName.toCharArray();
        int newNameLen = 0, k = 0;
	
        boolean capNext = capitalize;

        for (; k < nameLen; k++)
        {
            char sgmlItem = newName[k] ;
            switch (sgmlItem) {
            case ':':
            case '-':
                    capNext = true; // separator is dropped, the next character is capitalized
                    break;
            default:
                if(capNext) {
                    newName[newNameLen++] = Character.toUpperCase(sgmlItem);
                    capNext = false;
                } else
                    newName[newNameLen++] = sgmlItem;
            }
            
        }
        return new String(newName, 0, newNameLen);
    }
}
