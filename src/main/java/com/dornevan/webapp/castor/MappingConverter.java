/*
 * Reads a Castor mapping XML file named on the command line and, depending on the flags, writes
 * Java bean sources with their Castor descriptors, a database schema XML file and a DTD. main
 * parses the options, unmarshals the mapping into m_mappingRoot, then runs generateSource for
 * every class mapping, then generateDBFile, then generateDTDFile, each reading the same root.
 * generateSource also fills m_manyMap with the identity field of each class whose fields name a
 * many-table, and generateDBFile turns that map into join tables. Join tables therefore appear
 * only when -d is given in the same run, because otherwise generateSource never runs and the map
 * stays empty.
 */
package com.dornevan.webapp.castor;

import com.dornevan.webapp.castor.mapping.BindXml;
import com.dornevan.webapp.castor.mapping.ClassMapping;
import com.dornevan.webapp.castor.mapping.FieldMapping;
import com.dornevan.webapp.castor.mapping.KeyGeneratorDef;
import com.dornevan.webapp.castor.mapping.MapTo;
import com.dornevan.webapp.castor.mapping.MappingRoot;
import com.dornevan.webapp.castor.mapping.Param;
import com.dornevan.webapp.castor.mapping.Sql;
import com.dornevan.webapp.castor.mapping.types.CollectionType;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.exolab.castor.builder.ClassInfo;
import org.exolab.castor.builder.DescriptorSourceFactory;
import org.exolab.castor.builder.FieldInfo;
import org.exolab.castor.builder.SGTypes;
import org.exolab.castor.builder.SourceGenerator;
import org.exolab.castor.builder.XMLInfo;
import org.exolab.castor.builder.types.XSBoolean;
import org.exolab.castor.builder.types.XSClass;
import org.exolab.castor.builder.types.XSId;
import org.exolab.castor.builder.types.XSInt;
import org.exolab.castor.builder.types.XSListJ2;
import org.exolab.castor.builder.types.XSString;
import org.exolab.castor.builder.types.XSType;
import org.exolab.castor.util.CommandLineOptions;
import org.exolab.castor.xml.JavaNaming;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLNaming;
import org.exolab.javasource.JClass;
import org.exolab.javasource.JConstructor;
import org.exolab.javasource.JDocComment;
import org.exolab.javasource.JDocDescriptor;
import org.exolab.javasource.JField;
import org.exolab.javasource.JMethod;
import org.exolab.javasource.JParameter;
import org.exolab.javasource.JSourceCode;
import org.exolab.javasource.JType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * main source generator
 */
public class MappingConverter
{
    /**
     * Set once by main from the unmarshalled mapping file before any generator runs; every
     * generate method reads its class mappings from here.
     */
    private MappingRoot m_mappingRoot;
    /**
     * Output directory for generated sources, taken from -d; when null, main skips source
     * generation entirely.
     */
    private String m_destDir;

    /**
     * Many-table name to a list of identity FieldMappings, one entry added per field that names
     * that table. generateSource writes it and generateDBFile reads it, so the order of those
     * calls matters.
     */
    private Map m_manyMap = new HashMap();
    /**
     * True unless -ni is given; when true, setDefaultValue gives each non-primitive field a "new
     * T()" initializer.
     */
    private boolean m_initializeMembers = true;
    /**
     * Set by -j11: collections use the TPSVector types and property change methods are left out;
     * otherwise ArrayList and XSListJ2 are used.
     */
    private boolean m_j11 = false;
    /**
     * Shared naming helper used only by toXMLName, filled once by the static initializer.
     */
    static private XMLNaming m_naming = null;

    static
    {
        m_naming = XMLNaming.getInstance();
    }

    /**
     * Only main creates an instance, and it fills the fields directly before calling the
     * generators.
     */
    private MappingConverter()
    {
    }

