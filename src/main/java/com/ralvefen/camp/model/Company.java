/*
 * Serializable record of a company, with every scalar kept as a String and three list fields. Two
 * groups of fields sit side by side: ones prefixed company_ and a second set without the prefix,
 * which includes id and companyid alongside company_id. toString prints most of them for logging.
 */
package com.ralvefen.camp.model;

import java.io.Serializable;
import java.util.List;

public class Company implements Serializable {

    /**
     * Counts, flags and times such as company_click and company_createtime are strings too, so
     * callers must parse them.
     */
    public String company_id;
    public String company_title;
    public String company_thumb;
    /**
     * Keywords arrive as a list of strings, not one string, though toString quotes the list as if
     * it were a string.
     */
    public List<String> company_keywords;
    public String company_desc;
    public String company_address;
    public String company_adminid;
    public String company_seo_title;
    public String company_seo_key;
    public String company_seo_des;
    public String company_type;
    public String company_createtime;
    public String company_click;
    public String company_commend;
    public String company_orderby;
    public String company_status;
    /**
     * These are separate fields from the company_ ones; nothing here keeps id, companyid and
     * company_id in step.
     */
    public String id;
    public String adminid;
    public String companyid;
    public String title;
    public String cqg_xzsm;
    public String cqg_gzsm;
    public String jtf;
    public String tjf;
    public String shf;
    public String tuijf;
    public String lbt;
    public String zhgz;
    public String lsg_xzsm;
    public String lsg_gzsm;
    public String lsg_jysm;
    /**
     * The is_ flags are strings, so any test on them is a text comparison.
     */
    public String is_cqg;
    public String is_lsg;
    public String is_lbt;
    public String click;
    public String orderby;
    public String commend;
    public String createtime;
    public String status;
    public String total_history;
    public String self_history;
    public String self_follow;


    public List<String> company_pictures;
    /**
     * Element types are not fixed; Java serialization of a Company fails with
     * NotSerializableException if this list or any element in it is not Serializable.
     */
    public List<Object> company_tel;

    @Override
    public String toString() {
        // Left out of the output: company_adminid, adminid, is_lbt, self_history and self_follow.
        return "Company{" +
                "company_id='" + company_id + '\'' +
                ", company_title='" + company_title + '\'' +
                ", company_thumb='" + company_thumb + '\'' +
                ", company_keywords='" + company_keywords + '\'' +
                ", company_tel='" + company_tel + '\'' +
                ", company_desc='" + company_desc + '\'' +
                ", company_address='" + company_address + '\'' +
                ", company_pictures='" + company_pictures + '\'' +
                ", company_seo_title='" + company_seo_title + '\'' +
                ", company_seo_key='" + company_seo_key + '\'' +
                ", company_seo_des='" + company_seo_des + '\'' +
                ", company_type='" + company_type + '\'' +
                ", company_createtime='" + company_createtime + '\'' +
                ", company_click='" + company_click + '\'' +
                ", company_commend='" + company_commend + '\'' +
                ", company_orderby='" + company_orderby + '\'' +
                ", company_status='" + company_status + '\'' +
                ", id='" + id + '\'' +
                ", companyid='" + companyid + '\'' +
                ", title='" + title + '\'' +
                ", cqg_xzsm='" + cqg_xzsm + '\'' +
                ", cqg_gzsm='" + cqg_gzsm + '\'' +
                ", jtf='" + jtf + '\'' +
                ", tjf='" + tjf + '\'' +
                ", shf='" + shf + '\'' +
                ", tuijf='" + tuijf + '\'' +
                ", lbt='" + lbt + '\'' +
                ", zhgz='" + zhgz + '\'' +
                ", lsg_xzsm='" + lsg_xzsm + '\'' +
                ", lsg_gzsm='" + lsg_gzsm + '\'' +
                ", lsg_jysm='" + lsg_jysm + '\'' +
                ", is_cqg='" + is_cqg + '\'' +
                ", is_lsg='" + is_lsg + '\'' +
                ", click='" + click + '\'' +
                ", orderby='" + orderby + '\'' +
                ", commend='" + commend + '\'' +
                ", createtime='" + createtime + '\'' +
                ", status='" + status + '\'' +
                ", total_history='" + total_history + '\'' +
                '}';
    }
}
