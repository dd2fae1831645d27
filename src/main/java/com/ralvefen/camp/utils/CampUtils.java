/*
 * Static helpers that shape strings and models for display. They split comma lists, join non-empty
 * parts with newlines, build four titled entries from a Company, and separate a leading reply name
 * from typed text.
 */
package com.ralvefen.camp.utils;

import android.text.TextUtils;

import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.model.ReplyCont;
import com.ralvefen.camp.model.TempModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampUtils {

    public static List<String> splitBannerUrl(String msg) {
        // String.split keeps empty middle entries and drops trailing empty ones, so "a,,b," gives
        // [a, "", b]. The list from Arrays.asList is fixed-size, so add or remove on it throws.
        return Arrays.asList(msg.split(","));
    }


    public static String splice(String arg, String... args) {
        StringBuffer buffer = new StringBuffer();
        // Null or empty parts are skipped, so splice("a", null, "b") gives "a\nb" with no blank
        // line between.
        if (!TextUtils.isEmpty(arg)) buffer.append(arg).append("\n");
        for (String item : args) {
            if (!TextUtils.isEmpty(item)) buffer.append(item).append("\n");
        }
        // Drops the newline left after the last appended part; when no part had text, nothing is
        // appended and nothing is removed.
        if (buffer.length() > 0) buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * 整理职位详情数据
     *
     * @param company
     * @return
     */
    public static List<TempModel> getCompanyDetails(Company company) {
        List<TempModel> list = new ArrayList<>();
        // Each section joins the cqg_ text first and the lsg_ text second through splice, so a
        // missing half leaves no stray blank line.
        TempModel pay = new TempModel("薪资福利", splice(company.cqg_xzsm, company.lsg_xzsm));
        TempModel requirements = new TempModel("岗位要求", splice(company.cqg_gzsm, company.lsg_gzsm));
        TempModel details = new TempModel("企业详情", company.company_desc);
        TempModel address = new TempModel("企业地址", "地址：" + company.company_address);

        // Callers receive the entries in this order: pay, requirements, details, address.
        list.add(pay);
        list.add(requirements);
        list.add(details);
        list.add(address);

        return list;
    }


    /**
     * If msg starts with name, the name and one following ASCII or full-width colon are removed,
     * and the result is marked as a reply to id. Otherwise msg is returned unchanged with
     * isReplyToReply false.
     */
    public static ReplyCont matchPublishText(String msg, String name, String id) {
        ReplyCont cont = new ReplyCont(false);
        // Example: msg "u1：hello", name "u1", id "7" strips the name and the full-width colon,
        // giving msg "hello", isReplyToReply true and replyid "7".
        if (msg.startsWith(name)) {
            msg = msg.substring(name.length());
            if (msg.startsWith(":") || msg.startsWith("：")) msg = msg.substring(1);
            cont.isReplyToReply = true;
            cont.replyid = id;
        }

        cont.msg = msg;

        return cont;
    }


}
