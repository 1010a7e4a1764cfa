/*
 * Declares the Retrofit endpoints of the dictionary backend, and Api turns this interface into a
 * working client bound to a base URL. Each method takes its relative path from a HttpUrls
 * constant. Each method returns a Flowable of BaseModel, where the type argument is the shape the
 * reply body is converted into; a raw BaseModel is used where no typed data is read. Most calls
 * POST a RequestBody that the caller builds, a few GET with query parameters, and cameraTextDetect
 * and uploadFile each send one multipart part. With Retrofit's RxJava adapter, a request is only
 * sent when its Flowable is subscribed.
 */
package com.zalbenex.cidian.net;

import cn.droidlover.xdroidmvp.bean.BaseModel;

import com.zalbenex.cidian.model.BaseInfoModel;
import com.zalbenex.cidian.model.MLanguage;
import com.zalbenex.cidian.model.MThirdParty;
import com.zalbenex.cidian.model.MUser;
import com.zalbenex.cidian.model.ParamInfoModel;
import com.zalbenex.cidian.ui.characters.bean.CharactersModel;
import com.zalbenex.cidian.ui.characters.bean.CharactersTwoModel;
import com.zalbenex.cidian.ui.characters.bean.CharactersWordModel;
import com.zalbenex.cidian.ui.characters.bean.PinYinCharactersModel;
import com.zalbenex.cidian.ui.characters.bean.PinYinDirectoryModel;
import com.zalbenex.cidian.ui.chat.bean.VoiceListModel;
import com.zalbenex.cidian.ui.classf.model.ClassHomeModel;
import com.zalbenex.cidian.ui.classf.model.ExercisesInfoModel;
import com.zalbenex.cidian.ui.classf.model.ExercisesListModel;
import com.zalbenex.cidian.ui.classf.model.ExercisesWordModel;
import com.zalbenex.cidian.ui.classf.model.TutorInfoModel;
import com.zalbenex.cidian.ui.download.model.DownLoadPdfModel;
import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.ui.home.model.DictionaryInfo;
import com.zalbenex.cidian.ui.home.model.DirWordListData;
import com.zalbenex.cidian.ui.home.model.SearchData;
import com.zalbenex.cidian.ui.home.model.SearchList;
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersInfos;
import com.zalbenex.cidian.ui.mine.model.BeInvitedUsersModel;
import com.zalbenex.cidian.ui.mine.model.PayResultModel;
import com.zalbenex.cidian.ui.mine.model.ScoreModel;
import com.zalbenex.cidian.ui.third.model.MemberUpgradeModel;
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailInfo;
import com.zalbenex.cidian.ui.words.bean.DirectoryDetailModel;
import com.zalbenex.cidian.ui.words.bean.WordDetailModel;
import com.zalbenex.cidian.ui.words.bean.WordFormationinfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

//这里写每个请求的地址
public interface DyService {
    //获取配置
    @POST(HttpUrls.GET_PARAM)
    Flowable<BaseModel<ParamInfoModel>> getParam(@Body RequestBody body);

    // 获取第三方信息
    @POST(HttpUrls.GET_PARTY_LIST)
    Flowable<BaseModel<List<MThirdParty>>> getPartyList();

    //获取版本更新信息
    @POST(HttpUrls.APP_VERSION)
    Flowable<BaseModel<ParamInfoModel>> getVersion(@Body RequestBody body);

    //语言列表
    @GET(HttpUrls.GET_LANGUAGE)
    Flowable<BaseModel<List<MLanguage>>> getLanguage();

    /*用户登录*/
    //游客登录
    @POST(HttpUrls.TOURIST_LOGIN)
    Flowable<BaseModel<BaseInfoModel>> touristLogin(@Body RequestBody body);

    //点击登录功能
    @POST(HttpUrls.LOGIN_LOGIN)
    Flowable<BaseModel<BaseInfoModel>> login(@Body RequestBody body);

    //注销登录
    @POST(HttpUrls.LOGIN_OUT)
    Flowable<BaseModel<BaseInfoModel>> loginOut();

    //删除账号
    @POST(HttpUrls.LOGIN_DELETE)
    Flowable<BaseModel<BaseInfoModel>> loginDelete();

