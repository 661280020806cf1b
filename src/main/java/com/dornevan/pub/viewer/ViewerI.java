/*
 * Declares what a viewer offers an InfoBus bridge: setup from params and config, properties,
 * loading shown data and list data, searching by a position expression, paging, and returning its
 * current selection.
 */
package com.dornevan.pub.viewer;

import com.dornevan.interp.JTInterp;
import com.dornevan.pub.ViewerConfig;

import java.util.List;
import java.util.Map;

public interface ViewerI 
{
  public void   setInfoBusParams(Map params);
  public void   setConfig(ViewerConfig config);
  public String getPosExpr();
  public String getName();
  public JTInterp getInterp();
  public void   setData(List data);
  public void   show(Map data);
  public void   search(String phrase);
  public Map    getSelectedData();
  public void   addProperty(String name, Object value);
  public void   addProperties(Map prop);
  public void   setPage(int pageNo);
}
