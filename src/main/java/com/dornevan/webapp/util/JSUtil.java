/*
 * Gives scripts a static getTime function that turns a year, month and day into epoch milliseconds
 * in the default time zone.
 */
package com.dornevan.webapp.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.mozilla.javascript.ScriptableObject;

public class JSUtil extends org.mozilla.javascript.ScriptableObject {
  public void jsConstructor()  {
  }
  public String getClassName() {return "Util";}
  /**
   * The month is zero-based, as GregorianCalendar expects. If getActualMaximum throws an Error, 31
   * is used instead.
   */
  public static double jsStaticFunction_getTime(int y, int m, int d) {
      GregorianCalendar g0,g = new GregorianCalendar(y,m,1);
      int actualMaximum;
      // a day beyond 31 is clamped to the last day of the month
      if(d > 31) {
        try {
          actualMaximum = g.getActualMaximum(Calendar.DAY_OF_MONTH);
          d = actualMaximum;
        } catch(Error ex) {
          d = 31;
        }
      }
      g0 = new GregorianCalendar(y,m,d);
      return g0.getTime().getTime();
  }
}