    public static void main(String[] args)
    {
        CommandLineOptions options = new CommandLineOptions();
        options.addFlag("p", "package", "Sets the package name", true);
        options.addFlag("d", "directory", "Sets the output directory", true);
        options.addFlag("m", "mappingfile", "Sets the mapping file ", true);
        options.addFlag("db", "", "database file.", true);
        options.addFlag("dtd", "", "dtd file.",true);
        options.addFlag("h", "", "Displays this help screen.", true);
        options.addFlag("ni", "", "Not initialize members.", true);
        options.addFlag("j11", "", "java11.", true);

        Properties props = options.getOptions(args);
        if (props.getProperty("h") != null)
        {
            PrintWriter out = new PrintWriter(System.out, true);
            options.printHelp(out);
            out.flush();
            return;
        }

        MappingConverter generator = new MappingConverter();
        // -ni present means members are not initialized, so the flag is the negation of its
        // presence.
        generator.m_initializeMembers = (props.getProperty("ni") == null);
        generator.m_j11 = (props.getProperty("j11") != null);
        generator.m_destDir = props.getProperty("d");
        String mappingFile = props.getProperty("m");
        String dbFile = props.getProperty("db");
        String dtdFile = props.getProperty("dtd");
        boolean xmlFile = (props.getProperty("f") != null);

        // A mapping file is required together with -d or -db; -dtd alone is not enough and falls
        // through to the usage message.
        if ((mappingFile != null) && (generator.m_destDir != null || dbFile != null))
        {
            try 
            {
                FileReader reader = new FileReader(mappingFile);
                // The MappingRoot class is loaded by name on first use and cached in the static
                // mappingRootClass for later calls.
                generator.m_mappingRoot = 
                    (MappingRoot)Unmarshaller.unmarshal(
                        (mappingRootClass == null ?
                            (mappingRootClass = loadClass("com.dornevan.webapp.castor.mapping.MappingRoot")) :
                            mappingRootClass
                        ),
                        reader);
                // Sources must be generated before generateDBFile, because generating them is what
                // fills m_manyMap with the join-table columns.
                if (generator.m_destDir != null)
                {
                    for (int i = 0; i < generator.m_mappingRoot.getClassMappingCount(); i++)
                        generator.generateSource(generator.m_mappingRoot.getClassMapping(i));
                }
                if (dbFile != null) {
                    generator.generateDBFile(dbFile);
                }
                if (dtdFile != null) {
                    generator.generateDTDFile(dtdFile);
                }
            }
            catch (Exception ex)
            {
                // Any failure stops the remaining steps; it is only printed, and main then returns
                // normally.
                ex.printStackTrace();
            }
        }
        else
        {
            PrintWriter out = new PrintWriter(System.out, true);
            options.printUsage(out);
            out.flush();
        }
    }

    /**
     * Builds a JDOM document rooted at database with one table per class mapping, then one per
     * many-table from m_manyMap, then one per HIGH/LOW key table, and writes it to dbFile.
     */
    private void generateDBFile(String dbFile) throws Exception
    {
        Element db = new Element("database");
        Document doc = new Document(db);

        for (int i = 0; i < m_mappingRoot.getClassMappingCount(); i++)
        {  
            ClassMapping clsMapping = m_mappingRoot.getClassMapping(i);
            // The identity field name marks which column gets primaryKey="true"; a null identity
            // matches no field.
            String id = clsMapping.getIdentity();
            MapTo mapTo = clsMapping.getMapTo();

            Element table = new Element("table");
            table.addAttribute("name", mapTo.getTable());
            FieldMapping[] fms = clsMapping.getClassMappingChoice().getFieldMapping();
            for (int jj = 0; jj < fms.length; jj++)
            {
                Sql fsql = fms[jj].getSql();
                // Only fields with an SQL name become columns; a class with none of them yields no
                // table.
                if (fsql != null && fsql.getName() != null)
                {
                    Element column = new Element("column");
                    column.addAttribute("name", fsql.getName());
                    if (fms[jj].getName().equals(id))
                        column.addAttribute("primaryKey", "true");
                    String type = fsql.getType();
                    // A missing SQL type falls back to INTEGER.
                    if (type == null)
                        type = "INTEGER";
                    // VARCHAR length 0 becomes 255; a length above 255 keeps its size but switches
                    // the type, so length 1000 gives size 1000 and type LONGVARCHAR, while length
                    // 100 gives size 100 and VARCHAR.
                    if (type.equalsIgnoreCase("VARCHAR")) {
                        int size = fsql.getLength();
                        if (size == 0)
                            size = 255;
                        column.addAttribute("size", size+"");
                        
                        if (size > 255)
                            column.addAttribute("type", "LONGVARCHAR");
                        else
                            column.addAttribute("type", "VARCHAR");
                    }
                    else
                        column.addAttribute("type", type.toUpperCase());
                    // An indexed column gets an index element of the same name, added to the table
                    // before the column itself.
                    if (fsql.getIndex())
                    {
                        Element indexColumn = new Element("index-column");
                        indexColumn.addAttribute("name", fsql.getName());
                        Element index = new Element("index");
                        index.addAttribute("name", fsql.getName());
                        index.addContent(indexColumn);
                        table.addContent(index);
                    }
                    table.addContent(column);
                }
            }
            // Index elements exist only next to a column, so an empty child list means the class
            // had no mapped columns and its table is skipped.
            if (table.getChildren().size() > 0)
                db.addContent(table);
        }

        Iterator it;
        // HashMap key order decides the order of join tables. Each table is added to the database
        // even if none of its fields has an SQL name.
        for (String tableName : (Set<String>)m_manyMap.keySet())
        {
            it = ((List)m_manyMap.get(tableName)).iterator();
            Element table = new Element("table");
            table.addAttribute("name", tableName);
            db.addContent(table);

            Element column;
            while (it.hasNext())
            {
                FieldMapping fm = (FieldMapping)it.next();
                Sql fsql = fm.getSql();
                // Every join-table column also gets a same-named index. VARCHAR is always sized
                // 255 here, ignoring any length in the mapping.
                if (fsql.getName() != null) {
                    column = new Element("column");
                    column.addAttribute("name", fsql.getName());

                    Element indexColumn = new Element("index-column");
                    indexColumn.addAttribute("name", fsql.getName());
                    Element index = new Element("index");
                    index.addAttribute("name", fsql.getName());
                    index.addContent(indexColumn);
                    table.addContent(index);
                    
                    String type = fsql.getType();
                    if (type == null)
                        type = "INTEGER";
                    column.addAttribute("type", type.toUpperCase());
                    if (type.equalsIgnoreCase("VARCHAR"))
                        column.addAttribute("size", "255");
                    table.addContent(column);
                }
            }
        }

        // Groups HIGH/LOW generators by their table parameter, so generators sharing one table add
        // their columns to a single table element; generators with other names are ignored.
        Map keyTables = new HashMap();
        for (int i = 0; i < m_mappingRoot.getKeyGeneratorDefCount(); i++)
        {
            KeyGeneratorDef keyGen = m_mappingRoot.getKeyGeneratorDef(i);
            if ("HIGH/LOW".equals(keyGen.getName()))
            {
                String tableName = null, keyColumn = null, valueColumn = null;
                // When a parameter name repeats, the later value wins.
                for (int j = 0; j < keyGen.getParamCount(); j++)
                {
                    Param param = keyGen.getParam(j);
                    String name = param.getName();
                    String value = param.getValue();
                    if ("table".equals(name))
                       tableName = value;
                    if ("key-column".equals(name))
                       keyColumn = value;
                    if ("value-column".equals(name))
                       valueColumn = value;
                }

                Element keyTable = (Element)keyTables.get(tableName);
                if (keyTable == null)
                {
                    keyTable = new Element("table");
                    keyTable.addAttribute("name", tableName);
                    keyTables.put(tableName, keyTable);
                }

                // Each generator adds a VARCHAR(255) primary-key column for its key and an INTEGER
                // column for its value.
                Element column = new Element("column");
                column.addAttribute("name", keyColumn);
                column.addAttribute("type", "VARCHAR");
                column.addAttribute("size", "255");
                column.addAttribute("primaryKey", "true");
                keyTable.addContent(column);

                column = new Element("column");
                column.addAttribute("name", valueColumn);
                column.addAttribute("type", "INTEGER");
                keyTable.addContent(column);
            }
        }

        Object key;
        // Key tables come after class and join tables, in HashMap order.
        for (Iterator i = keyTables.keySet().iterator(); i.hasNext(); )
        {
            key = i.next();
            db.addContent((Element)keyTables.get(key));
        }

        // Indents with two spaces and writes newlines, forcing "\n" as the separator whatever the
        // platform default.
        XMLOutputter p = new XMLOutputter("  ",true);
        p.setLineSeparator("\n");
        p.output(doc, new FileOutputStream(dbFile));
    }

