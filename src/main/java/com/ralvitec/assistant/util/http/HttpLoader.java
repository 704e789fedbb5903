/*
 * Gives the app's screens one Observable-returning method per backend operation: account, housing,
 * property service, shops, cart, orders, upload, download and several long form submissions. Each
 * method calls an HttpService proxy, usually the one built under the "json" key, then maps the
 * reply. Many pass the HttpResponse through untouched. Others parse its data text with fastjson
 * into a bean, a list or a typed page, and a few substitute an empty list or a sentinel bean when
 * a 200 reply has no data. The mapped chain goes through the inherited observe helper before it is
 * returned, except in two product methods where observe wraps only the raw call. Callers reach the
 * one shared instance through getInstance, so every request from the app goes through the same
 * three service proxies created with it.
 */
package com.ralvitec.assistant.util.http;

import android.text.TextUtils;

import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.BusinessShopListBean;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.bean.CityBean;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CollectBean;
import com.ralvitec.assistant.bean.CommunityBean;
import com.ralvitec.assistant.bean.ConfucianismBean;
import com.ralvitec.assistant.bean.CouponBean;
import com.ralvitec.assistant.bean.FeedsListBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.HouseKeeping;
import com.ralvitec.assistant.bean.HouseListBean;
import com.ralvitec.assistant.bean.LoginBean;
import com.ralvitec.assistant.bean.MessageBean;
import com.ralvitec.assistant.bean.ModifyPasswordBean;
import com.ralvitec.assistant.bean.OrderAppraiseBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.bean.OrderCreateBean;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.bean.PropertyComplain;
import com.ralvitec.assistant.bean.PropertyContactBean;
import com.ralvitec.assistant.bean.PropertyEnvBean;
import com.ralvitec.assistant.bean.PropertyIntroduceBean;
import com.ralvitec.assistant.bean.PropertyOrder;
import com.ralvitec.assistant.bean.PropertyRepair;
import com.ralvitec.assistant.bean.PropertyTeamBean;
import com.ralvitec.assistant.bean.ShiHuaBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.util.FileUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Inherits observe from BaseLoader, and every public method here passes its chain, or in two cases
 * just the service call, through that helper. No constructor is declared, so the holder below
 * builds the instance with the implicit default one.
 */
public class HttpLoader extends BaseLoader {


    /**
     * The JVM initializes this nested holder only when getInstance first reads INSTANCE. The
     * loader and its service proxies are therefore built lazily and exactly once, even if several
     * threads race on the first call.
     */
    private static class SingletonHolder {
        private static final HttpLoader INSTANCE = new HttpLoader();
    }

    /**
     * Returns the same instance on every call, so field state such as the service proxies is
     * shared by all callers.
     */
    public static HttpLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Evaluated once, when the class is initialized. The two numbers are added before the empty
     * string turns the sum into text: a clock reading of 1000000 ms gives 1000000 + 3600000, the
     * string "4600000", one hour past that moment. The value then stays fixed for the life of the
     * process.
     */
    private static final String token = System.currentTimeMillis() + 60 * 60 * 1000 + "";
    /**
     * Each proxy field asks RetrofitServiceManager for a client under a different key and creates
     * its own HttpService from it. Because these are instance fields, they come into being when
     * the singleton is constructed, and most methods below go through the json one.
     */
    private HttpService serviceJson = RetrofitServiceManager.getInstance("json").create(HttpService.class);
    private HttpService serviceXml = RetrofitServiceManager.getInstance("xml").create(HttpService.class);

    /**
     * Within this class the download method uses this proxy, and its reply is consumed as a raw
     * ResponseBody stream rather than an HttpResponse envelope.
     */
    private HttpService serviceFile = RetrofitServiceManager.getInstance("file").create(HttpService.class);

    // 登陆
    public Observable<HttpResponse> login(String username, String password) {
        // The map step returns its input unchanged, so the caller receives the raw HttpResponse
        // and must read its code and data itself; the same pass-through shape recurs in many
        // methods below.
        return observe(serviceJson.login(username, password)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    // 退出登录
    public Observable<HttpResponse> logout() {
        // Passes the fixed literal "logout" as the service argument; nothing comes from the
        // caller, and the envelope is handed back unparsed for the caller to judge.
        return observe(serviceJson.logout("logout")
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    // 获取应用广告
    public Observable<HttpResponse> getAppAds() {
        // Unlike the list methods below, the ads reply is not parsed here; callers read the data
        // field of the returned envelope themselves.
        return observe(serviceJson.getAppAds()
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    // 获取城市列表
    public Observable<List<CityBean>> getCityListByLetterSort(Integer sort) {
        // The sort flag is a boxed Integer, so a caller may pass null and it is forwarded as is.
        // The data text is parsed by fastjson as a JSON array of CityBean.
        return observe(serviceJson.getCityListByLetterSort(sort)
                .map(new Function<HttpResponse, List<CityBean>>() {
                    @Override
                    public List<CityBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CityBean.class);
                    }
                }));
    }

    // 获取城市区域列表
    public Observable<List<CityDistrict>> getAreasCity(String cityCode) {
        // parseArray turns the data text into a list of CityDistrict. If that text is not a JSON
        // array, fastjson throws inside the map, and the exception surfaces as an error on the
        // returned stream instead of a value.
        return observe(serviceJson.getAreasCity(cityCode)
                .map(new Function<HttpResponse, List<CityDistrict>>() {
                    @Override
                    public List<CityDistrict> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CityDistrict.class);
                    }
                }));
    }

    // 获取热门小区
    public Observable<List<CommunityBean>> getCommunityHot(String city) {
        // Same array parsing as the district list, with the city argument forwarded unchanged and
        // CommunityBean as the element type.
        return observe(serviceJson.getCommunityHot(city)
                .map(new Function<HttpResponse, List<CommunityBean>>() {
                    @Override
                    public List<CommunityBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CommunityBean.class);
                    }
                }));
    }

