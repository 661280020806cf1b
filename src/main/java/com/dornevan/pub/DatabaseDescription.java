package com.dornevan.pub;

/**
 * A database the client may use (databases.xml): its JDBC driver, URL, schema, user and password, and further connection properties (e.g. charset).
 */
public class DatabaseDescription implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   /**
    * Any field may be null when its attribute is missing from databases.xml.
    */
   private java.lang.String driver;

   private java.lang.String url;

   private java.lang.String schema;

   private java.lang.String user;

   private java.lang.String passwd;

   /**
    * Null until setProperties; the object given there is kept, not copied, so later changes to it
    * show here.
    */
   private java.util.Properties properties;

   /**
    * Kept for Castor's TimeStampable; not a connection setting and not read from databases.xml.
    */
   private long m_timeStamp;

   public DatabaseDescription() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public java.lang.String getName() {
      return this.name;
   } //-- java.lang.String getName()

   public void setName(java.lang.String name) {
      this.name = name;
   } //-- void setName(java.lang.String)

   public java.lang.String getDriver() {
      return this.driver;
   } //-- java.lang.String getDriver()

   public void setDriver(java.lang.String driver) {
      this.driver = driver;
   } //-- void setDriver(java.lang.String)

   public java.lang.String getUrl() {
      return this.url;
   } //-- java.lang.String getUrl()

   public void setUrl(java.lang.String url) {
      this.url = url;
   } //-- void setUrl(java.lang.String)

   public java.lang.String getSchema() {
      return this.schema;
   } //-- java.lang.String getSchema()

   public void setSchema(java.lang.String schema) {
      this.schema = schema;
   } //-- void setSchema(java.lang.String)

   public java.lang.String getUser() {
      return this.user;
   } //-- java.lang.String getUser()

   public void setUser(java.lang.String user) {
      this.user = user;
   } //-- void setUser(java.lang.String)

   public java.lang.String getPasswd() {
      return this.passwd;
   } //-- java.lang.String getPasswd()

   public void setPasswd(java.lang.String passwd) {
      this.passwd = passwd;
   } //-- void setPasswd(java.lang.String)

   public java.util.Properties getProperties() {
      return this.properties;
   } //-- java.util.Properties getProperties()

   /**
    * Replaces the whole set; nothing is merged with the properties held before.
    */
   public void setProperties(java.util.Properties properties) {
      this.properties = properties;
   } //-- void setProperties(java.util.Properties)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
