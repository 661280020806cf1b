package com.dornevan.webapp.castor;

import com.dornevan.util.Formatf;
import com.dornevan.util.OrderedMap;
import com.dornevan.webapp.castor.mapping.BindXml;
import com.dornevan.webapp.castor.mapping.ClassMapping;
import com.dornevan.webapp.castor.mapping.ClassMappingChoice;
import com.dornevan.webapp.castor.mapping.FieldMapping;
import com.dornevan.webapp.castor.mapping.MapTo;
import com.dornevan.webapp.castor.mapping.MappingRoot;
import com.dornevan.webapp.castor.mapping.Sql;
import com.dornevan.webapp.castor.mapping.types.CollectionType;
import com.dornevan.webapp.castor.mapping.types.NodeType;
import com.dornevan.webapp.util.XClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import org.exolab.castor.builder.util.ConsoleDialog;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.mapping.loader.Types;
import org.exolab.castor.util.CommandLineOptions;
import org.exolab.castor.xml.Introspector;
import org.exolab.castor.xml.JavaNaming;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.ClassDescriptorResolverImpl;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * A utility class for generating a Castor mapping file and a database
 * description from classes, using their XMLClassDescriptor objects.
 *
 * @see XMLClassDescriptor
 */
public class MappingTool {


  /**
   * The current classpath
   */
  private String m_classpath;

  /**
   * The map of classes to mapping definitions
   */
  private OrderedMap m_mappings = null;

  /**
   * The map of foreign key column names to the classes they link
   */
  private Hashtable m_foreignMap = null;

  /**
   * The resolver used by the marshaller and unmarshaller
   */
  private ClassDescriptorResolverImpl m_resolver = null;

  /**
   * The introspector to use if forceIntrospection is true
   */
  private Introspector m_introspector = null;

  /**
   * A boolean indicating if we should introspect all classes
   */
  private boolean m_forceIntrospection = false;

  /**
   * Creates a new MappingTool using the given classpath
   *
   * @param classpath the classpath to use when generating the
   * mapping file.
   */
  public MappingTool(String classpath) {
    super();

    m_classpath = classpath;
    m_mappings = new OrderedMap();
    m_foreignMap=new Hashtable();
    m_resolver = new ClassDescriptorResolverImpl();
  }

  /**
   * The main execution method for the MappingTool.
   * Also accepts command line arguments.
   *
   * @param args the arguments passed in via the command line.
   */
  public static void main(String[] args) {
    CommandLineOptions  options = new CommandLineOptions();

    options.addFlag( "c", "classname", "Sets the input class" );
    options.addFlag( "cp", "classpath", "Sets the classpath" );
    options.addFlag( "o", "filename", "Sets the output mapping filename", true );
    options.addFlag( "d", "filename", "Sets the database description filename", true );
    options.addFlag( "f", "", "Force overwriting of files.", true );
    options.addFlag( "h", "", "Displays this help screen.", true );

    Properties props = options.getOptions( args );
    //-- if -h then output help
    if ( props.getProperty("h") != null ) {
      PrintWriter writer = new PrintWriter(System.out, true);
      options.printHelp( writer );
      writer.flush();
      return;
    }

    String classname = props.getProperty("c");
    String dbdesc=props.getProperty("d");
    System.out.println("dbdesc:"+dbdesc);
    String classpath = props.getProperty("cp");
    String filename  = props.getProperty("o");
    boolean force    = (props.getProperty("f") != null);
    if (classname == null) {
      PrintWriter writer = new PrintWriter(System.out, true);
      options.printUsage( writer );
      writer.flush();
      return;
    }

    Writer writer;
    try {
      MappingTool stool = new MappingTool(classpath);
      stool.addClass(classname);
      stool.resolveForeignIDs();
      writer = null;

      if (filename == null || filename.length() == 0) {
        writer = new PrintWriter(System.out, true);
      }
      else {
        File f = new File(filename);

        if (f.exists() && (force == false)) {
          ConsoleDialog dialog = new ConsoleDialog();
          boolean proceed = dialog.confirm("The file already exists. "+
                "Do you wish to overwrite '"+filename+"'?");

          if (!proceed)
            return;
        }
        writer = new FileWriter(f);
      }

      stool.write(writer);
      if (dbdesc!=null && dbdesc.length() != 0) {
        Document db = stool.genDatabase();
        stool.writeDBDesc(db, dbdesc);
      }

    }
    catch (Exception ex) {
      System.out.println(ex);
      ex.printStackTrace();
    }
  }