    /**
     * Walks the class mappings in order and writes, for each, an ELEMENT declaration for its
     * map-to XML name, its ATTLIST, then PCDATA declarations for its simple sub-elements and
     * collections. All output goes through the one FileOutputStream, which is closed at the end.
     */
    private void generateDTDFile(String dtdFile) throws Exception
    {
        FileOutputStream file = new FileOutputStream(dtdFile);
        PrintStream out = new PrintStream(file);

        for (int i = 0; i < m_mappingRoot.getClassMappingCount(); i++)
        {  
            ClassMapping clsMapping = m_mappingRoot.getClassMapping(i);
            String id = clsMapping.getIdentity();
            MapTo mapTo = clsMapping.getMapTo();
            String xmlName = mapTo.getXml();

            FieldMapping[] fms = clsMapping.getClassMappingChoice().getFieldMapping();
            // The three gather methods split the bind-xml fields by node kind and collection
            // presence; fields without bind-xml appear in none of them.
            List attrList = gatherAttributes(fms);
            List subElements = gatherSubElements(fms);
            List collections = gatherCollections(fms);
            outputElement(file,xmlName,collections,subElements);
            outputAttList(file,xmlName,attrList);
            outputSubElements(file,subElements);
            outputSubElements(file,collections);
        }
        file.close();
    }

    /**
     * Keeps fields bound as XML attributes whose type isSimpleType accepts; attributes of any
     * other type get no ATTLIST entry.
     */
    private List gatherAttributes(FieldMapping[] fms)
    {
        List attrList = new ArrayList();
        for (int jj = 0; jj < fms.length; jj++)
        {
            String type = fms[jj].getType();
            BindXml bindXml = fms[jj].getBindXml();
            if ( bindXml != null )
            {
                String bindNode = bindXml.getNode().toString();
                String bindName = bindXml.getName();
                if (bindNode.equals("attribute") && isSimpleType(type))
                    attrList.add(fms[jj]);
            }
        }
        return attrList;
    
    }

