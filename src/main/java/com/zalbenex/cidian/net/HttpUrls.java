/*
 * Holds the relative endpoint paths that DyService's Retrofit annotations refer to. They must be
 * compile-time constant Strings to be usable inside those annotations. None starts with a slash,
 * so Retrofit appends each after the trailing slash of the base URL chosen in Api, keeping the
 * base's own path. Short paths such as "user/login" and longer ones under "app_zidian/api/"
 * resolve against the same base. Some values are shared: SHARE_PINYIN_URL equals PDF_DOWNLOAD, so
 * pdfDownload and getSharePinyinURL reach the same endpoint. PINYIN_FIND_CHARACTER also serves two
 * DyService methods that decode its reply differently.
 */
package com.zalbenex.cidian.net;

public class HttpUrls {
    /*app 基础配置接口*/
    //获取配置
    public static final String GET_PARAM="core/getParam";
    //版本更新
    public static final String APP_VERSION="core/appVersion";
    //获取第三方信息
    public static final String GET_PARTY_LIST="core/partyList";
    //语言列表
    public static final String GET_LANGUAGE="lang/list";

    /*app 登录模块相关接口*/
    //游客登录
    public static final String TOURIST_LOGIN="user/guestLogin";
    //点击登录功能
    public static final String LOGIN_LOGIN="user/login";
    //注销登录
    public static final String LOGIN_OUT="user/logout";
    //删除账号
    public static final String LOGIN_DELETE="user/delete";
    //获取图片验证码
    public static final String CAPTCHAIMAGE="app_zidian/api/captchaImage/register";
    //注册账号
    public static final String REGISTER="user/register";
    //个人中心点击修改密码，修改密码
    public static final String EDIT_PWD="user/updatePwd";
    //忘记密码验证码
    public static final String GET_MAIL_CODE="user/forgetPwd";
    //重置密码
    public static final String SUBMIT_USER_PWD="user/resetPwd";
    //第三方登录
    public static final String THIRD_LOGIN="user/thirdLogin";



    /*app 个人中心相关的接口*/
    //个人中心获取用户信息
    public static final String GET_USER_INFO="user/userInfo";
    //修改用户信息
    public static final String EDIT_USER_INFO="user/updateInfo";
    //收益明细
    public static final String GET_USER_INCOME="app_zidian/api/distribution/user_income";
    //申请提现
    public static final String DO_USER_CASHOUT="app_zidian/api/distribution/user_cash_out";
    //被邀请用户记录
    public static final String GET_BEINVITED_USERS="app_zidian/api/distribution/invited_users";
    //我的邀请
    public static final String GET_MYINVITE="app_zidian/api/distribution/my_invite";
    //学习记录
    public static final String USER_LEARN_LIST="center/learnList";
    //用户购买会员列表
    public static final String MEMBER_BUY_LIST="buy/memberBuyList";
    //积分购买列表
    public static final String SCORE_BUY_LIST="buy/scoreBuyList";
    //购买语音包列表
    public static final String RECHARGE_BUY_LIST="app_zidian/api/recharge_buy_list";
    //购买语音列表
    public static final String VOICE_BUY_LIST="app_zidian/api/voice_buy_list";
    //购买语音包
    public static final String BUY_VOICE="app_zidian/api/buy_voice";
    //获取用户积分
    public static final String USER_SCORE_DETAIL="center/scoreDetail";
    //获取学习详情
    public static final String USER_LEARN="word/userLearn";
    //搜索列表列表
    public static final String SEARCH_LIST="word/searchList";
    //删除记录
    public static final String DEL_SEARCH="word/delSearch";
    //收藏列表
    public static final String USER_COLLECT_LIST="center/collectList";
    //収藏/取消
    public static final String USER_COLLECT="word/userCollect";
    //免費開放接口
    public static final String FREE_SCOPE="app_zidian/api/free_scope";