  /**
   * Generates mapping file information for the given class
   * and throws a MappingException if an error occurs while
   * generating the mapping.
   *
   * @param classname the name of the class to generate a
   * mapping file for.
   * @throws MappingException when the class is null or an
   * error occurs while attempting to introspect the class.
   */
  public void addClass(String classname)
      throws MappingException
  {
    addClass(classname, true);
  } //-- addClass

  /**
   * Generates mapping file information for the given class
   * and throws a MappingException if an error occurs while
   * generating the mapping.  If 'includeDependent' is true,
   * then mapping info will be generated from any dependent classes.
   *
   * @param classname the name of the class to generate a
   * mapping file for.
   * @param includeDependent a boolean that when true, will cause dependent
   * objects to be processed
   * @throws MappingException when the class is null or an
   * error occurs while attempting to introspect the class.
   */
  public void addClass(String classname, boolean includeDependent)
      throws MappingException
  {

    if (classname == null) throw new MappingException("Cannot introspect a null class.");

    try {

      Class cls = null;

      if (m_classpath == null) {
        cls = Class.forName(classname);
      }
      else {
        // With a parent, the loader reports a class it can't find by ClassNotFoundException (not
        // null), so the resolver falls back to introspection for classes without a descriptor.
        XClassLoader loader = new XClassLoader(m_classpath, MappingTool.class.getClassLoader());
        cls = loader.forceLoadClass(classname);
      }

      addClass(cls, includeDependent);
    }
    catch (ClassNotFoundException cnf) {
      throw new MappingException(cnf);
    }

  } //-- addClass


  /**
   * Generates mapping file information for the given class
   * and throws a MappingException if an error occurs while
   * generating the mapping.
   *
   * @param type the class to generate a mapping file for
   * @throws MappingException when the class is null or an
   * error occurs while attempting to introspect the class.
   */
  public void addClass(Class type)
      throws MappingException
  {
    addClass(type, true);
  } //-- addClass


