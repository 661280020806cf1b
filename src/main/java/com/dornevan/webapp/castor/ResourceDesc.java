/*
 * Derives the file and directory layout for one schema: it reads a ".meta" file beside the schema
 * to learn the Java package and class name, then builds paths under the project directory for
 * generated sources, the Ant script, and the mapping, database and SQL files. The constructor does
 * all the work and creates the needed directories, and the getters only return the stored strings.
 * A missing or unreadable meta file leaves the package and class name null instead of failing.
 */
package com.dornevan.webapp.castor;

import com.dornevan.webapp.castor.conf.SchemaMetadata;
import com.dornevan.webapp.util.IOUtils;

import java.io.File;
import java.io.FileReader;

import org.exolab.castor.xml.Unmarshaller;

public class ResourceDesc extends Object  {

    private String         m_packageName;
    private String         m_antFileName;
    private String         m_sourceDir;
    private String         m_packageSourceDir;
    private String         m_schemaName;
    private String         m_className;

    private String         m_mappingFile;
    private String         m_sqlFile;
    private String         m_databaseFile;

    /**
     * Holds the SchemaMetadata class after its first lookup and is shared by all instances, so
     * later meta-file reads skip the Class.forName call.
     */
    static Class  schemaMetadataClass;

// ____________________________________________________________________________

    public ResourceDesc(String anshHome, 
                        String moduleKey,
                        String schemaDir,
                        String deploySchemaDir,
                        String projectDir,
                        String projectBuildDir,
                        String schemaFileName) {


        String fileBaseName = IOUtils.baseName(schemaFileName);
        String pathComp = IOUtils.pathComponent(schemaFileName);

// first determine the java package name for the resource

        String metaFile = schemaDir+File.separator+fileBaseName+".meta";
        // Must run before the package source directory is computed below, because that branch
        // depends on m_packageName set here.
        readMetaFile(metaFile);
// dir for java source files
        m_sourceDir = projectDir+File.separator + "src";

        if (m_packageName != null){
			// Turns the package into nested directories under src, e.g. package "a.b" with
			// projectDir "/p" gives "/p/src/a/b" on a '/' separator system.
			m_packageSourceDir = m_sourceDir + File.separator + 
				m_packageName.replace('.',File.separatorChar);
		} else {
			m_packageSourceDir = null;
		}
// dir for ant script
        String antFileDir = projectDir+File.separator+"etc"+
				   File.separator +
                                   ((pathComp.equals("")) ? "" : pathComp+File.separator);
        // The Ant script, mapping, database and SQL files all share one directory, projectDir/etc
        // plus the schema's subpath when it has one.
        m_antFileName = antFileDir+fileBaseName+".ant";

        m_schemaName = schemaDir+File.separator+schemaFileName;

        System.out.println("classname:" + m_className);
        System.out.println("pathComp:" + pathComp);



// and the mapping file
        String mappingFile = projectDir+File.separator+"etc"+
				   File.separator +
                                   ((pathComp.equals("")) ? "" : pathComp+File.separator);
        m_mappingFile = mappingFile+fileBaseName+".map";

// and the database file
        m_databaseFile = mappingFile+fileBaseName+".db";

// and the sql file
        m_sqlFile = mappingFile+fileBaseName+".sql";


// make directories
        File mappingDir = new File (mappingFile);
        // The mkdirs results are ignored, so a directory that cannot be created goes unnoticed
        // here.
        mappingDir.mkdirs();
        new File(antFileDir).mkdirs();

        File sourceDir = new File(m_sourceDir);
        sourceDir.mkdirs();

        File projectBuildDirFile = new File(projectBuildDir);
        projectBuildDirFile.mkdirs();
    }


// ____________________________________________________________________________
// retrieve package and class name from the meta file, if it exists

    private void readMetaFile(String metaFile) {

        try {
            System.out.println("metaFile:"+metaFile);

            FileReader r              = new FileReader(metaFile);
            // Unmarshals the XML meta file into SchemaMetadata through Castor, fetching the class
            // lazily via classForName on first use.
            SchemaMetadata schemaMetadata = (SchemaMetadata) Unmarshaller.unmarshal(
              (schemaMetadataClass == null)
              ? (schemaMetadataClass = classForName(
                    "com.dornevan.webapp.castor.conf.SchemaMetadata"))
              : schemaMetadataClass,
              r );

            m_packageName = schemaMetadata.getPackageName();
            // Takes only the first class name; the assignment is skipped if either getter above
            // throws, leaving m_className null.
            m_className = schemaMetadata.getClassName(0);
        }
        catch (Exception e) {
            // Catches any failure, such as a missing meta file or a parse error, and records it as
            // "no package". A NoClassDefFoundError from classForName is an Error, not an
            // Exception, so it escapes this catch and the constructor.
            m_packageName = null;
        }
    }

// ____________________________________________________________________________

    public String  getSourceDir() {

        return m_sourceDir;
    }

// ____________________________________________________________________________

    public String getAntFileName() {

        return m_antFileName;
    }

// ____________________________________________________________________________

    public String getPackageSourceDir() {

	// Null when no package name could be read from the meta file.
	return m_packageSourceDir;
    }

// ____________________________________________________________________________

    public String getPackageName() {

        return m_packageName;
    }

// ____________________________________________________________________________

    public String getSchemaName() {
        return m_schemaName;
    }

// ____________________________________________________________________________

    public String  getClassName() {
        return m_className;
    }

// ____________________________________________________________________________

    public String  getMappingFile() {
        return m_mappingFile;
    }
    public String  getDatabaseFile() {
        return m_databaseFile;
    }
    public String   getSQLFile() {
        return m_sqlFile;
    }

// ____________________________________________________________________________

    public String toString() {

        // Reports only the package, source directory and Ant file name.
        return
            "packageName:"+m_packageName+"\n" +
            "sourceDir:"+m_sourceDir+"\n" +
            "buildName:"+m_antFileName+"\n";
    }

    static Class classForName(String className){
        try {
            return Class.forName(className);
        }

        catch (ClassNotFoundException ex){
            // Rethrows the lookup failure as an Error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(ex.getMessage());
        }

    }

// ____________________________________________________________________________

}
