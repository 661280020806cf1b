/*
 * Looks up packages and classes on the Java class path by reading the java.class.path tokens and
 * checking each as a zip archive, a jar archive or a directory. existsClass builds on
 * getClassFileNames, and both that method and existsPackage stop at the first class path location
 * that gives an answer. getAllPackageNames works in three passes. It gathers directory paths and
 * archive directory entries into the shared subbys list, with traverseSubs recursing through
 * directories. It then strips class path prefixes and turns separators into dots. Finally it drops
 * duplicates and caches the result in packs. The class keeps static state: CURRENTDIR gains a
 * trailing separator on first use, and subbys must be created before traverseSubs runs.
 */
package com.dornevan.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarException;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Checker {
    /**
     * Read once at class load. When the property is absent this is null, and existsPackage and
     * getClassFileNames then look only under CURRENTDIR.
     */
    private static String CLASSPATH      = System.getProperty("java.class.path");
    private static String FILESEPARATOR  = System.getProperty("file.separator");
    private static String PATHSEPARATOR  = System.getProperty("path.separator");
    /**
     * existsPackage and getClassFileNames append FILESEPARATOR here the first time it is missing,
     * and the change persists for every later call because the field is static.
     */
    private static String CURRENTDIR     = System.getProperty("user.dir");

    /**
     * Cache for getAllPackageNames. It stays null until a call completes, and after that the same
     * Vector is returned without rescanning.
     */
    private static Vector packs = null;
    /**
     * Working list that traverseSubs and the archive scans fill with raw paths. getAllPackageNames
     * creates it anew on each uncached call and then overwrites its elements in place with dotted
     * names.
     */
    private static Vector subbys;


    public Checker () {}

    /**
     * JarFile extends ZipFile, so this serves both archive kinds. A null argument is ignored, so
     * finally blocks can call it even when opening the archive threw before assignment.
     */
    private static void closeArchive(ZipFile pi_z) {
        if (pi_z == null) {
            return;
        }
        try {
            pi_z.close();
        }
        catch (IOException ioe) {
            Trace.trace("Checker.closeArchive()",ioe,null);
        }
    }

    /**
     * Strips a trailing ".class", then compares the name for exact, case-sensitive equality
     * against the names getClassFileNames reports for the package. For example
     * ("com.dornevan.util", "Checker.class") is checked as "Checker". Only the first class path
     * location that holds classes of that package is consulted, and a null class name or no
     * classes at all gives false.
     */
    public static final boolean existsClass(String pi_packname,String pi_classname) {
        String[] erg = null;

        if ( pi_classname == null )

            return false;

        // .class wegnehmen, falls vorhanden
        if ( pi_classname.endsWith(".class") ) {
            // lastIndexOf cuts only the final suffix, so "A.class" becomes "A".
            pi_classname = pi_classname.substring(0,pi_classname.lastIndexOf(".class"));
        }

        // alle Klassen des Pakets besorgen
        erg = getClassFileNames(pi_packname);
        // if there are no classes we can't check it
        if ( erg == null ) {
            return false;
        }

        // are the given classname in Klassen ?
        for ( int i = 0; i < erg.length; i++ ) {
            if ( pi_classname.equals(erg[i]) )
                return true;
        }

        return false;
    }

    public static final boolean existsPackage(String pi_packagename) {
        String packname = "";
        StringTokenizer t = null;
        String pa = "";
        ZipFile zipFile = null;
        JarFile jarFile = null;
        File f = null;


        if (pi_packagename == null) {
            packname = "";
        }
        else {
            // Only the first character of FILESEPARATOR is used, so "com.dornevan" becomes "com/dornevan" or
            // "com\tps".
            packname = pi_packagename.replace('.',FILESEPARATOR.toCharArray()[0]);
            // The trailing separator makes the name match archive directory entries such as
            // "com/dornevan/" exactly, and lets CURRENTDIR or a class path token be joined in
            // front of it. A null package name leaves packname empty, so the check becomes whether
            // the location itself is a directory.
            packname = packname + FILESEPARATOR;
        }

        // Needed so that CURRENTDIR + packname forms a valid path, e.g. "/home/app" becomes
        // "/home/app/" before "com/dornevan/" is appended.
        if (!CURRENTDIR.endsWith(FILESEPARATOR)) {
            CURRENTDIR += FILESEPARATOR;
        }

        // java.class.path nicht gesetzt ?
        if (CLASSPATH == null) {

            // Without a class path, only the package directory under the current directory counts.
            f = new File(CURRENTDIR + packname);
            if (f.isDirectory()) {
                return true;
            }
            else {
                return false;
            }
        }

        //Liste wird anhand  PATHSEPARATOR geteilt
        t = new StringTokenizer(CLASSPATH,PATHSEPARATOR,false);

        // Tokens are checked in class path order, and the first location that contains the package
        // ends the search with true. The tokenizer skips empty entries between two adjacent
        // separators.
        while (t.hasMoreTokens()) {
            pa = t.nextToken();
            // The appended separator lets pa + packname form a path, e.g. "/cp" plus
            // "com/dornevan/" gives "/cp/com/dornevan/".
            if (!pa.endsWith(FILESEPARATOR)) {
                pa += FILESEPARATOR;
            }
            //Zip-File
            if (pa.indexOf(".zip") != -1) {

                // The token is chosen by a substring test, not a suffix test, so ".zip" anywhere
                // in it triggers the archive scan. Read errors go to Trace.trace and the loop
                // continues with the next token.
                try {
                    zipFile = new ZipFile(pa);
                    Enumeration e = zipFile.entries();
                    // A match needs a directory entry whose name equals packname. An archive that
                    // stores only file entries never matches here.
                    while (e.hasMoreElements()) {
                        ZipEntry zipEntry = (ZipEntry)e.nextElement();
                        //ZIP-File - alles Verzeichnismerkmaler abgeschnitten
                        if ((zipEntry.isDirectory()) && (packname.equals(zipEntry.getName()))) {
                            return true;
                        }
                    }
                }
                catch (ZipException ze) {
                    Trace.trace("Checker.existsPackage()",ze,null);
                }
                catch (IOException ioe) {
                   Trace.trace("Checker.existsPackage()",ioe,null);
                }
                finally {
                    // Runs on the early return and after a failure, so each opened archive is
                    // closed before the next token.
                    closeArchive(zipFile);
                }
            }
            //Jar-File
            if (pa.indexOf(".jar") != -1) {
                // This is a separate if, so a token reaches it even after the zip block. The else
                // below pairs only with this jar test: every token without ".jar" goes on to the
                // directory check.
                try {
                    jarFile = new JarFile(pa);
                    Enumeration e = jarFile.entries();
                    while (e.hasMoreElements()) {
                        JarEntry jarEntry = (JarEntry)e.nextElement();
                        //JAR-File - alles Verzeichnismerkmaler abgeschnitten
                        if ((jarEntry.isDirectory()) && (packname.equals(jarEntry.getName()))) {
                            return true;
                        }
                    }
                }
                catch (JarException jee) {
                Trace.trace("Checker.existsPackage()",jee,null);
                }
                catch (IOException ioe) {
                   Trace.trace("Checker.existsPackage()",ioe,null);
                }
                finally {
                    closeArchive(jarFile);
                }
            }
            //Verzeichnisebenen
            else {
                //Unix-Rawpath
        if ((pa.equals(".")) || (pa.equals("./"))) {
            // After the separator is appended, a "." token reads "./" on systems that use '/', and
            // it is resolved against CURRENTDIR.
            f = new File(CURRENTDIR + packname);
            if (f.isDirectory()) {
                return true;
            }
        }
        else {
            // Any other token is joined directly. A relative token resolves against the process
            // working directory, as java.io.File does.
            f = new File(pa + packname);
            if (f.isDirectory()) {
                return true;
            }
        }
            }
        }

        // Reached when no token produced a matching archive entry or directory.
        return false;
    }

    /**
     * Adds pi_h and, depth first, every non-hidden subdirectory other than META-INF to subbys as a
     * path built by joining names onto pi_h. A path whose text contains one of the tested library
     * names is skipped together with its whole subtree when it holds the listed marker
     * subdirectories. subbys must already exist, which getAllPackageNames ensures before it calls
     * this.
     */
    private static void traverseSubs(String pi_h) {
        File[] dirs = null;
        int sub = 0;
        File f = null;
        int len;

        if (pi_h == null) {
            return;
        }
        else {
            try {
                f = new File(pi_h);
                // listFiles returns null for a plain file or an unreadable path. Reading its
                // length then throws NullPointerException, which the catch turns into an early
                // return, so such a path is never recorded.
                dirs = f.listFiles();
                // wegen evtl. Erzeugung einer SecurityException
                len = dirs.length;
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // auf Java-Verzeichnisse überprüfen
        // bei mindestens zwei Verzeichnissen nicht aufnehmen
        if ( pi_h.indexOf("javax") != -1 ) {
            // The test matches the text anywhere in the path, so "/opt/javax/lib" counts. A
            // "swing" subdirectory makes the method return before pi_h is recorded or descended.
            try {
                for ( int i = 0; i < len; i++ ) {
                    if ( (dirs[i].isDirectory()) && (dirs[i].getName().equals("swing")) ) {
                        return;
                    }
                }
            }
            catch ( SecurityException exc ) {
                exc.printStackTrace();
            }
        }
        else if ( pi_h.indexOf("sun") != -1 ){
            // A path that reaches this test does not contain "javax". A "tools" subdirectory stops
            // the traversal of this path.
            try {
                for ( int i = 0; i < len; i++ ) {
                    if ( (dirs[i].isDirectory()) && (dirs[i].getName().equals("tools")) ) {
                        return;
                    }
                }
            }
            catch ( SecurityException exc ) {
                exc.printStackTrace();
            }
        }
        else if ( pi_h.indexOf("sunw") != -1 ){
            try {
                for ( int i = 0; i < len; i++ ) {
                    if ( (dirs[i].isDirectory()) && (dirs[i].getName().equals("io")) ) {
                        return;
                    }
                }
            }
            catch ( SecurityException exc ) {
                exc.printStackTrace();
            }
        }
        else if (pi_h.indexOf("java") != -1 ){
            // Counts how many of sql, rmi and applet are present. For example, sql and rmi give
            // sub = 2, and the directory and its subtree are left out. A single one of them still
            // lets it through.
            sub = 0;
            try {
              for ( int i = 0; i < len; i++ ) {
                if ( (dirs[i].isDirectory()) && ((dirs[i].getName().equals("sql")) ||  (dirs[i].getName().equals("rmi")) || (dirs[i].getName().equals("applet"))) ) {
                      sub++;
                  }
              }
              if ( sub >= 2 ) {
                  return;
              }
            }
            catch ( SecurityException exc ) {
                exc.printStackTrace();
            }
        }

        if ( (!pi_h.endsWith(".jar")) || (!pi_h.endsWith(".zip")) ) {
          // pi_h is recorded here, before the separator is appended below, so stored paths have no
          // trailing separator, e.g. "/cp/com".
          subbys.addElement(pi_h);
        }

        try {
            Vector names = new Vector();

            // Lets child paths be joined directly, e.g. "/cp/com/" + "dornevan".
            if (!pi_h.endsWith(FILESEPARATOR)) {
                pi_h += FILESEPARATOR;
            }

            // f is the File created for pi_h before the separator was added, so this tests the
            // same directory that listFiles read.
            if (f.isDirectory()) {
                for (int i = 0; i < dirs.length; i++) {
                    //nimm nur Verzeichnisse, nicht jedoch META-INF
                    if ((dirs[i].isDirectory()) && (!dirs[i].getName().equals("META-INF")) && (!dirs[i].isHidden())){
                        names.addElement(dirs[i].getName());
                    }
                }
            }
            else {
                return;
            }

            int len2 = names.size();

            // No qualifying subdirectories means a leaf, and the recursion ends here.
            if (len2 == 0) {
                return;
            }

            String[] nam = new String[len2];

            for ( int j = 0; j < len2; j++ ) {
                // For a current-directory path the children are passed as bare names, so the
                // deeper calls resolve them against the working directory.
                if ( (pi_h.equals(".")) || (pi_h.equals("./")) || (pi_h.equals(".\\")) ) {
                    nam[j] = (String)names.elementAt(j);
                }
                else {
                    nam[j] = pi_h + (String)names.elementAt(j);
                }
            }

            for ( int k = 0; k < nam.length; k++ ) {
                // Each recursive call records its own path, so subbys ends up holding every
                // visited directory in depth-first order.
                traverseSubs(nam[k]);
            }
        }
        catch (Exception ne) {
            ne.printStackTrace();
        }
    }


    // liste alle verfügbaren Packages auf
    // -----------------------------------
    // die Idee und Funktion dahinter:
    // die Packages stehen in den einzelnen Verzeichnissen des Klassenpfads,
    // diese werden rekursiv durchsucht, zusätzlich werden die
    // Verzeichniseinträge von Zip- und Jar-Files ausgewertet
    // Verzeichnisse = Subnames = Packagenames kann es ja mehrere geben
    public final static Vector getAllPackageNames() {
        String pack_local = "Defaultpackage";
        String[] dirs = null;  //Verzeichnisname
        int k = 0;
        Vector dire = null;
        char[] nameseparator = FILESEPARATOR.toCharArray();
        ZipFile zipFile = null;
        JarFile jarFile = null;

        // schon erledigt ?
        if ( packs != null ) {
            // Once cached, the result does not change; later class path changes would not show up
            // because CLASSPATH is also read only once.
            return packs;
        }

        // global
        subbys = new Vector();

        // erneut tokenisieren
        StringTokenizer t = new StringTokenizer(CLASSPATH,PATHSEPARATOR,false);
        // countTokens gives the exact token count, so dirs is filled completely by the loop below.
        int tlen = t.countTokens();
        if (tlen == 0) {
            // Returning before packs is set means the next call scans again.
            return null;
        }

        // abspeichern, ist eindeutig und maximal genauso lang wie Anz. der Tokens
        dirs = new String[tlen];
        k=0;

        // Array befüllen
        while (t.hasMoreTokens()) {
            dirs[k++] = t.nextToken();
        }

        // Added first, so after deduplication it always heads the list unless a class path prefix
        // happens to match its text.
        subbys.addElement(pack_local);

        // Each token is handled by suffix: ".jar" first, then ".zip", otherwise it is treated as a
        // directory tree. An exception skips just that token.
        for (k = 0; k < dirs.length; k++) {
            try {
                // Jar-File
                if (dirs[k].endsWith(".jar")) {
                   //Achtung: Read-Only !!!
                   jarFile = new JarFile(dirs[k]);
                   Enumeration e = jarFile.entries();
                   while (e.hasMoreElements()) {
                        // Directory entries end with '/', and the trailing separator is removed
                        // only when it equals FILESEPARATOR. With '/' as the separator,
                        // "com/dornevan/" becomes "com/dornevan", which the second pass turns into
                        // "com.dornevan".
                        ZipEntry zipEntry = (JarEntry)e.nextElement();
                        if (zipEntry.isDirectory()) {
                            String dirname = zipEntry.getName();
                            if (dirname.endsWith(FILESEPARATOR)) {
                                dirname = dirname.substring(0,dirname.lastIndexOf(FILESEPARATOR));
                            }
                            subbys.addElement(dirname);
                        }
                    }
                 // An exception, for example an unreadable jar, skips only that classpath
                 // entry.
                 continue;
                }
                //zip-File
                if (dirs[k].endsWith(".zip")) {
                    // Same scan as for jars, also read-only, with archive directory entries taken
                    // as package paths.
                    zipFile = new ZipFile(dirs[k]);
                    Enumeration e = zipFile.entries();
                    while (e.hasMoreElements()) {
                        ZipEntry zipEntry = (ZipEntry)e.nextElement();
                        if (zipEntry.isDirectory()) {
                            String dirname = zipEntry.getName();
                            if (dirname.endsWith(FILESEPARATOR)) {
                                dirname = dirname.substring(0,dirname.lastIndexOf(FILESEPARATOR));
                            }
                            subbys.addElement(dirname);
                        }
                    }
                 continue;
                }
                //naja, vielleicht ist es ja wirklich ein Verzeichnis ?
                else {
                    // Directory tokens contribute full paths such as "/cp/com/dornevan". The
                    // second pass strips the "/cp" part again.
                    traverseSubs(dirs[k]);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // A finally block also runs when the loop continues, so each archive is closed
                // right after it is scanned.
                closeArchive(jarFile);
                closeArchive(zipFile);
            }
        }

        // zweiter Durchlauf: Klassenpfad-Verzeichnisse vorne abschneiden
        // und die Verzeichnistrenner durch Punkte ersetzen
        dire = new Vector();

        // Gathers the class path tokens as the prefixes that the next pass removes from the
        // collected paths.
        for ( k = 0; k < dirs.length; k++ ) {
            if ( (!dirs[k].endsWith(".jar")) || (!dirs[k].endsWith(".zip")) ){
                dire.addElement(dirs[k]);
            }
        }

        int subslen = subbys.size();
        if (subslen == 0) {
            return null;
        }

        int dirlen = dire.size();

        // Each collected path is tested against every prefix in class path order, and each prefix
        // that matches at that point is removed.
        for ( k = 0; k < subslen; k++ ) {
            String sub2 = (String)subbys.elementAt(k);
            for ( int j = 0; j < dirlen; j++ ) {
                String dum = (String)dire.elementAt(j);
                // A directory prefix is stripped together with the separator after it. With classpath
                // "/cp" and the path "/cp/com/dornevan", the result is "com/dornevan" and then
                // "com.dornevan".
                if ( sub2.startsWith(dum) ) {
                    sub2 = sub2.substring(dum.length(),sub2.length());
                    if ( sub2.startsWith(FILESEPARATOR) ) {
                        sub2 = sub2.substring(FILESEPARATOR.length());
                    }
                }
            }
            // Only the first character of FILESEPARATOR is replaced with '.'. Archive names
            // therefore convert fully only when the separator is '/'.
            sub2 = sub2.replace(nameseparator[0],'.');
            subbys.set(k,sub2);
        }

        // dritter Durchlauf, um gleiche Pakete in einem Vektor aufzulisten
        // was dazu führt, dass immer der ältere in der Liste der dominante
        // ist, ist nicht schön, aber zumindest verwendbar
        // realisiert wird es durch setzen der hinteren Variablen auf ""
        // leider kostet es performancemäßig etwas, aber wenigstens ist
        // die Prozedur den einfachen Vergleichswerten übergestellt
        // dafür wird das Ergebnis dann ja zwischengespeichert ...

        packs = new Vector();
        subslen = subbys.size();

        // Keeps the first occurrence of each name, compared after trim, and blanks later
        // duplicates. For example ["Defaultpackage","a.b","x","a.b"] makes index 3 "" and yields
        // packs ["Defaultpackage","a.b","x"]. Names are stored untrimmed.
        for ( k = 0; k < subslen; k++ ) {
            String s = ((String)subbys.elementAt(k));
            for ( int n = k + 1; n < subslen; n++ ) {
                if ((s.trim()).equals(((String)subbys.elementAt(n)).trim())) {
                    // A blank name does not blank later entries, and it is itself left out by the
                    // check below.
                    if (s.trim().length() > 0) {
                        subbys.set(n,"");
                    }
                }
            }
            if (s.trim().length() > 0) {
                packs.addElement(s);
            }
        }

        // Stored in packs, so every later call returns this same Vector instance.
        return packs;
    }

    /**Methode liefert Klassennamen als Array zurück, kein Klassenlokalisation
    */
    public static final String[] getClassFileNames(String pi_packagename) {
        // Returns the simple class names, without ".class", from the first class path location
        // that holds at least one class file directly in the package; later locations are not
        // merged. It returns null when no location has one, never an empty array.
        String packname = "";
        StringTokenizer t = null;
        File f = null;
        String pa = "";
        Vector classes = null;
        ZipFile zipFile = null;
        JarFile jarFile = null;
        String dirname = "";



        if (pi_packagename == null) {
            packname = "";
        }
        else {
            // Same name mapping as in existsPackage, e.g. "com.dornevan.util" becomes
            // "com/dornevan/util/" on systems that use '/'.
            packname = pi_packagename.replace('.',FILESEPARATOR.toCharArray()[0]);
            packname = packname + FILESEPARATOR;
        }

        if (!CURRENTDIR.endsWith(FILESEPARATOR)) {
            CURRENTDIR += FILESEPARATOR;
        }

        //Kein Klassenorte explizit angegeben
        if (CLASSPATH == null) {
            // Without a class path, only the package directory under CURRENTDIR is listed.
            f = new File(CURRENTDIR + packname);
            if (f.isDirectory() != true) {
                return null;
            }

            String[] children = f.list();

            if (children.length == 0) {
              return null;
            }

            int subsize = children.length;

            classes = new Vector();

            for (int i = 0; i < subsize; i++) {
                // File names ending in "class" are cut at the last ".class", so "Foo.class"
                // becomes "Foo".
                if (children[i].endsWith("class")) {
                    classes.addElement(children[i].substring(0,children[i].lastIndexOf(".class")));
                }
            }

            // look for nothing found
            subsize = classes.size();
            // A null result, instead of an empty array, signals "no classes", which existsClass
            // tests for.
            if ( subsize == 0 ) {
                   return null;
            }
            // load names into String-Array for export
            String[] smc = new String[subsize];
            for ( int i = 0; i < subsize; i++ ) {
                smc[i] = (String)classes.elementAt(i);
            }
            return smc;
        }

        //Liste wird anhand des Pathseparators "geteilt"
        t = new StringTokenizer(CLASSPATH,PATHSEPARATOR,false);

        // Tokens are tried in class path order, and the first one that yields classes returns
        // immediately.
        while (t.hasMoreTokens()) {
            pa = t.nextToken();
            if (!pa.endsWith(FILESEPARATOR)) {
                pa += FILESEPARATOR;
            }
            //Zip-File
            if (pa.indexOf(".zip") != -1) {
                // Every zip entry is scanned. An archive without matching classes continues to the
                // next token, and read errors go to Trace.trace.
                try {
                    //Achtung: Read-Only !!!
                    zipFile = new ZipFile(pa);
                    Enumeration e = zipFile.entries();
                    classes = new Vector();
                    while (e.hasMoreElements()) {
                        ZipEntry zipEntry = (ZipEntry)e.nextElement();
                        //ZIP-File - alles Verzeichnismerkmale enden nicht auf .class
                        if ((zipEntry.getName()).startsWith(packname)) {
                            // The package's own directory entry, whose name equals packname, is
                            // passed over by this empty branch.
                            if (zipEntry.getName().length() <= packname.length()) {
                            }
                            else {
                                // The separator search starts after the package prefix, so only
                                // direct members count. With packname "com/x/", "com/x/A.class" is
                                // accepted and "com/x/y/B.class" is rejected as belonging to a
                                // subpackage.
                                if ( zipEntry.getName().endsWith("class") && zipEntry.getName().indexOf(FILESEPARATOR, packname.length()) == -1) {
                                    // entferne alle Objekte vor FILESEPARATOR einschl. diesem
                                    String dum = (zipEntry.getName()).substring(zipEntry.getName().lastIndexOf(FILESEPARATOR) + 1,zipEntry.getName().length());
                                    // entferne .class-Anhängsel
                                    classes.addElement(dum.substring(0,dum.lastIndexOf(".class")));
                                }
                            }
                        }
                    }
                    // look for nothing found
                    int asize = classes.size();
                    // With no classes in this archive, continue moves to the next token, and the
                    // finally block still closes the archive.
                    if ( asize == 0 ) {
                        continue;
                    }
                    String[] smc = new String[classes.size()];
                    for ( int i = 0; i < classes.size(); i++ ) {
                        smc[i] = (String)classes.elementAt(i);
                    }

                    // Returning inside try still runs the finally block, which closes the archive
                    // before the caller gets the array.
                    return smc;
                }
                catch (ZipException ze) {
                    Trace.trace("Checker.getClassFileNames()",ze,null);
                }
                catch (IOException ioe) {
                    Trace.trace("Checker.getClassFileNames()",ioe,null);
                }
                finally {
                    closeArchive(zipFile);
                }
            }
            //Jar-File
            if (pa.indexOf(".jar") != -1) {
                // Same member filter as for zip archives, applied to the jar's entries.
                try {
                    //Achtung: Read-Only !!!
                    jarFile = new JarFile(pa);
                    Enumeration e = jarFile.entries();
                    classes = new Vector();
                    while (e.hasMoreElements()) {
                        JarEntry zipEntry = (JarEntry)e.nextElement();
                        //JAR-File - alles Verzeichnismerkmale enden nicht auf .class
                        if ((zipEntry.getName()).startsWith(packname)) {
                            if (zipEntry.getName().length() <= packname.length()) {
                            }
                            else {
                                if ( zipEntry.getName().endsWith("class") && zipEntry.getName().indexOf(FILESEPARATOR, packname.length()) == -1) {
                                    // entferne alle Objekte vor FILESEPARATOR einschl. diesem
                                    String dum = (zipEntry.getName()).substring(zipEntry.getName().lastIndexOf(FILESEPARATOR) + 1,zipEntry.getName().length());
                                    // entferne .class-Anhängsel
                                    classes.addElement(dum.substring(0,dum.lastIndexOf(".class")));
                                  }
                            }
                        }
                    }
                    // look for nothing found
                    int asize = classes.size();
                    if ( asize == 0 ) {
                        // An empty jar result moves on to the next class path token.
                        continue;
                    }
                    String[] jmc = new String[classes.size()];
                    for ( int i = 0; i < classes.size(); i++ ) {
                        jmc[i] = (String)classes.elementAt(i);
                    }

                    return jmc;
                }
                catch (JarException jerr) {
                Trace.trace("Checker.getClassFileNames()",jerr,null);
                }
                catch (IOException ioe) {
                    Trace.trace("Checker.getClassFileNames()",ioe,null);
                }
                finally {
                    closeArchive(jarFile);
                }
            }
            //Verzeichnisebenen
            else {
                // A "." token, which reads "./" after the separator is appended, is listed under
                // CURRENTDIR.
                if ((pa.equals(".")) || (pa.equals("./"))) {
                    f = new File(CURRENTDIR + packname);
                    if (f.isDirectory() != true) {
                        // A missing directory, like one without classes, moves on to the next
                        // classpath token.
                        continue;
                    }
                    String[] smal = f.list();
                    if (smal.length == 0) {
                        continue;
                    }
                    int subsize = smal.length;
                    classes = new Vector();
                    for (int i = 0; i < subsize; i++) {
                        if (smal[i].endsWith("class")) {
                            // Here the cut is at the last dot of the name, which gives the same
                            // "Foo" for "Foo.class".
                            classes.addElement(smal[i].substring(0,smal[i].lastIndexOf(".")));
                        }
                     }
                     // look for nothing found
                    subsize = classes.size();
                    if ( subsize == 0 ) {
                        continue;
                    }

                    String[] tmc = new String[subsize];
                    for ( int i = 0; i < subsize; i++ ) {
                        tmc[i] = (String)classes.elementAt(i);
                    }


                    return tmc;
                }
                else {
                    dirname = pa + packname;
                    // Any other token is joined with the package path, e.g. "/cp/" + "com/x/"
                    // gives "/cp/com/x/".
                    f = new File(pa + packname);
                    if (f.isDirectory() != true) {
                        continue;
                    }
                    String[] fmal = f.list();
                    if (fmal.length == 0) {
                        continue;
                    }
                    int subsize = fmal.length;
                    classes = new Vector();
                    for (int i = 0; i < subsize; i++) {
                        if (fmal[i].endsWith("class")) {
                            classes.addElement(fmal[i].substring(0,fmal[i].lastIndexOf(".")));
                        }
                    }
                    // look for nothing found
                    subsize = classes.size();
                    if ( subsize == 0 ) {
                                continue;
                    }
                    String[] fmc = new String[subsize];
                    for ( int i = 0; i < subsize; i++ ) {
                        fmc[i] = (String)classes.elementAt(i);
                    }
                    return fmc;
                }
            }
        }

        // Reached when the class path had no tokens or no location yielded a class file.
        return null;
    }


    /**
     * Prints each class name found for the package "javax.servlets", one per line, and prints
     * nothing when the lookup returns null.
     */
    public static void main(String[] args) {
        String[] v = getClassFileNames("javax.servlets");
        if ( v == null ) {
            return;
        }
        for ( int i = 0; i < v.length; i++ ) {
            System.out.println( v[i] );
        }
    }
}
