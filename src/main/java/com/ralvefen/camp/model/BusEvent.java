package com.ralvefen.camp.model;

/**
 * Event object with an int sign and an untyped payload; receivers check sign before casting payload.
 */
public class BusEvent {
    /**
     * The only sign value defined here.
     */
    public static final int  SIGN_MEMBER = 1;
    public int sign;
    public Object payload;

    public BusEvent(int sign, Object payload) {
        this.sign = sign;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
