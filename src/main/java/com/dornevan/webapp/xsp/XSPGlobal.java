package com.dornevan.webapp.xsp;

/**
 * The objects XSP pages share; XSPPage.init takes it from the object pool under "global".
 */
public class XSPGlobal {
}
