/*
 * Wraps a list of Broker entries with msg, sign and timestamp strings; toString prints data first.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class BrokerSet {

    public String msg;
    public String sign;
    public String timestamp;
    public List<Broker> data;
    @Override
    public String toString() {
        return "BrokerSet{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