    //重置密码
    @POST(HttpUrls.SUBMIT_USER_PWD)
    Flowable<BaseModel<BaseInfoModel>> submitUserPwd(@Body RequestBody body);

    //获取图片验证码
    @POST(HttpUrls.CAPTCHAIMAGE)
    Flowable<BaseModel> captchaImage(@Body RequestBody body);

    //注册账号
    @POST(HttpUrls.REGISTER)
    Flowable<BaseModel> registered(@Body RequestBody body);

    //个人中心点击修改密码，修改密码
    @POST(HttpUrls.EDIT_PWD)
    Flowable<BaseModel<BaseInfoModel>> editPwd(@Body RequestBody body);

    //第三方登录
    @POST(HttpUrls.THIRD_LOGIN)
    Flowable<BaseModel<BaseInfoModel>> thirdLogin(@Body RequestBody body);

    //忘记密码获取验证码
    @POST(HttpUrls.GET_MAIL_CODE)
    Flowable<BaseModel<BaseInfoModel>> getMailCode(@Body RequestBody body);

    /*个人中心*/
    //获取用户信息
    @POST(HttpUrls.GET_USER_INFO)
    Flowable<BaseModel<MUser>> getUserInfo(@Body RequestBody body);

    //个人中心点击修改用户信息
    @POST(HttpUrls.EDIT_USER_INFO)
    Flowable<BaseModel<BaseInfoModel>> editUserInfo(@Body RequestBody body);

    //学习记录列表
    @POST(HttpUrls.USER_LEARN_LIST)
    Flowable<BaseModel<BeInvitedUsersInfos>> getUserLearnList(@Body RequestBody body);

    //会员购买列表
    @POST(HttpUrls.MEMBER_BUY_LIST)
    Flowable<BaseModel<MemberUpgradeModel>> getMemberBuyList(@Body RequestBody body);

    //积分购买列表
    @POST(HttpUrls.SCORE_BUY_LIST)
    Flowable<BaseModel<ScoreModel>> getScoreBuyList(@Body RequestBody body);

    //购买语音包列表
    @POST(HttpUrls.RECHARGE_BUY_LIST)
    Flowable<BaseModel<VoiceListModel>> getRechargeBuyList(@Body RequestBody body);

    //购买语音列表
    @POST(HttpUrls.VOICE_BUY_LIST)
    Flowable<BaseModel<VoiceListModel>> getVoiceBuyList(@Body RequestBody body);

    //购买语音次数
    @POST(HttpUrls.BUY_VOICE)
    Flowable<BaseModel<PayResultModel>> getBuyVoice(@Body RequestBody body);

    //获取积分详情
    @POST(HttpUrls.USER_SCORE_DETAIL)
    Flowable<BaseModel<ScoreModel>> getUserScoreDetail(@Body RequestBody body);

    //学习详情
    @POST(HttpUrls.USER_LEARN)
    Flowable<BaseModel<DirectoryDetailModel>> getUserLearn(@Body RequestBody body);

    //用户查询记录列表
    @POST(HttpUrls.SEARCH_LIST)
    Flowable<BaseModel<List<SearchList>>> searchList();

    //收藏列表
    @POST(HttpUrls.USER_COLLECT_LIST)
    Flowable<BaseModel<BeInvitedUsersInfos>> getUserCollectList(@Body RequestBody body);

    /*app 首页收藏这个接口*/
    //收藏/取消收藏
    @POST(HttpUrls.USER_COLLECT)
    Flowable<BaseModel<DirectoryDetailModel>> getUserCollect(@Body RequestBody body);

    //免费开放接口
    @POST(HttpUrls.FREE_SCOPE)
    Flowable<BaseModel<DirectoryDetailModel>> getFreeScope(@Body RequestBody body);

    //删除查询
    @POST(HttpUrls.DEL_SEARCH)
    Flowable<BaseModel> delSearch(@Body RequestBody body);

    //我的推广
    @POST(HttpUrls.GET_MYINVITE)
    Flowable<BaseModel<BaseInfoModel>> getMyInvite(@Body RequestBody body);

    //被邀请用户记录
    @POST(HttpUrls.GET_BEINVITED_USERS)
    Flowable<BaseModel<BeInvitedUsersInfos>> getBeInvitedUsers(@Body RequestBody body);

