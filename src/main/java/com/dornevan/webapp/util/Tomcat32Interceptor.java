/*
 * Tomcat engine-init hook that sets JVM-wide system properties for the session-ID random class and
 * the JNDI initial context factory, then starts a NamingService; any failure is printed and
 * rethrown as TomcatException.
 */
package com.dornevan.webapp.util;

import org.apache.tomcat.core.BaseInterceptor;
import org.apache.tomcat.core.ContextManager;
import org.apache.tomcat.core.TomcatException;

public class Tomcat32Interceptor extends BaseInterceptor {

    public void engineInit( ContextManager cm ) throws TomcatException {
    	try {
	    System.setProperty("tomcat.sessionid.randomclass","java.security.SecureRandom");
	    System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
	    //START NAMING SERVER
	    NamingService ns = new NamingService();
	    ns.startService();
	    System.out.println("NamingService.init");
	} catch( Exception e ) {
	    e.printStackTrace();
	    throw new TomcatException( e );
	}
    }

}