    // 搜索小区
    public Observable<List<CommunityBean>> communitySearch(String keyword, String city) {
        // Keyword and city are forwarded in that order, and the results share CommunityBean with
        // the hot list above, so both parse the same way.
        return observe(serviceJson.communitySearch(keyword, city)
                .map(new Function<HttpResponse, List<CommunityBean>>() {
                    @Override
                    public List<CommunityBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CommunityBean.class);
                    }
                }));
    }

    // 获取当前发布feeds
    public Observable<FeedsListBean> getFeedsList() {
        // The service method already yields a FeedsListBean, so deserialization happens before
        // this map and the map is a pass-through with no envelope to unwrap.
        return observe(serviceJson.getFeedsList()
                .map(new Function<FeedsListBean, FeedsListBean>() {
                    @Override
                    public FeedsListBean apply(FeedsListBean result) throws Exception {
                        return result;
                    }
                }));
    }

    //微信支付下单
    public Observable<JSONObject> payMethodWeChat(int orderId) {
        // This reply arrives as a fastjson JSONObject, not an HttpResponse, so callers read its
        // keys directly; no code check or parsing happens here.
        return observe(serviceJson.payMethodWeChat(orderId)
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject result) throws Exception {
                        return result;
                    }
                }));
    }

    //物业费微信支付下单
    public Observable<JSONObject> payMethodWeChatProperty(int orderId) {
        // Same shape as the order payment above but calls the property-fee payment endpoint; the
        // JSONObject is passed through untouched.
        return observe(serviceJson.payMethodWeChatProperty(orderId)
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject result) throws Exception {
                        return result;
                    }
                }));
    }


    //通过短信登录
    public Observable<LoginBean> smsLogin(String mobile, String code) {
        // Unlike login above, which hands back the raw envelope, this parses the data text into
        // one LoginBean before emitting it. A body that cannot be read as that object becomes an
        // error on the stream.
        return observe(serviceJson.smsLogin(mobile,code)
                .map(new Function<HttpResponse, LoginBean>() {
                    @Override
                    public LoginBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), LoginBean.class);
                    }
                }));
    }

    //获取注册验证码
    public Observable<HttpResponse> getRegisterVerifycodes(String mobile) {
        // Only triggers the code request; whether it succeeded has to be read from the returned
        // envelope.
        return observe(serviceJson.getRegisterVerifycodes(mobile)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //登录验证码
    public Observable<HttpResponse> getVerifycodes(String mobile) {
        // Same pass-through as the registration code request, but calls the login-code endpoint
        // with the mobile number.
        return observe(serviceJson.getVerifycodes(mobile)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //修改生日
    public Observable<HttpResponse> updateBirth(String birth) {
        // The birth string is forwarded exactly as the caller formats it; no validation or
        // conversion happens here.
        return observe(serviceJson.updateBirth(birth)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //注册，验证方式固定为短信
    public Observable<HttpResponse> register(String mobile, String password, String code, String inviteCode) {
        // The service's third argument is fixed to "sms", so callers cannot choose another
        // verification type. The code and invite code follow it in that order.
        return observe(serviceJson.register(mobile, password, "sms", code,inviteCode)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //重置密码
    public Observable<HttpResponse> resetPassword(String mobile, String code, String password, String passwordConfirmation) {
        // Both the password and its confirmation go to the server. No local comparison is made, so
        // a mismatch can only be reported through the returned envelope.
        return observe(serviceJson.resetPassword(mobile, code, password, passwordConfirmation)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //修改密码
    public Observable<HttpResponse> modifyPassword(String old_password, String password, String passwordConfirmation) {
        // Unlike the other account calls, these three values are packed into a ModifyPasswordBean
        // and handed to the service as one object. The setters carry the camel-case arguments into
        // the snake_case fields.
        ModifyPasswordBean modifyPasswordBean = new ModifyPasswordBean();
        modifyPasswordBean.setOld_password(old_password);
        modifyPasswordBean.setPassword(password);
        modifyPasswordBean.setPassword_confirmation(passwordConfirmation);
        return observe(serviceJson.modifyPassword(modifyPasswordBean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    // 获取广告位数据
    public Observable<List<AdvertisingBean>> getAdvertisingSpace(String position) {
        // The position string selects which slot's ads are fetched, and the data array is parsed
        // into AdvertisingBean elements.
        return observe(serviceJson.getAdvertisingSpace(position)
                .map(new Function<HttpResponse, List<AdvertisingBean>>() {
                    @Override
                    public List<AdvertisingBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), AdvertisingBean.class);
                    }
                }));
    }

    //修改性别
    public Observable<HttpResponse> updateSex(int gender) {
        // The gender int is forwarded unchanged; no range check happens here.
        return observe(serviceJson.updateSex(gender)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //更新用户头像
    public Observable<HttpResponse> updateAvatar(int id) {
        // Forwards an integer id rather than image data, and returns the envelope untouched.
        return observe(serviceJson.updateAvatar(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //修改昵称
    public Observable<HttpResponse> modifyNickname(String nickname) {
        // Forwards the nickname as given, including an empty or null value; checking it is left to
        // callers.
        return observe(serviceJson.modifyNickname(nickname)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //查询收藏列表
    public Observable<PageListBean<CollectBean>> getCollectList(String type, int page, int pageSize) {
        return observe(serviceJson.getCollectList(type, page, pageSize)
                .map(new Function<HttpResponse, PageListBean<CollectBean>>() {
                    @Override
                    public PageListBean<CollectBean> apply(HttpResponse result) throws Exception {
                        // The anonymous TypeReference subclass keeps the full generic type
                        // PageListBean<CollectBean> at runtime, which PageListBean.class alone
                        // could not. This lets fastjson build CollectBean elements instead of
                        // leaving them as generic JSON maps.
                        PageListBean<CollectBean> resultBean = JSON.parseObject(result.getData(), new TypeReference<PageListBean<CollectBean>>() {
                        });
                        return resultBean;
                    }
                }));
    }

    //个人发表的房源信息
    public Observable<HouseListBean> getUserPublishHouseList(int page, int pageSize, int state) {
        // page, pageSize and state are forwarded in that order, and the data object is parsed into
        // HouseListBean, the same type getHouseList returns.
        return observe(serviceJson.getUserPublishHouseList(page, pageSize, state)
                .map(new Function<HttpResponse, HouseListBean>() {
                    @Override
                    public HouseListBean apply(HttpResponse result) throws Exception {
                        HouseListBean houseListBean = JSON.parseObject(result.getData(), HouseListBean.class);
                        return houseListBean;
                    }
                }));
    }

    //更新当前用户房源状态
    public Observable<HttpResponse> updateUserPublishHouseState(int id,int state) {
        // Both ints are forwarded positionally, id first and state second, so swapping them would
        // still compile.
        return observe(serviceJson.updateUserPublishHouseState(id,state)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //删除用户房源信息
    public Observable<HttpResponse> deleteUserPublishHouse(int id) {
        // Returns the raw envelope, so a caller refreshing its list should check the code before
        // removing the item locally.
        return observe(serviceJson.deleteUserPublishHouse(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //获取当前登陆的用户信息
    public Observable<UserBean> getCurrentUserInfo() {
        // Parses the data text into one UserBean; a reply whose data cannot be read that way
        // becomes an error on the stream.
        return observe(serviceJson.getCurrentUserInfo()
                .map(new Function<HttpResponse, UserBean>() {
                    @Override
                    public UserBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), UserBean.class);
                    }
                }));
    }

    //消息列表，无数据时返回空列表
    public Observable<List<MessageBean>> getMessageList() {
        return observe(serviceJson.getMessageList()
                .map(new Function<HttpResponse, List<MessageBean>>() {
                    @Override
                    public List<MessageBean> apply(HttpResponse result) throws Exception {
                        // The shortcut needs both a 200 code and data that TextUtils.isEmpty
                        // reports as null or zero-length. For example, code 200 with null data
                        // yields a new empty ArrayList, while code 200 with data "[]" is parsed
                        // and also gives an empty list. A non-200 reply with no data still goes to
                        // parseArray.
                        if (result.getCode() == 200 && TextUtils.isEmpty(result.getData()))
                            return new ArrayList<>();
                        return JSON.parseArray(result.getData(), MessageBean.class);
                    }
                }));
    }


    //订单列表
    public Observable<PageListBean<OrderBean>> getOrderList(Integer orderType, int page, int pageSize) {
        return observe(serviceJson.getOrderList(orderType, page, pageSize)
                .map(new Function<HttpResponse, PageListBean<OrderBean>>() {
                    @Override
                    public PageListBean<OrderBean> apply(HttpResponse result) throws Exception {
                        // orderType is boxed, so null can be forwarded. The page object is parsed
                        // through a TypeReference so its elements become OrderBean rather than
                        // untyped maps.
                        PageListBean<OrderBean> orderListBean = JSON.parseObject(result.getData(), new TypeReference<PageListBean<OrderBean>>() {
                        });
                        return orderListBean;
                    }
                }));
    }

    //更换手机号
    public Observable<HttpResponse> changeMobile(String mobile, String code) {
        // The new mobile and its verification code are forwarded in that order; the envelope is
        // returned unparsed.
        return observe(serviceJson.changeMobile(mobile, code)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //获取所有地址，无数据时返回空列表
    public Observable<List<AddressBean>> getAddressList() {
        return observe(serviceJson.getAddressList()
                .map(new Function<HttpResponse, List<AddressBean>>() {
                    @Override
                    public List<AddressBean> apply(HttpResponse result) throws Exception {
                        // Same shortcut as the message list: a 200 reply with null or zero-length
                        // data becomes a fresh empty ArrayList, so callers can iterate it in that
                        // case without a null check. Any other reply is parsed as an AddressBean
                        // array.
                        if (result.getCode() == 200 && TextUtils.isEmpty(result.getData()))
                            return new ArrayList<>();
                        return JSON.parseArray(result.getData(), AddressBean.class);
                    }
                }));
    }

    //设置默认地址
    public Observable<HttpResponse> changeDefaultAddress(int id) {
        // Only the address id is sent; the envelope comes back untouched, so callers re-read the
        // list to see the new default.
        return observe(serviceJson.changeDefaultAddress(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //删除地址
    public Observable<HttpResponse> delAddress(int id) {
        // Deletes by id and hands back the envelope; no local list is touched here.
        return observe(serviceJson.delAddress(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //添加地址
    public Observable<HttpResponse> addAddress(AddressBean addressBean) {
        // The whole AddressBean goes to the service as one argument; which of its fields are
        // filled is up to the caller.
        return observe(serviceJson.addAddress(addressBean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //修改地址
    public Observable<HttpResponse> updateAddress(AddressBean addressBean) {
        // Same single-bean shape as adding, through the update endpoint, so the bean passed in
        // needs the fields that endpoint expects.
        return observe(serviceJson.updateAddress(addressBean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    // 身份认证状态，无数据时状态为 -1
    public Observable<CertificationBean> getCertificationStatus() {
        return observe(serviceJson.getCertificationStatus()
                .map(new Function<HttpResponse, CertificationBean>() {
                    @Override
                    public CertificationBean apply(HttpResponse result) throws Exception {
                        // When a 200 reply has null or zero-length data, a new bean with status -1
                        // is emitted in place of parsing, so callers must treat -1 as distinct
                        // from any status the server sends. A non-200 reply with no data still
                        // goes to parseObject, and status is set directly as a field.
                        if (result.getCode() == 200 && TextUtils.isEmpty(result.getData())) {
                            CertificationBean certificationBean = new CertificationBean();
                            certificationBean.status = -1;
                            return certificationBean;
                        }
                        return JSON.parseObject(result.getData(), CertificationBean.class);
                    }
                }));
    }

    // 提交实名认证
    public Observable<HttpResponse> userCertification(String realName, String idNumber, int[] images) {
        // The first and fourth service arguments are both fixed to "user". realName, idNumber and
        // the image id array sit between and after them, forwarded unchanged.
        return observe(serviceJson.userCertification("user", realName, idNumber, "user", images)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    // 房源信息
    public Observable<HouseListBean> getHouseList(int categoryId, double longitude, double latitude, String type, String deposit, String price, String areas,
                                                  String houseType, int page, int pageSize) {
        // Ten values go to the service in the order declared here. Since several are Strings,
        // swapping two of them would compile yet send the wrong filter. The data object becomes a
        // HouseListBean.
        return observe(serviceJson.getHouseList(categoryId,longitude, latitude, type, deposit, price, areas, houseType, page, pageSize)
                .map(new Function<HttpResponse, HouseListBean>() {
                    @Override
                    public HouseListBean apply(HttpResponse result) throws Exception {
                        HouseListBean houseListBean = JSON.parseObject(result.getData(), HouseListBean.class);
                        return houseListBean;
                    }
                }));
    }


    // 获取房源详情
    public Observable<HouseBean> getHouseDetail(int id, Integer g_user_id) {
        // g_user_id is boxed, so null can be forwarded for a caller without a user id; the data
        // text becomes one HouseBean.
        return observe(serviceJson.getHouseDetail(id, g_user_id)
                .map(new Function<HttpResponse, HouseBean>() {
                    @Override
                    public HouseBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), HouseBean.class);
                    }
                }));
    }

    // 发布房源信息
    public Observable<HttpResponse> publishHouseInfo(HouseBean houseBean) {
        // The HouseBean is handed to the service as a single argument, and the envelope returns
        // unparsed.
        return observe(serviceJson.publishHouseInfo(houseBean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    // 查询孔子文化列表
    public Observable<PageListBean<ConfucianismBean>> getConfucianismNews(int categoryId, int page, int pageSize) {
        // The service method already yields a typed PageListBean<ConfucianismBean>, so the map
        // just passes it on.
        return observe(serviceJson.getConfucianismNews(categoryId, page, pageSize)
                .map(new Function<PageListBean<ConfucianismBean>, PageListBean<ConfucianismBean>>() {
                    @Override
                    public PageListBean<ConfucianismBean> apply(PageListBean<ConfucianismBean> result) throws Exception {
                        return result;
                    }
                }));
    }


    //////////////////////////////////////////////////////////////////////////////////
    // PROPERTY SERVICE/////PROPERTY SERVICE/////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////


    //绑定物业
    public Observable<HttpResponse> propertyBind(String propertyCode, String building, String room, int propertyId) {
        // Code, building and room strings plus the int id are forwarded positionally; the envelope
        // is returned for the caller to check.
        return observe(serviceJson.propertyBind(propertyCode, building, room, propertyId)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //解绑物业
    public Observable<HttpResponse> propertyUnbind(String propertyCode) {
        // Unbinding is keyed only by the property code string, not by the numeric id used in the
        // bind call.
        return observe(serviceJson.propertyUnbind(propertyCode)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //已绑定的物业列表
    public Observable<List<PropertyBean>> bindPropertyList() {

        // The service argument is fixed here rather than taken from the caller, and the data array
        // is parsed into PropertyBean elements.
        return observe(serviceJson.bindPropertyList("")
                .map(new Function<HttpResponse, List<PropertyBean>>() {
                    @Override
                    public List<PropertyBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), PropertyBean.class);
                    }
                }));
    }

    //物业联系方式
    public Observable<PropertyContactBean> propertyContact(int propertyId) {
        // Parses the data text into one PropertyContactBean for the given property id.
        return observe(serviceJson.propertyContact(propertyId)
                .map(new Function<HttpResponse, PropertyContactBean>() {
                    @Override
                    public PropertyContactBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), PropertyContactBean.class);
                    }
                }));
    }

    //物业环境
    public Observable<PropertyEnvBean> propertyEnvironment(int propertyId) {
        // Same single-object parsing as the contact call, into PropertyEnvBean.
        return observe(serviceJson.propertyEnvironment(propertyId)
                .map(new Function<HttpResponse, PropertyEnvBean>() {
                    @Override
                    public PropertyEnvBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), PropertyEnvBean.class);
                    }
                }));
    }

    //物业介绍
    public Observable<PropertyIntroduceBean> propertyIntroduce(int propertyId) {
        // Same single-object parsing, into PropertyIntroduceBean.
        return observe(serviceJson.propertyIntroduce(propertyId)
                .map(new Function<HttpResponse, PropertyIntroduceBean>() {
                    @Override
                    public PropertyIntroduceBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), PropertyIntroduceBean.class);
                    }
                }));
    }

    //物业订单
    public Observable<List<PropertyOrder>> propertyOrder(int id, String keyword) {
        // Both the id and the keyword are forwarded; the data array becomes PropertyOrder
        // elements.
        return observe(serviceJson.propertyOrder(id, keyword)
                .map(new Function<HttpResponse, List<PropertyOrder>>() {
                    @Override
                    public List<PropertyOrder> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), PropertyOrder.class);
                    }
                }));
    }

    // 物业team
    public Observable<PropertyTeamBean> propertyTeam(int id) {
        // Parses the data text into one PropertyTeamBean for the given id.
        return observe(serviceJson.propertyTeam(id)
                .map(new Function<HttpResponse, PropertyTeamBean>() {
                    @Override
                    public PropertyTeamBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), PropertyTeamBean.class);
                    }
                }));
    }

    //投诉列表
    public Observable<List<PropertyComplain>> propertyComplain(int propertyId) {
        // This overload only lists complaints; the submit overload with the same name takes
        // content, contact and images.
        return observe(serviceJson.propertyComplain(propertyId)
                .map(new Function<HttpResponse, List<PropertyComplain>>() {
                    @Override
                    public List<PropertyComplain> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), PropertyComplain.class);
                    }
                }));
    }

    //报修列表
    public Observable<List<PropertyRepair>> propertyRepair(int propertyId) {
        // Listing overload; the submit overload below shares the name but differs in parameters
        // and return type.
        return observe(serviceJson.propertyRepair(propertyId)
                .map(new Function<HttpResponse, List<PropertyRepair>>() {
                    @Override
                    public List<PropertyRepair> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), PropertyRepair.class);
                    }
                }));
    }

    //提交报修
    public Observable<HttpResponse> propertyRepair(int propertyId, String content, String address, int contactId, int urgen, Integer repairAt, List<Integer> images) {
        // The id list is copied into an Integer array for the service, sized to the list. A null
        // list becomes a null array rather than an empty one: [4, 9] becomes {4, 9}, and null
        // stays null. repairAt is boxed, so it may be null too.
        Integer[] image = images != null ? images.toArray(new Integer[images.size()]) : null;
        return observe(serviceJson.propertyRepair(propertyId, content, address, contactId, urgen, repairAt, image)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //提交投诉
    public Observable<HttpResponse> propertyComplain(int propertyId, String content, int contactId, List<Integer> images) {
        // Same list-to-array conversion as the repair submit: a null list is sent as a null array,
        // a non-null list as an array of the same ids in order.
        Integer[] image = images != null ? images.toArray(new Integer[images.size()]) : null;
        return observe(serviceJson.propertyComplain(propertyId, content, contactId, image)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //报修评价
    public Observable<HttpResponse> propertyRepairEvaluation(int repairId, String content, int environmental, int service, int keep_time) {
        // The three int ratings are forwarded after the content text without any range check.
        return observe(serviceJson.propertyRepairEvaluation(repairId, content, environmental, service, keep_time)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //取消报修
    public Observable<HttpResponse> propertyRepairCancel(int repairId) {
        // Cancels by repair id and returns the envelope unparsed.
        return observe(serviceJson.propertyRepairCancel(repairId)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //切换物业
    public Observable<HttpResponse> switchProperty(String propertyCode) {
        // Switching is keyed by the property code string; the envelope comes back for the caller
        // to check.
        return observe(serviceJson.switchProperty(propertyCode)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //////////////////////////////////////////////////////////////////////////////////
    // Service SERVICE///////// Service SERVICE/////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////


    // 精选商品
    public Observable<PageListBean<BusinessShopItemBean.Good>> getHomeGoodsList(int page, int pageSize) {

        // Unlike most methods here, observe wraps only the service call, and the parse step is
        // chained on the observable observe returns, so it runs after whatever observe sets up.
        // The TypeReference keeps the nested Good element type for fastjson.
        return observe(serviceJson.getHomeGoodsList(page, pageSize))
                .map(new Function<HttpResponse, PageListBean<BusinessShopItemBean.Good>>() {
                    @Override
                    public PageListBean<BusinessShopItemBean.Good> apply(HttpResponse result) throws Exception {

                        PageListBean<BusinessShopItemBean.Good> goodsListBean = JSON.parseObject(result.getData(),
                                new TypeReference<PageListBean<BusinessShopItemBean.Good>>() {
                                });
                        return goodsListBean;
                    }
                });
    }

    // 推荐商品
    public Observable<List<BusinessShopItemBean.Good>> getGoodsRecommendList() {
        // Same ordering as the home goods list: observe is applied to the raw call first, then the
        // data array is parsed into Good elements.
        return observe(serviceJson.getGoodsRecommendList())
                .map(new Function<HttpResponse, List<BusinessShopItemBean.Good>>() {
                    @Override
                    public List<BusinessShopItemBean.Good> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), BusinessShopItemBean.Good.class);
                    }
                });
    }

    //商铺列表
    public Observable<BusinessShopListBean> getBusinessShops(String sort_hot, double lng, double lat, String category_ids
            , String cashback_flag, String recommend_flag, String vip_flag, String coupon_flag, String coupon_ids, int page, int poge_size) {
        // Eleven values are forwarded in the declared order, with the filter flags and id lists
        // passed as Strings. poge_size is the page size slot; the data object becomes
        // BusinessShopListBean.
        return observe(serviceJson.getBusinessShops(sort_hot, lng, lat, category_ids, cashback_flag, recommend_flag, vip_flag,
                coupon_flag, coupon_ids, page, poge_size)
                .map(new Function<HttpResponse, BusinessShopListBean>() {
                    @Override
                    public BusinessShopListBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), BusinessShopListBean.class);
                    }
                }));
    }


    //搜索商铺
    public Observable<BusinessShopListBean> searchShops(String keyword, int page, int poge_size, double lng, double lat) {
        // The parameter order differs from the shop list: keyword, page and size come before the
        // coordinates here, so callers moving between the two must not copy argument order.
        return observe(serviceJson.searchShops(keyword, page, poge_size, lng, lat)
                .map(new Function<HttpResponse, BusinessShopListBean>() {
                    @Override
                    public BusinessShopListBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), BusinessShopListBean.class);
                    }
                }));
    }

    //商铺优惠券
    public Observable<List<CouponBean>> getBusinessCoupons(int shopId) {
        // Parses the data array into CouponBean elements for the given shop id.
        return observe(serviceJson.getBusinessCoupons(shopId)
                .map(new Function<HttpResponse, List<CouponBean>>() {
                    @Override
                    public List<CouponBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CouponBean.class);
                    }
                }));
    }


    //商品详情
    public Observable<BusinessShopItemBean.Good> getGoodsDetail(int goodsId, Integer uid) {
        // uid is boxed, so null can be forwarded; the data text becomes one Good object.
        return observe(serviceJson.getGoodsDetail(goodsId, uid)
                .map(new Function<HttpResponse, BusinessShopItemBean.Good>() {
                    @Override
                    public BusinessShopItemBean.Good apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), BusinessShopItemBean.Good.class);
                    }
                }));
    }

    //商铺详情
    public Observable<BusinessShopItemBean> getShopDetail(int id, Integer g_user_id) {
        // Parses one BusinessShopItemBean; the boxed user id may be null.
        return observe(serviceJson.getShopDetail(id, g_user_id)
                .map(new Function<HttpResponse, BusinessShopItemBean>() {
                    @Override
                    public BusinessShopItemBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), BusinessShopItemBean.class);
                    }
                }));
    }

    // 获取服务列表
    public Observable<PageListBean<HouseKeeping>> getHousekeepingList(double lng,double lat,String keyword,String category_ids,String order,String coupon_ids,String type,
                                                                      String is_recommend,int page,int pageSize) {
        // Ten values go positionally to the service, coordinates first and paging last.
        return observe(serviceJson.getHousekeepingList(lng,lat,keyword, category_ids,order, coupon_ids,type,is_recommend,page, pageSize)
                .map(new Function<HttpResponse, PageListBean<HouseKeeping>>() {
                    @Override
                    public PageListBean<HouseKeeping> apply(HttpResponse result) throws Exception {
                        // The TypeReference keeps HouseKeeping as the page's element type, so
                        // fastjson builds typed items instead of maps.
                        return JSON.parseObject(result.getData(), new TypeReference<PageListBean<HouseKeeping>>() {
                        });
                    }
                }));
    }


    // 获取服务详情
    public Observable<HouseKeeping> getHousekeepingDetail(int id, Integer uid) {
        // Parses the data text into one HouseKeeping; uid is boxed and may be null.
        return observe(serviceJson.getHousekeepingDetail(id, uid)
                .map(new Function<HttpResponse, HouseKeeping>() {
                    @Override
                    public HouseKeeping apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), HouseKeeping.class);
                    }
                }));
    }

    //  动态提交
    public Observable<HttpResponse> publishShiHua(ShiHuaBean bean) {
        // The ShiHuaBean is handed to the service as one argument, and the envelope returns
        // unparsed.
        return observe(serviceJson.publishShiHua(bean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //收藏/取消收藏
    public Observable<HttpResponse> triggerCollect(int collect_id, int collect_type) {
        // The same call serves both collecting and uncollecting, with id and type forwarded. No
        // local state records which one happened, so callers read it from the reply or refresh.
        return observe(serviceJson.triggerCollect(collect_id, collect_type)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    ///////////////////////////////////////////////////////
    //cart///////////////////cart///////////////////////////
    ///////////////////////////////////////////////////////

    //购物车列表
    public Observable<List<CartShopBean>> getCartList() {
        // Parses the data array into CartShopBean elements; an empty-data shortcut like the
        // address list is not applied here.
        return observe(serviceJson.getCartList()
                .map(new Function<HttpResponse, List<CartShopBean>>() {
                    @Override
                    public List<CartShopBean> apply(HttpResponse result) throws Exception {
                        return JSON.parseArray(result.getData(), CartShopBean.class);
                    }
                }));
    }

    //加入购物车
    public Observable<HttpResponse> addCart(int goodsId) {
        // Only the goods id is sent, with no quantity argument.
        return observe(serviceJson.addCart(goodsId)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //设置购物车商品数量
    public Observable<HttpResponse> setGoodsCartNumber(int id, int count) {
        // The count is forwarded without a bounds check, so zero or negative values reach the
        // service as given.
        return observe(serviceJson.setGoodsCartNumber(id, count)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //删除购物车商品
    public Observable<HttpResponse> delCart(int id) {
        // Deletes one cart entry by id; the envelope is returned untouched.
        return observe(serviceJson.delCart(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //批量删除购物车商品
    public Observable<HttpResponse> delMuchCart(String ids) {
        // The ids arrive as one String already formatted by the caller; nothing here splits or
        // validates it.
        return observe(serviceJson.delMuchCart(ids)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    ///////////////////////////////////////////////////////
    //ORDER////////ORDER////////ORDER////////////////////////
    ///////////////////////////////////////////////////////


    //创建支付订单
    public Observable<HttpResponse> createOrderForPay(int addressId, String ids, int paymentType) {
        // Address id, id string and payment type are forwarded positionally; the envelope comes
        // back unparsed.
        return observe(serviceJson.createOrderForPay(addressId, ids, paymentType)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    //创建订单
    public Observable<OrderCreateBean> createOrder(String ids) {
        // Unlike the pay variant above, this parses the data text into an OrderCreateBean before
        // emitting it.
        return observe(serviceJson.createOrder(ids)
                .map(new Function<HttpResponse, OrderCreateBean>() {
                    @Override
                    public OrderCreateBean apply(HttpResponse result) throws Exception {
                        return JSON.parseObject(result.getData(), OrderCreateBean.class);
                    }
                }));
    }

    //取消订单
    public Observable<HttpResponse> cancelOrder(int id, int reasonId,String reason,String remark) {
        // reasonId, reason and remark are all forwarded; none is checked here.
        return observe(serviceJson.cancelOrder(id, reasonId, reason,remark)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //删除订单
    public Observable<HttpResponse> deleteOrder(int id) {
        // Deletes by id and returns the envelope.
        return observe(serviceJson.deleteOrder(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }
    //确认收货
    public Observable<HttpResponse> confirmReceiveGoods(int id) {
        // Confirms receipt by order id and returns the envelope unparsed.
        return observe(serviceJson.confirmReceiveGoods(id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    //订单评价
    public Observable<HttpResponse> appraiseOrder(OrderAppraiseBean orderAppraiseBean) {
        // The appraisal bean is handed to the service as one argument.
        return observe(serviceJson.appraiseOrder(orderAppraiseBean)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    /////////////////////////////////////////////////////////////////////////////////////////
    //upload////////////////////upload////////////////////upload//////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    public Observable<HttpResponse> uploadFile(String path) {
        // A File is built from the path without checking that it exists. OkHttp's file body opens
        // the file only when the request is written, so a bad path fails then, not here.
        File file = new File(path);
        // The media type is fixed to image/jpeg whatever the file holds. The part is named "file"
        // and carries the file's own name: a path ending in shots/pic.png is sent with file name
        // pic.png.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return observe(serviceJson.uploadFile(part)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) {
                        return result;
                    }
                }));
    }

    /**
     * Same multipart construction as the path overload, for callers that already hold a File.
     */
    public Observable<HttpResponse> uploadFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return observe(serviceJson.uploadFile(part)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) {
                        return result;
                    }
                }));
    }


    /////////////////////////////////////////////////////////////////////////////////////////
    //file////////////////////////////file/////////////////file//////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////

    public Observable<File> downloadFileWithDynamicUrlAsync(String url, final String destFileDir, final String destFileName) {
        // Uses the file proxy. The map hands the body's byte stream to FileUtil.saveFile with the
        // given directory and name and emits the File it returns, so the write runs inside the
        // stream on whichever thread executes the map. The two path parameters are final so the
        // anonymous Function can capture them.
        return observe(serviceFile.downloadFileWithDynamicUrlAsync(url)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody result) throws Exception {
                        return FileUtil.saveFile(result.byteStream(), destFileDir, destFileName);
                    }
                }));
    }


    /**
     * Forwards the int type unchanged and returns the raw envelope.
     */
    public Observable<HttpResponse> sqhystatus(int type) {
        return observe(serviceJson.sqhystatus(type)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    /**
     * Forwards the int status unchanged and returns the raw envelope.
     */
    public Observable<HttpResponse> sqrxjtjc(int status) {
        return observe(serviceJson.sqrxjtjc(status)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    /**
     * organType and id are forwarded in that order; the envelope is returned untouched.
     */
    public Observable<HttpResponse> sqrxjtjf(String organType, int id) {
        return observe(serviceJson.sqrxjtjf(organType, id)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    /**
     * Forwards the int argument unchanged and returns the raw envelope.
     */
    public Observable<HttpResponse> getjf(int values) {
        return observe(serviceJson.getjf(values)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }

    /**
     * Takes twenty-one values, eighteen Strings, two ints and the files id array, and forwards
     * them to the service in exactly this order. Since most are Strings, a reordered argument
     * compiles but lands in the wrong slot.
     */
    public Observable<HttpResponse> sqrxjt(String qyName, String qyAddress, String qyProduction, String qyJE
            , String qyArea, String frName, String frGender, String frBirth, String frZW
            , String frTel,String cName,String cGender
            ,String cBirth,String cZW,String cTel,String wechat,String email
            ,String fangan
            ,int hyzl,int lx,int[] files) {
        return observe(serviceJson.sqrxjt(qyName, qyAddress, qyProduction,qyJE,qyArea
                , frName, frGender, frBirth,frZW,frTel,cName,cGender
                ,cBirth,cZW,cTel,wechat,email
                ,fangan,hyzl,lx,files)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


    /**
     * images is varargs: a call ending in 3, 8 passes {3, 8}, and a call with no trailing ints
     * passes an empty array rather than null. The other seventeen values are forwarded in declared
     * order.
     */
    public Observable<HttpResponse> sqqyhy(String dic_organcode, String dic_biztype,String name, String id_cardtype, String id_cardnum, String companyid, String companyname
            ,String authorizestr,String mobile,String pass,String qq,String wechat,String payaccbanktype,String payaccno,String version
            ,int type,String address,int... images) {
        return observe(serviceJson.sqqyhy(dic_organcode, dic_biztype,name,id_cardtype,id_cardnum,companyid,companyname
                ,authorizestr,mobile,pass,qq,wechat,payaccbanktype,payaccno,version
                ,type,address,images)
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));

    }


    /**
     * province is varargs, so no trailing ints yields an empty array and 1, 2 yields {1, 2}. The
     * twenty values before it go to the service positionally, mixing Strings with the int age and
     * marriage fields.
     */
    public Observable<HttpResponse> sqgrhy(String real_name, String id_num, String tel_num, String email,
                                            String nation, String political,
                                            String educationa_background, String employer_name,
                                            String employer_address, String employer_tel,
                                            String spouse_address, String spouse_name,
                                            String spouse_tel, String job, String relationships,
                                            int age, String sex, int marriage, String validate_time, String which_father,
                                            int... province) {
        return observe(serviceJson.sqgrhy(real_name, id_num,tel_num,email,nation ,political
                ,educationa_background, employer_name,employer_address,employer_tel,spouse_address
                ,spouse_name, spouse_tel
                ,job, relationships,age, sex , marriage, validate_time
                ,which_father,province )
                .map(new Function<HttpResponse, HttpResponse>() {
                    @Override
                    public HttpResponse apply(HttpResponse result) throws Exception {
                        return result;
                    }
                }));
    }


}