    //收益明细
    @POST(HttpUrls.GET_USER_INCOME)
    Flowable<BaseModel<BeInvitedUsersModel>> getUserIncome(@Body RequestBody body);

    //申请提现
    @POST(HttpUrls.DO_USER_CASHOUT)
    Flowable<BaseModel<BaseInfoModel>> doUserCashOut(@Body RequestBody body);

    /*app 首页拼音和找字接口*/
    //字典分类列表
    @POST(HttpUrls.DIRECTORY_LIST)
    Flowable<BaseModel<List<DictionaryInfo>>> getDirectoryList(@Body RequestBody body);

    //拍照搜索识别文字
    @Multipart
    @POST(HttpUrls.CAMERA_TEXT_DETECT)
    Flowable<BaseModel<List<String>>> cameraTextDetect(@Part MultipartBody.Part multipart);

    //手写搜索识别文字
    @POST(HttpUrls.HAND_WRITING_TEXT_DETECT)
    Flowable<BaseModel<List<String>>> handwritingTextDetect(@Body RequestBody body);

    //分类字典信息展示
    @POST(HttpUrls.DIRECTORY_DIRWORDLIST)
    Flowable<BaseModel<DirWordListData>> getDirectoryDirWordList(@Body RequestBody body);

    //拼音和部首显示按钮
    @POST(HttpUrls.PINYIN_FIND_DETAILS)
    Flowable<BaseModel<PinYinDirectoryModel>> getPinyinFindDetails();

    //部首内容
    @POST(HttpUrls.PINYIN_FIND_CHARACTER)
    Flowable<BaseModel<List<CharactersModel>>> getPinyinFindCharacter(@Body RequestBody body);
    /**
     * Posts to the same PINYIN_FIND_CHARACTER path as getPinyinFindCharacter, but decodes the
     * reply as one PinYinCharactersModel instead of a List of CharactersModel. Retrofit converts
     * the reply into whichever type the called method declares. The caller must therefore pick the
     * method whose type matches the reply it expects, or the conversion fails and the error
     * reaches the Flowable.
     */
    @POST(HttpUrls.PINYIN_FIND_CHARACTER)
    Flowable<BaseModel<PinYinCharactersModel>> getPinyinFindCharacterPage(@Body RequestBody body);

    //笔画界面
    @POST(HttpUrls.STROKES_LIST)
    Flowable<BaseModel<List<CharactersWordModel>>> getStrokesWordList(@Body RequestBody body);

    //通过部首或汉字查询
    @POST(HttpUrls.STROKES_MATCH_COMPONENT)
    Flowable<BaseModel<List<CharactersModel>>> getStrokesMatchComponent(@Body RequestBody body);

    //多部件汉字查询
    @POST(HttpUrls.MANY_COMPONENT_CHARACTER)
    Flowable<BaseModel<CharactersTwoModel>> getManyComponentCharacter(@Body RequestBody body);

    //单部件汉字查询
    @POST(HttpUrls.SINGLE_COMPONENT_CHARACTER)
    Flowable<BaseModel<CharactersTwoModel>> getSingleComponentCharacter(@Body RequestBody body);

    /*app 词汇界面接口*/
    //词汇详情
    @POST(HttpUrls.WORD_DETAIL)
    Flowable<BaseModel<WordDetailModel>> getWordDetail(@Body RequestBody body);

    //词汇组词查询
    @POST(HttpUrls.WORD_FORMATION)
    Flowable<BaseModel<List<WordFormationinfo>>> getWordFormation(@Body RequestBody body);

    //组词详情
    @POST(HttpUrls.WORD_TERMDETAIL)
    Flowable<BaseModel<WordFormationinfo>> getWordTermDetail(@Body RequestBody body);

    //字分解查询详情
    @POST(HttpUrls.CHARACTER_DETAILS)
    Flowable<BaseModel<DirectoryDetailInfo>> getCharacterDetails(@Body RequestBody body);

    //生成pdf详情
    @POST(HttpUrls.PDF_DOWNLOAD)
    Flowable<BaseModel<DirectoryDetailModel>> pdfDownload(@Body RequestBody body);

    //拼音pdf预览自由字典预览
    @POST(HttpUrls.PDF_CHARACTER_PREVIEW)
    Flowable<BaseModel<DownLoadPdfModel>> getPdfCharacterPreview(@Body RequestBody body);

