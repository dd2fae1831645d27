/*
 * A follow record with user fields as strings and the company nested in _company, which toString
 * prints last through Company's toString.
 */
package com.ralvefen.camp.model;

public class FollowBean {

    public String account;
    public String adminid;
    public String avatar;
    public String companyid;
    public String createtime;
    public String id;
    public String name;
    public String status;
    public String userid;

    /**
     * companyid is a separate string field; nothing here keeps it equal to the ids inside
     * _company.
     */
    public Company _company;

    @Override
    public String toString() {
        return "FollowBean{" +
                "account='" + account + '\'' +
                ", adminid='" + adminid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", companyid='" + companyid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", userid='" + userid + '\'' +
                ", _company=" + _company +
                '}';
    }
}
