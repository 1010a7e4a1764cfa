/*
 * Process-wide singleton that holds the current MUser in userInfo and mirrors it into
 * SharePreferceUtils under the key constants below. loginSuccess and setUserInfo both replace
 * userInfo and then call saveData, so storage follows every assignment. logoutSuccess sets
 * userInfo to null and blanks or zeroes the stored keys. IS_LOGIN ends true only when a non-null
 * user with userClassify above 0 is saved.
 */
package com.zalbenex.cidian.model;

import com.zalbenex.cidian.util.SharePreferceUtils;

public class User {

    /**
     * Starts as an empty MUser, so it is non-null before any login. After logoutSuccess it stays
     * null until loginSuccess or setUserInfo assigns it again.
     */
    public MUser userInfo = new MUser();
    private static User mUser;

    /**
     * These strings are the stored keys themselves, so changing one leaves earlier data under the
     * old key unread.
     */
    public  static final String USER_NAME="USER_NAME";
    public  static final String USER_ID="USER_ID";
    public  static final String USER_TOKEN="USER_TOKEN";
    public  static final String USER_ONLY_ID="USER_ONLY_ID";
    public  static final String USER_Down_EMAIL="USER_Down_EMAIL";
    public  static final String USER_EMAIL="userEmail";
    public  static final String USER_SIGN="user_sign";
    public  static final String USER_PHONE="USER_PHONE";
    public  static final String USER_EXPIREDATE="userExpireDate";
    public  static final String USER_INVITEURL="UserInviteUrl";
    public  static final String UserClassify="UserClassify";
    public  static final String USER_IMAGE = "Photo";
    public  static final String USER_BALANCE = "userBalance";
    public  static final String user_NumStudy = "userNumStudy";
    public  static final String USER_ISMEMBER ="user_IsMember";
    public static final String IS_LOGIN="IS_LOGIN";



    /**
     * Creates the single instance on the first call, and the private constructor keeps other code
     * from making another.
     */
    public static User getInstance() {
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    private User() {
    }
    private  void  getLocalData(){
        SharePreferceUtils.setString(USER_ID,userInfo.userId);
        SharePreferceUtils.setString(USER_PHONE,userInfo.userPhoto);
        SharePreferceUtils.setString(USER_NAME, userInfo.userNick);
        SharePreferceUtils.setString(USER_IMAGE, userInfo.userInviteUrl);
        SharePreferceUtils.saveBoolean(IS_LOGIN, false);
    }

    private  void  saveData(){
        // A null user, as setUserInfo(null) would pass, only clears IS_LOGIN and leaves all other
        // stored values in place.
        if(userInfo!=null) {
            SharePreferceUtils.setString(user_NumStudy, userInfo.userNumStudy);
            SharePreferceUtils.saveInt(USER_ONLY_ID,userInfo.id);
            SharePreferceUtils.setString(USER_ID,userInfo.userId);
            SharePreferceUtils.setString(USER_IMAGE,userInfo.userPhoto);
            SharePreferceUtils.setString(USER_NAME,userInfo.userNick);
            SharePreferceUtils.saveInt(USER_ISMEMBER,userInfo.userIsMember);
            SharePreferceUtils.setString(USER_PHONE,userInfo.userPhone);
            SharePreferceUtils.setString(USER_INVITEURL, userInfo.userInviteUrl);
            SharePreferceUtils.setString(USER_EXPIREDATE,userInfo.userExpireDate);
            SharePreferceUtils.setString(USER_Down_EMAIL,userInfo.userDownloadEmail);
            // userClassify 0 marks a guest, per MUser. For a guest the email, classify and balance
            // keys keep whatever was stored before, and IS_LOGIN is false.
            if(userInfo.userClassify>0) {
                SharePreferceUtils.setString(USER_EMAIL, userInfo.userEmail);
                SharePreferceUtils.saveInt(UserClassify, userInfo.userClassify);
                SharePreferceUtils.setString(USER_BALANCE, userInfo.userBalance);
                SharePreferceUtils.saveBoolean(IS_LOGIN, true);
            }else{
                SharePreferceUtils.saveBoolean(IS_LOGIN, false);
            }
        }else{
            SharePreferceUtils.saveBoolean(IS_LOGIN, false);
        }
    }

    public void logoutSuccess() {
        userInfo=null;
        // Besides the keys saveData writes, this also blanks USER_TOKEN and USER_SIGN.
        SharePreferceUtils.setString(USER_ID,"");
        SharePreferceUtils.saveInt(USER_ONLY_ID,0);
        SharePreferceUtils.setString(user_NumStudy,"");
        SharePreferceUtils.setString(USER_TOKEN,"");
        SharePreferceUtils.saveBoolean(IS_LOGIN, false);
        SharePreferceUtils.setString(USER_NAME,"");
        SharePreferceUtils.setString(USER_IMAGE,"");
        SharePreferceUtils.setString(USER_EXPIREDATE,"");
        SharePreferceUtils.saveInt(UserClassify,0);
        SharePreferceUtils.setString(USER_SIGN,"");

        SharePreferceUtils.setString(USER_EMAIL,"");
        SharePreferceUtils.setString(USER_Down_EMAIL,"");
        SharePreferceUtils.setString(USER_PHONE,"");
        SharePreferceUtils.setString(USER_INVITEURL,"");
        SharePreferceUtils.setString(USER_BALANCE,"");
        SharePreferceUtils.saveInt(USER_ISMEMBER,0);
    }

    public void loginSuccess(MUser info) {
        userInfo = info;
        saveData();
    }

    public void setUserInfo(MUser user) {
        userInfo = user;
        saveData();
    }

}
