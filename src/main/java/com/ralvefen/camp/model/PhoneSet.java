/*
 * Holds a message and a list of name and tel pairs; toString prints the list through each Phone's
 * toString.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class PhoneSet {
    @Override
    public String toString() {
        return "PhoneSet{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public String msg;
    public List<Phone> data;

    /**
     * Inner, not static, so each Phone needs an enclosing PhoneSet.
     */
    public class Phone {

        public String name;
        public String tel;
        @Override
        public String toString() {
            return "Phone{" +
                    "name='" + name + '\'' +
                    ", tel='" + tel + '\'' +
                    '}';
        }
    }
}
