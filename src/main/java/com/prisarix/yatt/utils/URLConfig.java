/*
 * Holds the server endpoint addresses and a few shared numeric constants. Each endpoint is
 * BASE_URL with a fixed path appended. The background image and share page addresses are built
 * from a second system property, "yatt.static", or its default. All strings are built once, when
 * the class is first loaded, so the system properties must be set before any field here is first
 * read; setting them later changes nothing. Derived fields copy BASE_URL's value at load time, so
 * reassigning one non-final field never changes another. The timer constants are in milliseconds:
 * a 1000 ms tick over a 300000 ms total gives 300 ticks in five minutes.
 */
package com.prisarix.yatt.utils;

/**
 * 网络请求地址
 */
public class URLConfig {
    public static final String BASE_URL = System.getProperty("yatt.api", "http://api.service.example/");
    //Token
    public static final String TOKENS = "YOUR_API_TOKEN";
    /**
     * 成功的code码
     **/
    public static final int SUCCESS_CODE = 200;
    /**
     * 退出登录的code码
     **/
    public static final int OUT_LOGIN_CODE = 502;
    /**
     * 背景图片地址
     **/
    public static String BG_IMAGE_URL = System.getProperty("yatt.static", "http://203.0.113.10/") + "bg.png";
    /**
     * 分享大使馆地址
     **/
    public static String SHARE_INDEX_URL = System.getProperty("yatt.static", "http://203.0.113.10/") + "share_index.html";
    /**
     * 关于地址的
     **/
    public static String ABOUT_URL = BASE_URL + "Tadmin/Hfive/about.html";

    /*************************************** 统一资源配制 *************************************************/


    /**
     * 注册验证码
     ****/
    public static final String REGISTER_CODE = URLConfig.BASE_URL + "User/Regcode";
    /**
     * 注册
     ****/
    public static final String REGISTER_URL = URLConfig.BASE_URL + "User/Register";

    /**
     * 忘记密码验证码
     ****/
    public static final String FOR_GET = URLConfig.BASE_URL + "User/Forcode";
    /**
     * 忘记密码
     ****/
    public static final String USER_FOR_GET = URLConfig.BASE_URL + "User/Forget";
    /**
     * 用户登录
     ****/
    public static final String USER_LOGIN = URLConfig.BASE_URL + "User/Login";
    /**
     * 提交图片
     ****/
    public static final String USER_SAVE_FILE = URLConfig.BASE_URL + "User/saveFile";
    /**
     * 意见反馈
     ****/
    public static final String USER_SUGGEST = URLConfig.BASE_URL + "User/Suggest";
    /**
     * 首页数据
     ****/
    public static String INDEX_INDEX = URLConfig.BASE_URL + "Index/Index";
    /**
     * 修改用户信息
     ****/
    public static String USER_MODIFYINFO = URLConfig.BASE_URL + "User/modifyInfo";
    /**
     * 退出登录
     **/
    public static String USER_LOGOUT = URLConfig.BASE_URL + "User/logout";
    /**
     * 礼物列表
     **/
    public static String GIFT_GETGIFTLIST = URLConfig.BASE_URL + "Gift/getGiftList";
    /**
     * 获取屏显示组
     */
    public static String GIFT_SORT = URLConfig.BASE_URL + "Gift/giftSort";
    /**
     * 获取版本号和地址
     */
    public static String USER_GET_GETTAB = URLConfig.BASE_URL + "User/getTtb";
    /**
     * 获取流动资产的信息
     */
    public static String USER_GET_GETCHARGE = URLConfig.BASE_URL + "User/getCharge";
    /**
     * 创建大使馆
     */
    public static String EMBASSY_CREATE_EMBASSY = URLConfig.BASE_URL + "Embassy/CreateEmbassy";
    /**
     * 修改大使馆信息
     */
    public static String EMBASSY_UPDATE_EMBASSY = URLConfig.BASE_URL + "Embassy/updateEmbassy";
    /**
     * 获取大使馆
     */
    public static String EMBASSY_GETEMBASSY = URLConfig.BASE_URL + "Embassy/GetEmbassy";
    /**
     * 赠送礼物
     */
    public static String EMBASSY_GIFT_EMBASSY = URLConfig.BASE_URL + "Embassy/giftEmbassy";
    /**
     * 获取大使馆背景列表
     */
    public static String EMBASSY_GET_BG_LIST = URLConfig.BASE_URL + "Embassy/getBgList";
    /**
     * 钻石，玫瑰拉起支付宝支付
     */
    public static String ALIPAY_GET_ALIPAYORDER = URLConfig.BASE_URL + "Alipay/getalipayorder";
    /**
     * 拉起微信支付
     */
    public static String IINDE_RECHARGE = URLConfig.BASE_URL + "Index/Recharge";
    /**
     * 购买大使馆
     */
    public static String EMBASSY_BUY_EBG = URLConfig.BASE_URL + "Embassy/buyEbg";
    /**
     * 赠送大使馆以及背景道具
     */
    public static String EMBASSY_BUY_GIFT_EMBASSY = URLConfig.BASE_URL + "Embassy/buyGiftEmbassy";
    /**
     * 留言列表
     */
    public static String EMBASSY_COMMENT_LIST_EMBASSY = URLConfig.BASE_URL + "Embassy/commentListEmbassy";
    /**
     * 留言点赞
     */
    public static String EMBASSY_ZANLEAVEMSG = URLConfig.BASE_URL + "Embassy/zanLeaveMsg";

    /**
     * 留言
     */
    public static String EMBASSY_COMMENT_EMBASSY = URLConfig.BASE_URL + "Embassy/commentEmbassy";
    /**
     * 放置动作
     */
    public static String EMBASSY_EMBASSY_GET_BUSY = URLConfig.BASE_URL + "Embassy/GetBusy";
    /**
     * 大使馆详情
     */
    public static String EMBASSY_EMBASSY_DETAIL = URLConfig.BASE_URL + "Embassy/embasssyDetail";
    /**
     * 删除留言
     */
    public static String EMBASSY_FAKE_DEL = URLConfig.BASE_URL + "Embassy/fakeDel";
    /**
     * 大使馆界面动作行为
     */
    public static String EMBASSY_GETBUSY_INFO = URLConfig.BASE_URL + "Embassy/GetBusyInfo";
    /**
     * 收藏动作
     */
    public static String EMBASSY_COLLECTBUSY = URLConfig.BASE_URL + "Embassy/CollectBusy";
    /**
     * 取消收藏动作
     */
    public static String EMBASSY_UNCOLLECTBUSY = URLConfig.BASE_URL + "Embassy/UnCollectBusy";
    //我收藏的动作列表
    public static String EMBASSY_MY_COLLECTBUSY = URLConfig.BASE_URL + "Embassy/MyCollectBusy";
    /**
     * 收藏大使馆
     */
    public static String EMBASSY_MYCOLLECTION_AMBASSY = URLConfig.BASE_URL + "Embassy/CollectEmbassy";
    /**
     * 取消收藏大使馆
     */
    public static String EMBASSY_UNCOLLECTION_AMBASSY = URLConfig.BASE_URL + "Embassy/UnCollectEmbassy";
    /**
     * 我收藏的大使馆
     */
    public static String EMBASSY_MY_COLLECT_EMBASSY = URLConfig.BASE_URL + "Embassy/MyCollectEmbassy";

    /***********************************定时任务*************************************/
    /**
     * 定时请求时间
     */
    public static final long Interval_TIMER = 1 * 1000;
    /**
     * 总时间
     */
    public static final long TOTAL_TIMER = 5 * 60 * 1000;

}
