/*
 * Builds the data and file content of a CD for one configuration by copying from a source database
 * and drawing folders into a target database and a build folder. copyData runs the configured
 * selections and, for each result row, starts an Ant document build, copies PDF drawings, copies
 * service documents and copies the rows for that work number. The drawings come from a three-level
 * walk: copyBG1Drawings, then copyBG2Drawings or its MySQL variant, then copyBG3Drawings.
 * Afterwards copyTS, copyTSTEX and the copyUS methods fill lookup tables from the rows already in
 * the target. initListener sets the drawing and service folders, copyData loads the
 * missing-drawings map that the drawing copies consult, and the remaining hooks add properties to
 * the init document.
 */
package com.dornevan.pub.customer.bhs;

import com.dornevan.pub.CdProperty;
import com.dornevan.pub.CdromConfig;
import com.dornevan.pub.SqlFormatter;
import com.dornevan.pub.SqlStatement;
import com.dornevan.pub.SqlTable;
import com.dornevan.util.IOUtils;
import com.dornevan.util.StringUtil;
import com.dornevan.webapp.sql.dbadaptor.MYSQLAdaptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Customer-specific subclass that overrides the copy, init-file and listener hooks of the base
 * CdromCreate. Fields such as m_logger, m_adaptor, m_baseDir, m_buildDir and m_propMap are used
 * here but not declared here, so they come from the base class.
 */
public class CdromCreate extends com.dornevan.pub.CdromCreate {
    /**
     * Table metadata cache handed to every SqlFormatter built in copyData, so it persists across
     * selections and across calls on this instance.
     */
    private Map m_sqlTableCache = new HashMap();
    private SqlTable m_mdTable;
    /**
     * Root folder holding SD_<number>.pdf drawings and per-work-number subfolders. initListener
     * sets it from drawings_directory; it stays null until then.
     */
    private String m_drawingInDirectory;
    /**
     * Root folder for service documents, laid out as <lifecycle>/<infotype> subfolders.
     * initListener sets it from service_directory.
     */
    private String m_serviceInDirectory;
    private RemoteLayer m_remoteLayer;
    /**
     * Drawing numbers known to be missing, stored with key and value equal. An absent drawing
     * listed here is not written to the log file.
     */
    private Map m_missingDrawings = null;
    /**
     * Modification time of the spreadsheet at its last load, compared against the file on each
     * call of getMissingDrawings.
     */
    private long m_lastModified = 0L;

    /**
     * Copies the files named by the startup_picture and icon_window properties from
     * <sourceDir>/resources/ to <targetDir>/resources/. A property that is not set is skipped.
     */
    public void copyIndividualResources(String name, String sourceDir, String targetDir) throws Exception {
        this.m_logger.info("Copying individual files from " + sourceDir + "/resources to " + targetDir + "/resources/");
        Object resource;
        if ((resource = this.m_propMap.get("startup_picture")) != null) {
            this.doIndividualCopy(sourceDir + "/resources/", targetDir + "/resources/", (String)resource);
        }

        if ((resource = this.m_propMap.get("icon_window")) != null) {
            this.doIndividualCopy(sourceDir + "/resources/", targetDir + "/resources/", (String)resource);
        }

    }

