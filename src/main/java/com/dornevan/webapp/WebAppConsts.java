package com.dornevan.webapp;

import java.io.File;

/**
 *  Constants for the PsC Base Web Application
 *
 */
public interface WebAppConsts
{
	/** The context attribute under which the rundata is stored in the web application.  */
	public static final String RUNDATA = "rundata";

	/** The context attribute under which the specific scripting environment for PsC is stored in the web application.  */
	public static final String SCRIPTENV = "scriptenv";

	/** The context attribute under which the document storage for PsC is stored in the web application.  */
	public static final String USERDATA = "userData";

	/** The context attribute under which user file object is stored in the PsC web application.*/
	public static final String USERFILE = "userFile";

	/** The parameter containing information about the application configuration file. */
	public static final String CONFIGFILE = "configFile";

	/** The parameter containing information about the default language. */
	public static final String LANGUAGE = "language";

	/** The parameter containing information about the used template engine. */
	public static final String TEMPLATE = "template";

	/** The directory containing Sun web app configuration files */
	public static final String WEBINF = "WEB-INF";

	/** The relative path to the Logger configuration file */
	public static final String LOGGERCONFFILE = "WEB-INF" + File.separator + "Logger.xml";

	/** The relative path to the App Manager configuration file */
	public static final String CONFIGCONFFILE = "WEB-INF" + File.separator + "App.cfg";

	/** The relative path to the Database pool configuration file */
	public static final String CONNECTIONCONFFILE = "WEB-INF" + File.separator + "ConnPool.cfg";

	/** The relative path to the message localization file */
	public static final String MESSAGECONFFILE = "WEB-INF" + File.separator + "Messages.cfg";

	/** The relative path to the XML based message localization file */
	public static final String MESSAGECONFFILEXML = "WEB-INF" + File.separator + "Messages.xml";

	/** The relative path to the SQL directory */
	public static final String SQLDIR = "sql";

	/** The relative path to the PsC root directory */
	public static final String DBDIR = "db";

	/** The relative path to the PsC configuration directory */
	public static final String DB_ETC_DIR = DBDIR + File.separator + "etc";

	/** The relative path to the PsC standard db schema definition file directory */
	public static final String DB_SCHEMA_DIR = DBDIR + File.separator + "schema";

	/** The relative path to the PsC DB templates directory */
	public static final String DB_TEMPLATES_DIR = DBDIR + File.separator + "templates";

	/** The relative path to the PsC working directory */
	public static final String DB_WORK_DIR = DBDIR + File.separator + "work";

	/** The relative path to the PsC SQL files directory */
	public static final String DB_SQL_DIR = DBDIR + File.separator + "sql";

	/** The relative path to the pages and script location */
	public static final String SCRIPTDIR = "scripts";

	/** The relative path to the xmenus */
	public static final String XMENUDIR = "xmenus";

	/** The relative path to the xform root */
	public static final String XFORMDIR = "xforms";

	/** The relative path to the alarm directory */
	public static final String ALARMDIR = "alarm";

	/** The relative path to the xtable root */
	public static final String XTABLEDIR = "xtables";

	/** The relative path to the file space */
	public static final String FSDIR = "store";

	/** The relative path to the xslt directory */
	public static final String XSLTDIR = "xslt";

	/** The relative path to the castor mapping directory */
	public static final String CASTORDIR = "castor";

	/** The relative path to the flash lib directory */
	public static final String FLASHDIR = "flashlib";

	/** The relative path to the debug files directory */
	public static final String DEBUGDIR = "debug";

	/** The relative path to the generated xsp files */
	public static final String DEBUGDIRGEN = DEBUGDIR + File.separator + "xsp";

	/** The relative path to the generated transformer files */
	public static final String DEBUGDIRTRANS = DEBUGDIR + File.separator + "transformer";

	/** The relative path to the generated script files */
	public static final String DEBUGDIRSCRIPTS = DEBUGDIR + File.separator + "scripts";

	/** The relative path to the keys (passwords for keystores etc.) location */
	public static final String KEYDIR = "keys";

	/** The relative path to the central jasper file storage */
	public static final String JASPERDIR = "jasper";

	/** All XForms in PsC can get the loginXForm passed via doPost() on session level. The login data can be grabbed optionally from this object */
	public static final String LOGINXFORM = "loginXForm";

	/** The persistent-recipient params of usertask, orgtask and instancetask */
	public static final String RECIPIENT = "recipient";

	/** The persistent-document params of usertask, orgtask and instancetask */
	public static final String DOCUMENT = "document";

	/** The persistent-subject params of usertask, orgtask and instancetask */
	public static final String SUBJECT = "subject";

	/** The persistent-attachment params of usertask, orgtask and instancetask */
	public static final String ATTACHMENT = "attachment";

	/** The persistent-attachment-name params of usertask, orgtask and instancetask */
	public static final String ATTACHMENT_NAME = "attachmentname";

	/** the keygenerator type supported by the application, generating the keys by algorithms based on a file */
	public static final int KG_FILEBASED = 1;

	/** the keygenerator type supported by the application, generating the keys by reading a table form the db */
	public static final int KG_DBBASED = 2;
}
