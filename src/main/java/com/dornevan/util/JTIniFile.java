/*
 * Keeps an INI-style file as two views that move together: the trimmed text lines, which are what
 * saveFile writes back, and per-section tables of variable/value pairs that parseLines builds from
 * those lines. A constructor loads the lines from a file, from a classpath resource in applet
 * mode, or from a stream, and then parses them. setValue and the delete methods edit both views,
 * so a saved file keeps its comments and layout. Section names, variable lists and value lists are
 * parallel vectors that share indexes, and every change must keep those indexes aligned. When
 * saveOnChange is set, setValue and the delete methods rewrite the whole file.
 */
package com.dornevan.util;

import com.dornevan.init.JTInit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class JTIniFile
{
  /**
   * Every line as read and trimmed, or as edited; saveFile writes these lines in order, so
   * comments and blank lines survive a round trip.
   */
  protected Vector lines;
  /**
   * Section names in first-seen order; a name's index here is also its index into variables and
   * values.
   */
  protected Vector subjects;
  /**
   * One Vector of variable names per section, parallel to subjects.
   */
  protected Vector variables;
  /**
   * One Vector of values per section, so values.elementAt(i).elementAt(j) belongs to
   * variables.elementAt(i).elementAt(j).
   */
  protected Vector values;
  protected String fileName;
  /**
   * Joined directly to fileName for file access; empty means the working directory, and the path
   * constructor makes it end with a separator.
   */
  protected String pathName = "";
  protected boolean saveOnChange = false;
  /**
   * Set true by the file and stream constructors and cleared when the directory check, file
   * creation or read fails; the no-argument constructor leaves it at the default false.
   */
  protected boolean fOk;
  //--------------------------------------------------------------------
  public JTIniFile(String fileName)
  // fileName    - filename of the ini file to open
  //--------------------------------------------------------------------
  {
    this(fileName, false);
  }
  //--------------------------------------------------------------------
  public JTIniFile(String fileName, boolean saveOnChange)
  // JTIniFile constructor
  // Assumes if the file does not exist, then it should be created.
  // fileName    - file name to open
  // saveOnChange- save file to disk immediatly after every change
  //--------------------------------------------------------------------
  {
    this(fileName, saveOnChange, true);
  }
  //--------------------------------------------------------------------
  public JTIniFile(String fileName, boolean saveOnChange, 
      boolean createIfMissing)
  // JTIniFile constructor.
  // Note: saveOnChange is relatively expensive since the entire file
  //       must be rewritten on every set command. Every set command
  //       does a complete saveFile().
  // saveOnChange- save file to disk immediatly after every change
  // createIfMissing - create the file if it does not already exist
  //--------------------------------------------------------------------
  {
    fOk = true;
    this.saveOnChange = saveOnChange;
    this.fileName = fileName;
    // In applet mode the file is read as a classpath resource, so the existence check and file
    // creation are skipped.
    if ((!JTInit.isApplet()) && (!new File(fileName).exists()))
    {
      // With creation not allowed, a missing file returns before loading, so isOk is false and
      // lines and the tables stay null.
      if (!createIfMissing)
      {
        fOk = false;
        return;
      }  
      if (!createFile())
      {
        fOk = false;
        return;
      }
    }
    System.out.print("name:"+fileName+"...");
    // loadFile must run before parseLines, which walks the freshly read lines.
    loadFile();
    parseLines();
    System.out.println("ok");
  }
  //--------------------------------------------------------------------
  public JTIniFile(String pathName, String fileName, boolean saveOnChange)
  // JTIniFile constructor, for files not in the current dir.
  // Assumes if the file does not exist, then it should be created.
  // saveOnChange-save file to disk immediatly after every change
  //--------------------------------------------------------------------
  {
    fOk = true;
    this.saveOnChange = saveOnChange;
    this.fileName = fileName;
    this.pathName = pathName;
    // The trailing separator lets loadFile, createFile and saveFile join pathName and fileName by
    // plain concatenation, e.g. "conf" and "app.ini" become "conf/app.ini" on Unix-like systems.
    if (!this.pathName.endsWith(System.getProperty("file.separator")))
      this.pathName += System.getProperty("file.separator");
    // The directory is never created; if it is missing, the constructor stops with isOk false.
    if (!new File(this.pathName).isDirectory())
    {
      System.out.println("error: "+this.pathName);
      fOk = false;
      return;
    }  
    // Short-circuit evaluation means createFile runs only when the file is missing.
    if ((!new File(this.pathName, fileName).exists()) && (!createFile()))
    {
      fOk = false;
      return;
    }
    loadFile();
    parseLines();
  }
  //--------------------------------------------------------------------
  public JTIniFile()
  // JTIniFile constructor used to create an empty ini file
  //--------------------------------------------------------------------
  {
    // Only the three tables are created; lines stays null until setLines or loadFile supplies it,
    // and fOk keeps its default false.
    this.saveOnChange = false;
    this.fileName = "";
    subjects = new Vector();
    variables = new Vector();
    values = new Vector();
  }
  //--------------------------------------------------------------------
  public JTIniFile(InputStream aStream)
  // JTIniFile constructor used to open files via an Inputstream
  //--------------------------------------------------------------------
  {
    fOk = true;
    this.saveOnChange = false;
    this.fileName = "";
    // loadFile reads the given stream to its end and then closes it.
    loadFile( aStream );
    parseLines();
  }  
  //--------------------------------------------------------------------
  public void loadFile()
  // Load entire file into 'lines' vector.
  //--------------------------------------------------------------------
  {
    loadFile( null );
  }
  //--------------------------------------------------------------------
  public void loadFile( InputStream aStream )
  // Load entire file into 'lines' vector.
  //--------------------------------------------------------------------
  {
    // All four vectors are replaced, so reloading discards edits that exist only in memory;
    // parseLines must run afterwards to refill the tables.
    lines = new Vector();
    subjects = new Vector();
    variables = new Vector();
    values = new Vector();
    try
    {
      if( aStream == null ){
        // Applets look the file up on the classpath under "/" plus pathName; otherwise a missing
        // file makes FileInputStream throw, and the catch turns that into fOk false.
        if (JTInit.isApplet()) 
          aStream = getClass().getResourceAsStream("/"+pathName+fileName);
        else 
          aStream = new FileInputStream(pathName+fileName);
      }
      // Only the classpath lookup can leave aStream null here.
      if ( aStream == null )
      {
        JTUtils.errorDialog("Open:"+fileName+" failed.");
        return;
      }  
      String line = "";
      DataInputStream inFile = new DataInputStream(
          new BufferedInputStream(aStream));
      // DataInputStream.readLine maps each byte to one char and drops the line terminator;
      // trimming removes indentation, so isaSubject and isanAssignment always see trimmed text.
      while ((line = inFile.readLine()) != null)
      {
        lines.addElement(line.trim());
      }
      // The stream is closed here even when the caller supplied it, but this line is skipped if an
      // IOException is thrown earlier.
      inFile.close();
    }
    catch (IOException e)
    {
      System.out.println("JTIniFile load failed: "+e.getMessage());
      e.printStackTrace();
      fOk = false;
    } 
  }
  //--------------------------------------------------------------------
  protected boolean createFile()
  // Create a rudimentary ini file.
  //--------------------------------------------------------------------
  {
    try
    {
      File file = new File(pathName+fileName);
      DataOutputStream outFile = new DataOutputStream(
          new FileOutputStream(file));
      // The new file holds a single ';' comment line, so parsing it yields no sections.
      outFile.writeBytes(";INI File: "+file.getPath()+
          System.getProperty("line.separator"));
      outFile.close();
    }
    catch (IOException e)
    {
      System.out.println("JTIniFile create failed: "+e.getMessage());
      e.printStackTrace();
      return false;
    }
    return true;
  }
  //--------------------------------------------------------------------
  public boolean isOk()
  // Return fOk
  //--------------------------------------------------------------------
  {
   return fOk; 
  }  
  //--------------------------------------------------------------------
  protected void parseLines()
  // Build subjects/variables/values from the 'lines' vector.
  //--------------------------------------------------------------------
  {
    // Assignments before the first header get a null subject, so addValue rejects them, but they
    // still enter varTable for later ${...} references.
    String subject = null;
    // varTable lives only for this pass, so a reference can use assignments above the current
    // line, never those below it.
    Hashtable varTable = new Hashtable();
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      if (isaSubject(line))
      {
        // The brackets are stripped, so "[db]" gives subject "db"; "[]" gives an empty subject,
        // and addValue rejects its assignments.
        subject = line.substring(1, line.length() - 1);
      }
      else if (isanAssignment(line))
      {
        addAssignment(subject, line, varTable);
      }
    }
    varTable = null;
  }
  //--------------------------------------------------------------------
  protected boolean addAssignment(String subject, String l, Hashtable varTable)
  // Parse a "variable=value" line, expanding ${...} references from
  // previously read assignments.
  //--------------------------------------------------------------------
  {
    // Splits at the first '=', so "url=a=b" gives variable "url" and value "a=b"; spaces around
    // '=' are kept, so "a = 1" stores variable "a " and value " 1".
    int idx = l.indexOf("=");
    String variable = l.substring(0, idx);
    String value = l.substring(idx + 1, l.length());
    if (value.indexOf("${") != -1)
    {
      JTTemplate st = new JTTemplate(value);
      st.setVariableMarker("${", "}");
      st.replace(varTable);
      value = st.toString();
    }
    // Each assignment is stored under its bare name and under subject.name, so later ${...}
    // markers can be looked up by either key; a later section's "host" replaces the bare key but
    // not "db.host".
    varTable.put(variable, value);
    varTable.put(subject + "." + variable, value);
    // Assignments with an empty name or value stay in varTable but are never stored in the tables.
    if (value.length() == 0 || variable.length() == 0)
    {
      return false;
    }
    else
    {
      // fWriteLine is false because the line is already in lines.
      return addValue(subject, variable, value, false);
    }
  }
  //--------------------------------------------------------------------
  public boolean setValue(String subject, String variable, String value)
  // Add a variable/value to the 'subject' section in memory and write it
  // into the 'lines' vector; the file is saved if saveOnChange is set.
  //--------------------------------------------------------------------
  {
    // The save runs whether or not addValue succeeded; a rejected call leaves lines and the tables
    // unchanged.
    boolean fResult = addValue(subject, variable, value, true);
    if (saveOnChange)
      saveFile();
    return fResult;
  }
  //--------------------------------------------------------------------
  protected boolean addValue(String subject, String variable, String value, 
      boolean fWriteLine)
  // Add a variable/value to the 'subject' section in memory (not in the
  // file) and optionally write it into the 'lines' vector.
  // subject     - subject section
  // variable    - name of variable
  // value       - value of variable 
  // fWriteLine  - if true, write it out to lines vector
  // return      - true if successful
  //--------------------------------------------------------------------
  {
    // Rejects the call before any table is touched, so a failed call changes nothing.
    if (subject == null || subject.length() == 0 || 
        variable == null || variable.length() == 0)
    {
      return false;
    }  
    // A new section is appended to all three vectors at once, which keeps their indexes aligned.
    if (!subjects.contains(subject))
    {
      subjects.addElement(subject);
      variables.addElement(new Vector());
      values.addElement(new Vector());
    }  
    int subjectIdx = subjects.indexOf(subject);
    // These locals shadow the fields and hold the chosen section's name list and value list.
    Vector variables = (Vector) this.variables.elementAt(subjectIdx);
    Vector values = (Vector) this.values.elementAt(subjectIdx);
    if (!variables.contains(variable))
    {
      variables.addElement(variable);
      values.addElement(value);
    }  
    // Overwrites by position, so a repeated variable keeps its first-seen slot but takes the
    // latest value; during parsing, the last assignment in a section wins.
    values.setElementAt(value, variables.indexOf(variable));
    if (fWriteLine)
    {
      setLine(subject, variable, value);
    }  
    return true;
  }
  //--------------------------------------------------------------------
  protected boolean isaSubject(String s)
  //--------------------------------------------------------------------
  {
    if (s.startsWith("[") && s.endsWith("]"))
      return true;
    return false;
  }
  //--------------------------------------------------------------------
  protected void setLine(String subject, String variable, String value)
  // Add or set the value to the variable in subject section line list
  //--------------------------------------------------------------------
  {
    int subjectLine = findSubjectLine(subject);
    if (subjectLine == -1)
    {
      // A missing section header is appended at the end of the file, so it becomes the last line.
      addSubjectLine(subject);
      subjectLine = lines.size()-1;
    }  
    // endOfSubject points just past the section's last assignment, so a new variable goes right
    // after it, ahead of trailing blank or comment lines. Example: for "[a]", "x=1", "", "[b]" the
    // end is 2, so y=2 is inserted at index 2.
    int eoSection = endOfSubject(subjectLine);
    // Matching uses the prefix variable + "=", so variable "x" does not match the line "xy=1".
    int variableLine = findAssignmentBetween(variable, subjectLine, eoSection);
    if (variableLine == -1)
      lines.insertElementAt(variable + "=" + value, eoSection);
    else  
      lines.setElementAt(variable + "=" + value, variableLine);
  }
  //--------------------------------------------------------------------
  protected int findAssignmentLine(String subject, String variable)
  // Return line index of the assignment of variable.
  //--------------------------------------------------------------------
  {
    int subjectLine = findSubjectLine(subject);
    // The search runs only from the header to the section end, so the same name in another section
    // is not matched.
    return findAssignmentBetween(variable, subjectLine, 
        endOfSubject(subjectLine));
  }
  //--------------------------------------------------------------------
  protected int findAssignmentBetween(String variable, int localStart, 
      int localEnd)
  // Return line index of the assignment of variable.
  //--------------------------------------------------------------------
  {
    // localEnd is exclusive.
    for (int i = localStart; i < localEnd; i++)
    {
      if (((String) lines.elementAt(i)).startsWith(variable + "="))
        return i;
    }  
    return -1;  
  } 
  //--------------------------------------------------------------------
  protected void addSubjectLine(String subject)
  // Add a new subject to the lines vector.
  //--------------------------------------------------------------------
  {
    // The header is added after all existing lines and sections.
    lines.addElement("[" + subject + "]");
  } 
  //--------------------------------------------------------------------
  protected int findSubjectLine(String subject)
  // Return line index for specified subject.
  //--------------------------------------------------------------------
  {
    String subjectLine = "[" + subject + "]";
    for (int i=0; i<lines.size(); i++)
    {
      // Compares whole trimmed lines, so the first exact header wins, and "[ a ]" matches only
      // subject " a ".
      if (subjectLine.equals((String) lines.elementAt(i)))
        return i;
    }  
    return -1;  
  } 
  //--------------------------------------------------------------------
  protected int endOfSubject(int i)
  // Return line index for end of subject, this is the last line +1.
  //--------------------------------------------------------------------
  {
    // Example: for "[a]", "x=1", "; note", "[b]", endOfSubject(0) moves to 2 at x=1, skips the
    // comment and returns 2 at "[b]"; a header with no assignments returns its own index plus one.
    int endOfSection = i + 1;
    // An index at or past the end returns lines.size().
    if (i >= lines.size())
      return lines.size();
    for (int j = i + 1; j < lines.size(); j++)
    {
      if (isanAssignment((String) lines.elementAt(j)))
        endOfSection = j + 1;
      if (isaSubject((String) lines.elementAt(j)))
        return endOfSection;
    }  
    return endOfSection;
  } 
  //--------------------------------------------------------------------
  protected boolean isanAssignment(String s)
  //--------------------------------------------------------------------
  {
    // Any line holding '=' counts unless it starts with ';', so a '#' line that contains '=' is
    // still an assignment.
    if ((s.indexOf("=") != -1) && !s.startsWith(";"))
      return true;
    return false;
  }
  //--------------------------------------------------------------------
  public Vector getLines()
  // Returns the file's lines
  //--------------------------------------------------------------------
  {
    // Vector.clone makes a shallow copy, so the caller can add or remove lines without changing
    // this object.
    return (Vector) lines.clone();
  }

  //--------------------------------------------------------------------
  public void setLines(Vector newLines)
  // Lines are passed into this object
  //--------------------------------------------------------------------
  {
    // The caller's Vector is kept, not copied, so later edits here change it too; parseLines adds
    // to the existing tables without clearing them, so entries absent from newLines stay in
    // memory.
    lines = newLines;
    parseLines();
  }
  //--------------------------------------------------------------------
  public String[] getVariables(String subject)
  // Get a list of the variables of the subject. 
  //--------------------------------------------------------------------
  {
    // Names come back in first-seen order; an unknown subject gives an empty array, never null.
    int subjectIdx = subjects.indexOf(subject);
    if (subjectIdx != -1)
    {
      Vector variables = (Vector) this.variables.elementAt(subjectIdx); 
      String[] sVar = new String[variables.size()];
      variables.copyInto(sVar);
      return sVar;
    }
    else
      return new String[] {};
  }
  //--------------------------------------------------------------------
  public String[] getVariables(String subject, String contains)
  // Get a list of the variables of the subject which start with 'contains'.
  //--------------------------------------------------------------------
  {
    int subjectIdx = subjects.indexOf(subject);
    if (subjectIdx != -1)
    {
      Vector variablesAll = (Vector) this.variables.elementAt(subjectIdx);
      Vector variables = new Vector(); 
      for (int i=0; i<variablesAll.size(); i++)
      {
        String v = (String) variablesAll.elementAt(i);
        // This is a prefix test, whatever the parameter's name suggests; an empty string matches
        // every variable.
        if (v.startsWith(contains))
          variables.addElement(v);
      } 
      String[] sVar = new String[variables.size()];
      variables.copyInto(sVar);
      return sVar;
    }
    else
      return new String[] {};
  }
  //--------------------------------------------------------------------
  public String[] getSubjects()
  //--------------------------------------------------------------------
  {
    String[] sVar = new String[subjects.size()];
    subjects.copyInto(sVar);
    return sVar;
  }  
  //--------------------------------------------------------------------
  public String[] getSubjects(String contains)
  // Get a list of the subjects which start with 'contains'.
  //--------------------------------------------------------------------
  {
    Vector subjectsLocal = new Vector(); 
    for (int i=0; i<subjects.size(); i++)
    {
      String s = (String) subjects.elementAt(i);
      // Also a prefix test; main passes "" to list every section.
      if (s.startsWith(contains))
        subjectsLocal.addElement(s);
    } 
    String[] sVar = new String[subjectsLocal.size()];
    subjectsLocal.copyInto(sVar);
    return sVar;
  }
  //--------------------------------------------------------------------
  public String getValue(String subject, String variable)
  //--------------------------------------------------------------------
  {
    // A missing subject and a missing variable both give "", which looks the same as a value set
    // to "" through setValue.
    int subjectIdx = subjects.indexOf(subject);
    if (subjectIdx == -1)
      return "";
    Vector values = (Vector) this.values.elementAt(subjectIdx);
    int variableIdx = 
      ((Vector) this.variables.elementAt(subjectIdx)).indexOf(variable);
    if (variableIdx != -1)
    {
      return (String) values.elementAt(variableIdx);
    }  
    return "";  
  } 
  //--------------------------------------------------------------------
  public String[] getValueStringArray(String subject, String variable)
  // Delimit ',' seperated values into strings arrays.
  //--------------------------------------------------------------------
  {
    return getValueStringArray(subject, variable, ",");
  }  
  //--------------------------------------------------------------------
  public String[] getValueStringArray(String subject, String variable, 
      String delimiters)
  // This is to allow other delimiters like ".". 
  //--------------------------------------------------------------------
  {
    int i = 0;
    String values = getValue(subject, variable);
    // StringTokenizer treats each character of delimiters as a separator, drops empty tokens and
    // does not trim, so "a,,b" gives {"a","b"} and "a, b" gives {"a"," b"}; a missing value gives
    // an empty array.
    StringTokenizer st = new StringTokenizer(values, delimiters);
    // countTokens sizes the array before the loop, so the loop fills it exactly.
    String[] value = new String[st.countTokens()];
    while (st.hasMoreTokens())
    {
      value[i++] = st.nextToken();
    }  
    return value;
  } 
  
  
  //--------------------------------------------------------------------
  public Vector getValueStringVector(String subject, String variable)
  // Delimit ',' seperated values into Vector.
  //--------------------------------------------------------------------
  {
    return getValueStringVector(subject, variable, ",");
  }  
  //--------------------------------------------------------------------
  public Vector getValueStringVector(String subject, String variable, 
      String delimiters)
  // This is to allow other delimiters like ".". 
  //--------------------------------------------------------------------
  {
    Vector vString = new Vector();
    String[] value = getValueStringArray(subject, variable, delimiters);
    for (int i=0; i<value.length; i++)
    {
      vString.addElement(value[i]);
    }
    return vString;
  } 
  
  
  //--------------------------------------------------------------------
  public int[] getValueIntArray(String subject, String variable)
  //--------------------------------------------------------------------
  {
    int i = 0;
    String values = getValue(subject, variable);
    StringTokenizer st = new StringTokenizer(values, ",");
    int[] value = new int[st.countTokens()];
    while (st.hasMoreTokens())
    {
      String sVal = st.nextToken();
      // Tokens are split on commas only, and parseInt throws NumberFormatException on a token with
      // spaces or non-digits, so "1, 2" fails on " 2".
      value[i++] = Integer.parseInt(sVal);
    }  
    return value;
  } 
  //--------------------------------------------------------------------
  public Hashtable getSubject(String subject)
  //--------------------------------------------------------------------
  {
    // Hashtable keeps no order; getValue never returns null, which Hashtable would reject.
    Hashtable table = new Hashtable();
    String[] sVariable = getVariables(subject);
    for (int i=0; i<sVariable.length; i++)
    {
      table.put(sVariable[i], getValue(subject, sVariable[i]));
    }
    return table;
  } 
  //--------------------------------------------------------------------
  public void deleteValue(String subject, String variable)
  //--------------------------------------------------------------------
  {
    int subjectIdx = subjects.indexOf(subject);
    if (subjectIdx == -1)
      return;

    Vector values = (Vector) this.values.elementAt(subjectIdx);
    Vector variables = (Vector) this.variables.elementAt(subjectIdx);
    int variableIdx = variables.indexOf(variable);
    if (variableIdx == -1)
      return;
    
    // Both inner vectors lose the same index, so names and values stay aligned.
    values.removeElementAt(variableIdx);
    variables.removeElementAt(variableIdx);
    // The line search reads lines, not the tables, so removing the entries just before does not
    // affect it.
    int varNum = findAssignmentLine(subject, variable);
    if (varNum != -1)
    {
      lines.removeElementAt(varNum);
    }
    // Removing the last variable also removes the section, header line included.
    if (variables.size() == 0)
    {
      deleteSubject(subject);
    }
    if (saveOnChange)
      saveFile();
  } 
  //--------------------------------------------------------------------
  public void deleteSubject(String subject)
  //--------------------------------------------------------------------
  {
    int subjectIdx = subjects.indexOf(subject);
    if (subjectIdx == -1)
      return;
    // The three outer vectors lose the same index together.
    values.removeElementAt(subjectIdx);
    variables.removeElementAt(subjectIdx);
    subjects.removeElementAt(subjectIdx);
    int n = findSubjectLine(subject);
    int eoSubject = endOfSubject(n);
    // Each removal uses index n because every removal shifts the next line down; lines after the
    // last assignment, such as trailing comments, stay. Example: "[a]", "x=1", "[b]" with n=0 and
    // end 2 removes two lines, leaving "[b]".
    for (int i = n; i < eoSubject; i++)
    {
      lines.removeElementAt(n);
    }  
    if (saveOnChange)
      saveFile();
  } 
  //--------------------------------------------------------------------
  public void saveFile()
  // Rewrite entire file.
  //--------------------------------------------------------------------
  {
    // In applet mode nothing is written.
    if (JTInit.isApplet()) return;
    try
    {
      File file = new File(pathName+fileName);
      DataOutputStream outFile = new DataOutputStream(
          new BufferedOutputStream(new FileOutputStream(file)));
      // writeBytes writes the low eight bits of each char, one byte per character, matching how
      // readLine read them; each line ends with the platform separator, so other line endings are
      // rewritten in the local style.
      for (int i=0; i<lines.size(); i++)
        outFile.writeBytes((String) lines.elementAt(i)+
            System.getProperty("line.separator")); 
      outFile.close();
    }
    catch (IOException e)
    {
      // Failures are only printed; the caller is not told, and the in-memory state is unchanged.
      System.out.println("JTIniFile save failed: "+e.getMessage());
      e.printStackTrace();
    } 
  }
  //--------------------------------------------------------------------
  public static void main(String[] args)
  //--------------------------------------------------------------------
  {
    for (int i = 0; i < args.length; i++)
      System.out.println(args[i]);
    if (args.length >= 1)
    {
      // createIfMissing defaults to true, so naming a missing file creates it with only the header
      // comment.
      JTIniFile f = new JTIniFile(args[0], false);
      String[] sSub = f.getSubjects("");
      for (int i = 0; i < sSub.length; i++)
      {
        System.out.println(sSub[i]);
        String[] sVar = f.getVariables(sSub[i]);
        for (int j = 0; j < sVar.length; j++)
        {
          System.out.println("  " + sVar[j] + " = " + 
              f.getValue(sSub[i], sVar[j]));
        }
      }
    }
    else
    {
      System.out.println("JTIniFile <filename>");
      System.exit(0);
    }
  }
}