    //分享下载pdf链接
    @POST(HttpUrls.SHARE_PINYIN_URL)
    Flowable<BaseModel<DirectoryDetailModel>> getSharePinyinURL(@Body RequestBody body);

    //每日一词分享链接
    @POST(HttpUrls.SHARE_GETDAILYWORDSHAREURL)
    Flowable<BaseModel<DirectoryDetailModel>> getShareUrl(@Body RequestBody body);

    //分享下载pdf词汇链接
    @POST(HttpUrls.SHARE_CHARACTER_URL)
    Flowable<BaseModel<DirectoryDetailModel>> getShareWordUrl(@Body RequestBody body);

    //上传文件
    @Multipart
    @POST(HttpUrls.COMMON_UPLOAD)
    Flowable<BaseModel<BaseInfoModel>> uploadFile(@Part MultipartBody.Part part);

    /*app 首页词汇模块接口*/
    //用户查询
    @POST(HttpUrls.USER_SEARCH)
    Flowable<BaseModel<SearchData>> userSearch(@Body RequestBody body);

    /*app 支付接口*/
    @POST(HttpUrls.CREATE_ORDER)
    Flowable<BaseModel<PayResultModel>> createOrder(@Body RequestBody body);

    //google支付成功回调
    @POST(HttpUrls.GOOGLE_PAY_CALLBACK)
    Flowable<BaseModel<PayResultModel>> googlePayCallback(@Body RequestBody body);

    /*app 教辅界面接口*/
    @GET(HttpUrls.CLASS_HOME)
    Flowable<BaseModel<ClassHomeModel>> getClassHome();

    /**
     * Unlike the POST calls, this sends its filters as query parameters. For example, keyword
     * "ren", pageNum 2 and pageSize 20 produce class/tutor/list?keyword=ren&pageNum=2&pageSize=20.
     * Retrofit URL-encodes each value and leaves out any parameter passed as null. Null is
     * possible for all three here, since the page numbers are boxed Integers.
     */
    @GET(HttpUrls.CLASS_TUTOR_LIST)
    Flowable<BaseModel<ClassHomeModel>> getClassTutorList(@Query("keyword") String keyword,@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * The tutor is chosen by the tutorId query parameter on the fixed class/tutor path, for
     * example class/tutor?tutorId=15, not by a path segment. Passing null sends the request with
     * no parameter at all.
     */
    @GET(HttpUrls.CLASS_TUTOR_DETAIL)
    Flowable<BaseModel<TutorInfoModel>> getClassTurorDetail(@Query("tutorId") String tutorId);

    /**
     * Takes only tutorId, with no paging parameters, and decodes the whole reply as a List of
     * ExercisesInfoModel rather than as a single model object.
     */
    @GET(HttpUrls.CLASS_LEVEL_EXERCISES_LIST)
    Flowable<BaseModel<List<ExercisesInfoModel>>> getClassLevelExercisesList(@Query("tutorId") String tutorId);

    /**
     * Query parameters appear in the URL in the order declared here. For example, levelCode "A1",
     * tutorId "7", pageNum 1 and pageSize 10 give
     * class/exercises/list?levelCode=A1&tutorId=7&pageNum=1&pageSize=10. Any argument passed as
     * null is dropped from the query string.
     */
    @GET(HttpUrls.CLASS_EXERCISES_LIST)
    Flowable<BaseModel<ExercisesListModel>> getClassExercisesList(@Query("levelCode") String levelCode,@Query("tutorId") String tutorId,@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Lists the words of one exercise set chosen by exercisesId, paged by pageNum and pageSize in
     * the same way as the tutor and exercise lists. Any null argument is omitted from the query
     * string.
     */
    @GET(HttpUrls.CLASS_EXERCISES_WORD_LIST)
    Flowable<BaseModel<ExercisesWordModel>> getClassExercisesWordList(@Query("exercisesId") String exercisesId,@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /*app 每日一词接口*/
    //刷新每日一词
    @POST(HttpUrls.ADD_NEWWORD)
    Flowable<BaseModel<PayResultModel>> addNewWord(@Body RequestBody body);

    //获取每日一词列表
    @POST(HttpUrls.DAILY_WORDLIST)
    Flowable<BaseModel<List<DailyWordInfo>>> dailyWordList(@Body RequestBody body);
}
