/*
 * Loads message texts into the context's per-language maps. It parses every "messages.xml"
 * resource the context lists with its "minml" parser, using itself as the handler. A language
 * element selects that language's map, creating and registering it if absent. A msg element sets
 * the key, and the collected text is stored trimmed when the msg closes.
 */
package com.dornevan.pub;

import com.dornevan.sml.Resource;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.sml.xml.Document;
import com.dornevan.sml.xml.DocumentHandler;
import com.dornevan.sml.xml.XMLIParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;

public class Messages extends DocumentHandler implements SMLIPlugIn
{
  protected  SMLIContext m_context;
  private Map m_currLangMap;
  private String m_currChars="";
  private String m_currKey;

  public Messages()
  {
  }
  public void setContext(SMLIContext p_context)
  {
    m_context = p_context;
    List resList=m_context.getResourceList("messages.xml");
    XMLIParser parser=m_context.getParser("minml");
    System.err.println("XMLIParser:"+parser.getClass()+"_list:"+resList);
    Iterator i=resList.iterator();
    while(i.hasNext())
    {
      Resource res=(Resource)i.next();
      InputStream is=res.getAsInputStream();
      parser.parse(new InputSource(is),this);
    }
    // The current language is set only after every resource is parsed, so its map is already
    // filled.
    m_context.setCurrentLanguage((String)m_context.getProperty("lang"));
  }
  public Document getDocument() { return null; }
  public void startElement(String name,AttributeList attrs)
  {
    if(name.equals("language"))
    {
      String lang=attrs.getValue("name");
      // Reusing an existing map lets several resources merge into one language, with a later
      // duplicate key overwriting the earlier text.
      m_currLangMap=m_context.getLangMap(lang);
      if(m_currLangMap==null) 
      {
        m_currLangMap=new HashMap();
        System.err.println("langmap:"+lang+","+m_currLangMap);
        m_context.putLangMap(lang,m_currLangMap);
      }
    }
    if(name.equals("msg"))
    {
      m_currKey=attrs.getValue("key");
    }
  }
  public void endElement(String name)
  {
    if(name.equals("msg"))
    {
      // The stored text is everything collected since the previous msg ended, including whitespace
      // between tags, which trim removes.
      m_currLangMap.put(m_currKey,m_currChars.trim());
      m_currChars="";
    }
  }
  public void characters(char ch[],int start,int len)
  {
    m_currChars+=new String(ch,start,len);
  }
  public SMLIContext getContext()
  {
    return m_context;
  }
}
