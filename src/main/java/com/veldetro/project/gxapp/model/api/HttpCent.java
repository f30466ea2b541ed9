/*
 * Builds and sends the app's HTTP requests, one public method per server call, through a single
 * shared instance. getInstance must run first: it initialises GXConfig if needed and stores the
 * Context and the cached UserInfo in static fields that every request method reads. Each method
 * creates a MyRequestParams for a URL from GXConfig.getAppFactoryUrl or GXConfig.getSpiderUrl. It
 * copies the request values into a key-sorted TreeMap handed to setSign, adds the same values as
 * parameters or headers, and passes the request to HandleResponseService. Methods return nothing;
 * the caller's DataCallBack and request id go with the request to HandleResponseService.
 */
package com.veldetro.project.gxapp.model.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.pelrelia.app.user.model.UserInfo;
import com.veldetro.project.gxapp.GXConfig;
import com.veldetro.project.gxapp.model.api.myinterface.DataCallBack;
import com.veldetro.project.gxapp.model.api.net.HandleResponseService;
import com.veldetro.project.gxapp.model.api.params.MyRequestParams;
import com.veldetro.project.gxapp.model.beans.RealImage;
import com.veldetro.project.gxapp.model.utils.MyUtils;
import com.veldetro.project.gxapp.model.utils.TokenGetter;

import java.io.File;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Singleton holder of the request methods; the instance has no fields of its own, so every request
 * reads the static context and user set by getInstance or getUser.
 */
public class HttpCent {
    /**
     * Context from the most recent getInstance call; each call replaces it, so requests use the
     * last caller's context. It is null until getInstance runs, and getUser and every request
     * method pass it on.
     */
    private static Context context;
    /**
     * Created lazily on the first getInstance call and returned by every later one.
     */
    private static HttpCent httpCent;
    /**
     * Cached login user, reloaded from MyUtils.getUserInfo on each getInstance, getUser and
     * getPersonalInfo call. Methods that read it without a check need a non-null user; only the
     * two getComment overloads test it for null.
     */
    private static UserInfo user;

    /**
     * Runs four steps in order: initialise GXConfig if needed, store the context, create the
     * singleton on first use, then reload the cached user. The returned instance's requests
     * therefore see current configuration, context and user.
     */
    public static HttpCent getInstance(Context context) {
        // GXConfig is initialised first so that the URL builders used by later requests have their
        // configuration; the isInit check lets repeat calls skip it.
        if (!GXConfig.isInit) {
            GXConfig.initGXConfig(context);
        }
        HttpCent.context = context;
        if (null == httpCent) {
            httpCent = new HttpCent();
        }
        // The user is reloaded on every call, not only when the singleton is created, so an
        // existing instance still sees the latest stored user.
        user = MyUtils.getUserInfo(context);
        return httpCent;
    }

    /**
     * Reloads the cached user from the stored context without touching the instance; getInstance
     * must have run first, because context is null until then.
     */
    public static void getUser() {
        user = MyUtils.getUserInfo(context);
    }

