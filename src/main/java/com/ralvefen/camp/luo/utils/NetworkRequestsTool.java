/*
 * Builds every HTTP call to the camp API through OkGo and hands each one to a caller-supplied
 * JsonCallback, which receives the parsed bean asynchronously. Authenticated endpoints take the
 * caller's userid, sign and timestamp, and most of them format these into authQuery and append it
 * to the endpoint URL. The remaining parameters are then sent with params, as body fields for
 * POST. One lazily created instance is shared, and the tool keeps no state beyond the query
 * template.
 */
package com.ralvefen.camp.luo.utils;

import com.ralvefen.camp.liu.bean.LoanDetailBean;
import com.ralvefen.camp.luo.beans.AboutBean;
import com.ralvefen.camp.luo.beans.AdvertisingBean;
import com.ralvefen.camp.luo.beans.CheckInBean;
import com.ralvefen.camp.luo.beans.MessageBean;
import com.ralvefen.camp.luo.beans.ShopListBean;
import com.ralvefen.camp.luo.beans.SimpleBean;
import com.ralvefen.camp.luo.beans.TeammateBean;
import com.ralvefen.camp.luo.beans.XiaoxiBean;
import com.ralvefen.camp.model.Member;
import com.lzy.okgo.OkGo;

public class NetworkRequestsTool {

    /**
     * Created on the first newInstance call and reused afterwards.
     */
    private static NetworkRequestsTool single;
    /**
     * Three %s slots filled in order. For example, userid 7, sign ab and timestamp 1700 give
     * "?userid=7&sign=ab&timestamp=1700", which is appended directly after the endpoint path.
     */
    String authQuery="?userid=%s&sign=%s&timestamp=%s";

    private NetworkRequestsTool() {
    }

    public static NetworkRequestsTool newInstance() {
        if (single == null) {
            single = new NetworkRequestsTool();
        }
        return single;
    }

    //请求消息列表
    public void XinxiCount( String userid, String sign, String timestamp,   JsonCallback<XiaoxiBean> jsonCallback) {

        // Unlike the other authenticated calls, this one passes the credentials as request params
        // rather than through authQuery.
        OkGo.<XiaoxiBean>get("http://camp-api.example/user_api_v2/notice_new")
                .params("userid",userid)
                .params("sign", sign)
                .params("timestamp", timestamp)
                .execute(jsonCallback);
    }

    //我的团队数据
    public void getTeammate(String userid, String sign, String timestamp,int page,  int pageSize,
                            String type, JsonCallback<TeammateBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // page and pageSize are sent as "page" and "pagesize". type selects which history records
        // the server returns.
        OkGo.<TeammateBean>post("http://camp-api.example/user_api_v2/history"+ format)
                .params("page", page)
                .params("pagesize", pageSize)
                .params("type",type)
                .execute(jsonCallback);
    }

    //签到，领取任务
    public void checking_in(String userid, String sign, String timestamp,String tId,String historyid, JsonCallback<CheckInBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // The body field "userid" carries tId, the target record's user, while the query string's
        // userid identifies the caller making the request.
        OkGo.<CheckInBean>post("http://camp-api.example/user_api_v2/attendance"+ format)
                .params("userid", tId)
                .params("historyid", historyid)
                .execute(jsonCallback);
    }
    //签到，领取任务
    public void checking_in_page(String userid, String sign, String timestamp,String tId,String historyid,String page, String pagesize,JsonCallback<CheckInBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // Same endpoint and fields as checking_in, plus paging values that are passed as strings
        // here.
        OkGo.<CheckInBean>post("http://camp-api.example/user_api_v2/attendance"+ format)
                .params("userid", tId)
                .params("historyid", historyid)


                .params("page", page)
                .params("pagesize", pagesize)
                .execute(jsonCallback);
    }
    //获取门店列表
    public void getShopList( JsonCallback<ShopListBean> jsonCallback) {

        // Sent with no credentials.
        OkGo.<ShopListBean>get("http://camp-api.example/user_api_v2/shoplist")
                .execute(jsonCallback);
    }
    public void ChangeMenDian(String userid, String sign, String timestamp,String tId,String adminid,
                           JsonCallback<SimpleBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // Posts adminid together with the record id tId to the history_recmd endpoint.
        OkGo.<SimpleBean>post("http://camp-api.example/user_api_v2/history_recmd"+ format)
                .params("adminid", adminid)
                .params("id",  tId)
                .execute(jsonCallback);
    }

