package com.dornevan.webapp.util;

import com.dornevan.util.StringUtil;

import java.util.Map;

/**
 * A simple wrapper class for messages to avoid initializing every HashMap
 * and to avoid NullPointerExceptions.
 * Also: prevents a routine from inserting stuff to the hashmap.
 */
public class Messages {
  /**
   * Wraps the map as given; later changes to that map show through here.
   */
  private   Map   m_messages;


  /**
   * Constructor. Protected so that only the manager creates a 
   * Messages object
   * @param   aMessages    The hashmap with the messages.
   */
  protected Messages( Map aMessages ) {
    m_messages = aMessages;
  }


  /**
   * Returns the number of messages
   */
  public int size() {
    return m_messages.size();
  }


  /**
   * Gets a message from the hashmap.
   * @param   aKey The key.
   * @return       The corresponding value, or the key itself if none exists.
   */
  public String get( String aKey ) {

    // Spaces in the key become underscores, so "Save file" looks up "Save_file".
    String key = StringUtil.replace( aKey, " ", "_" );
    String msg = (String)m_messages.get( key );

    if( msg == null ) {
      // A missing message falls back to the original key with its spaces, so the text still shows
      // something.
      return aKey;
    } else
      return msg;
  }
}
