/*
 * Declares the app's REST calls as a Retrofit interface. Each method maps to one HTTP request
 * whose relative path, verb and parameters come from its annotations, and returns an RxJava
 * Observable that sends the request only when subscribed. Form methods send @Field pairs
 * url-encoded, @Body methods hand a bean to the configured converter, and most responses are read
 * into the common HttpResponse type. No state is kept here; an Authorization header must come from
 * the OkHttp client, for example through HttpCommonInterceptor. Paths have no leading slash, so
 * Retrofit resolves each against the base URL, which must end in a slash.
 */
package com.ralvitec.assistant.util.http;

import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.bean.ConfucianismBean;
import com.ralvitec.assistant.bean.FeedsListBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.ModifyPasswordBean;
import com.ralvitec.assistant.bean.OrderAppraiseBean;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.bean.ShiHuaBean;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @Description 网络请求便捷类
 */
public interface HttpService {
    //--------------------------------------------------------------------------------------------
    //账号和用户相关

    //获取注册验证码
    @FormUrlEncoded
    @POST("verifycodes/register")
    Observable<HttpResponse> getRegisterVerifycodes(@Field("phone") String phone);

    //注册
    @FormUrlEncoded
    @POST("users")
    Observable<HttpResponse> register(@Field("phone") String phone,
                                      @Field("password") String password,
                                      @Field("verifiable_type") String verifiable_type,
                                      @Field("verifiable_code") String verifiable_code,
                                      @Field("location") String location);

    //忘记密码
    @FormUrlEncoded
    @POST("users/sms_password")
    Observable<HttpResponse> resetPassword(
            @Field(value = "mobile") String mobile,
            @Field(value = "code") String code,
            @Field(value = "password") String password,
            @Field(value = "confirm_password") String confirmPassword);

    //密码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<HttpResponse> login(@Field("login") String login, @Field("password") String password);

    //获取手机验证码
    @FormUrlEncoded
    @POST("verifycodes")
    Observable<HttpResponse> getVerifycodes(@Field("phone") String phone);

    //修改手机号
    @FormUrlEncoded
    @PUT("user/phone")
    Observable<HttpResponse> changeMobile(@Field("phone") String phone, @Field("verifiable_code") String verifyCode);

    //验证码登录
    @FormUrlEncoded
    @POST("auth/sms_login")
    Observable<HttpResponse> smsLogin(@Field("login") String login, @Field("code") String code);

    //登出
    @FormUrlEncoded
    @POST("auth/logout")
    Observable<HttpResponse> logout(@Field("logout") String logout);

    //获取当前用户信息
    @GET("user")
    Observable<HttpResponse> getCurrentUserInfo();

    //修改头像
    @FormUrlEncoded
    @PUT("user/update_files")
    Observable<HttpResponse> updateAvatar(@Field("id") int id);

    //修改性别
    @FormUrlEncoded
    @PUT("user/update_sex")
    Observable<HttpResponse> updateSex(@Field("sex") int sex);


    //修改生日
    @FormUrlEncoded
    @PUT("user/birth")
    Observable<HttpResponse> updateBirth(@Field("birth") String birth);


    //是否实名认证
    @GET("user/certification")
    Observable<HttpResponse> getCertificationStatus();


    //实名认证
    @FormUrlEncoded
    @POST("user/certification")
    Observable<HttpResponse> userCertification(@Field("type") String type,
                                               @Field("name") String name,
                                               @Field("number") String number,
                                               @Field("desc") String desc,
                                               @Field("files[]") int... fileIds);


    //修改昵称
    @FormUrlEncoded
    @PUT("user/nickname")
    Observable<HttpResponse> modifyNickname(@Field("nickname") String nickname);

    //修改密码
    @PUT("user/password")
    Observable<HttpResponse> modifyPassword(@Body ModifyPasswordBean bean);

    //获取用户当前积分
    @GET("user/user_getjf")
    Observable<HttpResponse> getjf(@Query("lx") int lx);

    //--------------------------------------------------------------------------------------------
    //文件上传