    //请求消息列表接口
    public void getMessage(String userid, String sign, String timestamp,int page,  int pageSize, String status, JsonCallback<MessageBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // type_filter is always sent as 1. status is passed through unchanged.
        OkGo.<MessageBean>post("http://camp-api.example/user_api_v2/notice"+ format)
                .params("page", page)
                .params("pagesize", pageSize)
                .params("status",status)
                .params("type_filter",1)
                .execute(jsonCallback);
    }

    //借款订单详情
    public void getLoanDetail(String id, String userid, String sign, String timestamp, String type, JsonCallback<LoanDetailBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // The loan id goes into the path before the query, so id 15 gives
        // ".../loan/15?userid=...".
        OkGo.<LoanDetailBean>post("http://camp-api.example/user_api_v2/loan/"+id+format)

                .params("type", type)
                .execute(jsonCallback);
    }

    //订单初审，审查。
    public void judgment(String loanId, String userid, String sign, String timestamp, String status, String desc, JsonCallback<LoanDetailBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // The status and desc body fields carry the review decision for the loan given by loanId.
        OkGo.<LoanDetailBean>post("http://camp-api.example/user_api_v2/loan_status"+ format)
                .params("status",status)
                .params("id", loanId)
                .params("desc", desc)
                .execute(jsonCallback);
    }

    //获取关于我们的页面
    public void getHtml(JsonCallback<AboutBean> jsonCallback) {

        // This calls the user_api path rather than user_api_v2 and sends no credentials.
        OkGo.<AboutBean>get("http://camp-api.example/user_api/setting/about")
                .execute(jsonCallback);
    }

    //修改设备标识
    public void editAndroidToken(String userid, String sign, String timestamp, String androidtoken, JsonCallback<Member> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // Shares the edit endpoint with editUserInfo. Each call sends only its own single field.
        OkGo.<Member>post("http://camp-api.example/user_api_v2/edit"+ format)
                .params("androidtoken",androidtoken)

                .execute(jsonCallback);
    }

    //获取申请状态
    public void getCashStatus(String userid, String sign, String timestamp,  JsonCallback<SimpleBean> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // A GET carrying only the authentication query. The server's answer is parsed into a
        // SimpleBean.
        OkGo.<SimpleBean>get("http://camp-api.example/user_api_v2/loan_chk"+ format)


                .execute(jsonCallback);
    }
    //刷新用户信息
    public void refresh(String userid, String sign, String timestamp,  JsonCallback<Member> jsonCallback) {

        String format = String.format(authQuery, userid, sign, timestamp);
        // Fetches the current user's record into a Member, authenticated by query string alone.
        OkGo.<Member>get("http://camp-api.example/user_api_v2/refresh"+ format)


                .execute(jsonCallback);
    }


    //      头像
    public void editUserInfo(String userid, String sign, String timestamp, String avatar, JsonCallback<Member> jsonCallback ) {
        String format = String.format(authQuery, userid, sign, timestamp);
        // Sends only the avatar field to the same edit endpoint used for the device token.
        OkGo.<Member>post("http://camp-api.example/user_api_v2/edit"+ format)

                .params("avatar",avatar)

                .execute(jsonCallback);
    }
    //      获取广告图片
    public void advertising(JsonCallback<AdvertisingBean>jsonCallback) {
        // An unauthenticated GET for boot-page advertising data.
        OkGo.<AdvertisingBean>get("http://camp-api.example/user_api_v2/setting/bootpage")

                .execute(jsonCallback);
    }

}
