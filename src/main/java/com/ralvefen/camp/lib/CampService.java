/*
 * Declares the client side of a JSON HTTP API as a Retrofit interface, with one method per server
 * endpoint. Retrofit builds the implementation from the annotations, and each relative path
 * resolves against the base URL of the Retrofit instance. Most methods return an RxJava 1
 * Observable of a Gson JsonObject, three return a Call, and one returns an RxCacheResult wrapper.
 * Per-user calls send the userid, sign and timestamp triple as query parameters, and the payload
 * goes in form fields. Several methods share one path (login, register, bbs, company, edit,
 * loan_add, bank_edit) and differ only in which fields they send.
 */
package com.ralvefen.camp.lib;

import com.cpoopc.retrofitrxcache.RxCacheResult;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CampService {
    /**
     * 底部广告条
     *
     * @return
     */
    @GET("setting/banner")
    Observable<JsonObject> getBanner();

    /**
     * 热销榜单
     *
     * @return
     */
    @GET("shoplist")
    Observable<JsonObject> getShopList();

    /**
     * 登录
     *
     * @param account 手机
     * @param sms     验证码
     * @return
     */
    @FormUrlEncoded
    @POST("login")
    Observable<JsonObject> login(@Field("account") String account, @Field("sms") String sms);

    /**
     * 登录
     *
     * @param account   手机
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("login")
    Observable<JsonObject> loginL(@Field("account") String account, @Field("password") String password);

    /**
     * 注册
     *
     * @param account 手机
     * @param sms     验证码
     * @return
     */
    @FormUrlEncoded
    @POST("register")
    Observable<JsonObject> register(@Field("account") String account, @Field("name") String name,
                                    @Field("sms") String sms, @Field("recmd_account") String recmdAccount);

    /**
     * 注册
     *
     * @param account  手机
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("register")
    Observable<JsonObject> registerL(@Field("account") String account, @Field("name") String name,
                                     @Field("sms") String sms, @Field("password") String password,
                                     @Field("card") String card);

    /**
     * 设置
     *
     * @return
     */
    @GET("setting")
    Observable<JsonObject> getSetting();

    /**
     * 获取验证码
     *
     * @param account 手机
     * @return
     */
    @FormUrlEncoded
    @POST("sms")
    Observable<JsonObject> getSms(@Field("account") String account);

    /**
     * 忘记密码
     *
     * @param account 手机
     * @param sms     验证码
     * @return
     */
    @FormUrlEncoded
    @POST("forgot")
    Call<JsonObject> forget(@Field("account") String account, @Field("name") String name,
                            @Field("sms") String sms);

    /**
     * 忘记密码
     *
     * @param account  手机
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("forgot")
    Call<JsonObject> forgetL(@Field("account") String account, @Field("sms") String sms,
                             @Field("password") String password);

    /**
     * 头条新闻  不需要登录
     *
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("news")
    Observable<JsonObject> getNewsList(@Field("page") String page, @Field("pagesize") String pagesize);

    /**
     * 头条新闻  需要登录
     *
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("news")
    Observable<JsonObject> getNewsList(@Query("userid") String userid,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("page") String page, @Field("pagesize") String pagesize);

    /**
     * 新闻 不需要登录
     *
     * @param id
     * @return
     */
    @GET("news/{id}")
    Observable<JsonObject> getNewsDetails(@Path("id") String id);

    /**
     * 新闻 需要登录
     *
     * @param id
     * @return
     */
    @GET("news/{id}")
    Observable<JsonObject> getNewsDetails(@Path("id") String id,
                                          @Query("userid") String userid,
                                          @Query("sign") String sign,
                                          @Query("timestamp") String timestamp);

    /**
     * 攻略及置业园区
     *
     * @param page
     * @param pagesize
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("bbs")
    Observable<JsonObject> getBBS(@Field("page") String page,
                                  @Field("pagesize") String pagesize,
                                  @Field("type") String type, @Field("companyid") String companyid,
                                  @Field("userid") String userid);

    /**
     * 攻略及置业园区 不需要登录
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("bbs")
    Observable<JsonObject> getSingleBBS(@Field("page") String page,
                                        @Field("pagesize") String pagesize,
                                        @Field("type") String type,
                                        @Field("companyid") String companyid);


    /**
     * 攻略及置业园区 不需要登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbs")
    Observable<JsonObject> getAllBBS(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("companyid") String companyid);

    /**
     * 攻略及置业园区 需要登录
     *
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("bbs")
    Observable<JsonObject> getOwnBBS(@Query("userid") String userid,
                                     @Query("sign") String sign,
                                     @Query("timestamp") String timestamp,
                                     @Field("page") String page,
                                     @Field("pagesize") String pagesize,
                                     @Field("userid") String bbsuserId);

    /**
     * 帖子详情 不需要登录
     *
     * @return
     */
    @GET("bbs/{id}")
    Observable<JsonObject> getTipsBBS(@Path("id") String id,
                                      @Query("userid") String userid,
                                      @Query("sign") String sign,
                                      @Query("timestamp") String timestamp);

    /**
     * 发布帖子
     *
     * @return
     */
    @Multipart
    @POST("bbs_add")
    Observable<JsonObject> addBbs(@Query("userid") String userid,
                                  @Query("sign") String sign,
                                  @Query("timestamp") String timestamp,
                                  @Part() List<MultipartBody.Part> files);

    /**
     * 发布帖子
     *
     * @return
     */
    @FormUrlEncoded
    @POST("bbs_add")
    Observable<JsonObject> bbs_add(@Query("userid") String userid,
                                   @Query("sign") String sign,
                                   @Query("timestamp") String timestamp,
                                   @Field("text") String text,
                                   @Field("pictures") String pictures,
                                   @Field("bundle") String bundle,
                                   @Field("type") String type,
                                   @Field("companyid") String companyid);

    /**
     * 帖子 回复列表
     */
    @FormUrlEncoded
    @POST("bbs/{id}")
    Observable<JsonObject> bbs_reply(@Path("id") String id,
                                     @Field("page") String page,
                                     @Field("pagesize") String pagesize,
                                     @Field("userid") String bbsuserId);

    /**
     * 删除帖子
     *
     * @param id
     * @param userId
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("bbs_delete/{id}")
    Observable<JsonObject> deleteBBS(@Path("id") String id,
                                     @Query("userid") String userId,
                                     @Query("sign") String sign,
                                     @Query("timestamp") String timestamp);

    /**
     * 删除帖子回复
     *
     * @param id
     * @param userId
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("bbs_reply_delete/{id}")
    Observable<JsonObject> deleteBBSReply(@Path("id") String id,
                                          @Query("userid") String userId,
                                          @Query("sign") String sign,
                                          @Query("timestamp") String timestamp);

    /**
     * 帖子 添加点赞
     *
     * @param id        帖子id
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("bbs_ding_add/{id}")
    Observable<JsonObject> bbs_ding_add(@Path("id") String id,
                                        @Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp);

    /**
     * 帖子 取消点赞
     *
     * @param id        帖子id
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("bbs_ding_cancel/{id}")
    Observable<JsonObject> bbs_ding_cancel(@Path("id") String id,
                                           @Query("userid") String userId,
                                           @Query("sign") String sign,
                                           @Query("timestamp") String timestamp);

    /**
     * 帖子 回复
     *
     * @param id        帖子id
     * @param text
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("bbs_reply_add/{id}")
    Observable<JsonObject> bbs_reply_add(@Path("id") String id,
                                         @Query("userid") String userId,
                                         @Query("sign") String sign,
                                         @Query("timestamp") String timestamp,
                                         @Field("text") String text
    );

    /**
     * 帖子 回复
     *
     * @param id        帖子id
     * @param text
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("bbs_reply_add/{id}/{replyid}")
    Observable<JsonObject> bbs_reply_add_reply(@Path("id") String id,
                                               @Path("replyid") String replyid,
                                               @Query("userid") String userId,
                                               @Query("sign") String sign,
                                               @Query("timestamp") String timestamp,
                                               @Field("text") String text
    );

    /**
     * 攻略及置业园区类型 不需要登录
     *
     * @return
     */
    @GET("setting/bbs_type")
    Observable<JsonObject> getBBSType();

    /**
     * 公司列表 不需要登录
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("company")
    Observable<JsonObject> getCompanyList(@Field("page") String page,
                                          @Field("pagesize") String pagesize,
                                          @Field("type") String type);

    /**
     * 公司列表 不需要登录
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("company")
    Observable<JsonObject> getCompanyList(@Field("page") String page,
                                          @Field("pagesize") String pagesize,
                                          @Field("type") String type,
                                          @Field("is_cqg") String isCqg,
                                          @Field("is_lsg") String isLsg,
                                          @Field("is_hsqg") String isHsqg,
                                          @Field("keywords") String keywords);

    /**
     * 公司列表 不需要登录
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("company")
    Observable<RxCacheResult<JsonObject>> getCompanyList_1(@Field("page") String page,
                                                           @Field("pagesize") String pagesize,
                                                           @Field("type") String type);


    /**
     * 公司详情 不需要登录
     *
     * @return
     */
    @GET("company/{id}")
    Observable<JsonObject> getCompanyDetails(@Path("id") String id,
                                             @Query("userid") String userid,
                                             @Query("sign") String sign,
                                             @Query("timestamp") String timestamp);

    /**
     * 公司关注
     *
     * @param companyId 公司id
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("follow_add")
    Observable<JsonObject> addFollow(
            @Query("userid") String userId,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("companyid") String companyId);

    /**
     * 公司取消关注
     *
     * @param companyId 公司id
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("follow_cancel")
    Observable<JsonObject> cancelFollow(
            @Query("userid") String userId,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("followid") String followId,
            @Field("companyid") String companyId);

    /**
     * 公司 关注 列表
     *
     * @param page
     * @param pagesize
     * @param userid
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<JsonObject> getFollow(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("page") String page,
            @Field("pagesize") String pagesize);

    /**
     * 投资记录 查看
     *
     * @param page
     * @param pagesize
     * @param type
     * @param userid
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("history")
    Observable<JsonObject> getRecordList(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("type") String type,
            @Field("status") String status);

    /**
     * 投资记录 单个查看
     *
     * @param id
     * @param userid
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("history/{id}")
    Observable<JsonObject> getSingleRecordDetails(
            @Path("id") String id,
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp);

    /**
     * 投资记录 创建
     *
     * @param userid
     * @param sign
     * @param timestamp
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("history_add")
    Observable<JsonObject> addEnrollRecord(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("companyid") String companyId,
            @Field("text") String text);

    /**
     * 投资记录 查看
     *
     * @param page
     * @param pagesize
     * @param type
     * @param userid
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("history")
    Observable<JsonObject> getTeammateList(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("type") String type);

    /**
     * 备选项目 取消该项
     *
     * @param userid
     * @return
     */
    @GET("history_cancel/{id}")
    Observable<JsonObject> cancelEnroll(
            @Path("id") String memberid,
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp);

    /**
     * 备选项目 编辑
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("history_edit/{id}")
    Observable<JsonObject> getEditInfo(
            @Path("id") String memberid,
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("status") String status);

    /**
     * 备选项目 转为正式会员
     */
    @FormUrlEncoded
    @POST("history_edit/{id}")
    Observable<JsonObject> ChangMenDian(
            @Path("id") String memberid,
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("adminid") String adminid);

    /**
     * 经纪人
     *
     * @param userid
     * @return
     */
    @GET("broker")
    Observable<JsonObject> getBroker(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp);

    /**
     * 推送
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("notice")
    Observable<JsonObject> getNotice(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("status") String status,
            @Field("type_filter") String type_filter);

    /**
     * 推送  删除
     *
     * @param id
     * @param userid
     * @return
     */
    @GET("notice_delete/{id}")
    Observable<JsonObject> deleteNotice(
            @Path("id") String id,
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp);

    /**
     * 刷新
     *
     * @param userid
     * @return
     */
    @GET("refresh")
    Observable<JsonObject> refresh(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp);

    /**
     * 添加银行卡
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("bank_edit")
    Observable<JsonObject> addBankData(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("type") String type,
            @Field("name") String name,
            @Field("card") String card,
            @Field("qrcode") String qrcode,
            @Field("address") String address,
            @Field("bankname") String bankname);

    /**
     * Posts to the same "bank_edit" path as addBankData and sends the same fields, except that it
     * has no "bankname" field. With no id in the path this is the add form. amendCashData sends
     * the same fields with the record id in the path, which makes it the edit of an existing
     * entry. If you add a field to one of these three, check whether the others need it too,
     * because they share one server endpoint.
     */
    @FormUrlEncoded
    @POST("bank_edit")
    Observable<JsonObject> addCashData(
            @Query("userid") String userid,
            @Query("sign") String sign,
            @Query("timestamp") String timestamp,
            @Field("type") String type,
            @Field("name") String name,
            @Field("card") String card,
            @Field("qrcode") String qrcode,
            @Field("address") String address);

    /**
     * 修改银行卡
     *
     * @param id
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("bank_edit/{id}")
    Observable<JsonObject> amendCashData(@Path("id") String id,
                                         @Query("userid") String userid,
                                         @Query("sign") String sign,
                                         @Query("timestamp") String timestamp,
                                         @Field("type") String type,
                                         @Field("name") String name,
                                         @Field("card") String card,
                                         @Field("qrcode") String qrcode,
                                         @Field("address") String address);

    /**
     * 删除银行卡
     *
     * @param id
     * @param userid
     * @param timestamp
     * @return
     */
    @GET("bank_delete/{id}")
    Observable<JsonObject> deleteCashData(@Path("id") String id,
                                          @Query("userid") String userid,
                                          @Query("sign") String sign,
                                          @Query("timestamp") String timestamp);

    /**
     * 获取银行卡列表
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("bank")
    Observable<JsonObject> getCashList(@Query("userid") String userid,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize);

    /**
     * 获取银行卡单个信息
     *
     * @param userid
     * @return
     */
    @GET("bank/{id}")
    Observable<JsonObject> getSingleCashDetails(@Path("id") String id,
                                                @Query("userid") String userid,
                                                @Query("sign") String sign,
                                                @Query("timestamp") String timestamp);

    /**
     * 申请添加提现
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("cash_add")
    Observable<JsonObject> getAddCash(@Query("userid") String userid,
                                      @Query("sign") String sign,
                                      @Query("timestamp") String timestamp,
                                      @Field("money") String money,
                                      @Field("bankid") String bankid);

    /**
     * 查询可提现金额
     *
     * @param userid
     * @return
     */
    @GET("cash_money")
    Observable<JsonObject> getCashMoney(@Query("userid") String userid,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp);

    /**
     * 获取推荐列表
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("recmd")
    Observable<JsonObject> getRecomList(@Query("userid") String userid,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("page") String page,
                                        @Field("pagesize") String pagesize);

    /**
     * 公司置业人员列表
     *
     * @param historyId
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("attendance")
    Observable<JsonObject> getOtherAttendance(@Query("userid") String userid,
                                              @Query("sign") String sign,
                                              @Query("timestamp") String timestamp,
                                              @Field("historyid") String historyId,
                                              @Field("userid") String attendanceUserId,
                                              @Field("page") String page,
                                              @Field("pagesize") String pagesize);

    /**
     * 新闻资讯置顶
     *
     * @param id
     * @return
     */
    @GET("news_ding/{id}")
    Observable<JsonObject> setDingNews(@Path("id") String id);

    /**
     * 新闻资讯置顶
     *
     * @param id
     * @param userId
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("news_ding/{id}")
    Observable<JsonObject> setDingNews(@Path("id") String id,
                                       @Query("userid") String userId,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp);


    /**
     * 获取我的推荐列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("recmd")
    Observable<JsonObject> getMyInvite(@Query("userid") String userid,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize);

    /**
     * 获取提现记录
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("cash")
    Observable<JsonObject> withdrawDepositList(@Query("userid") String userId, @Query("sign") String sign,
                                               @Query("timestamp") String timestamp,
                                               @Field("page") int page,
                                               @Field("sms") int pageSize);

    /**
     * 获取电话列表
     *
     * @return
     */
    @GET("setting/telephone")
    Observable<JsonObject> getPhoneList();

    /**
     * 获取热门关键字
     *
     * @return
     */
    @GET("setting/hot_keywords")
    Observable<JsonObject> getHotKeywords();

    /**
     * 热销排行
     *
     * @return
     */
    @GET("user_tuijf_sort")
    Observable<JsonObject> getTuijianSort();


// 借款部分

    /**
     * 贷款用户详情
     *
     * @param id
     * @return
     */
    @GET("loan/{id}")
    Observable<JsonObject> loanDetail(@Path("id") String id,
                                      @Query("userid") String userId,
                                      @Query("sign") String sign,
                                      @Query("timestamp") String timestamp);

    /**
     * 借款正常部分
     *
     * @param id
     * @param userId
     * @param sign
     * @param timestamp
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("loan/{id}")
    Observable<JsonObject> loanDetails(@Path("id") String id,
                                       @Query("userid") String userId,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("type") String status);

    /**
     * 贷款列表
     *
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @param filter
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("loan")
    Observable<JsonObject> getLoanList(@Query("userid") String userId,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("status_type") String filter,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize);

    /**
     * 贷款列表
     *
     * @param userId
     * @param sign
     * @param timestamp
     * @param filter
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("loan")
    Observable<JsonObject> getLoanLists(@Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("type") String type,
                                        @Field("userid") String loanUserId,
                                        @Field("historyid") String historyID,
                                        @Field("status_type") String filter,
                                        @Field("page") String page,
                                        @Field("pagesize") String pagesize);

    /**
     * 申请贷款
     *
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @param bankId
     * @param money
     * @param jobno
     * @return
     */
    @FormUrlEncoded
    @POST("loan_add")
    Observable<JsonObject> applyLoan(@Query("userid") String userId,
                                     @Query("sign") String sign,
                                     @Query("timestamp") String timestamp,
                                     @Field("bankid") String bankId,
                                     @Field("money") String money,
                                     @Field("jobno") String jobno);

    /**
     * 申请贷款
     *
     * @param userId    用户id
     * @param sign
     * @param timestamp
     * @return
     */
    @FormUrlEncoded
    @POST("loan_add")
    Observable<JsonObject> borrowMoney(@Query("userid") String userId,
                                       @Query("sign") String sign,
                                       @Query("timestamp") String timestamp,
                                       @Field("bankid") String bankId,
                                       @Field("money") String money);

    /**
     * 上传文件
     *
     * @param userId
     * @param sign
     * @param timestamp
     * @param fileName
     * @param base64
     * @return
     */
    @FormUrlEncoded
    @POST("upload")
    Observable<JsonObject> upload(@Query("userid") String userId,
                                  @Query("sign") String sign,
                                  @Query("timestamp") String timestamp,
                                  @Field("upname") String fileName,
                                  @Field("upfile") String base64);


    /**
     * 提现金额
     *
     * @param userId
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("cash_money")
    Observable<JsonObject> withdrawalAmount(@Query("userid") String userId,
                                            @Query("sign") String sign,
                                            @Query("timestamp") String timestamp);

    /**
     * 信息提升
     *
     * @return
     */
    @FormUrlEncoded
    @POST("edit")
    Observable<JsonObject> improveUserInfo(@Query("userid") String userId,
                                           @Query("sign") String sign,
                                           @Query("timestamp") String timestamp,
                                           @Field("cardpic1") String cardpic1,
                                           @Field("cardpic2") String cardpic2,
                                           @Field("name") String name,
                                           @Field("card") String card);


    //修改头像
    @FormUrlEncoded
    @POST("edit")
    Observable<JsonObject> editUserInfo(@Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("avatar") String avatar);

    //修改名字
    @FormUrlEncoded
    @POST("edit")
    Observable<JsonObject> editUserName(@Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("pen") String pen);


    //修改信息
    @FormUrlEncoded
    @POST("edit")
    Observable<JsonObject> editUserInfo(@Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("pen") String pen,
                                        @Field("avatar") String avatar);

    /**
     * 更换电话
     *
     * @return
     */
    @FormUrlEncoded
    @POST("edit")
    Observable<JsonObject> replacePhone(@Query("userid") String userId,
                                        @Query("sign") String sign,
                                        @Query("timestamp") String timestamp,
                                        @Field("account") String account,
                                        @Field("sms") String sms);

    /**
     * 推荐好友
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @POST("sms/tuijian")
    Observable<JsonObject> recommendFriend(@Query("userid") String userid,
                                           @Query("sign") String sign,
                                           @Query("timestamp") String timestamp,
                                           @Field("mobile") String mobile,
                                           @Field("name") String name);

    /**
     * Unlike the Observable methods, this returns a Call, so no request goes out until the caller
     * runs execute() or enqueue(). A Call can run only once, and a retry needs clone(). It sends
     * none of the userid, sign or timestamp query parameters that the per-user endpoints above
     * carry. Its only payload is the single "logout" form field. If that argument is null,
     * Retrofit drops the field and posts an empty form body.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<JsonObject> logout(@Field("logout") String logout);


}