    //文件上传
    @Multipart
    @POST("files")
    Observable<HttpResponse> uploadFile(@Part MultipartBody.Part file);


    //文件下载
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);


    //--------------------------------------------------------------------------------------------
    //常用信息获取

    @GET("advertisingspace/{space}/advertising")
    Observable<HttpResponse> getAdvertisingSpace(@Path("space") String space);

    //应用广告
    @GET("ads/getAppAds")
    Observable<HttpResponse> getAppAds();

    //获取好友分享列表
    @GET("feeds")
    Observable<FeedsListBean> getFeedsList();

    //发布好友分享
    @Headers("Content-Type: application/json")
    @POST("feeds")
    Observable<HttpResponse> publishShiHua(@Body ShiHuaBean shiHua);

    //获取新闻轮播表
    @GET("news")
    Observable<PageListBean<ConfucianismBean>> getConfucianismNews(@Query("cate_id") int cateId, @Query("page") int page, @Query("size") int size);

    //--------------------------------------------------------------------------------------------
    //地址相关

    //例如：获取海淀、朝阳、昌平的id
    @GET("areas/{city}")
    Observable<HttpResponse> getAreasCity(@Path("city") String city);

    /**
     * Fetches the location list sorted by letter. The id is a boxed Integer so a caller can pass
     * null. Retrofit then leaves the id parameter out of the query string entirely rather than
     * sending an empty value, so one method serves both the unfiltered call and the call narrowed
     * to one id.
     */
    @GET("locations/lettersort")
    Observable<HttpResponse> getCityListByLetterSort(@Query("id") Integer id);

    /**
     * Searches communities by keyword within a city. Both values go into the query string,
     * URL-encoded by Retrofit, and a null argument drops that parameter. The name here is
     * city_name with an underscore while getCommunityHot below sends cityname, and each must match
     * what its own endpoint reads.
     */
    @GET("locations/community_search")
    Observable<HttpResponse> communitySearch(@Query("keyword") String keyword, @Query("city_name") String cityName);

    /**
     * Loads the hot community list for one city, sent as the cityname query parameter. A null name
     * omits the parameter, so the server then receives the request with no city at all.
     */
    @GET("locations/community_hot")
    Observable<HttpResponse> getCommunityHot(@Query("cityname") String cityname);

    //--------------------------------------------------------------------------------------------
    //收藏相关接口

    //添加或取消收藏
    @FormUrlEncoded
    @POST("collect/trigger_collect")
    Observable<HttpResponse> triggerCollect(@Field("collect_type") int collect_type, @Field("id") int id);

    //收藏列表
    @GET("collect/collect_list")
    Observable<HttpResponse> getCollectList(@Query("type") String type, @Query("page") int page, @Query("size") int size);


    //--------------------------------------------------------------------------------------------
    //地址相关接口


    //添加收货地址
    @POST("address/address_add")
    Observable<HttpResponse> addAddress(@Body AddressBean address);


    //获取收货地址列表
    @GET("address/address_list")
    Observable<HttpResponse> getAddressList();

    //设置默认地址
    @FormUrlEncoded
    @POST("address/trigger_status")
    Observable<HttpResponse> changeDefaultAddress(@Field("id") int addressId);


    //修改收货地址
    @POST("address/address_update")
    Observable<HttpResponse> updateAddress(@Body AddressBean address);

    //删除收货地址
    @FormUrlEncoded
    @POST("address/address_del")
    Observable<HttpResponse> delAddress(@Field("id") int addressId);

    //--------------------------------------------------------------------------------------------
    //信息相关接口


    //消息列表
    @GET("message")
    Observable<HttpResponse> getMessageList();

    //--------------------------------------------------------------------------------------------
    //商家相关接口

    //店铺列表
    @GET("business/{type}/shops")
    Observable<HttpResponse> getBusinessShops(@Path("type") String type,
                                              @Query("lat") double lat,
                                              @Query("lon") double lon,
                                              @Query("tags") String tags,
                                              @Query("sorts") String sorts,
                                              @Query("filters") String filters,
                                              @Query("area") String area,
                                              @Query("business_area") String businessArea,
                                              @Query("distance") String distance,
                                              @Query("page") int page,
                                              @Query("size") int size);

    //店铺详情
    @GET("business/shops_detail")
    Observable<HttpResponse> getShopDetail(@Query("id") int id,
                                           @Query("user_id") Integer user_id);

    //获取店铺商品详情
    @GET("business/get_goods_by_id")
    Observable<HttpResponse> getGoodsDetail(@Query("id") int id, @Query("user_id") Integer user_id);

    /**
     * Requests the recommendation list with no arguments, so any user context reaches the server
     * only through headers the OkHttp client adds. Its path starts with tuijian/ rather than the
     * business/ prefix of the calls around it.
     */
    @GET("tuijian/detail_tuijian")
    Observable<HttpResponse> getGoodsRecommendList();


    @GET("business/{id}/coupons")
    Observable<HttpResponse> getBusinessCoupons(@Path("id") int id);

    //购物车列表
    @GET("business/shopping_cart")
    Observable<HttpResponse> getCartList();

    //加入购物车
    @FormUrlEncoded
    @POST("business/add_cart")
    Observable<HttpResponse> addCart(@Field("goods_id") int goods_id);

    /**
     * Removes one goods entry from the cart, sending goods_id as a form field. It mirrors addCart
     * above: both send the goods id rather than any separate cart identifier, so callers pass the
     * same id they used when adding.
     */
    @FormUrlEncoded
    @POST("business/del_cart")
    Observable<HttpResponse> delCart(@Field("goods_id") int goods_id);

    /**
     * Sends goods_id and num as two form fields of one POST. The method adds no range check, so
     * zero or negative values go to the server unchanged.
     */
    @FormUrlEncoded
    @POST("business/add_num_cart")
    Observable<HttpResponse> setGoodsCartNumber(@Field("goods_id") int goods_id, @Field("num") int num);

    /**
     * Deletes several cart entries in one call. Unlike delCart, goods_id is a String here, so the
     * caller must join the ids into one value in the format the endpoint expects. Retrofit sends
     * it as a single field, url-encoding it like any other.
     */
    @FormUrlEncoded
    @POST("business/much_del")
    Observable<HttpResponse> delMuchCart(@Field("goods_id") String goods_id);

    //按关键字搜索
    @GET("search/shops_search")
    Observable<HttpResponse> searchShops(
            @Query("keywords") String goodsname,
            @Query("page") int page,
            @Query("size") int size,
            @Query("lat") double lat,
            @Query("lon") double lon);

    //--------------------------------------------------------------------------------------------
    //订单相关接口

    //订单第一步 购物车跳转到第二步支付
    @FormUrlEncoded
    @POST("business/create_order")
    Observable<HttpResponse> createOrderForPay(@Field("address_id") int addressId,
                                               @Field("car_id") String car_id,
                                               @Field("delivery_type") int deliveryType);

    //微信支付参数
    @FormUrlEncoded
    @POST("business/wxpay")
    Observable<JSONObject> payMethodWeChat(@Field("order_id") int orderId);

    /**
     * Confirms an order by its id, passed as a String form field. The path is
     * business/confirm_order, distinct from order/confirm_order used by confirmReceiveGoods below,
     * so the two calls hit different endpoints despite the similar names.
     */
    @FormUrlEncoded
    @POST("business/confirm_order")
    Observable<HttpResponse> createOrder(@Field("id") String id);

    //我的订单列表
    @GET("order/order_list")
    Observable<HttpResponse> getOrderList(@Query("status") Integer status,
                                          @Query("page") int page,
                                          @Query("size") int size);

    //确认提货、确认收货
    @FormUrlEncoded
    @POST("order/confirm_order")
    Observable<HttpResponse> confirmReceiveGoods(@Field("order_id") int orderId);

    //取消购买
    @FormUrlEncoded
    @POST("order/cancel_order")
    Observable<HttpResponse> cancelOrder(@Field("order_id") int orderId,
                                         @Field("status") int status,
                                         @Field("app_reason") String appReason,
                                         @Field("app_reason_optional") String appReasonOptional);

    //删除订单
    @FormUrlEncoded
    @POST("order/fake_del")
    Observable<HttpResponse> deleteOrder(@Field("order_id") int orderId);

    //订单评价
    @POST("order/order_evaluation")
    Observable<HttpResponse> appraiseOrder(@Body OrderAppraiseBean bean);

    //--------------------------------------------------------------------------------------------
    //房屋相关接口

    @GET("house/house_list")
    Observable<HttpResponse> getHouseList(@Query("house_type") int houseType,
                                          @Query("lat") double lat,
                                          @Query("lon") double lon,
                                          @Query("sorts") String sorts,
                                          @Query("filters") String filters,
                                          @Query("area") String area,
                                          @Query("business_area") String businessArea,
                                          @Query("distance") String distance,
                                          @Query("page") int page,
                                          @Query("size") int size);

    /**
     * Loads one house listing. user_id is a boxed Integer: when null, Retrofit omits it from the
     * query, and when set it is sent next to house_id, so the same call works with or without a
     * user.
     */
    @GET("house/house_detail")
    Observable<HttpResponse> getHouseDetail(@Query("house_id") int houseId,
                                            @Query("user_id") Integer user_id);

    //发布房屋信息
    @POST("house/house_renting")
    Observable<HttpResponse> publishHouseInfo(@Body HouseBean house);

    //用户发布的房屋列表
    @GET("user/user_house")
    Observable<HttpResponse> getUserPublishHouseList(@Query("house_type") int houseType,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    /**
     * Posts to house/update_state with only house_id. updateUserPublishHouseState below uses the
     * same path and adds a state field, so the two differ solely in whether state is sent. What
     * the endpoint does without it is decided on the server.
     */
    @FormUrlEncoded
    @POST("house/update_state")
    Observable<HttpResponse> deleteUserPublishHouse(@Field("house_id") int houseId);

    /**
     * Changes the state of a house the user published by posting house_id and state to the same
     * update_state path as deleteUserPublishHouse. The meaning of each numeric state value is not
     * defined here and must match the server.
     */
    @FormUrlEncoded
    @POST("house/update_state")
    Observable<HttpResponse> updateUserPublishHouseState(@Field("house_id") int houseId,
                                                         @Field("state") int state);

    //--------------------------------------------------------------------------------------------
    //家政相关接口

    @GET("housekeeping/housekeeping_list")
    Observable<HttpResponse> getHousekeepingList(@Query("lat") double lat,
                                                 @Query("lon") double lon,
                                                 @Query("tags") String tags,
                                                 @Query("sorts") String sorts,
                                                 @Query("filters") String filters,
                                                 @Query("area") String area,
                                                 @Query("business_area") String businessArea,
                                                 @Query("distance") String distance,
                                                 @Query("page") int page,
                                                 @Query("size") int size);

    /**
     * Loads one housekeeping entry by id. As with the shop and house detail calls, the boxed
     * user_id is dropped from the query when null and sent otherwise.
     */
    @GET("housekeeping/housekeeping_detail")
    Observable<HttpResponse> getHousekeepingDetail(@Query("id") int id,
                                                   @Query("user_id") Integer user_id);

    //--------------------------------------------------------------------------------------------
    //物业相关接口

    @FormUrlEncoded
    @POST("property/property_list")
    Observable<HttpResponse> bindPropertyList(@Field("extra") String extra);

    //绑定物业
    @FormUrlEncoded
    @POST("property/property_bind")
    Observable<HttpResponse> propertyBind(@Field("community_id") String communityId,
                                          @Field("door_no") String doorNo,
                                          @Field("owner_name") String ownerName,
                                          @Field("is_householder") int isHouseholder);

    //解绑物业
    @FormUrlEncoded
    @POST("property/property_unbind")
    Observable<HttpResponse> propertyUnbind(@Field("property_id") String propertyId);

    //切换物业
    @FormUrlEncoded
    @POST("property/property_main")
    Observable<HttpResponse> switchProperty(@Field("property_id") String propertyId);

    /**
     * The four property info calls here share one shape: a GET on property/<section> with the
     * property id as an int query parameter. The bind, unbind and switch calls above take
     * property_id as a String, but these take an int, so a caller holding a String id must convert
     * it first.
     */
    @GET("property/property_introduce")
    Observable<HttpResponse> propertyIntroduce(@Query("property_id") int propertyId);

    /**
     * Same pattern as propertyIntroduce, reading the team section for the given property id.
     */
    @GET("property/property_team")
    Observable<HttpResponse> propertyTeam(@Query("property_id") int propertyId);

    /**
     * Same pattern again, for the environment section. The int id cannot be null, so every call
     * sends property_id.
     */
    @GET("property/property_environment")
    Observable<HttpResponse> propertyEnvironment(@Query("property_id") int propertyId);

    /**
     * Last of the four section reads, for the contact section of the given property.
     */
    @GET("property/property_contact")
    Observable<HttpResponse> propertyContact(@Query("property_id") int propertyId);

    //物业缴费订单
    @GET("property/order")
    Observable<HttpResponse> propertyOrder(@Query("property_id") int propertyId,
                                           @Query("status") String status);

    /**
     * Requests payment parameters for one property fee order. Like payMethodWeChat for shop
     * orders, its result is typed as a fastjson JSONObject rather than HttpResponse, so callers
     * read the returned fields by key. The id here is sent as a form field named id, not order_id.
     */
    @FormUrlEncoded
    @POST("property/property_wxpay")
    Observable<JSONObject> payMethodWeChatProperty(@Field("id") int id);

    //投诉
    @GET("property/complain")
    Observable<HttpResponse> propertyComplain(@Query("property_id") int propertyId);

    /**
     * Overloads the GET above: it has the same Java name and property id, but this version POSTs a
     * complaint as form fields. files is a varargs array, so each element becomes its own files[]
     * field; ids 4 and 9 send files[]=4&files[]=9. Calling with no ids sends no files[] field, and
     * null elements are skipped.
     */
    @FormUrlEncoded
    @POST("property/complain")
    Observable<HttpResponse> propertyComplain(@Field("property_id") int propertyId,
                                              @Field("complain_detail") String complainDetail,
                                              @Field("complain_type") int complainType,
                                              @Field("files[]") Integer... files);

    //报修
    @GET("property/repair")
    Observable<HttpResponse> propertyRepair(@Query("property_id") int propertyId);

    /**
     * Submits a repair request, overloading the GET above with a form POST. malfunctionNodeType is
     * boxed, so passing null leaves that field out, while the other ints are always sent. Attached
     * file ids repeat as files[] fields the same way as in propertyComplain.
     */
    @FormUrlEncoded
    @POST("property/repair")
    Observable<HttpResponse> propertyRepair(@Field("property_id") int propertyId,
                                            @Field("repair_detail") String repairDetail,
                                            @Field("service_time") String serviceTime,
                                            @Field("repair_type") int repairType,
                                            @Field("malfunction_type") int malfunctionType,
                                            @Field("malfunction_node_type") Integer malfunctionNodeType,
                                            @Field("files[]") Integer... files);

    /**
     * Cancels a repair with an HTTP DELETE that carries no body. repair_id therefore travels in
     * the query string; id 7 gives property/repair/cancel?repair_id=7.
     */
    @DELETE("property/repair/cancel")
    Observable<HttpResponse> propertyRepairCancel(@Query("repair_id") int repairId);

    //报修评价
    @FormUrlEncoded
    @POST("property/repair/evaluation")
    Observable<HttpResponse> propertyRepairEvaluation(@Field("repair_id") int repairId,
                                                      @Field("evaluation_detail") String evaluationDetail,
                                                      @Field("service_speed") int serviceSpeed,
                                                      @Field("serivce_quality") int serviceQuality,
                                                      @Field("service_attitude") int serviceAttitude);

    //--------------------------------------------------------------------------------------------
    //会员申请相关接口

    //申请个人会员
    @FormUrlEncoded
    @POST("user/sqgrhy")
    Observable<HttpResponse> sqgrhy(@Field("name") String name,
                                    @Field("gender") String gender,
                                    @Field("birth") String birth,
                                    @Field("jiguan") String jiguan,
                                    @Field("wenhua") String wenhua,
                                    @Field("email") String email,
                                    @Field("tel") String tel,
                                    @Field("wechat") String wechat,
                                    @Field("mianmao") String mianmao,
                                    @Field("rudang") String rudang,
                                    @Field("code") String code,
                                    @Field("address") String address,
                                    @Field("suozaidi") String suozaidi,
                                    @Field("idcard") String idcard,
                                    @Field("zhiwu") String zhiwu,
                                    @Field("hyzl") int hyzl,
                                    @Field("jf") String jf,
                                    @Field("canhui") int canhui,
                                    @Field("guanxi") String guanxi,
                                    @Field("channel") String channel,
                                    @Field("files[]") int... files);

    //申领荣誉成员
    @FormUrlEncoded
    @POST("user/sqqyhy")
    Observable<HttpResponse> sqqyhy(@Field("qyName") String qyName,
                                    @Field("qyAddress") String qyAddress,
                                    @Field("tel") String tel,
                                    @Field("wechat") String wechat,  //微信
                                    @Field("fr") String fr,  //法人
                                    @Field("code") String code,  //验证码
                                    @Field("phone") String phone,  //电话
                                    @Field("email") String email,  //邮箱
                                    @Field("yeji") String yeji,
                                    @Field("contactName") String contactName,  //联系人姓名
                                    @Field("contactZhiwu") String contactZhiwu,  //职务
                                    @Field("contactTel") String contactTel,  //联系人固话
                                    @Field("contactPhone") String contactPhone,  //联系人手机
                                    @Field("contactWechat") String contactWechat,  //联系人微信
                                    @Field("contactEmail") String contactEmail,  //联系人邮箱
                                    @Field("hyzl") int hyzl,
                                    @Field("channel") String channel,
                                    @Field("files[]") int... files);


    //积分申请接口
    @FormUrlEncoded
    @POST("user/user_sqrxjtjf")
    Observable<HttpResponse> sqrxjtjf(@Field("jf") String jf,
                                      @Field("lx") int lx);

    //荣信借条状态接口
    @GET("user/user_sqrxjtjc")
    Observable<HttpResponse> sqrxjtjc(@Query("lx") int lx);

    //申领荣誉成员状态接口
    @GET("user/sqhystatus")
    Observable<HttpResponse> sqhystatus(@Query("lx") int lx);

    //荣信借条申请信息接口
    @FormUrlEncoded
    @POST("user/sqrxjt")
    Observable<HttpResponse> sqrxjt(@Field("qyName") String qyName,
                                    @Field("qyAddress") String qyAddress,
                                    @Field("qyProduction") String qyProduction,
                                    @Field("qyJE") String qyJE,
                                    @Field("qyArea") String qyArea,
                                    @Field("frName") String frName,
                                    @Field("frGender") String frGender,
                                    @Field("frBirth") String frBirth,
                                    @Field("frZW") String frZW,
                                    @Field("frTel") String frTel,
                                    @Field("cName") String cName,
                                    @Field("cGender") String cGender,
                                    @Field("cBirth") String cBirth,
                                    @Field("cZW") String cZW,
                                    @Field("cTel") String cTel,
                                    @Field("wechat") String wechat,
                                    @Field("email") String email,
                                    @Field("fangan") String fangan,
                                    @Field("hyzl") int hyzl,
                                    @Field("lx") int lx,
                                    @Field("files[]") int... files);

    //--------------------------------------------------------------------------------------------
    //首页接口
    //获取主页商品
    @GET("home/goods_list")
    Observable<HttpResponse> getHomeGoodsList(@Query("page") int page,
                                              @Query("size") int size);
}