  /**
   * Generates mapping file information for the given class
   * and throws a MappingException if an error occurs while
   * generating the mapping.  If 'includeDependent' is true,
   * then mapping info will be generated from any dependent classes.
   *
   * @param type the class to generate a mapping file for
   * @param includeDependent a boolean that when true, will cause dependent
   * objects to be processed
   * @throws MappingException when the class is null or an
   * error occurs while attempting to introspect the class.
   */
  public void addClass(Class type, boolean includeDependent)
      throws MappingException
  {

    if (type == null) throw new MappingException("Cannot introspect a null class.");

    XMLClassDescriptor classDesc = null;

    //-- check if we have already introspected this class
    if (m_mappings.get(type) != null) return;

    //-- add the component type of arrays
    if (type.isArray()) {
      Class componentType = type.getComponentType();
      //-- check component type
      if (m_mappings.get(componentType) != null) return;
      // Arrays of simple types get no class mapping; the array class itself is never mapped.
      if (Types.isSimpleType(componentType)) return;
      // Dependent classes are always added when the array's component type is mapped, whatever
      // includeDependent says.
      addClass(componentType);
      return;
    }

    if (m_forceIntrospection) {
      // With forced introspection, the class must be constructable, so one without a usable
      // constructor fails here before introspection.
      if (!Types.isConstructable(type)) {
        throw new MappingException("mapping.classNotConstructable",type.getName());
      }
    }
    try {
      if (m_forceIntrospection) {
            //-- introspect the class
                classDesc =
                    m_introspector.generateClassDescriptor(type);
      }
      else {
        classDesc =
            m_resolver.resolve(type);
      }
    }
    catch (MarshalException mx) {
        throw new MappingException(mx);
    }

        System.out.println("...........................................................\nclass:"+type.getName());
        ClassMapping cm= new ClassMapping();
        ClassMappingChoice classMappingChoice = new ClassMappingChoice();
        cm.setClassMappingChoice(classMappingChoice);
        cm.setName(type.getName());
        cm.setDescription("Default mapping for class "+type.getName());
        FieldDescriptor idField = ((ClassDescriptor)classDesc).getIdentity();
        if (idField != null) {
          cm.setIdentity(((XMLFieldDescriptor) idField).getXMLName());
        }
        // Every class mapping uses the same "MAX" key generator.
        cm.setKeyGenerator("MAX");

        MapTo mapTo = new MapTo();
        mapTo.setXml(classDesc.getXMLName());
        System.out.println( "xmlClass:"+classDesc.getXMLName() );
        // The table name is the XML name turned into a Java class name, lowercased and given a
        // leading underscore, so "order-item" becomes "_orderitem".
        String tableName = "_"+JavaNaming.toJavaClassName(classDesc.getXMLName()).toLowerCase();
        mapTo.setTable(tableName);
        mapTo.setNsUri(classDesc.getNameSpaceURI());
        mapTo.setNsPrefix(classDesc.getNameSpacePrefix());
        cm.setMapTo(mapTo);
        // The mapping is stored before its fields are walked, so a field that refers back to this
        // class finds it already mapped.
        m_mappings.put(type, cm);
        // This count numbers the foreign key columns of this class, so a second collection gets
        // "_table1_id" rather than a clashing "_table_id".
        int foreignCount=0;
        FieldDescriptor[] elements = ((ClassDescriptor) classDesc).getFields();
        for (int i = 0; i < elements.length; i++) {
          FieldDescriptor descriptor = elements[i];
          Class fieldType = descriptor.getFieldType();
          boolean isSimpleType = Types.isSimpleType(fieldType);
          String fieldName = ((XMLFieldDescriptor) descriptor).getXMLName();
            System.out.println("fieldclass:"+descriptor.getClass().getName());
          System.out.println("fieldName:"+fieldName);

          FieldMapping fieldMapping = new FieldMapping();
          fieldMapping.setName(fieldName);

          // Whether the field is an array is recorded first, because the loop below replaces
          // fieldType with its innermost component type. The introspector's descriptor of an
          // array property already holds the component type, which is no collection class.
          boolean isArray = fieldType.isArray() || descriptor.isMultivalued() && !Introspector.isCollection(fieldType);
          while (fieldType.isArray()) {
            fieldType = fieldType.getComponentType();
          }
          fieldMapping.setType(fieldType.getName());
          if (descriptor.isRequired()) fieldMapping.setRequired(true);
          if (descriptor.isTransient()) fieldMapping.setTransient(true);
          if (descriptor.isMultivalued()) {
            if (isArray) {
              fieldMapping.setCollection(CollectionType.ARRAY);
            }
            else {
              fieldMapping.setCollection(CollectionType.ENUMERATE);
              // A non-array collection is mapped under the field name with "List" appended.
              fieldMapping.setName(fieldName + "List");
            }
          }
          int s = (isSimpleType) ? 1 : 0;
          int a = (isArray)      ? 1 : 0;
          // The pattern has one placeholder per value, and each form() call fills the next one in
          // order.
          Formatf formatf= new Formatf("\t%-20.20s|s=%d|a=%d|m=%d|type=%-20.20|");
          System.out.println(formatf.form(fieldName)+
              formatf.form(s) +
              formatf.form(a) +
              formatf.form(descriptor.isMultivalued() ? 1L : 0L) +
              formatf.form(fieldType.getName()) );

          fieldMapping.setBindXml(new BindXml());
          fieldMapping.getBindXml().setName(((XMLFieldDescriptor)elements[i]).getXMLName());
          // The node type is converted through its string form, so the Castor node type names must
          // match the generated NodeType values.
          fieldMapping.getBindXml().setNode(NodeType.valueOf(((XMLFieldDescriptor)elements[i]).getNodeType().toString()));
          Sql sql=new Sql();
          fieldMapping.setSql(sql);
          if (! isSimpleType) {
            //-- a class typed field refers to the identity of that class
            FieldDescriptor idElement=null;
            // The labelled block is left early when the referenced class has no identity, and then
            // the field gets no SQL column.
            id: {
              XMLClassDescriptor clsElem = null;
              clsElem = m_resolver.resolve(fieldType);
              idElement = ((ClassDescriptor) clsElem).getIdentity();
              if (idElement == null )break id;

              // For a collection, the key column belongs to the other table. It is recorded in
              // m_foreignMap so that resolveForeignIDs can mark the other class as depending on
              // this one.
              if (descriptor.isMultivalued()) {
                String fors=(foreignCount>0)?foreignCount+"":"";
                sql.setManyKey(tableName+fors+"_id");
                //foreign key has to be in the other table
                Info info=new Info();
                info.type=fieldType;
                info.depends=type;
                m_foreignMap.put(tableName+fors+"_id",info);
                foreignCount++;
              }
              else {
                idElement.getFieldType();
                sql.setName(sqlName(descriptor));
              }
            }
          }
          else {
            sql.setName(sqlName(descriptor));
            // The identity is found by comparing descriptor instances, so it has to be the same
            // object the class descriptor returns.
            if (descriptor==((ClassDescriptor)classDesc).getIdentity()) {
              //assume integer for all keys.
              sql.setType("integer");
            }
            else {
              sql.setType(getSqlType(fieldType));
            }
          }
          classMappingChoice.addFieldMapping(fieldMapping);
          if ((includeDependent) &&
              (m_mappings.get(fieldType) == null) &&
              (!isSimpleType))
          {
            // Only non-simple types are followed. For arrays, fieldType is already the innermost
            // component type here.
            addClass(fieldType);
          }

      } //-- for each element

  } //-- addClass