    /**
     * 获取配置
     *
     * @param dataCallBack
     */
    public void getConfiguration(DataCallBack dataCallBack, int id, int timeout) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/configuration"));
        // This is the only request here that takes read and connect timeouts from the caller, and
        // it uses the same value for both.
        requestParams.setReadTimeout(timeout);
        requestParams.setConnectTimeout(timeout);
        // TreeMap keeps its String keys in natural order, so the map handed to setSign iterates
        // alphabetically whatever order the put calls use; the same holds in every method below.
        // Throughout this class the keys put in the map mirror the values sent as parameters or
        // headers, so changing one side means changing the other.
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("app_version", GXConfig.VERSION_NAME);
        requestParams.setSign(map);
        // app_version here comes from GXConfig.VERSION_NAME and is added as a body parameter,
        // whereas login reads the version through MyUtils.getAppVersionName.
        requestParams.addBodyParameter("app_version", GXConfig.VERSION_NAME);
        requestParams.removeParameter("serialVersionUID");
        // The trailing 1 is passed by every request built on getAppFactoryUrl; requests on
        // getSpiderUrl, and getArticleList, pass 2.
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, id, 1);
    }

    /**
     * 获取直播列表
     *
     * @param subjectId
     * @param dataCallBack
     */
    public void getLiveList(int subjectId, int page, int perPage, DataCallBack dataCallBack, int id) {
        // subjectId goes into the path and is not signed. page and perPage are turned into strings
        // with "" + value, so the signed map and the body parameters hold the same text; for
        // example, page 2 becomes "2" on both sides.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/list/" + subjectId));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", "" + page);
        map.put("perPage", "" + perPage);
        requestParams.setSign(map);
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("perPage", "" + perPage);
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, id, 1);
    }

    /**
     * Same request shape as getLiveList, but on the content/special path keyed by tag; page and
     * perPage are signed and sent as strings.
     */
    public void getMore(int tag, int page, int perPage, DataCallBack dataCallBack, int id) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/special/" + tag));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", "" + page);
        map.put("perPage", "" + perPage);
        requestParams.setSign(map);
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("perPage", "" + perPage);
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, id, 1);
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param type
     * @param dataCallBack
     */
    public void getCode(String mobile, int type, DataCallBack dataCallBack, int id) {
        MyRequestParams myRequestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/mobile-verify"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // mobile and type are added as parameters before they are put into the map; the insertion
        // order does not matter because the TreeMap sorts the keys. type stays an int on both
        // sides.
        myRequestParams.addParameter("mobile", mobile);
        myRequestParams.addParameter("type", type);
        map.put("mobile", mobile);
        map.put("type", type);
        myRequestParams.setSign(map);

        // Sent as a GET through the one-argument HandleResponseService.init, with mobile and type
        // as request parameters rather than body parameters.
        HandleResponseService.init(context).get(myRequestParams, dataCallBack, id, 1);
    }

    /**
     * 注册
     *
     * @param mobile
     * @param verify
     * @param password
     * @param invitation_code
     * @param nick_name
     * @param dataCallBack
     */
    public void register(String mobile, String verify, String password, String invitation_code, String nick_name, DataCallBack dataCallBack, int id) {
        MyRequestParams myRequestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/register"));
        // The device identifier is read from MyUtils.getAndroidId twice, once for the parameter
        // and once for the signed map, so both calls need to yield the same value.
        myRequestParams.addParameter("device_flag", MyUtils.getAndroidId(context));
        myRequestParams.addParameter("mobile", mobile);
        myRequestParams.addParameter("verify", verify);
        myRequestParams.addParameter("password", password);
        // platform is fixed to appfactory_mobile here and in login, while the third-party methods
        // take it from the caller.
        myRequestParams.addParameter("platform", "appfactory_mobile");
        // TextUtils.isEmpty treats null and "" alike, so a missing invitation code leaves the key
        // out of the parameters; the matching check before the map put keeps it out of the signed
        // map too.
        if (!TextUtils.isEmpty(invitation_code)) {
            myRequestParams.addParameter("invitation_code", invitation_code);
        }
        // nickname is added unconditionally, even when null or empty, unlike invitation_code.
        myRequestParams.addParameter("nickname", nick_name);
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("device_flag", MyUtils.getAndroidId(context));
        map.put("mobile", mobile);
        map.put("verify", verify);
        map.put("password", password);
        map.put("platform", "appfactory_mobile");
        if (!TextUtils.isEmpty(invitation_code)) {
            map.put("invitation_code", invitation_code);
        }
        map.put("nickname", nick_name);
        myRequestParams.setSign(map);
        HandleResponseService.init(context).post(myRequestParams, dataCallBack, id, 1);
    }

    /**
     * 登录
     *
     * @param mobile
     * @param password
     * @param dataCallBack
     */
    public void login(String mobile, String password, DataCallBack dataCallBack, int id) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/login"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // app_version is read from MyUtils.getAppVersionName(context) twice, once for the
        // parameter and once for the map, rather than from GXConfig.VERSION_NAME as in
        // getConfiguration and feedback.
        requestParams.addParameter("app_version", MyUtils.getAppVersionName(context));
        requestParams.addParameter("mobile", mobile);
        requestParams.addParameter("password", password);
        requestParams.addParameter("platform", "appfactory_mobile");
        map.put("app_version", MyUtils.getAppVersionName(context));
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("platform", "appfactory_mobile");
        requestParams.setSign(map);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 第三方登录
     *
     * @param nickname
     * @param openid
     * @param dataCallBack
     */
    public void outwardLogin(String nickname, String openid, String platform, DataCallBack dataCallBack, int id) {
        // Unlike login and register, which fix platform to appfactory_mobile, this call sends the
        // platform value the caller supplies. nickname, openid and platform are signed and posted
        // exactly as given.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-modify"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.addParameter("nickname", nickname);
        requestParams.addParameter("openid", openid);
        requestParams.addParameter("platform", platform);
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        requestParams.setSign(map);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 第三方绑定
     *
     * @param nickname
     * @param openid
     * @param dataCallBack
     */
    public void outwardLoginBind(String nickname, String openid, String platform, DataCallBack dataCallBack, int id) {
        // Same three fields as outwardLogin, posted to the outward-modify-bind path instead.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-modify-bind"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.addParameter("nickname", nickname);
        requestParams.addParameter("openid", openid);
        requestParams.addParameter("platform", platform);
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        requestParams.setSign(map);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 第三方绑定手机号
     *
     * @param mobile
     * @param openid
     * @param platform
     * @param verify
     * @param dataCallBack
     */
    public void outwardBindMobile(String mobile, String openid, String platform, String verify, DataCallBack dataCallBack, int id) {
        // All four values, mobile, openid, platform and verify, are both signed and posted; the
        // caller supplies the platform, as in the other outward methods.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/outward-bind-mobile"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.addParameter("mobile", mobile);
        requestParams.addParameter("openid", openid);
        requestParams.addParameter("platform", platform);
        requestParams.addParameter("verify", verify);
        map.put("mobile", mobile);
        map.put("openid", openid);
        map.put("platform", platform);
        map.put("verify", verify);
        requestParams.setSign(map);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 获取个人信息
     *
     * @param dataCallBack
     * @param id
     */
    public void getPersonalInfo(DataCallBack dataCallBack, int id) {
        // Reloads the cached user before building the URL, so the member path and token reflect
        // the latest stored user even if getInstance ran earlier; if that lookup returns null,
        // getUserid throws NullPointerException.
        user = MyUtils.getUserInfo(context);
        // The user id is in the path, so only the token is signed; the request is sent as a POST,
        // not a GET.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/" + user.getUserid()));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("token", user.getToken());
        requestParams.setSign(map);
        requestParams.addParameter("token", user.getToken());
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 修改昵称
     *
     * @param nickname
     * @param dataCallBack
     */
    public void nickname(String nickname, DataCallBack dataCallBack, int id) {
        // Reads the cached user without reloading it, so it uses whichever user getInstance,
        // getUser or getPersonalInfo last loaded. The update is posted with _method set to put,
        // and that field is signed along with the rest.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/nickname"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("nickname", nickname);
        map.put("token", user.getToken());
        map.put("user_id", user.getUserid());
        map.put("_method", "put");
        requestParams.setSign(map);
        requestParams.addParameter("nickname", nickname);
        requestParams.addParameter("token", user.getToken());
        requestParams.addParameter("user_id", user.getUserid());
        requestParams.addParameter("_method", "put");
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 搜索接口
     *
     * @param words
     * @param dataCallBack
     * @param id
     */
    public void searchList(String words, DataCallBack dataCallBack, int id) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/search"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // The search words travel under the query key, signed and sent as a GET parameter.
        requestParams.addParameter("query", words);
        map.put("query", words);
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, id, 1);
    }

    /**
     * 忘记密码
     *
     * @param mobile
     * @param password
     * @param dataCallBack
     */
    public void changePass(String mobile, String password, String verify, DataCallBack dataCallBack, int id) {
        // Reset by mobile and verify code: password_confirmation is filled from the same argument
        // as password, so the two are always equal in both the map and the parameters.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/password"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("password_confirmation", password);
        map.put("verify", verify);
        requestParams.setSign(map);
        requestParams.addParameter("mobile", mobile);
        requestParams.addParameter("password", password);
        requestParams.addParameter("password_confirmation", password);
        requestParams.addParameter("verify", verify);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 修改密码
     *
     * @param oldPass
     * @param password
     * @param token
     * @param dataCallBack
     * @param id
     */
    public void changePass(String oldPass, String password, String token, String userId, DataCallBack dataCallBack, int id) {
        // Unlike the reset overload, the caller passes token and userId explicitly instead of this
        // reading the cached user. Both overloads share the api/password path and differ by the
        // _method put field and the old_password field.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/password"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("user_id", userId);
        map.put("_method", "put");
        map.put("old_password", oldPass);
        map.put("token", token);
        map.put("password", password);
        map.put("password_confirmation", password);
        requestParams.setSign(map);
        requestParams.addParameter("user_id", userId);
        requestParams.addParameter("_method", "put");
        requestParams.addParameter("old_password", oldPass);
        requestParams.addParameter("token", token);
        requestParams.addParameter("password", password);
        requestParams.addParameter("password_confirmation", password);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 修改头像
     *
     * @param file
     * @param dataCallBack
     * @param id
     */
    public void upImage(File file, DataCallBack dataCallBack, int id) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/avatar"));
        // The avatar File is added as a parameter but left out of the signed map, which holds only
        // app_version, token and user_id; token and user_id come from the cached user.
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("app_version", MyUtils.getAppVersionName(context));
        map.put("token", user.getToken());
        map.put("user_id", user.getUserid());
        requestParams.setSign(map);
        requestParams.addParameter("app_version", MyUtils.getAppVersionName(context));
        requestParams.addParameter("avatar", file);
        requestParams.addParameter("token", user.getToken());
        requestParams.addParameter("user_id", user.getUserid());
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 1);
    }

    /**
     * 第三方数据
     *
     * @param page
     * @param id
     * @param dataCallBack
     */
    public void spiderList(int page, String id, DataCallBack dataCallBack, int dataId) {
        // id is a String placed in the path, and the last argument, dataId, is the request id
        // passed to HandleResponseService. perPage is fixed at 15, and page and perPage are signed
        // as Integer objects, not strings as in getLiveList.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/list-spider/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("page", page);
        map.put("perPage", 15);
        requestParams.setSign(map);
        requestParams.addParameter("page", page);
        requestParams.addParameter("perPage", 15);
        HandleResponseService.init(context).get(requestParams, dataCallBack, dataId, 1);
    }

    /**
     * 获取token
     *
     * @param dataCallBack
     * @param id
     */
    public void getToken(DataCallBack dataCallBack, int id) {
        // uid and tenantId are sent as parameters, while grant_type and token are put in the same
        // signed map but travel as headers. grant_type here is the fixed text spider_member,
        // whereas the community calls below take it from TokenGetter.getGrant_type.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("auth/auth/token"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("uid", user.getUserid());
        map.put("tenantId", GXConfig.tenantid);
        map.put("grant_type", "spider_member");
        map.put("token", user.getToken());
        requestParams.setSign(map);
        requestParams.addParameter("uid", user.getUserid());
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        requestParams.setHeader("grant_type", "spider_member");
        requestParams.setHeader("token", user.getToken());
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, id, 2);
    }

    /**
     * 获取作者类型
     *
     * @param dataCallBack
     */
    public void getAuthorType(DataCallBack dataCallBack, int id) {
        // Requests only page 1 with pageSize 100 for the configured tenant, so at most one page of
        // 100 entries is asked for.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/authorType/client/getAuthorType"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 100);
        map.put("tenantId", GXConfig.tenantid);
        requestParams.setSign(map);
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 100);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context).get(requestParams, dataCallBack, id, 2);
    }

    /**
     * 上传文件
     *
     * @param file
     * @param dataCallBack
     * @param id
     */
    public void uploadFile(File file, DataCallBack dataCallBack, int id) {
        // The File object itself is put into the signed map and sent as a body parameter.
        // access_token comes from TokenGetter and is read twice, once for the map and once for the
        // header; user_id comes from the cached user and is sent as a parameter.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("utils/fileStorage/upload/file"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("file", file);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("user_id", user.getUserid());
        requestParams.setSign(map);
        requestParams.addBodyParameter("file", file);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.addParameter("user_id", user.getUserid());
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 上传小视频接口
     *
     * @param file
     * @param dataCallBack
     * @param id
     */
    public void uploadVideo(File file, DataCallBack dataCallBack, int id) {
        // Differs from uploadFile in its path, in adding the file with addParameter instead of
        // addBodyParameter, and in a thranscode flag of Boolean true that is both signed and sent.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("utils/videoStorage/upload/video"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("file", file);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("user_id", user.getUserid());
        map.put("thranscode", true);
        requestParams.setSign(map);
        requestParams.addParameter("file", file);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.addParameter("user_id", user.getUserid());
        requestParams.addParameter("thranscode", true);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 查询用户审核信息
     *
     * @param dataCallBack
     * @param id
     */
    public void checkName(DataCallBack dataCallBack, int id) {
        // Only token data is sent: access_token as a header and grant_type as a parameter, both
        // also signed.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/myHome"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        requestParams.setSign(map);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.addParameter("grant_type", TokenGetter.getGrant_type());
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 实名认证
     *
     * @param list
     * @param dataCallBack
     * @param userId
     * @param id
     */
    public void realName(List<RealImage> list, String desc, String userId, String realName, DataCallBack dataCallBack, int id) {
        // The image list is serialised with fastjson's JSONArray.toJSONString twice, once for the
        // map and once for the parameter, so both hold the same JSON text for an unchanged list.
        // access_token is added with addHeader, while most methods here use setHeader.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/upgradeMember"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("attributes", JSONArray.toJSONString(list));
        map.put("description", desc);
        map.put("userId", userId);
        map.put("userName", realName);
        map.put("access_token", TokenGetter.getAccessToken(context));
        requestParams.setSign(map);
        requestParams.addParameter("attributes", JSONArray.toJSONString(list));
        requestParams.addParameter("description", desc);
        requestParams.addParameter("userId", userId);
        requestParams.addParameter("userName", realName);
        requestParams.addHeader("access_token", TokenGetter.getAccessToken(context));
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 直播认证
     *
     * @param list
     * @param dataCallBack
     * @param userId
     * @param id
     */
    public void liveLicenseCommit(List<RealImage> list, String userId, DataCallBack dataCallBack, int id) {
        // Same shape as realName without description or userName: the attributes JSON and userId
        // are signed and posted, and access_token is added with addHeader.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/liveLicenseCommit"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("attributes", JSONArray.toJSONString(list));
        map.put("userId", userId);
        map.put("access_token", TokenGetter.getAccessToken(context));
        requestParams.setSign(map);
        requestParams.addParameter("attributes", JSONArray.toJSONString(list));
        requestParams.addParameter("userId", userId);
        requestParams.addHeader("access_token", TokenGetter.getAccessToken(context));
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 搜索界面
     *
     * @param dataCallBack
     * @param id
     */
    public void findPage(DataCallBack dataCallBack, int id) {
        // Fixed first page of 20 entries for the configured tenant; no token is sent, and init
        // receives false.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findPage"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 20);
        map.put("tenantId", GXConfig.tenantid);
        requestParams.setSign(map);
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 20);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 热门主播
     *
     * @param dataCallBack
     * @param id
     */
    public void getUserInfoPage(DataCallBack dataCallBack, int id) {
        // Asks for a single page of up to 1000 entries, with no token.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findAttributePage"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1000);
        map.put("tenantId", GXConfig.tenantid);
        requestParams.setSign(map);
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 1000);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 搜索主播
     *
     * @param name
     * @param dataCallBack
     * @param id
     */
    public void getUserInfoPage(String name, DataCallBack dataCallBack, int id) {
        // Same request as the no-argument overload, with the name added under userNickName; that
        // key is signed and sent too.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/findAttributePage"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 1000);
        map.put("tenantId", GXConfig.tenantid);
        map.put("userNickName", name);
        requestParams.setSign(map);
        requestParams.addParameter("pageNumber", 1);
        requestParams.addParameter("pageSize", 1000);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        requestParams.addParameter("userNickName", name);
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 我的关注列表
     *
     * @param page
     * @param dataCallBack
     * @param id
     */
    public void myAttention(int page, DataCallBack dataCallBack, int id) {
        // The caller chooses the page, and the size is fixed at 100. type is the string "2", not a
        // number, in both the map and the parameter. Both token values are signed and sent as
        // headers.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/myAttention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("pageNumber", page);
        map.put("pageSize", 100);
        map.put("type", "2");
        map.put("tenantId", GXConfig.tenantid);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        requestParams.setSign(map);
        requestParams.addParameter("pageNumber", page);
        requestParams.addParameter("pageSize", 100);
        requestParams.addParameter("type", "2");
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.setHeader("grant_type", TokenGetter.getGrant_type());
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 他的主页
     *
     * @param hisUserid
     * @param dataCallBack
     * @param id
     */
    public void heHome(String hisUserid, DataCallBack dataCallBack, int id) {
        // Sends no token: only hisUserId and tenantId are signed and posted. loginHeHome uses the
        // same path and adds access_token and grant_type headers.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/heHome"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("hisUserId", hisUserid);
        map.put("tenantId", GXConfig.tenantid);
        requestParams.setSign(map);
        requestParams.addParameter("hisUserId", hisUserid);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 登录情况下看他的主页
     *
     * @param hisUserid
     * @param dataCallBack
     * @param id
     */
    public void loginHeHome(String hisUserid, DataCallBack dataCallBack, int id) {
        // The shared keys match heHome, so the two variants differ only by the two signed token
        // headers.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/heHome"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("hisUserId", hisUserid);
        map.put("tenantId", GXConfig.tenantid);
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        requestParams.setSign(map);
        requestParams.addParameter("hisUserId", hisUserid);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.setHeader("grant_type", TokenGetter.getGrant_type());
        HandleResponseService.init(context).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 关注
     *
     * @param userId
     * @param dataCallBack
     * @param id
     */
    public void attention(String userId, DataCallBack dataCallBack, int id) {
        // The token pair goes as headers, and userId and tenantId go as parameters; all four are
        // signed. unAttention sends the same keys except tenantId.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/attention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        map.put("userId", userId);
        map.put("tenantId", GXConfig.tenantid);

        requestParams.setSign(map);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.setHeader("grant_type", TokenGetter.getGrant_type());
        requestParams.addParameter("userId", userId);
        requestParams.addParameter("tenantId", GXConfig.tenantid);
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 取消关注
     *
     * @param userId
     * @param dataCallBack
     * @param id
     */
    public void unAttention(String userId, DataCallBack dataCallBack, int id) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getSpiderUrl("community/communityUser/client/unAttention"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", TokenGetter.getAccessToken(context));
        map.put("grant_type", TokenGetter.getGrant_type());
        map.put("userId", userId);

        requestParams.setSign(map);
        requestParams.setHeader("access_token", TokenGetter.getAccessToken(context));
        requestParams.setHeader("grant_type", TokenGetter.getGrant_type());
        requestParams.addParameter("userId", userId);
        HandleResponseService.init(context, false).post(requestParams, dataCallBack, id, 2);
    }

    /**
     * 获取文章列表
     *
     * @param page
     * @param pageSize
     * @param dataCallBack
     * @param id
     */
    public void getArticleList(int page, int pageSize, DataCallBack dataCallBack, int id) {
        // The URL is a fixed string rather than one built by GXConfig, so it does not follow the
        // configured base URLs. access_token is an empty string in both the map and the header,
        // and siteId and articleState are constants.
        MyRequestParams requestParams = new MyRequestParams("http://cms.example:8610/cms_api/api/articles/getArticleList");
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("access_token", "");
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("siteId", 1);
        map.put("articleState", "30");

        requestParams.setSign(map);
        requestParams.setHeader("access_token", "");
        requestParams.addParameter("page", page);
        requestParams.addParameter("pageSize", pageSize);
        requestParams.addParameter("siteId", 1);
        requestParams.addParameter("articleState", "30");
        HandleResponseService.init(context).get(requestParams, dataCallBack, id, 2);
    }

    /**
     * 获取文章详情
     *
     * @param id
     * @param requestCode
     * @param dataCallBack
     */
    public void contentShow(int id, DataCallBack dataCallBack, int requestCode) {
        // The article id is only in the path, so setSign receives an empty map; the other
        // contentShow overload adds page and perPage.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/show/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 记录文章阅读
     *
     * @param id
     * @param requestCode
     * @param dataCallBack
     */
    public void contentRead(int id, DataCallBack dataCallBack, int requestCode) {
        // Posts article_id with reads fixed at 1, both signed and sent as parameters.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("reads", 1);
        requestParams.setSign(map);
        requestParams.addParameter("article_id", id);
        requestParams.addParameter("reads", 1);
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取专题文章详情
     *
     * @param id
     * @param perPage
     * @param requestCode
     * @param dataCallBack
     */
    public void contentShow(int id, int page, int perPage, DataCallBack dataCallBack, int requestCode) {
        // The id is part of the path and is not signed.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/show/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        // page and perPage are signed as Integer objects here, unlike getLiveList, which turns
        // them into strings.
        map.put("page", page);
        map.put("perPage", perPage);
        requestParams.setSign(map);
        requestParams.addParameter("page", page);
        requestParams.addParameter("perPage", perPage);
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 精彩回放
     *
     * @param id
     * @param requestCode
     * @param dataCallBack
     */
    public void contentLive(int id, DataCallBack dataCallBack, int requestCode) {
        // Path-only GET on micro-live; the signed map stays empty.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/micro-live/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取评论数量
     *
     * @param id
     * @param requestCode
     * @param dataCallBack
     */
    public void getComment(int id, int type, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("type", type);
        // uid is added to both the map and the parameters only when a user is cached, so a null
        // user leaves uid out instead of failing. For example, with user null the only signed key
        // is type. type is an Integer in the map but is sent as its decimal string.
        if (null != user) {
            map.put("uid", user.getUserid());
            requestParams.addParameter("uid", user.getUserid());
        }
        requestParams.setSign(map);
        requestParams.addParameter("type", type + "");
        HandleResponseService.init(context, false).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取评论列表
     *
     * @param id
     * @param requestCode
     * @param dataCallBack
     */
    public void getComment(int id, int type, int page, int perPage, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        // Follows the same null-user rule as the count overload. Here type, page and perPage are
        // strings on both sides; for example, page 3 becomes "3".
        map.put("type", type + "");
        map.put("page", page + "");
        map.put("perPage", perPage + "");
        if (null != user) {
            map.put("uid", user.getUserid());
            requestParams.addParameter("uid", user.getUserid());
        }
        requestParams.setSign(map);
        requestParams.addParameter("type", type + "");
        requestParams.addParameter("page", page + "");
        requestParams.addParameter("perPage", perPage + "");
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 添加评论
     *
     * @param userId
     * @param name
     * @param headImg
     * @param message
     * @param itemId
     * @param requestCode
     * @param dataCallBack
     */
    public void comment(String userId, String name, String headImg, String message, int itemId, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // uid, nickname and avatar come from the caller rather than the cached user, so the values
        // sent are whatever the caller passes.
        map.put("uid", userId);
        map.put("nickname", name);
        map.put("content", message);
        // The id key carries itemId, the id of the item being commented on.
        map.put("id", itemId);
        map.put("avatar", headImg);
        requestParams.setSign(map);
        requestParams.addParameter("uid", userId);
        requestParams.addParameter("nickname", name);
        requestParams.addParameter("content", message);
        requestParams.addParameter("id", itemId);
        requestParams.addParameter("avatar", headImg);
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 添加回复
     *
     * @param userId
     * @param name
     * @param headImg
     * @param message
     * @param relaId
     * @param commentId
     * @param replyUid
     * @param replyName
     * @param replyHeadImg
     * @param dataCallBack
     * @param requestCode
     */
    public void reply(String userId, String name, String headImg, String message, int relaId, long commentId, int replyUid, String replyName, String replyHeadImg, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/reply"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // Sends both sides of the reply: the replier's uid, nickname and avatar, and the
        // reply_uid, reply_nickname and reply_avatar fields, plus rela_id and comment_id.
        // commentId is a long, while the other ids are ints.
        map.put("uid", userId);
        map.put("nickname", name);
        map.put("content", message);
        map.put("rela_id", relaId);
        map.put("avatar", headImg);
        map.put("comment_id", commentId);
        map.put("reply_uid", replyUid);
        map.put("reply_nickname", replyName);
        map.put("reply_avatar", replyHeadImg);
        requestParams.setSign(map);
        requestParams.addParameter("uid", userId);
        requestParams.addParameter("nickname", name);
        requestParams.addParameter("content", message);
        requestParams.addParameter("rela_id", relaId);
        requestParams.addParameter("avatar", headImg);
        requestParams.addParameter("comment_id", commentId);
        requestParams.addParameter("reply_uid", replyUid);
        requestParams.addParameter("reply_nickname", replyName);
        requestParams.addParameter("reply_avatar", replyHeadImg);
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取回复列表
     *
     * @param id
     * @param dataCallBack
     * @param requestCode
     */
    public void getReplyList(int id, DataCallBack dataCallBack, int requestCode) {
        // The id is only in the path, and the signed map is empty.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/reply-list/" + id));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取声明和服务协议url
     *
     * @param dataCallBack
     * @param requestCode
     */
    public void getStatement(DataCallBack dataCallBack, int requestCode) {
        // Fixed-path GET with an empty signed map, the same shape as getAubotUs, getFeedBack and
        // isScan.
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/about/statement"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取关于我们url
     *
     * @param dataCallBack
     * @param requestCode
     */
    public void getAubotUs(DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/about/slogan"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 获取反馈分类和url
     *
     * @param dataCallBack
     * @param requestCode
     */
    public void getFeedBack(DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/member/feedback"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 反馈
     *
     * @param category
     * @param connection
     * @param content
     * @param dataCallBack
     * @param requestCode
     */
    public void feedback(int category, String connection, String content, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/feedback"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // contact is optional: the TextUtils.isEmpty checks drop it from both the map and the
        // parameters when it is null or empty. app_version comes from GXConfig.VERSION_NAME, and
        // system_version comes from Build.VERSION.RELEASE, the device's Android release string.
        map.put("category", category);
        map.put("content", content);
        map.put("app_version", GXConfig.VERSION_NAME);
        map.put("system_name", 2);
        map.put("system_version", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(connection)) {
            map.put("contact", connection);
        }
        requestParams.setSign(map);
        requestParams.addParameter("category", category);
        if (!TextUtils.isEmpty(connection)) {
            requestParams.addParameter("contact", connection);
        }
        requestParams.addParameter("content", content);
        requestParams.addParameter("app_version", GXConfig.VERSION_NAME);
        requestParams.addParameter("system_name", 2);
        requestParams.addParameter("system_version", Build.VERSION.RELEASE);
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 评论点赞
     *
     * @param commentId
     * @param topicId
     * @param uid
     * @param dataCallBack
     * @param requestCode
     */
    public void zan(int commentId, int topicId, int uid, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/upvote"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // All three ids are ints supplied by the caller, including uid, which is not read from the
        // cached user as it is in support.
        map.put("commentid", commentId);
        map.put("topicid", topicId);
        map.put("uid", uid);
        requestParams.setSign(map);
        requestParams.addParameter("commentid", commentId);
        requestParams.addParameter("topicid", topicId);
        requestParams.addParameter("uid", uid);
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 点赞
     *
     * @param id
     * @param dataCallBack
     * @param requestCode
     */
    public void support(int id, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // uid comes from the cached user, which must be non-null here. support, supportDelete and
        // isSupport share the content/support path and differ only by method: POST, POST with
        // _method delete, and GET.
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        requestParams.setSign(map);
        requestParams.addParameter("article_id", id);
        requestParams.addParameter("uid", user.getUserid());
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 删除点赞
     *
     * @param id
     * @param dataCallBack
     * @param requestCode
     */
    public void supportDelete(int id, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        // The _method field is signed as well, so it appears in both the map and the parameters.
        map.put("_method", "delete");
        requestParams.setSign(map);
        requestParams.addParameter("article_id", id);
        requestParams.addParameter("uid", user.getUserid());
        requestParams.addParameter("_method", "delete");
        HandleResponseService.init(context).post(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 是否点赞过
     *
     * @param id
     * @param dataCallBack
     * @param requestCode
     */
    public void isSupport(int id, DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/support"));
        SortedMap<Object, Object> map = new TreeMap<>();
        // Same keys as support, sent as a GET.
        map.put("article_id", id);
        map.put("uid", user.getUserid());
        requestParams.setSign(map);
        requestParams.addParameter("article_id", id);
        requestParams.addParameter("uid", user.getUserid());
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }

    /**
     * 是否根据分类展示相关按钮
     *
     * @param dataCallBack
     * @param requestCode
     */
    public void isScan(DataCallBack dataCallBack, int requestCode) {
        MyRequestParams requestParams = new MyRequestParams(GXConfig.getAppFactoryUrl("api/other-interface"));
        SortedMap<Object, Object> map = new TreeMap<>();
        requestParams.setSign(map);
        HandleResponseService.init(context).get(requestParams, dataCallBack, requestCode, 1);
    }
}
