/*
 * Base for InfoBus members. The constructor joins the default bus through an InfoBusMemberSupport,
 * and the InfoBusMember methods delegate to it. Helpers read InfoBusParam entries from maps of
 * data identifiers: one looks up a data name with a fallback, one evaluates an accept expression
 * with a JTInterp, and two build parameter and regex arrays. The regex and parameter helpers only
 * work when the map is a MultiHashMap.
 */
package com.dornevan.sml;

import com.dornevan.interp.JTInterp;
import com.dornevan.regexp.RE;
import com.dornevan.util.MultiHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Map;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusMember;
import javax.infobus.InfoBusMemberSupport;

/**
 * A base class for those objects which can be in an information bus.
 */

public class AbstractInfoBus implements InfoBusMember, InfoBusConsts {

	private InfoBusMemberSupport m_memberSupport = null;

	/**
	 * Creates the member support and joins the default InfoBus.
	 */
	protected AbstractInfoBus() {
		this.m_memberSupport = new InfoBusMemberSupport(this);

		// A failure to join is ignored, so construction still succeeds, just without the default
		// bus.
		try {
			m_memberSupport.joinInfoBus(INFOBUSNAME);
		} catch (Exception e) {
		}
	}

	public InfoBus getInfoBus() {
		return m_memberSupport.getInfoBus();
	}

	/** Takes a member whose set-up failed off the bus again, as consumer and producer. */
	protected static void leaveInfoBus(InfoBus infoBus, InfoBusDataConsumer consumer, InfoBusDataProducer producer) {
		if (infoBus != null) {
			infoBus.removeDataConsumer(consumer);
			infoBus.removeDataProducer(producer);
		}
	}

	public void setInfoBus(InfoBus infoBus) throws PropertyVetoException {
		m_memberSupport.setInfoBus(infoBus);
	}

	public void addInfoBusVetoableListener(VetoableChangeListener vcl) {
		m_memberSupport.addInfoBusVetoableListener(vcl);
	}

	public void removeInfoBusVetoableListener(VetoableChangeListener vcl) {
		m_memberSupport.removeInfoBusVetoableListener(vcl);
	}

	public void addInfoBusPropertyListener(PropertyChangeListener pcl) {
		m_memberSupport.addInfoBusPropertyListener(pcl);
	}

	public void removeInfoBusPropertyListener(PropertyChangeListener pcl) {
		m_memberSupport.removeInfoBusPropertyListener(pcl);
	}

	/**
	 * Returns default_dataname in three cases: there is no entry for id, the entry is not an
	 * InfoBusParam, or its data name is null. The exceptions from the first two cases are
	 * swallowed.
	 */
	protected String getDataName(Map dataidentifiers, String id, String default_dataname) {
		String ret_data_name = default_dataname;
		try {
			ret_data_name = ((InfoBusParam)dataidentifiers.get(id)).getDataName();
			if (ret_data_name == null) ret_data_name = default_dataname;
		} catch (Exception e) {
		}
		return ret_data_name;
	}
		
	/**
	 * The key is used both as the name the map is set under in the interpreter and as the lookup
	 * key for the parameter. A missing parameter, an evaluation error or a non-Boolean result
	 * silently returns ret_value.
	 */
	protected boolean isAcceptable(JTInterp interp, Map map, Map dataidentifiers, String key, boolean ret_value) {
		boolean ret_val = ret_value;
		try {
			interp.set(key, map);
			ret_val = ((Boolean)interp.eval(key, ((InfoBusParam)dataidentifiers.get(key)).getAccept())).booleanValue();
		} catch (Exception e) {
		}
		return ret_val;
	}

	/**
	 * Same as the map-based overload, but it takes the parameter directly and prints the stack
	 * trace on failure before returning ret_value.
	 */
	protected boolean isAcceptable(JTInterp interp, Map map, InfoBusParam param, String key, boolean ret_value) {
		boolean ret_val = ret_value;
		try {
			interp.set(key, map);
			ret_val = ((Boolean)interp.eval(key, param.getAccept())).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret_val;
	}


	/**
	 * Compiles one RE for each InfoBusParam stored under param, in the order getArray returns
	 * them. A null data name becomes the literal pattern "__NOMATCH__". For example, names "a.*"
	 * and null give [RE("a.*"), RE("__NOMATCH__")].
	 */
	public RE[] getRegexArray(Map dataidentifiers, String param) throws Exception {
		InfoBusParam[] ibpa = new InfoBusParam[((MultiHashMap)dataidentifiers).getValueCount(param)];
		ibpa = (InfoBusParam[])((MultiHashMap)dataidentifiers).getArray(param, ibpa);
		
		RE[] pre = new RE[ibpa.length];
		for (int i=0; i<ibpa.length; i++) {
			String expr = ibpa[i].getDataName();
			if (expr == null)
				expr = "__NOMATCH__";
			pre[i] = new RE(expr);
		}
		return pre;
	}

	/**
	 * Throws ClassCastException unless map is a MultiHashMap.
	 */
	public InfoBusParam[] getIBParams(Map map, String key) {
		InfoBusParam[] iba = new InfoBusParam[((MultiHashMap)map).getValueCount(key)];
		iba = (InfoBusParam[])((MultiHashMap)map).getArray(key, iba);
		return iba;
	}
}
