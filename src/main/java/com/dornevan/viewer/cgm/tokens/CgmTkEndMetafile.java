/*
 * Only names the END METAFILE element when the token is printed.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * END METAFILE
 */
public class CgmTkEndMetafile extends CgmToken {

    public void print() {
        message = "END METAFILE";
        super.print();
    }
}
