package com.dornevan.webapp.anttasks;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.velocity.context.Context;

/**
 * overriding TexenTask to add the project properties to the initial context
 */
public class TexenTask extends org.apache.velocity.texen.ant.TexenTask
{
    protected void populateInitialContext(Context context) throws Exception
    {
        // "now" is put first, so an Ant property named "now" replaces it.
        context.put("now",new Date().toString());
        Hashtable appProperties=getProject().getProperties();

        // Load ant properties into context.
        Iterator keys=appProperties.keySet().iterator();

        while(keys.hasNext())
        {
            Object key=keys.next();
            Object value=appProperties.get(key);

            context.put((String)key,value);
        }
    }
}
