/*
 * Keeps the ordered list of DatabaseDescription objects read from databases.xml and finds one by
 * position or by name. The Map constructor reads the file named by the map's "file" entry through
 * ConfigReader and copies the parsed descriptions in. The other members manage the list as the
 * other Castor beans do.
 */
package com.dornevan.pub;

/**
 * The databases of databases.xml, by name.
 */
public class Databases implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.util.ArrayList databaseDescriptionList = new java.util.ArrayList();

   private long m_timeStamp;

   public Databases() {
      super();
   }

   /**
    * The databases of the file named by property "file" (ConfigReader), as an SML Instance
    * "Databases" declares them for LocalDB.
    */
   public Databases(java.util.Map props) throws Exception {
      // Parses into a temporary Databases and copies its array across. A missing "file" entry
      // makes new File(null) throw NullPointerException, which reaches the caller like any parse
      // error.
      setDatabaseDescription(new ConfigReader().parseDBConfiguration((String) props.get("file"), null).getDatabaseDescription());
   }

   //-----------/
   //- Methods -/
   //-----------/

   public void addDatabaseDescription(DatabaseDescription vDatabaseDescription) {
      databaseDescriptionList.add(vDatabaseDescription);
   } //-- void addDatabaseDescription(DatabaseDescription)

   public DatabaseDescription getDatabaseDescription(int index) {
      return (DatabaseDescription) databaseDescriptionList.get(index);
   } //-- DatabaseDescription getDatabaseDescription(int)

   public DatabaseDescription[] getDatabaseDescription() {
      return (DatabaseDescription[]) databaseDescriptionList.toArray(new DatabaseDescription[databaseDescriptionList.size()]);
   } //-- DatabaseDescription[] getDatabaseDescription()

   public int getDatabaseDescriptionCount() {
      return databaseDescriptionList.size();
   } //-- int getDatabaseDescriptionCount()

   public boolean removeDatabaseDescription(DatabaseDescription vDatabaseDescription) {
      return databaseDescriptionList.remove(vDatabaseDescription);
   } //-- boolean removeDatabaseDescription(DatabaseDescription)

   public void setDatabaseDescription(DatabaseDescription[] databaseDescriptionArray) {
      // Emptying first makes this a replace, so the Map constructor starts from exactly the parsed
      // descriptions.
      databaseDescriptionList.clear();
      for (int i = 0; i < databaseDescriptionArray.length; i++) {
         databaseDescriptionList.add(databaseDescriptionArray[i]);
      }
   } //-- void setDatabaseDescription(DatabaseDescription[])

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }

   /**
    * The description of that name, or null.
    */
   public DatabaseDescription getDatabaseDescription(java.lang.String name) {
      // Scans the list in order, so with duplicate names the first one wins. A null name returns
      // null, and so does a description whose own name is null, because name.equals(null) is
      // false.
      for (int i = 0; i < databaseDescriptionList.size(); i++) {
         DatabaseDescription d = (DatabaseDescription) databaseDescriptionList.get(i);
         if (name != null && name.equals(d.getName())) return d;
      }
      return null;
   }

}
