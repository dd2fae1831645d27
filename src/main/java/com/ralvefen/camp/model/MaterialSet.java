/*
 * One page of Material entries with paging numbers as strings; Material is an inner class, so
 * every instance is tied to an enclosing MaterialSet.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class MaterialSet {

    public String total;
    public String totalpage;
    public String page;
    public String pages;
    public List<Material> list;

    @Override
    public String toString() {
        return "MaterialSet{" +
                "total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", page='" + page + '\'' +
                ", pages='" + pages + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Not static, so creating one outside MaterialSet needs an outer instance, as in set.new
     * Material().
     */
    public class Material{

        public String id;
        public String userid;
        public String type;
        public String name;
        public String card;
        public String qrcode;
        public String address;

        /**
         * check is a boolean set through setCheck and, like bankname, is not printed by toString.
         */
        public boolean check;

        public String bankname;

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public String toString() {
            return "Material{" +
                    "id='" + id + '\'' +
                    ", userid='" + userid + '\'' +
                    ", type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", card='" + card + '\'' +
                    ", qrcode='" + qrcode + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