  /**
   * Only String has a known SQL type. Any other type returns null, and genDatabase then writes
   * INTEGER for that column.
   */
  private String getSqlType(Class fieldType) {
    if (fieldType == String.class) {
      return "varchar";
    }
    System.out.println("unresolved fieldType:"+fieldType.getName());
    return null;
  }


  /**
   * This must run after all addClass calls. The target class must have been mapped, or thisCm is
   * null; a class targeted by several collections keeps the last depends value enumerated.
   */
  private void resolveForeignIDs() {
    Enumeration fKeys=m_foreignMap.keys();
    while (fKeys.hasMoreElements()) {
      String thisId = (String) fKeys.nextElement();
      Info info = (Info)m_foreignMap.get(thisId);
      Class type = info.type;
      ClassMapping thisCm=(ClassMapping)m_mappings.get(type);
      thisCm.setDepends(info.depends.getName());
    }
  }
  /**
   * Builds the database description (tables and columns) from the
   * accumulated class mappings.
   */
  public Document genDatabase()
      throws MappingException
  {
    Element dbElement = new Element("database");
    Document doc = new Document(dbElement);
    // Tables are written in the OrderedMap's order, so their order follows the order in which
    // classes were added.
    for (Class idClass : (Set<Class>) m_mappings.keySet()) {
      ClassMapping mapping=(ClassMapping)m_mappings.get(idClass);
      String tableName=mapping.getMapTo().getTable();
      Element tableElement=new Element("table");
      tableElement.addAttribute("name",tableName);
      FieldMapping[] fields = mapping.getClassMappingChoice().getFieldMapping();
      String idName=mapping.getIdentity();
      for (int i = 0; i < fields.length; i++) {
         FieldMapping field = fields[i];
         Sql sql=field.getSql();
         // A field with no SQL name still gets a type attribute, but its column is never attached
         // to the table.
         if (sql== null) continue;
         Element columnElement = new Element("column");
         {
           String sqlName=sql.getName();
           String sqlType=sql.getType();
           // The primary key is matched by the field name against the identity's XML name, so
           // renamed collection fields never match.
           if (field.getName().equals(idName)) {
             columnElement.addAttribute("primaryKey","true");
           }
           if (sqlName!= null) {
             columnElement.addAttribute("name",sqlName);
             tableElement.addContent(columnElement);
           }
           if (sqlType!= null) {
             columnElement.addAttribute("type",sqlType.toUpperCase());
             if (sqlType.equalsIgnoreCase("varchar")) {
               // Every varchar column gets the fixed size 255.
               columnElement.addAttribute("size", "255");
             }
           }
           else  {
             columnElement.addAttribute("type","INTEGER");
           }
         }
      }
      dbElement.addContent(tableElement);
    }
    return doc;
  }

  private String sqlName(FieldDescriptor descriptor) {
    return "_"+JavaNaming.toJavaClassName(((XMLFieldDescriptor)descriptor).getXMLName()).toLowerCase();
  }

  /**
   * Enables force class field introspection for use when no
   * mapping file is provided. (By default this is false).
   */
  public void setForceIntrospection(boolean forceIntrospection) {
    m_forceIntrospection = forceIntrospection;
    // The introspector is created once and kept when forced introspection is switched off.
    if ((forceIntrospection) && (m_introspector == null)) {
      m_introspector = new Introspector();
    }
  } //-- setForceIntrospection

  public void write(Writer writer)
      throws MappingException
  {
    try {
      MappingRoot root = new MappingRoot();
      root.setDescription("Castor generated mapping file");
      // Class mappings are written in the order the classes were added.
      for (Class type : (Set<Class>) m_mappings.keySet()) {
        ClassMapping mapping=(ClassMapping)m_mappings.get(type);
        root.addClassMapping(mapping);
      }

      Marshaller marshaller = new Marshaller(writer);
      // The marshaller shares the tool's resolver, so the descriptors already resolved are reused.
      marshaller.setResolver(m_resolver);
      marshaller.marshal(root);
    }
    catch (Exception ex) {
      throw new MappingException(ex);
    }
  } //-- write

  /**
   * Writes the given database description document to the
   * named file.
   *
   */
  public void writeDBDesc(Document doc,String dbdescFile)
      throws MappingException
  {
    try {
      // The output is indented by two spaces, one element per line, with Unix line endings.
      XMLOutputter output = new  XMLOutputter("  ",true);
      output.setLineSeparator("\n");
      output.output(doc, new FileOutputStream(dbdescFile));
    }
    catch (Exception ex) {
      throw new MappingException(ex);
    }
  } //-- writeDBDesc
}
