/*
 * Runs a "class:method" call inside this process. The class named before the first colon is built
 * once, with the call's map as its constructor argument, and then cached. The named method then
 * gets the map, and its result is returned as a Map.
 */
package com.dornevan.remotecall;

import com.dornevan.util.Reflect;

import java.util.HashMap;
import java.util.Map;

/**
* A local version of the RemoteCallClient.
*/

public class LocalCallClient implements CallInterface {

	/**
	 * Maps class names to their cached instances. Later calls reuse the instance, so only the
	 * first call's map reaches the constructor.
	 */
	private Map m_classMap = new HashMap();

	public Map invoke(String cp, Map h) throws RemoteException {
		int i = cp.indexOf(':');
		if (i == -1) {
			throw new RemoteException("Cannot invoke '" + cp + "'");
		}
		String classname = cp.substring(0,i);
		String method_name = cp.substring(i+1);
		System.out.println("invokeMethod:"+cp);
		Object target = m_classMap.get(classname);
		try {
			if (target == null) {
				Class cls = Class.forName(classname);
				if (cls!=null) {
					target = cls.getConstructor(new Class[]{Map.class}).newInstance(new Object[]{h});
					m_classMap.put(classname, target);
				}
			}
			Object result = Reflect.invoke(target,method_name,new Object[]{h});
			return (Map)result;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(),e);
		}
	}
}
