/*
 * Account record for one user, held in public fields that are mostly strings. getUserExpireDate
 * turns the stored expiry text into a date-only string, and toString builds a readable dump.
 */
package com.zalbenex.cidian.model;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MUser {
    public String userId;
    public String userSource;
    public String userMark;
    public String userEmail;
    public String userPassword;
    public String searchValue;
    public String userWay;
    public int userClassify;//游客-0 注册会员-1
    public String userPhoto;
    public String userNick;
    public String userNumStudy;
    public String userNumPoems;
    /**
     * The raw text is kept here. Only the getter trims it to a date, so toString and User.saveData
     * see the untrimmed value.
     */
    public String userExpireDate;
    public String userState;
    public String createTime;
    public String userPhase;
    public String userInviteId;
    public String userInviteCode;
    public String userInviteUrl;
    public String userBalance;
    public String userBalanceWithdraw;
    public String userBalanceFreeze;
    public String userOfflineNum;
    public String timesEverydaySearchWord;
    public String timesEverydayLookMp3;
    public String appType;
    public int id;
    public String userToken;
    public String userPhone;
    public String userDownloadEmail;
    /**
     * Starts at 0, the same value User.logoutSuccess writes back under USER_ISMEMBER.
     */
    public int userIsMember=0;

    /**
     * Returns an empty string, never null, when userExpireDate is null or empty. A value that
     * starts with a yyyy-MM-dd date gives that date alone; any other value is returned as it is.
     */
    public String getUserExpireDate() {
        if (null!=userExpireDate&& !TextUtils.isEmpty(userExpireDate.toString())){
            // A new formatter on each call, since SimpleDateFormat keeps mutable parse state and
            // is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing with a ParsePosition returns null instead of throwing and ignores anything
            // after the date, so a value with a trailing time keeps only the date. The default
            // lenient parsing lets an out-of-range month such as 13 roll into the next year when
            // reformatted.
            Date parsed = formatter.parse(userExpireDate, new ParsePosition(0));
            String date = parsed != null ? formatter.format(parsed) : userExpireDate;
            return date;
        }
        return "";
    }

    @Override
    public String toString() {
        // Covers every field from userId to appType, userPassword included, but leaves out id,
        // userToken, userPhone, userDownloadEmail and userIsMember. Only some values are wrapped
        // in quotes.
        return "MUser{" +
                "userId='" + userId + '\'' +
                ", userSource='" + userSource + '\'' +
                ", userMark='" + userMark + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", searchValue='" + searchValue + '\'' +
                ", userWay=" + userWay +
                ", userClassify=" + userClassify +
                ", userPhoto='" + userPhoto + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userNumStudy=" + userNumStudy +
                ", userNumPoems=" + userNumPoems +
                ", userExpireDate=" + userExpireDate +
                ", userState=" + userState +
                ", createTime=" + createTime +
                ", userPhase=" + userPhase +
                ", userInviteId=" + userInviteId +
                ", userInviteCode='" + userInviteCode + '\'' +
                ", userInviteUrl='" + userInviteUrl + '\'' +
                ", userBalance=" + userBalance +
                ", userBalanceWithdraw=" + userBalanceWithdraw +
                ", userBalanceFreeze=" + userBalanceFreeze +
                ", userOfflineNum=" + userOfflineNum +
                ", timesEverydaySearchWord=" + timesEverydaySearchWord +
                ", timesEverydayLookMp3=" + timesEverydayLookMp3 +
                ", appType='" + appType + '\'' +
                '}';
    }
}
