/*
 * The list of stores, as parsed from the reply's data field.
 */
package com.ralvefen.camp.model;

import java.util.List;

/**
 * The stores; each store's location is JSON text of a Location.
 */
public class StoreSet {

    public List<Store> data;

    @Override
    public String toString() {
        return "StoreSet{" +
                "data=" + data +
                '}';
    }

    /**
     * One store. Its fields are public Strings that Gson fills directly.
     */
    public static class Store {
        public String nickname;
        public String address;
        public String desc;
        public List<String> pictures;
        /**
         * Gson leaves this as raw text, so it needs a second parse before its coordinates can be
         * used.
         */
        public String location;
        /**
         * phone and mobile are kept as two separate numbers; either may be absent.
         */
        public String phone;
        public String mobile;

        @Override
        public String toString() {
            return "Store{" +
                    "nickname='" + nickname + '\'' +
                    ", address='" + address + '\'' +
                    ", desc='" + desc + '\'' +
                    ", pictures=" + pictures +
                    ", location='" + location + '\'' +
                    ", phone='" + phone + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }
}