    /*app 首页字典分类和拍照识字的相关接口*/
    //字典分类列表
    public static final String DIRECTORY_LIST="directory/list";
    //字典分类
    public static final String DIRECTORY_DIRWORDLIST="directory/dirWordList";
    //拍照搜索识别文字
    public static final String CAMERA_TEXT_DETECT="find/cameraTextDetect";
    //手写搜索识别文字
    public static final String HAND_WRITING_TEXT_DETECT="find/handwritingTextDetect";

    /*app 拼音和部首的相关接口*/
    //拼音和部首
    public static final String PINYIN_FIND_DETAILS="find/pinyinFindDetails";
    //部首内容
    public static final String PINYIN_FIND_CHARACTER="find/pinyinFindCharacter";
    //笔画界面
    public static final String STROKES_LIST="find/strokesList";
    //部首和笔画查询
    public static final String STROKES_MATCH_COMPONENT="find/strokesMatchComponent";
    //多部首查询
    public static final String MANY_COMPONENT_CHARACTER="find/manyComponentCharacter";
    //单部首查询
    public static final String SINGLE_COMPONENT_CHARACTER="find/singleComponentCharacter";

    /*app 词汇界面接口*/
    //词汇详情
    public static final String WORD_DETAIL="word/detail";
    //词汇组词
    public static final String WORD_FORMATION="word/formation";
    //组词详情
    public static final String WORD_TERMDETAIL="word/termDetail";
    //字分解
    public static final String CHARACTER_DETAILS="word/characterDetail";
    //生成pdf详情
    public static final String PDF_DOWNLOAD="word/downloadWord";
    //拼音pdf预览自由字典预览
    public static final String PDF_CHARACTER_PREVIEW="word/previewWord";
    //分享下载pdf拼音链接
    public static final String SHARE_PINYIN_URL="word/downloadWord";
    //分享下载pdf字链接
    public static final String SHARE_CHARACTER_URL="word/getShareWordUrl";
    //每日一词分享链接
    public static final String SHARE_GETDAILYWORDSHAREURL="core/getDailyWordShareUrl";

    //上传文件
    public static final String COMMON_UPLOAD="common/file/upload";

    /*app 首页搜索的接口*/
    public static final String USER_SEARCH="word/userSearch";

    //谷歌支付回调接口
    public static final String GOOGLE_PAY_CALLBACK="pay/googleCallback";
    /**
     * Used by createOrder. Its reply is decoded as PayResultModel, the same type used for
     * googlePayCallback above.
     */
    public static final String CREATE_ORDER="buy/createOrder";

    /*app 教辅界面接口*/
    public static final String CLASS_HOME="class/home";
    /**
     * The class/ paths are requested with GET, with their arguments in the query string rather
     * than in a body. This one takes keyword, pageNum and pageSize.
     */
    public static final String CLASS_TUTOR_LIST="class/tutor/list";
    /**
     * Carries no id segment: the tutor is picked by a tutorId query parameter, so this path stays
     * the same for every tutor.
     */
    public static final String CLASS_TUTOR_DETAIL="class/tutor";
    /**
     * Called with tutorId alone and no paging, and the reply is read as a plain list.
     */
    public static final String CLASS_LEVEL_EXERCISES_LIST="class/level/exercises/list";
    /**
     * Filtered by levelCode and tutorId and paged by pageNum and pageSize, all sent as query
     * parameters.
     */
    public static final String CLASS_EXERCISES_LIST="class/exercises/list";
    /**
     * Paged by pageNum and pageSize, with the exercise set selected by exercisesId.
     */
    public static final String CLASS_EXERCISES_WORD_LIST="class/exercises/word/list";

    /*app 每日一词界面接口*/
    public static final String ADD_NEWWORD="core/addNewWord";
    /**
     * dailyWordList posts a request body here and decodes the reply as a List of DailyWordInfo.
     * ADD_NEWWORD above shares the same core/ prefix but returns a PayResultModel.
     */
    public static final String DAILY_WORDLIST="core/dailyWordList";


}