    /**
     * Keeps element-bound fields that are not collections, of any type; outputElement lists them
     * all, but outputSubElements declares only the simple ones.
     */
    private List gatherSubElements(FieldMapping[] fms)
    {
        List subElements = new ArrayList();
        for (int jj = 0; jj < fms.length; jj++)
        {
            String type = fms[jj].getType();
            CollectionType collectionType = fms[jj].getCollection();
            BindXml bindXml = fms[jj].getBindXml();
            if ( bindXml != null )
            {
                String bindNode = bindXml.getNode().toString();
                String bindName = bindXml.getName();
                if ((bindNode.equals("element")) && (collectionType == null))
                    subElements.add(fms[jj]);
            }
        }
        return subElements;
    
    }

    /**
     * Keeps element-bound fields that have a collection type; these go last in the content model
     * with a + or * suffix.
     */
    private List gatherCollections(FieldMapping[] fms)
    {
        List collections = new ArrayList();
        for (int jj = 0; jj < fms.length; jj++)
        {
            CollectionType collectionType = fms[jj].getCollection();
            String type = fms[jj].getType();
            BindXml bindXml = fms[jj].getBindXml();
            if ( bindXml != null )
            {
                String bindNode = bindXml.getNode().toString();
                String bindName = bindXml.getName();
                if ((bindNode.equals("element")) && (collectionType != null))
                    collections.add(fms[jj]);
            }
        }
        return collections;
    }

    /**
     * Simple-typed entries get a "(#PCDATA)" declaration named after their bind-xml name;
     * non-simple entries get no declaration from this method.
     */
    private void outputSubElements(OutputStream file, List subElements) 
    {
        PrintStream out = new PrintStream(file);
        for (int jj=0; jj<subElements.size(); jj++)
        {
            FieldMapping fm = (FieldMapping)subElements.get(jj);
            if (isSimpleType(fm.getType()))
            {
                String name = fm.getBindXml().getName();
                out.print("<!ELEMENT ");
                out.print(name);
                out.print(" (#PCDATA)");
                out.print(">\n\n");
            }
        }
    }

    /**
     * Writes the content model with single elements first, in field order, then collections. With
     * required title, optional note and optional collection item it writes "<!ELEMENT book  (
     * title,note?,item* )>"; with no children it writes "<!ELEMENT book EMPTY>".
     */
    private void outputElement(OutputStream file,
                               String name,
                               List collections,
                               List subElements)
    {
        PrintStream out = new PrintStream(file);

        out.print("<!ELEMENT ");
        out.print(name);
        out.print(" ");
        if (subElements.size() <= 0 && collections.size() <= 0)
            out.print("EMPTY");
        else
        {
            out.print(" ( ");
            for (int jj=0; jj<subElements.size(); jj++)
            {
                if (jj > 0)
                    out.print(',');
                FieldMapping fm = (FieldMapping)subElements.get(jj);
                out.print(fm.getBindXml().getName());
                if (!fm.getRequired())
                    out.print('?');
            }
            for (int jj=0; jj<collections.size(); jj++)
            {
                // A collection needs a leading comma unless it is the first item of the whole
                // model, including any single elements before it.
                if ((jj > 0) || (subElements.size() > 0))
                    out.print(',');
                FieldMapping fm = (FieldMapping)collections.get(jj);
                out.print(fm.getBindXml().getName());
                if (fm.getRequired())
                    out.print('+');
                else
                    out.print('*');
            }
            out.print(" )");
        }
        
        out.print(">\n");

    }

    /**
     * Writes nothing when there are no attributes. Otherwise each line is the bind-xml name, then
     * a type and default, or the field's constraint text instead of both when one is set.
     */
    private void outputAttList(OutputStream file,
                               String elementName,
                               List attList)
    {
        if (attList.size() == 0)
            return;
        PrintStream out = new PrintStream(file);
        out.print("<!ATTLIST ");
        out.print(elementName);
        out.print(" \n");

        for (int jj=0; jj < attList.size(); jj++)
        {
            FieldMapping fm = (FieldMapping)attList.get(jj);
            String name = fm.getBindXml().getName();

            // The bind name picks the DTD type: "name" gives NMTOKEN, "id" gives ID and anything
            // else CDATA. A boolean field overrides this with the false/true enumeration, so an
            // optional boolean "active" prints "active ( false | true ) #IMPLIED".
            String datatype;
            if ( name.equals("name") )
                datatype = "NMTOKEN";
            else if ( name.equals("id") )
                datatype = "ID";
            else
                datatype = "CDATA";
            if (fm.getType().equals("boolean"))
                datatype = "( false | true )";
            out.print("    ");
            out.print(name);
            out.print(" ");
            if (fm.getConstraint() != null)
                out.print(fm.getConstraint()+"\n");
            else if (fm.getRequired())
                out.print(datatype+" #REQUIRED\n");
            else
                out.print(datatype+" #IMPLIED\n");
        }
        out.print(">\n\n");
    }

    /**
     * Only these four exact strings count as simple; for example "int" or "java.util.Date" return
     * false.
     */
    private boolean isSimpleType(String type)
    {
        if (type.equals("java.lang.String"))
            return true;
        else if (type.equals("string"))
            return true;
        else if (type.equals("integer"))
            return true;
        else if (type.equals("boolean"))
            return true;
        return false;
    }

