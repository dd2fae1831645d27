/*
 * Serializable holder of lat and lng as strings, plus two more string fields.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;

public class Location  implements Serializable {
    public String lat;
    public String lng;
    public String L;
    public String I;
}
