/*
 * Holds one enrollment record as flat strings, plus a nested Company in _company and a list of
 * picture strings. Broker details sit as broker_account, broker_avatar and broker_name next to
 * brokerid, not as a nested Broker. toString prints every field and expands _company through
 * Company's own toString.
 */
package com.ralvefen.camp.model;

import java.util.List;

public class EnrollBean {

    public String account;
    public String address;
    public String adminid;
    public String avatar;
    public String broker_account;
    public String broker_avatar;
    public String broker_name;
    public String brokerid;
    /**
     * Times such as checktime, jobtime and leavetime are kept as strings, not parsed dates.
     */
    public String checktime;
    public String companyid;
    public String createtime;
    public String id;
    public String jobtime;
    public String leavetime;
    public String memo;
    public String name;
    public String status;
    public String text;
    public String tuijf;
    public String tuijfstatus;
    public String tuijftime;
    public String userid;

    /**
     * If null, toString prints _company=null; otherwise the whole Company output is nested inside
     * this one.
     */
    public Company _company;
    /**
     * Separate from _company.company_pictures; nothing here copies one into the other.
     */
    public List<String> company_pictures;

    @Override
    public String toString() {
        return "EnrollBean{" +
                "account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", adminid='" + adminid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", broker_account='" + broker_account + '\'' +
                ", broker_avatar='" + broker_avatar + '\'' +
                ", broker_name='" + broker_name + '\'' +
                ", brokerid='" + brokerid + '\'' +
                ", checktime='" + checktime + '\'' +
                ", company_pictures='" + company_pictures + '\'' +
                ", companyid='" + companyid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", id='" + id + '\'' +
                ", jobtime='" + jobtime + '\'' +
                ", leavetime='" + leavetime + '\'' +
                ", memo='" + memo + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", text='" + text + '\'' +
                ", tuijf='" + tuijf + '\'' +
                ", tuijfstatus='" + tuijfstatus + '\'' +
                ", tuijftime='" + tuijftime + '\'' +
                ", userid='" + userid + '\'' +
                ", _company=" + _company +
                '}';
    }
}