    /**
     * Builds the JClass for one mapping and, through Castor's ClassInfo, its descriptor class. It
     * adds a constructor, interfaces and imports; for each field it builds a FieldInfo, field,
     * accessors and initializer, recording join-table data as it goes. It then adds timestamp and
     * listener members and prints both classes to m_destDir.
     */
    private void generateSource(ClassMapping classMapping)
    {
        JClass jclass = new JClass(classMapping.getName());
        // The constructor is added first so that getConstructor(0) later returns it; field
        // initializers and the listener vector setup are appended to its body.
        jclass.addConstructor( jclass.createConstructor() );
        jclass.addInterface("java.io.Serializable");
        jclass.addInterface("org.exolab.castor.jdo.TimeStampable");
        jclass.addImport("java.io.Serializable");
        if (m_j11)
            jclass.addImport("com.dornevan.util.TPSVector");
        else
            jclass.addImport("java.util.ArrayList");

        //-- create ClassInfo  
        ClassInfo classInfo = new ClassInfo(jclass);
        
        // The extends value is treated as another ClassMapping, and its name becomes the
        // superclass.
        Object ext = classMapping.getExtends();
        if (ext != null)
            jclass.setSuperClass(((ClassMapping)ext).getName());

        FieldMapping[] fms = classMapping.getClassMappingChoice().getFieldMapping();
        for (int jj = 0; jj < fms.length; jj++)
        {
            //-- create field info
            FieldInfo fieldInfo = getFieldInfo(fms[jj], classMapping);

            // The default value is set on fieldInfo before the field and its initializer code are
            // generated from it.
            if (m_initializeMembers)
                setDefaultValue(fieldInfo);

            //-- create member
            fieldInfo.createJavaField(jclass);

            // For a many-key field, the depends value of the class mapping whose name equals this
            // field's type supplies the extra setter name below.
            Sql fsql = fms[jj].getSql();
            String depends = null; 
            if (fsql != null && fsql.getManyKey() != null)
            {
                depends = getDepends(fms[jj].getType());
            }
            // The identity field of this class, not the current field, is recorded for the
            // many-table. getFieldMappingById returns null when no field matches the identity
            // name.
            if (fsql != null && fsql.getManyTable() != null)
            {
                String tableName = fsql.getManyTable();
                FieldMapping idfm = getFieldMappingById(fms, classMapping.getIdentity());
                List list = (List)m_manyMap.get(tableName);
                if (list == null)
                {
                    list = new ArrayList();
                    m_manyMap.put(tableName, list);
                }
                list.add(idfm);
            }

            //-- add access methods 
            if (depends != null && fieldInfo instanceof XCollectionInfo)
            {
                // The depends class name loses its package and becomes a setter name, so
                // "a.b.Order" gives "setOrder", which is passed to the collection's access-method
                // generation.
                String mName = depends;
                int pos = mName.lastIndexOf('.');
                if (pos != -1)
                    mName = mName.substring(pos+1);
                mName = "set"+JavaNaming.toJavaClassName(mName);
                ((XCollectionInfo)fieldInfo).createAccessMethods(jclass, mName);
            }
            else
                fieldInfo.createAccessMethods(jclass);

            //-- add initialization for field
            JConstructor constructor = jclass.getConstructor(0);
            // Appends this field's initialization to the constructor created at the start of this
            // method.
            fieldInfo.generateInitializerCode(constructor.getSourceCode());

            //-- add fieldInfo to ClassInfo
            classInfo.addFieldInfo(fieldInfo);
        }

        //-- create timestamp getter/setter
        createGetTimeStampMethod(jclass);
        // createGetTimeStampMethod declares m_timeStamp, which the setter's body assigns, so both
        // are added together.
        createSetTimeStampMethod(jclass);

        //-- create property change methods
        if (!m_j11)
            createPropertyChangeMethods(jclass);

        //-- set the node name (used by marshaling framework)
        ((XMLInfo)classInfo).setNodeName(toXMLName(classMapping.getName()));
        

        //-- creates source code for descriptor
        JClass desc = DescriptorSourceFactory.createSource(classInfo);
        // The descriptor imports the project's validator classes in place of Castor's own
        // validator package.
        desc.addImport("com.dornevan.webapp.castor.XFieldValidator");
        desc.addImport("com.dornevan.webapp.castor.validators.*");
        desc.removeImport("org.exolab.castor.xml.validators.*");
        // The descriptor class is printed before the bean class, both into m_destDir.
        desc.print(m_destDir, "\n");
        
        //-- finally print the main source for the cluster
        jclass.print(m_destDir, "\n");
    }

