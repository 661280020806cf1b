package com.dornevan.webapp.util;

import com.dornevan.config.ConfigFileReader;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;

import java.io.File;
import java.util.HashMap;

/**
 * Read all the xml or properties file and keep them in maps. This class 
 * facilitates messages in i18n. This is a singleton for each webapp as 
 * each webapp can use it's own files. It can be both xml/properties file only.
 */
public class MessageManager extends Manager implements WebAppConsts
{
	/**
	 * One instance per webapp name; the lookup and insert are not synchronized, so concurrent
	 * first calls can create two instances.
	 */
	private static HashMap m_instanceMap = new HashMap();

	private ConfigFileReader cfr;
	private MessageLoader mlr;

	private Logger m_logger;
	private boolean useXML = true;

	private MessageManager()
	{}

	/**
	 * Returns the MessageManager object if it already exists for the
	 * given name. Otherwise it creates a new singleton instance keyed
	 * on the unique webapp name
	 */
	public static MessageManager getInstance( String aWebAppName )
	{
		MessageManager manager = (MessageManager)m_instanceMap.get( aWebAppName );
		if( manager == null )
		{
			manager = new MessageManager();
			m_instanceMap.put( aWebAppName, manager );
		}
		// use default logging for this instance
		manager.m_logger = LoggerManager.getInstance( aWebAppName ).getLogger( "default" );

		return manager;
	}

	/**
	 * This file must be called after message manager constructor.
	 * This function registers all the instances of config files by name
	 * i.e. all the documents for each language are grouped with names of language
	 */
	public synchronized void initialize( String aConfigRoot )
		throws Throwable
	{
		// When neither file exists nothing is loaded and getMessages returns empty message sets.
		FileResource fr = new FileResource();
		try
		{
			// try xml first and then properties
			File theFile = new File( aConfigRoot + MESSAGECONFFILEXML );
			File theFile2 = new File( aConfigRoot + MESSAGECONFFILE );

			m_logger.debug( "MessageManager.file:" + theFile + "," + theFile.exists() );
			m_logger.debug( "MessageManager.file:" + theFile2 + "," + theFile2.exists() );

			if( theFile.exists() )
			{
				// first priority: xml file
				fr.setFileName( aConfigRoot + MESSAGECONFFILEXML );
				loadResource( fr );
				registerResource( fr );
			}
			else
			{
				// second priority: properties file
				if( theFile2.exists() )
				{
					fr.setFileName( aConfigRoot + MESSAGECONFFILE );
					// This flag must be cleared before loadResource, which picks the reader from
					// it.
					useXML = false;
					loadResource( fr );
					registerResource( fr );
				}
			}
		}
		catch( Exception e )
		{
			// Load failures are logged and swallowed, so callers see only empty messages
			// afterwards.
			m_logger.error( "MessageManager.initialize: ", e );
		}
	}


	/**
	 * Loads the config file, either as XML messages or as a properties file.
	 */
	protected synchronized void loadResource( FileResource aFileResource )
		throws Throwable
	{
		String theFile = aFileResource.getFileName();
		m_logger.info( "MessageManager: loading " + theFile );

		if( useXML )
			mlr = new MessageLoader( theFile );
		else
			cfr = new ConfigFileReader( theFile );
	}


	/**
	 * Retrieves messages of given languages from the map.
	 * @param aLanguage The language to arise.
	 * @return          The messages.
	 */
	public Messages getMessages( String aLanguage )
		throws Throwable
	{
		// Returns an empty set before initialize has loaded a file, without running the access
		// check.
		if( mlr == null && cfr == null )
			return new Messages( new HashMap() );
        
		// check access
		checkAccess();

		HashMap theMap = null;

		if( useXML )
			theMap = mlr.get( aLanguage );
		else
		{
			// The properties reader's configuration is expected to map each language to its own
			// message map.
			theMap = (HashMap)((HashMap)cfr.getConfig()).get( aLanguage );
		}

		if( theMap == null )
			return new Messages( new HashMap() );

		return new Messages( theMap );
	}
}