    /**
     * Drives the whole data build for one configuration. Each configured selection runs on the
     * source, and every returned row triggers document generation, drawing and document copies,
     * and row copies into the target. Missing files and per-item copy errors go to a log file for
     * the configuration instead of stopping the run, while an exception from the selection queries
     * or the ant build propagates to the caller.
     */
    public void copyData(CdromConfig config, Connection sourceConnection, Connection targetConnection) throws Throwable {
        targetConnection.setAutoCommit(false);
        Statement statement = sourceConnection.createStatement();
        // Used as a flag: it stays nonzero until the first result row has been handled, counting
        // across all selections.
        int firstRecord = 1;
        // The log lands in <m_baseDir>cdrom/logs/<user>/<name>.log. m_baseDir is concatenated
        // directly, so it has to end with a separator.
        File logDir = new File(this.m_baseDir + "cdrom/logs/" + config.getUser());
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        File logFile = new File(logDir, config.getName() + ".log");
        // A new FileOutputStream replaces any log left by an earlier run of the same
        // configuration.
        PrintWriter writer = new PrintWriter(new FileOutputStream(logFile));
        // Loaded before any drawing copy, because the copyBG* methods look up every absent drawing
        // in this map.
        this.m_missingDrawings = this.getMissingDrawings();
        // These defaults hold when the configuration has no lang or langdata property. If a
        // property appears more than once, the last one in the loop below wins.
        String lang = "de";
        String langData = "D";

        for(int index = 0; index < config.getCdPropertyCount(); ++index) {
            CdProperty cdProperty = config.getCdProperty(index);
            String propertyName = cdProperty.getName();
            if (propertyName != null && propertyName.equals("lang")) {
                lang = cdProperty.getValue();
            }

            if (propertyName != null && propertyName.equals("langdata")) {
                langData = cdProperty.getValue();
            }
        }

        try {
            HashMap customerParams = new HashMap();

            for(int index = 0; index < config.getCdSelectionCount(); ++index) {
                SqlStatement sqlStatement = config.getCdSelection(index).getSqlStatement();
                // Passing the table cache field lets metadata read for one selection be reused by
                // the next.
                SqlFormatter sqlFormatter = SqlFormatter.getSqlFormatter(sqlStatement, null, null, false, sourceConnection, this.m_adaptor, this.m_sqlTableCache);
                sqlFormatter.parse(sqlStatement, true);
                String sql = sqlFormatter._format();
                this.m_logger.info("CdromCreate.copyData:" + sql);
                ResultSet resultSet = statement.executeQuery(sql);

                while(resultSet.next()) {
                    // The folders are per configuration, <buildDir><user>/<name>/drawings and
                    // /documents. Only the documents folder is created here.
                    String drawingsDir = this.m_buildDir + config.getUser() + "/" + config.getName() + "/drawings";
                    String documentsDir = this.m_buildDir + config.getUser() + "/" + config.getName() + "/documents";
                    if (!(new File(documentsDir)).exists()) {
                        (new File(documentsDir)).mkdirs();
                    }

                    // Concatenating with "" turns a SQL NULL into the text "null" rather than a
                    // null reference.
                    String workNumber = resultSet.getObject("aukwnr") + "";
                    String machineType = resultSet.getObject("mastyp") + "";
                    if (workNumber != null) {
                        workNumber = workNumber.trim();
                    }

                    this.m_logger.info("CdromCreate.aukwnr:" + workNumber);
                    if (machineType != null) {
                        machineType = machineType.trim();
                    }

                    this.m_logger.info("CdromCreate.mastyp:" + machineType);
                    // Parameters handed to the Ant build for this row. The format is fixed at A4.
                    Map antParams = new HashMap();
                    antParams.put("aukwnr", workNumber + "");
                    antParams.put("mastyp", machineType + "");
                    antParams.put("lang", lang);
                    antParams.put("langdata", langData);
                    antParams.put("format", "A4");
                    String cdDir = this.m_buildDir + config.getUser() + "/" + config.getName();
                    // Customer parameters are resolved once, from the first row's work number.
                    // They are then merged into the Ant parameters of every row, including rows of
                    // later selections.
                    if (firstRecord != 0) {
                        firstRecord = 0;
                        this.appendCustomerParamsToInitFile(config, sourceConnection, workNumber, customerParams);
                    }

                    antParams.putAll(customerParams);
                    // Runs cdrom/etc/gendoc.xml through the inherited execAnt, with the CD folder
                    // as target, once per result row.
                    this.execAnt(config, this.m_baseDir + "cdrom/etc/gendoc.xml", this.m_baseDir, cdDir, this.m_varDir, antParams);
                    // The drawing for the work number itself is SD_<workNumber>.pdf in the
                    // drawings root. When it is absent, a line marked (Werknummer) is written to
                    // the log file whether or not the number is listed as missing.
                    File drawing = new File(this.m_drawingInDirectory, "SD_" + workNumber + ".pdf");
                    if (drawing.exists()) {
                        this.copyFileIfModified(drawing, new File(drawingsDir, "SD_" + workNumber + ".pdf"));
                    } else {
                        writer.println("File: " + drawing + " missing (Werknummer)");
                    }

                    try {
                        // Copies the subfolder named after the work number. A failure is written
                        // to the log file and the row carries on.
                        IOUtils.copyDir(new File(this.m_drawingInDirectory, workNumber), new File(drawingsDir, workNumber), false);
                    } catch (Exception e) {
                        writer.println("Error:" + e.getMessage());
                    }

                    // Walks the assembly levels for this work number and copies the drawings found
                    // at each level.
                    this.copyBG1Drawings(sourceConnection, workNumber, drawingsDir, writer);
                    // Each copyTable call moves the source rows selected for the work number into
                    // the same table on the target, with values embedded through quote. For work
                    // number 123, bhs20.tsspf is matched on artnr '#123'.
                    this.copyTable(sourceConnection, targetConnection, "schiess20.staukpfn", "select * from schiess20.staukpfn where aukwnr=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "schiess20.strustks", "select * from schiess20.strustks where aukwnr=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "bhs20.tsspf", "select * from bhs20.tsspf where artnr=" + this.quote("#" + workNumber));
                    this.copyTable(sourceConnection, targetConnection, "schiess20.augpfns", "select * from schiess20.augpfns where augwnr=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "schiess20.baubpfks", "select * from schiess20.baubpfks where aukwnb=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "bhs20.staukpfv", "select * from bhs20.staukpfv where aukwnr=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "bhs20.auftexpf", "select * from bhs20.auftexpf where wnrtx=" + this.quote(workNumber));
                    this.copyTable(sourceConnection, targetConnection, "bhs20.wnrdokpf", "select * from bhs20.wnrdokpf where werk=" + this.quote(workNumber));
                    // Service documents listed in bhs20.wnrdokpf for this work number are copied
                    // into the documents folder.
                    this.copyWNRDrawings(sourceConnection, workNumber, documentsDir, writer);
                }
            }

            // These queries run against the target, so they only see what the per-row copies put
            // there. copyTS also fills bhs20.tsspf, which copyUS1 and copyUS2 then read, so this
            // order must be kept.
            this.copyTS(sourceConnection, targetConnection, "select distinct p$kom from schiess20.strustks");
            this.copyTS(sourceConnection, targetConnection, "select distinct teiln1 from bhs20.wnrdokpf");
            this.copyTSTEX(sourceConnection, targetConnection);
            this.copyUS1(sourceConnection, targetConnection);
            this.copyUS2(sourceConnection, targetConnection);
            // OPTIMIZE TABLE is MySQL syntax and is issued on the target only once all copies are
            // done.
            targetConnection.createStatement().executeQuery("optimize table bhs20.uebsepf,schiess20.staukpfn,schiess20.strustks,schiess20.augpfns,schiess20.baubpfks,bhs20.staukpfv,bhs20.auftexpf,bhs20.wnrdokpf,bhs20.tsspf");
        } finally {
            // These closes run even when a step throws, and the exception still reaches the
            // caller.
            statement.close();
            writer.close();
        }

    }

    /**
     * Adds a default for each of the four properties that the map lacks, both as a property
     * element under root and through addInitProperty. Keys already present are left alone, so a
     * map holding only icon_window gets defaults for the other three.
     */
    public void addPropertiesToInitFile(Element root, Map properties) {
        if (properties.get("startup_message") == null) {
            root.addElement("property").addAttribute("name", "startup_message").addText("wird_geladen");
            this.addInitProperty("startup_message", "wird_geladen");
        }

        if (properties.get("application_title") == null) {
            root.addElement("property").addAttribute("name", "application_title").addText("");
            this.addInitProperty("application_title", "");
        }

        if (properties.get("icon_window") == null) {
            root.addElement("property").addAttribute("name", "icon_window").addText("appicon.gif");
            this.addInitProperty("icon_window", "appicon.gif");
        }

        if (properties.get("useLauncher") == null) {
            root.addElement("property").addAttribute("name", "useLauncher").addText("true");
            this.addInitProperty("useLauncher", "true");
        }

    }

    /**
     * Appends the fixed customer settings on every call. langdata is removed first and then
     * re-added, so the configured entry is replaced by one whose text is the $[...] expression
     * shown and which carries change=false.
     */
    public void appendPropertiesToInitFile(Element root, Map properties) {
        root.addElement("property").addAttribute("name", "usertype").addText("customer");
        root.addElement("property").addAttribute("name", "order_state").addText("closed");
        root.addElement("property").addAttribute("name", "save_warenkorb_local").addText("true");
        root.addElement("property").addAttribute("name", "pdfExtension").addText(".pdf");
        this.deleteProperty(root, "langdata");
        Element langDataElement = root.addElement("property").addAttribute("name", "langdata");
        langDataElement.addText("$[Character::toUpperCase(lang.charAt(0))]");
        langDataElement.addAttribute("change", "false");
        root.addElement("property").addAttribute("name", "application_jar").addText("bhs.jar");
    }

    /**
     * Looks up the customer of the work number and that customer's four bhs20.kunpf values. It
     * stores them in params for the Ant builds and appends them, with the customer key and a cover
     * date, to init.xml in the CD folder, which must already exist. If either lookup finds no row,
     * nothing is added. Exceptions are logged and not rethrown, so copyData continues without
     * customer parameters.
     */
    private void appendCustomerParamsToInitFile(CdromConfig config, Connection connection, String workNumber, Map params) {
        String name = config.getName();
        String user = config.getUser();
        Calendar calendar = Calendar.getInstance();
        // Calendar field 2 is MONTH, which counts from 0, hence the +1; field 1 is YEAR. Single
        // digits get a leading zero, so month index 2 yields "03" and the cover date has the form
        // MM.YYYY.
        String month = calendar.get(2) + 1 + "";
        String year = calendar.get(1) + "";
        if (month.length() == 1) {
            month = "0" + month;
        }

        String coverDate = month + "." + year;
        String cdDir = this.m_buildDir + user + "/" + name;
        String sql = "select  aukwnr , aukkun from schiess20.staukpfn s  where ( s.aukwnr = ?)";
        this.m_logger.info("CdromCreate.appendCustomerParamsToInitFile.sql0:" + sql);
        PreparedStatement statement = null;
        PreparedStatement customerStatement = null;

        try {
            statement = connection.prepareStatement(sql);
            statement.setString(1, workNumber);
            ResultSet orderResult = statement.executeQuery();
            if (orderResult.next()) {
                // The customer key stays an Object and is bound with setObject, so the second
                // query receives it with its original JDBC type.
                Object customerKey = orderResult.getObject(2);
                String customer = customerKey + "";
                sql = "select  k.fikfl, k.okfl, k.lkfl, k.flkenw from bhs20.kunpf k  where ( k.aukkfl = ?)";
                this.m_logger.info("CdromCreate.appendCustomerParamsToInitFile.sql1:" + sql);
                customerStatement = connection.prepareStatement(sql);
                customerStatement.setObject(1, customerKey);
                ResultSet customerResult = customerStatement.executeQuery();
                if (customerResult.next()) {
                    String fikfl = customerResult.getString(1);
                    String okfl = customerResult.getString(2);
                    String lkfl = customerResult.getString(3);
                    String password = customerResult.getString(4);
                    this.m_logger.info("CdromCreate.appendPropertiesToInitFile.fikfl" + fikfl);
                    this.m_logger.info("CdromCreate.appendPropertiesToInitFile.okfl" + okfl);
                    this.m_logger.info("CdromCreate.appendPropertiesToInitFile.lkfl" + lkfl);
                    params.put("fikfl", fikfl);
                    params.put("okfl", okfl);
                    params.put("lkfl", lkfl);
                    params.put("kennwort", password);
                    // init.xml is read, extended with six property elements and written back over
                    // itself through the inherited write.
                    File initFile = new File(cdDir, "init.xml");
                    FileInputStream stream = new FileInputStream(initFile);
                    SAXReader reader = new SAXReader();
                    Document document = reader.read(stream);
                    Element root = document.getRootElement();
                    root.addElement("property").addAttribute("name", "fikfl").addText(fikfl);
                    root.addElement("property").addAttribute("name", "okfl").addText(okfl);
                    root.addElement("property").addAttribute("name", "lkfl").addText(lkfl);
                    root.addElement("property").addAttribute("name", "aukkfl").addText(customer);
                    root.addElement("property").addAttribute("name", "kennwort").addText(password);
                    root.addElement("property").addAttribute("name", "cover_date").addText(coverDate);
                    this.write(document, cdDir + "/init.xml");
                }
            }
        } catch (Exception e) {
            this.m_logger.error("CdromCreate.appendPropertiesToInitFile:", e);
        } finally {
            try {
                if (customerStatement != null) {
                    customerStatement.close();
                }
            } catch (Exception e) {
            }

            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * First level of the drawing walk. It selects the assemblies of the work number whose aukgru
     * is a nonzero multiple of 10000 and that have a WK row in augpfns within the same block of
     * 10000. For each one it copies SD_<aukzus>.pdf and descends to the second level, using aukgru
     * as the group. A failure ends the walk for this work number and is only logged.
     */
    private void copyBG1Drawings(Connection connection, String workNumber, String drawingsDir, PrintWriter writer) {
        PreparedStatement statement = null;
        int count = 0;
        String groupCondition = "";
        // The block comparison is written differently per adaptor. In the non-MySQL form,
        // int(aukgru/10000) = int(auggru/10000), so aukgru 30000 matches auggru 34500 (both give
        // 3) but not 40000.
        if (this.m_adaptor instanceof MYSQLAdaptor) {
            groupCondition = "( round( (aukgru / 10000 ), -0.49999999 ) = round( ( auggru / 10000 ), -0.49999999 ) ) and ";
        } else {
            groupCondition = "( int( ( aukgru / 10000 ) ) = int( ( auggru / 10000 ) ) ) and ";
        }

        String sql = "select distinct a.aukzus,a.aukgru from schiess20.staukpfn a , schiess20.augpfns p where ( a.aukwnr = p.augwnr ) and " + groupCondition + "( augabt = 'WK' ) and ( aukwnr = ?) and " + "( mod( aukgru , 10000 ) = 0 and aukgru <> 0 ) ";

        try {
            try {
                statement = connection.prepareStatement(sql);
                statement.setString(1, workNumber);
                ResultSet resultSet = statement.executeQuery();
                while (resultSet.next()) {
                    String assembly = (String)resultSet.getObject(1);
                    File drawing;
                    if ((drawing = new File(this.m_drawingInDirectory, "SD_" + assembly + ".pdf")).exists()) {
                        this.copyFileIfModified(drawing, new File(drawingsDir, "SD_" + assembly + ".pdf"));
                    } else if (this.m_missingDrawings.get(assembly.trim()) == null) {
                        writer.println("File: " + drawing + " missing");
                    }

                    String group = resultSet.getObject(2) + "";
                    ++count;
                    // On MySQL the second level runs the nested selection as a separate query.
                    if (this.m_adaptor instanceof MYSQLAdaptor) {
                        this.copyBG2Drawings_mysql(connection, workNumber, group, drawingsDir, writer);
                    } else {
                        this.copyBG2Drawings(connection, workNumber, group, drawingsDir, writer);
                    }
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyBG1Drawings:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromConfig.copyBG1Drawings:" + count);
    }

    /**
     * Second level for MySQL. It first fetches the assemblies of the work number whose aukgru lies
     * strictly between group and group+10000, then puts one ? per assembly into the IN list of the
     * main query. The main query returns the strustks components under those parents that are
     * tsspf articles with dispo F2 and invba S. Each component's drawing is copied, and the third
     * level is walked with the component's own aukgru.
     */
    private void copyBG2Drawings_mysql(Connection connection, String workNumber, String group, String drawingsDir, PrintWriter writer) {
        PreparedStatement subStatement = null;
        PreparedStatement statement = null;
        int count = 0;
        int lowerGroup = Integer.parseInt(group);
        String sql = "select distinct s.p$kom , s.aukgru from schiess20.strustks s , bhs20.tsspf t where ( s.aukwnr = ?) and " + "( s.p$kom = t.artnr ) and " + "( t.dispo = 'F2' ) and " + "( t.invba = 'S' ) and " + "( p$ptm in (  ";
        String subSql = "select a.aukzus from schiess20.staukpfn a where ( aukwnr = ?) and " + "( aukgru > ? and aukgru < ?)";

        try {
            try {
                subStatement = connection.prepareStatement(subSql);
                subStatement.setString(1, workNumber);
                subStatement.setInt(2, lowerGroup);
                // The range is open: for group 30000 the bounds are 30000 and 40000, so aukgru
                // 30001 to 39999 qualify and the block's own 30000 row does not.
                subStatement.setInt(3, lowerGroup + 10000);
                // The sub-select is resolved first and inlined as a value list
                List assemblies = new ArrayList();
                boolean first = true;
                ResultSet resultSet = subStatement.executeQuery();
                while (resultSet.next()) {
                    String assembly = resultSet.getObject(1) + "";
                    if (first) {
                        first = false;
                    } else {
                        sql = sql + ",";
                    }
                    sql = sql + "?";
                    assemblies.add(assembly.trim());
                }

                sql = sql + "))";
                this.m_logger.info("CdromCreate.copyBG2Drawings:" + sql);
                // Placeholder 1 is the work number, and the assemblies follow from index 2 in list
                // order, matching the ? marks appended above.
                statement = connection.prepareStatement(sql);
                statement.setString(1, workNumber);
                for (int index = 0; index < assemblies.size(); ++index) {
                    statement.setString(index + 2, (String)assemblies.get(index));
                }
                resultSet = statement.executeQuery();

                while(resultSet.next()) {
                    String component = (String)resultSet.getObject(1);
                    String componentGroup = resultSet.getObject(2) + "";

                    // A failure for one component is logged and the loop moves on to the next
                    // component.
                    try {
                        File drawing;
                        if ((drawing = new File(this.m_drawingInDirectory, "SD_" + component + ".pdf")).exists()) {
                            this.copyFileIfModified(drawing, new File(drawingsDir, "SD_" + component + ".pdf"));
                        } else if (this.m_missingDrawings.get(component.trim()) == null) {
                            writer.println("File: " + drawing + " missing");
                        }

                        this.copyBG3Drawings(connection, workNumber, componentGroup, component, drawingsDir, writer);
                    } catch (Exception e) {
                        this.m_logger.error("CdromCreate.copyBG2Drawings:" + component + ":" + e.getMessage());
                    }

                    this.m_logger.info("pkom:" + component);
                    ++count;
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyBG2Drawings:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

            try {
                if (subStatement != null) {
                    subStatement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromCreate.copyBG2Drawings:" + count);
    }

    /**
     * Second level for other databases, returning the same rows as copyBG2Drawings_mysql but with
     * the assembly selection as a nested subquery. The work number is therefore bound twice,
     * followed by the two range bounds.
     */
    private void copyBG2Drawings(Connection connection, String workNumber, String group, String drawingsDir, PrintWriter writer) {
        PreparedStatement statement = null;
        int count = 0;
        int lowerGroup = Integer.parseInt(group);
        String sql = "select distinct s.p$kom , s.aukgru from schiess20.strustks s , bhs20.tsspf t where ( s.aukwnr = ?) and " + "( s.p$kom = t.artnr ) and " + "( t.dispo = 'F2' ) and " + "( t.invba = 'S' ) and " + "( p$ptm in (  " + "select a.aukzus from schiess20.staukpfn a where " + "( aukwnr = ?) and " + "( aukgru > ? and aukgru < ?) ))";

        try {
            try {
                statement = connection.prepareStatement(sql);
                statement.setString(1, workNumber);
                statement.setString(2, workNumber);
                statement.setInt(3, lowerGroup);
                statement.setInt(4, lowerGroup + 10000);

                // The for-update increments count, so it counts every component row, including
                // rows whose copy failed.
                for(ResultSet resultSet = statement.executeQuery(); resultSet.next(); ++count) {
                    String component = (String)resultSet.getObject(1);
                    String componentGroup = resultSet.getObject(2) + "";

                    try {
                        File drawing;
                        if ((drawing = new File(this.m_drawingInDirectory, "SD_" + component + ".pdf")).exists()) {
                            this.copyFileIfModified(drawing, new File(drawingsDir, "SD_" + component + ".pdf"));
                        } else if (this.m_missingDrawings.get(component.trim()) == null) {
                            writer.println("File: " + drawing + " missing");
                        }

                        this.copyBG3Drawings(connection, workNumber, componentGroup, component, drawingsDir, writer);
                    } catch (Exception e) {
                        this.m_logger.error("CdromCreate.copyBG2Drawings:" + component + ":" + e.getMessage());
                    }

                    this.m_logger.info("pkom:" + component);
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyBG2Drawings:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromCreate.copyBG2Drawings:" + count);
    }

    /**
     * Third level: lists the components under parent that share the given aukgru, together with
     * their tsspf invba. Only components of type S have SD_<component>.pdf copied or reported, and
     * count includes only those.
     */
    private void copyBG3Drawings(Connection connection, String workNumber, String group, String parent, String drawingsDir, PrintWriter writer) {
        PreparedStatement statement = null;
        int count = 0;
        String sql = "select distinct s.p$kom , t.invba  from schiess20.strustks s , bhs20.tsspf t  where ( s.aukwnr = ? ) and " + "( s.p$ptm = ? ) and " + "( s.aukgru = ? ) and " + "( s.p$kom = t.artnr ) ";

        try {
            try {
                statement = connection.prepareStatement(sql);
                statement.setString(1, workNumber);
                statement.setString(2, parent);
                // group was built by string concatenation, so it is trimmed and bound as a
                // BigDecimal to compare numerically with aukgru.
                statement.setBigDecimal(3, new BigDecimal(group.trim()));

                ResultSet resultSet = statement.executeQuery();
                while (resultSet.next()) {
                    String component = (String)resultSet.getObject(1);
                    if (component != null) {
                        component = component.trim();
                    }

                    String inventoryType = (String)resultSet.getObject(2);

                    try {
                        // Only subassemblies have their own drawing
                        if (inventoryType.trim().equals("S")) {
                            this.m_logger.info("CdromCreate.copyBG3Drawings.subassembly:" + component + ",ptm:" + parent);
                            File drawing;
                            if ((drawing = new File(this.m_drawingInDirectory, "SD_" + component + ".pdf")).exists()) {
                                this.copyFileIfModified(drawing, new File(drawingsDir, "SD_" + component + ".pdf"));
                            } else if (this.m_missingDrawings.get(component.trim()) == null) {
                                writer.println("File: " + drawing + " missing");
                            }
                            ++count;
                        }
                    } catch (Exception e) {
                        this.m_logger.error("CdromCreate.copyBG3Drawings:" + component + ":" + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyBG3Drawings:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromCreate.copyBG3Drawings:" + count);
    }

    /**
     * Copies the service documents listed in bhs20.wnrdokpf for the work number. Each row names a
     * lifecycle folder and an info type folder, both lowercased, plus a part number. The source is
     * looked up under m_serviceInDirectory and copied to
     * documents/<lifecycle>/<infotype>/<partNumber>.pdf, so it always gets the bare part number as
     * its name. Absent files go to the log file, and per-row errors are logged while the loop
     * continues.
     */
    private void copyWNRDrawings(Connection connection, String workNumber, String documentsDir, PrintWriter writer) {
        PreparedStatement statement = null;
        int count = 0;
        String sql = "select lebzyk,infart,teiln1  from bhs20.wnrdokpf where werk=?";
        this.m_logger.info("CdromCreate.copyWNRDrawings:" + sql);

        try {
            try {
                statement = connection.prepareStatement(sql);
                statement.setString(1, workNumber);

                for(ResultSet resultSet = statement.executeQuery(); resultSet.next(); ++count) {
                    String lifeCycle = ((String)resultSet.getObject(1)).trim().toLowerCase();
                    String infoType = ((String)resultSet.getObject(2)).trim().toLowerCase();
                    String partNumber = ((String)resultSet.getObject(3)).trim();

                    try {
                        int separatorIndex = -1;
                        // Fallback name used when no listed file matches.
                        String fileName = partNumber + ".pdf";
                        File sourceDir = new File(this.m_serviceInDirectory, lifeCycle + System.getProperty("file.separator") + infoType);
                        // File.list returns null when the folder does not exist. The exception
                        // that follows is caught below and logged for this row.
                        String[] files = sourceDir.list();

                        // Pick the first pdf whose name (up to '_') starts with the part number
                        for(int index = 0; index < files.length; ++index) {
                            // For part number 123, the file 123A_rev.pdf gives prefix 123A and
                            // matches, while 12_x.pdf does not. The order of list() is not
                            // defined, so when several files match, the chosen one depends on that
                            // order.
                            if (files[index].endsWith("pdf")) {
                                String prefix = files[index];
                                if ((separatorIndex = files[index].indexOf("_")) != -1) {
                                    prefix = files[index].substring(0, separatorIndex);
                                }

                                if (prefix.startsWith(partNumber)) {
                                    fileName = files[index];
                                    break;
                                }
                            }
                        }

                        File sourceFile;
                        if ((sourceFile = new File(sourceDir, fileName)).exists()) {
                            this.copyFileIfModified(sourceFile, new File(documentsDir + "/" + lifeCycle + "/" + infoType, partNumber + ".pdf"));
                        } else {
                            writer.println("File: " + sourceFile + " missing");
                        }
                    } catch (Exception e) {
                        this.m_logger.error("CdromCreate.copyWNRDrawings:" + workNumber + ":" + e.getMessage());
                    }

                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyWNRDrawings:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromCreate.copyWNRDrawings:" + count);
    }

    /**
     * Collects article numbers with the given query on the target, then copies the matching
     * bhs20.tsspf rows from source to target using batched IN lists.
     */
    private void copyTS(Connection sourceConnection, Connection targetConnection, String sql) {
        Statement statement = null;
        int count = 0;
        String batchSql = null;

        try {
            try {
                statement = targetConnection.createStatement();

                // Article numbers are copied in batches to keep the IN list short
                for(ResultSet resultSet = statement.executeQuery(sql); resultSet.next(); ++count) {
                    String article = (String)resultSet.getObject(1);
                    if (article != null) {
                        article = article.trim();
                    }

                    article = this.quote(article);
                    // count is the 0-based row index. Index 0 starts a batch, 1 to 298 are
                    // appended, and index 299 closes the batch with its own article, so the first
                    // batch holds 300 articles. Each later batch runs from 300 to 598 and so on,
                    // holding 299 articles. The remainder is flushed after the loop.
                    if (count > 0 && count % 299 == 0) {
                        this.copyTable(sourceConnection, targetConnection, "bhs20.tsspf", batchSql + "," + article + ")");
                        batchSql = null;
                    } else {
                        if (batchSql == null) {
                            batchSql = "select * from bhs20.tsspf where artnr in (" + article;
                            // continue still runs the loop's ++count, so the row that starts a
                            // batch is counted.
                            continue;
                        }

                        batchSql = batchSql + "," + article;
                    }
                }

                // This also covers a single row; with no rows nothing is copied.
                if (batchSql != null) {
                    this.copyTable(sourceConnection, targetConnection, "bhs20.tsspf", batchSql + ")");
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyTS:" + sql, e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromConfig.tableTS:" + count);
    }

    /**
     * Same batching as copyTS, copying bhs20.tsstexpf rows whose artntx is among the components
     * already copied into the target's strustks.
     */
    private void copyTSTEX(Connection sourceConnection, Connection targetConnection) {
        Statement statement = null;
        int count = 0;
        String batchSql = null;

        try {
            try {
                statement = targetConnection.createStatement();

                for(ResultSet resultSet = statement.executeQuery("select distinct p$kom from schiess20.strustks"); resultSet.next(); ++count) {
                    String article = (String)resultSet.getObject(1);
                    if (article != null) {
                        article = article.trim();
                    }

                    article = this.quote(article);
                    if (count > 0 && count % 299 == 0) {
                        this.copyTable(sourceConnection, targetConnection, "bhs20.tsstexpf", batchSql + "," + article + ")");
                        batchSql = null;
                    } else {
                        if (batchSql == null) {
                            batchSql = "select * from bhs20.tsstexpf where artntx in (" + article;
                            continue;
                        }

                        batchSql = batchSql + "," + article;
                    }
                }

                if (batchSql != null) {
                    this.copyTable(sourceConnection, targetConnection, "bhs20.tsstexpf", batchSql + ")");
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyTSTEXPF:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromConfig.tableTSTEXPF:" + count);
    }

    /**
     * Same batching, copying bhs20.uebsepf rows whose artbzs equals an artbz value of the tsspf
     * rows already in the target. A NULL value becomes the quoted text 'null'.
     */
    private void copyUS1(Connection sourceConnection, Connection targetConnection) {
        Statement statement = null;
        int count = 0;
        String batchSql = null;

        try {
            try {
                statement = targetConnection.createStatement();

                for(ResultSet resultSet = statement.executeQuery("select distinct artbz from bhs20.tsspf"); resultSet.next(); ++count) {
                    String text = resultSet.getObject(1) + "";
                    text = this.quote(text.trim());
                    if (count > 0 && count % 299 == 0) {
                        this.copyTable(sourceConnection, targetConnection, "bhs20.uebsepf", batchSql + "," + text + ")");
                        batchSql = null;
                    } else {
                        if (batchSql == null) {
                            batchSql = "select * from bhs20.uebsepf where artbzs in (" + text;
                            continue;
                        }

                        batchSql = batchSql + "," + text;
                    }
                }

                if (batchSql != null) {
                    this.copyTable(sourceConnection, targetConnection, "bhs20.uebsepf", batchSql + ")");
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyUS1:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromConfig.tableUS1:" + count);
    }

    /**
     * Like copyUS1 but keyed on artb2, writing into the same bhs20.uebsepf table.
     */
    private void copyUS2(Connection sourceConnection, Connection targetConnection) {
        Statement statement = null;
        int count = 0;
        String batchSql = null;

        try {
            try {
                statement = targetConnection.createStatement();

                for(ResultSet resultSet = statement.executeQuery("select distinct artb2 from bhs20.tsspf"); resultSet.next(); ++count) {
                    String text = resultSet.getObject(1) + "";
                    text = this.quote(text.trim());
                    if (count > 0 && count % 299 == 0) {
                        this.copyTable(sourceConnection, targetConnection, "bhs20.uebsepf", batchSql + "," + text + ")");
                        batchSql = null;
                    } else {
                        if (batchSql == null) {
                            batchSql = "select * from bhs20.uebsepf where artbzs in (" + text;
                            continue;
                        }

                        batchSql = batchSql + "," + text;
                    }
                }

                if (batchSql != null) {
                    this.copyTable(sourceConnection, targetConnection, "bhs20.uebsepf", batchSql + ")");
                }
            } catch (Throwable e) {
                this.m_logger.error("CdromCreate.copyUS2:", e);
            }
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e) {
            }

        }

        this.m_logger.info("CdromConfig.tableUSi2:" + count);
    }

    /**
     * Turns a value into a single-quoted SQL literal by doubling single quotes, so a'b becomes
     * 'a''b'. For MySQL, backslashes are doubled first so they stay literal. A null value becomes
     * 'null' through String.valueOf.
     */
    private String quote(String value) {
        String text = String.valueOf(value);
        if (this.m_adaptor instanceof MYSQLAdaptor) {
            text = StringUtil.replace(text, "\\", "\\\\");
        }

        return "'" + StringUtil.replace(text, "'", "''") + "'";
    }

    /**
     * Removes one child of root whose name attribute equals name; when several match, the last one
     * found is removed. The removal happens after the loop so that the iterator is not disturbed.
     */
    private void deleteProperty(Element root, String name) {
        Element found = null;
        Iterator iterator = root.elementIterator();

        while(iterator.hasNext()) {
            Element element = (Element)iterator.next();
            String elementName = element.attributeValue("name");
            if (elementName != null && elementName.equals(name)) {
                found = element;
            }
        }

        if (found != null) {
            root.remove(found);
        }

    }

    /**
     * Returns the set of drawing numbers listed in the first column of the first sheet of
     * cdrom/etc/fehlende_zeichnungen.xls. The map is rebuilt on the first call and whenever the
     * file is newer than the last load; if the file disappears later, the previous map is kept.
     * Errors are logged, and an empty or partly filled map is returned, never null.
     */
    private Map getMissingDrawings() {
        try {
            File file = new File(this.m_baseDir + "cdrom/etc/fehlende_zeichnungen.xls");
            // Re-read the sheet only when it changed since the last load
            if (this.m_missingDrawings == null || file.exists() && file.lastModified() > this.m_lastModified) {
                this.m_missingDrawings = new HashMap();
                if (file.exists()) {
                    // The time is stored before reading, so a sheet that fails to parse is not
                    // read again until the file changes.
                    this.m_lastModified = file.lastModified();
                    this.m_logger.info("CdromCreate.getMissingDrawings: einlesen von " + file.getPath());
                    POIFSFileSystem fileSystem = new POIFSFileSystem(new FileInputStream(file));
                    HSSFWorkbook workbook = new HSSFWorkbook(fileSystem);
                    HSSFSheet sheet = workbook.getSheetAt(0);
                    String value = null;

                    // Rows run from the first to the last row number inclusive. Gaps come back as
                    // null rows and are skipped.
                    for(int rowNum = sheet.getFirstRowNum(); rowNum <= sheet.getLastRowNum(); ++rowNum) {
                        HSSFRow row = sheet.getRow(rowNum);
                        if (row != null) {
                            HSSFCell cell = row.getCell((short)0);
                            if (cell != null) {
                                // A numeric cell is formatted with "#0" so that
                                // 12345.0 becomes "12345" and matches drawing numbers as text.
                                if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                                    // Formatting with "#0" also rounds any fraction to a whole
                                    // number.
                                    value = (new DecimalFormat("#0")).format(cell.getNumericCellValue());
                                } else {
                                    value = cell.getStringCellValue();
                                }
                            }

                            // Values starting with St or Wi, empty values and "0" are ignored.
                            // Everything else is stored trimmed, with key equal to value.
                            if (value != null && !value.startsWith("St") && !value.startsWith("Wi") && !value.equals("") && !value.equals("0")) {
                                value = value.trim();
                                this.m_missingDrawings.put(value, value);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            this.m_logger.error("CdromCreate.getMissingDrawings:", e);
        } finally {
            if (this.m_missingDrawings == null) {
                this.m_missingDrawings = new HashMap();
            }

        }

        return this.m_missingDrawings;
    }

    /**
     * After the base setup, builds the RemoteLayer from the adaptor, schema and logger, then
     * resolves the two directory parameters. If the RemoteLayer constructor fails, the error is
     * logged and the field stays null.
     */
    public void initListener(String name, Map params) {
        super.initListener(name, params);
        HashMap layerParams = new HashMap();
        layerParams.put("_adaptor_", this.m_adaptor);
        layerParams.put("_dbschema_", this.m_dbschema);
        layerParams.put("_logger_", this.m_logger);

        try {
            this.m_remoteLayer = new RemoteLayer(layerParams);
        } catch (Exception e) {
            this.m_logger.error("CdromCreate.initListener:", e);
        }

        // A relative path is appended to m_baseDir as-is, so base /app/ with drawings gives
        // /app/drawings. An absent parameter leaves the field unchanged.
        String drawingsPath = (String)params.get("drawings_directory");
        File drawingsDir = null;
        if (drawingsPath != null) {
            drawingsDir = new File(drawingsPath);
            if (!drawingsDir.isAbsolute()) {
                drawingsDir = new File(this.m_baseDir + drawingsPath);
            }
        }

        if (drawingsDir != null) {
            this.m_drawingInDirectory = drawingsDir.toString();
        }

        this.m_logger.info("CdromCreate.m_drawingInDirectory:" + this.m_drawingInDirectory);
        String servicePath = (String)params.get("service_directory");
        File serviceDir = null;
        if (servicePath != null) {
            serviceDir = new File(servicePath);
            if (!serviceDir.isAbsolute()) {
                serviceDir = new File(this.m_baseDir + servicePath);
            }
        }

        if (serviceDir != null) {
            this.m_serviceInDirectory = serviceDir.toString();
        }

        this.m_logger.info("CdromCreate.m_serviceInDirectory:" + this.m_serviceInDirectory);
    }
}