    /**
     * Turns the field's schema type name into a "new T()" default. ID and string become
     * java.lang.String and date becomes java.util.Date, so a string field gets "new
     * java.lang.String()"; any other name is used unchanged as the class in the expression.
     */
    private void setDefaultValue(FieldInfo fieldInfo) 
    {
        XMLInfo xmlInfo = (XMLInfo)fieldInfo;
        XSType type = xmlInfo.getSchemaType();
        String typeName = type.getName();
        if (typeName == null)
        {
            // no type name, so no default value is set
        }
        else
        {
            if (typeName.equals("ID") || typeName.equals("string"))
                typeName = "java.lang.String";

            if (typeName.equals("date"))
                typeName = "java.util.Date";

            // integer, int and boolean are primitive in the generated source and cannot take a
            // "new" expression, so they keep no default.
            if (typeName.equals("integer") || typeName.equals("int") || typeName.equals("boolean"))
                return;
            else
                fieldInfo.setDefaultValue("new "+typeName+"()");
        }
    }

    /**
     * Linear search by class name; it returns null when no mapping has that name or the match has
     * no depends value.
     */
    private String getDepends(String type)
    {
        for (int i = 0; i < m_mappingRoot.getClassMappingCount(); i++)
        {  
            ClassMapping cm = m_mappingRoot.getClassMapping(i);
            if (type.equals(cm.getName()))
                return cm.getDepends();
        }
        return null;
    }

    /**
     * Returns the first field whose name equals idName, or null when none does, including when
     * idName is null.
     */
    private FieldMapping getFieldMappingById(FieldMapping[] fms, String idName)
    {
        for (int jj = 0; jj < fms.length; jj++)
        {
            FieldMapping fm = fms[jj];
            String name = fm.getName();
            if (name.equals(idName))
                return fm;
        }
        return null;
    }

    /**
     * Drops the last four characters of the node name, so "itemList" gives "item". typeName is not
     * used, and a name shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getBaseName(String nodeName, String typeName)
    {
        String res;
        res = nodeName.substring(0, nodeName.length()-4);
        return res;
    }

    /**
     * A collection field becomes an XCollectionInfo whose elements are the field's type as an
     * XSClass. A lazy field uses XSCollection; otherwise -j11 picks XSTPSVector, passing true as
     * the last argument, and the default is XSListJ2, passing false. Other fields get a FieldInfo
     * whose schema type is chosen below; both kinds take the field's required flag and bind-xml
     * node name.
     */
    private FieldInfo getFieldInfo(FieldMapping fm, ClassMapping classMapping)
    {
        BindXml bindXml = fm.getBindXml();
        String type = fm.getType();
        String fieldName = fm.getName();
        boolean lazy = fm.getLazy();
        boolean required = fm.getRequired();

        CollectionType collectionType = fm.getCollection();
        if ( collectionType != null )
        {
            String typeName = type;
            int pos = typeName.lastIndexOf('.');
            if (pos != -1)
                typeName = typeName.substring(pos+1);
            XSClass xsClass = new XSClass( new JClass(type) );
            XCollectionInfo coll = null;
            if (lazy)
                coll = new XCollectionInfo(xsClass, new XSCollection(xsClass), fieldName, getBaseName(fieldName,typeName), false);
            else
                if (m_j11)
                    coll = new XCollectionInfo(xsClass, new XSTPSVector(xsClass), fieldName, getBaseName(fieldName,typeName), true);
                else
                    coll = new XCollectionInfo(xsClass, new XSListJ2(xsClass), fieldName, getBaseName(fieldName,typeName), false);
            coll.setRequired(required);
            if (bindXml != null)
            {
                String xmlName = bindXml.getName();
                coll.setNodeName(xmlName);
            }
            return coll;
        }

        // integer and boolean map to Castor primitive types; any other type name becomes a class
        // type.
        XSType xsType = null;
        if (type.equals("integer"))
            xsType = new XSInt();
        else if (type.equals("boolean"))
            xsType = new XSBoolean();
        else
            xsType = new XSClass( new JClass(type) );

        // The identity check comes first, so an identity field becomes XSId even when it is a
        // string and gets none of the pattern or length facets below.
        String id = classMapping.getIdentity();
        if ( (id != null) && (id.equals(fieldName)) )
            xsType = new XSId();
        else if (type.equals("java.lang.String") || type.equals("string"))
        {
            xsType = new XSString();
            // Pattern, minimum length and maximum length are copied only when the mapping sets
            // them, and only for string-typed fields.
            String pattern = fm.getPattern();
            if ( pattern != null )
            ((XSString)xsType).setPattern(pattern);
            if ( fm.hasMinlength() )
                ((XSString)xsType).setMinLength(fm.getMinlength());
            if ( fm.hasMaxlength() )
                ((XSString)xsType).setMaxLength(fm.getMaxlength());
        }

        FieldInfo fi = new FieldInfo(xsType, fieldName);
        fi.setRequired(required);
        if (bindXml != null)
        {
            String xmlName = bindXml.getName();
            fi.setNodeName(xmlName);
        }
        return fi;
    }

