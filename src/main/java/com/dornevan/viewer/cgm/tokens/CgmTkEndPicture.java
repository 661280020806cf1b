/*
 * Only names the END PICTURE element when the token is printed.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * END PICTURE
 */
public class CgmTkEndPicture extends CgmToken {

    public void print() {
        message = "END PICTURE";
        super.print();
    }
}
