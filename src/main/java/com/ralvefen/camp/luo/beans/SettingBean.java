/*
 * Settings response: a tuijf string, company and bbs type lists, hot keywords as a list of string
 * lists, banner image and link pairs, and named telephone entries.
 */
package com.ralvefen.camp.luo.beans;

import java.util.List;

public class SettingBean {

    public String msg;
    public DataBean data;

    public static class DataBean {

        public String tuijf;

        public List<String> company_type;

        public List<List<String>> hot_keywords;

        public List<String> bbs_type;

        public List<BannerBean> banner;

        public List<TelephoneBean> telephone;

        public static class TelephoneBean {
            public String name;
            public String tel;
        }

        public static class BannerBean {
            public String img;
            public String url;

        }
    }
}