    /**
     * Creates the listener field and the notifyPropertyChangeListeners,
     * addPropertyChangeListener & removePropertyChangeListener methods
     *
     * @param jc the JClass to add the method to.
     */
    private void createPropertyChangeMethods(JClass jc)
    {
        jc.addImport("java.beans.PropertyChangeEvent");
        jc.addImport("java.beans.PropertyChangeListener");

        // The same name is used for the generated field and inside the generated method bodies, so
        // they must stay in step.
        String vector = "propertyChangeListeners";

        //-- add Vector for listeners
        JField jfield = new JField(SGTypes.Vector, vector);
        jfield.getModifiers().makePrivate();
        jc.addField(jfield);

        //-- set initializer for vector
        JConstructor constructor = jc.getConstructor(0);
        // The listener vector is created in the constructor that generateSource added, so this
        // method must run after that constructor exists.
        constructor.getSourceCode().add("propertyChangeListeners = new Vector();");
        

        //-- JMethod: notifyPropertyChangeListeners
        JMethod jmethod = new JMethod(null, "notifyPropertyChangeListeners");
        jmethod.getModifiers().makeProtected();
        //-- JDoc
        String jdocStr =  "Notifies all registered PropertyChangeListeners "
                        + "when a bound property's value changes.";
        JDocComment jdoc = jmethod.getJDocComment();
        jdoc.appendComment(jdocStr);
        //-- add parameters
        jmethod.addParameter(new JParameter(SGTypes.String, "fieldName"));
        jdoc.getParamDescriptor("fieldName").setDescription("the name of the property that has changed.");
        jmethod.addParameter(new JParameter(SGTypes.Object, "oldValue"));
        jdoc.getParamDescriptor("oldValue").setDescription("the old value of the property.");
        jmethod.addParameter(new JParameter(SGTypes.Object, "newValue"));
        jdoc.getParamDescriptor("newValue").setDescription("the new value of the property.");

        //-- add method
        jc.addMethod(jmethod);

        //-- method source
        JSourceCode jsc = jmethod.getSourceCode();

        // add starts a new line of generated code and append continues it, so these three calls
        // form one statement.
        jsc.add("java.beans.PropertyChangeEvent event = new ");
        jsc.append("java.beans.PropertyChangeEvent");
        jsc.append("(this, fieldName, oldValue, newValue);");
        jsc.add("");

        //-- add looping structure
        jsc.add("for (int i = 0; i < ");
        jsc.append(vector);
        jsc.append(".size(); i++) {");
        jsc.indent();
            //-- add method calls
            jsc.add("((java.beans.PropertyChangeListener) ");
            jsc.append(vector);
            jsc.append(".elementAt(i)).");
            jsc.append("propertyChange(event);");
        jsc.unindent();
        jsc.add("}");

        //-- JMethod: addPropertyChangeListener
        JClass pcl = new JClass("java.beans.PropertyChangeListener");
        jmethod = new JMethod(null, "addPropertyChangeListener");
        //-- JDoc
        jdocStr =  "Registers a PropertyChangeListener with this class.";
        jdoc = jmethod.getJDocComment();
        jdoc.appendComment(jdocStr);
        //-- add parameters
        jmethod.addParameter(new JParameter(pcl, "pcl"));
        jdoc.getParamDescriptor("pcl").setDescription("The PropertyChangeListener to register.");

        //-- add method
        jc.addMethod(jmethod);

        //-- method source
        jsc = jmethod.getSourceCode();

        jsc.add(vector);
        jsc.append(".addElement(pcl);");


        //-- JMethod: removePropertyChangeListener
        jmethod = new JMethod(JType.Boolean, "removePropertyChangeListener");
        //-- JDoc
        jdocStr =  "Removes the given PropertyChangeListener from "
                 + "this classes list of ProperyChangeListeners.";
        jdoc = jmethod.getJDocComment();
        jdoc.appendComment(jdocStr);
        //-- add parameters
        jmethod.addParameter(new JParameter(pcl, "pcl"));
        jdoc.getParamDescriptor("pcl").setDescription("The PropertyChangeListener to remove.");
        jdoc.addDescriptor(JDocDescriptor.createReturnDesc("true if the given PropertyChangeListener was removed."));

        //-- add method
        jc.addMethod(jmethod);

        //-- method source
        jsc = jmethod.getSourceCode();

        jsc.add("return ");
        jsc.append(vector);
        jsc.append(".removeElement(pcl);");
    }


    /**
     * Creates marshal methods
     *
     * @param jc the JClass to add the method to.
     */
    private void createMarshalMethods(JClass jc)
    {
        //-- marshal(Writer)
        JMethod jmethod = new JMethod(null, "marshal");
        jmethod.addException(SGTypes.MarshalException);
        jmethod.addException(SGTypes.ValidationException);
        jmethod.addParameter(new JParameter(SGTypes.Writer, "out"));
        //-- add method
        jc.addMethod(jmethod);
        //-- add source
        JSourceCode jsc = jmethod.getSourceCode();
        jsc.add("");
        jsc.add("Marshaller.marshal(this, out);");
        
        //-- marshal(DocumentHandler)
        jmethod = new JMethod(null, "marshal");
        JClass docHandler = new JClass("org.xml.sax.DocumentHandler");
        jmethod.addException(SGTypes.MarshalException);
        jmethod.addException(SGTypes.ValidationException);
        jmethod.addParameter(new JParameter(docHandler, "handler"));
        //-- add method
        jc.addMethod(jmethod);
        //-- add source
        jsc = jmethod.getSourceCode();
        jsc.add("");
        jsc.add("Marshaller.marshal(this, handler);");
    }

