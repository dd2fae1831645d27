package com.ralvefen.camp.model;

/**
 * Event object with an int sign and an untyped payload; receivers check sign before casting obg.
 */
public class BusEvent {
    /**
     * The only sign value defined here.
     */
    public static final int  SIGN_MEMBER = 1;
    public int sign;
    public Object obg;

    public BusEvent(int sign, Object obg) {
        this.sign = sign;
        this.obg = obg;
    }

    public Object getObg() {
        return obg;
    }
}