    /**
     * Creates the static unmarshal method
     *
     * @param jc the JClass to add the method to.
     */
    private void createUnmarshalMethods(JClass jc)
    {

        String unmarshalName = "unmarshal";
        // When Castor's mappingSchemaType2Java setting is on, the method name gets the class name
        // without its package, so class a.b.Book gets unmarshalBook.
        if (SourceGenerator.mappingSchemaType2Java())
            unmarshalName += jc.getName(true);

        //-- unmarshal(Reader)
        JMethod jmethod = new JMethod(jc, unmarshalName);
        jmethod.getModifiers().setStatic(true);
        jmethod.addException(SGTypes.MarshalException);
        jmethod.addException(SGTypes.ValidationException);
        jmethod.addParameter(new JParameter(SGTypes.Reader, "reader"));
        //-- add method
        jc.addMethod(jmethod);
        //-- add source
        JSourceCode jsc = jmethod.getSourceCode();
        // The generated body casts Unmarshaller's result to the class and passes its class
        // literal; Unmarshaller is named without its package.
        jsc.add("return (");
        jsc.append(jc.getName());
        jsc.append(") Unmarshaller.unmarshal(");
        jsc.append(jc.getName());
        jsc.append(".class, reader);");
        
    }
    
    
    /**
     * Creates the jdoGetTimeStamp method and the time stamp field
     *
     * @param jc the JClass to add the method to.
     */
    public void createGetTimeStampMethod(JClass jc) {
        
        // Returns the private long m_timeStamp, which this method also declares, so it must be
        // called only once per class and before the setter's body is compiled.
        JMethod jmethod = new JMethod(JType.Long,"jdoGetTimeStamp");
        JSourceCode jsc = jmethod.getSourceCode();
        jc.addMethod(jmethod);
        
        jsc.add("return m_timeStamp;");
        
        JField jfield = new JField(JType.Long, "m_timeStamp");
        jfield.getModifiers().makePrivate();
        jc.addField(jfield);
    }
    
    /**
     * Creates the jdoSetTimeStamp method
     *
     * @param jc the JClass to add the method to.
     */
    public void createSetTimeStampMethod(JClass jc) {
        
        // The generated setter only assigns m_timeStamp, so it relies on the field added by
        // createGetTimeStampMethod.
        JMethod jmethod = new JMethod(null,"jdoSetTimeStamp");
        jmethod.addParameter(new JParameter(JType.Long,"timeStamp"));
        JSourceCode jsc = jmethod.getSourceCode();
        jc.addMethod(jmethod);
        
        jsc.add("m_timeStamp = timeStamp;");
    }

    /**
     * Creates validate and isValid methods
     *
     * @param jc the JClass to add the method to.
     */
    private void createValidateMethods(JClass jc)
    {
        //-- validate()
        JMethod jmethod = new JMethod(null, "validate");
        jmethod.addException(SGTypes.ValidationException);
        //-- add method
        jc.addMethod(jmethod);
        //-- add source
        JSourceCode jsc = jmethod.getSourceCode();
        jsc.add("org.exolab.castor.xml.Validator validator = new ");
        jsc.append("org.exolab.castor.xml.Validator();");
        jsc.add("validator.validate(this);");
        
        //-- isValid()
        jmethod = new JMethod(JType.Boolean, "isValid");
        //-- add source
        jsc = jmethod.getSourceCode();
        jsc.add("try {");
        jsc.indent();
            jsc.add("validate();");
        jsc.unindent();
        jsc.add("}");
        jsc.add("catch (org.exolab.castor.xml.ValidationException vex) {");
        jsc.indent();
            jsc.add("return false;");
        jsc.unindent();
        jsc.add("}");
        jsc.add("return true;");
        //-- add method
        jc.addMethod(jmethod);
    }

    /**
     * Converts the given Java name to the correct XML name.
     * The package part is stripped, then
     * org.exolab.castor.xml.XMLNaming.toXMLName(String) is called.
     * @see org.exolab.castor.xml.XMLNaming
     * @param name a string to convert.
     * @return the resulting string.
     */
    protected String toXMLName(String name) {
        String xmlName = name;

        // The package prefix is removed first, so only the simple class name is passed to the
        // naming helper.
        int idx = xmlName.lastIndexOf('.');
        if (idx >= 0) xmlName = xmlName.substring(idx + 1);
        
        return m_naming.toXMLName(xmlName);
    }

    /**
     * Cache for the MappingRoot class, filled by main on first use through loadClass.
     */
    static Class mappingRootClass;
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, so callers
     * need not catch a checked exception.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
