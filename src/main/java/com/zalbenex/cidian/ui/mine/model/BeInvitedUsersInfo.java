/*
 * Holds one invited user's record together with income fields: audit fields, identity and contact
 * details, invite code and link, phase, study counts, daily limits, and several balances. Text
 * values are Strings, while counts, codes and amounts are boxed Integers. A value the source
 * leaves out stays null rather than zero, so unboxing any Integer field in arithmetic throws when
 * it is unset.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;

public class BeInvitedUsersInfo implements Serializable {


    public String searchValue;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String remark;
    public String appType;

    /**
     * userId is a String here, while id further down is an Integer, so the two are not
     * interchangeable.
     */
    public String userId;
    public String userSource;
    public String userMark;
    public String userEmail;
    public String userPhone;
    public String userPassword;
    public String userPhoto; //头像
    public String userNick;
    public String userPhase;  //阶段
    public String userExpireDate;
    public String userOpenId;
    public String userToken;
    public String userPushToken;
    public String userInviteId;
    public String userInviteCode;  //  邀请码
    public String userInviteUrl;  //  邀请微信链接

    public String currentApkVersion;   //apk的版本
    public String incomeName;
    public String incomeContent;

    /**
     * From here on every field is a boxed Integer, and each can be null.
     */
    public  Integer scoreNum    ;         //"scoreNum": 0,
    public  Integer incomeClassify;     //"incomeClassify": 16,
    public  Integer id  ;
    public  Integer userWay;            //"userWay": 0,
    public  Integer userClassify;       //"userClassify": 0,
    public  Integer userClassifyLevel;  //"userClassifyLevel": 0,
    public  Integer userClassifyTime; //     "userClassifyTime": 0,
    public Integer userNumStudy;        //  "userNumStudy": 1,
    public Integer userNumPoems;        //"userNumPoems": 0,
    public Integer userState            ;               //0,
    public  Integer userPushType;    //"userPushType": 0,
    /**
     * These are whole-number balances; there is no decimal part, so any display in larger units
     * has to be divided out by the caller.
     */
    public Integer userBalance;         //"userBalance": 0,   收益余额
    public Integer userBalanceWithdraw;  //  "userBalanceWithdraw": 0,  体现余额
    public Integer userBalanceFreeze  ;       //"userBalanceFreeze": 0,  冻结余额
    public  Integer userOfflineNum  ;          //"userOfflineNum": 0,   离线数量
    public Integer userProxy                ;         //"userProxy": 0, ?
    public Integer agencyId                ;           //"agencyId": 0, 代理
    public Integer timesLookKeywork       ;            //"timesLookKeywork": 0,
    public Integer timesEverydayLookMp3    ;           //   "timesEverydayLookMp3": 10,
    public Integer timesEverydaySearchWord  ;            //"timesEverydaySearchWord": 10,
    public Integer incomeId        ;
    /**
     * incomeBalance and incomeChange sit beside the user balances but are separate values: one
     * income record's balance and its change.
     */
    public Integer incomeBalance   ;     //                  "incomeBalance": 50,
    public Integer incomeChange    ;     //                      "incomeChange": 50,
    public  Integer incomeClassifyId  ;   //      "incomeClassifyId": null


    /**
     * Prints every declared field, but not in declaration order: id comes right after remark, and
     * appType and currentApkVersion come near the end. Strings are wrapped in single quotes, while
     * Integers print bare, so an unset one shows as null.
     */
    @Override
    public String toString() {
        return "BeInvitedUsersInfo{" +
                "searchValue='" + searchValue + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", id=" + id +
                ", userId='" + userId + '\'' +
                ", userSource='" + userSource + '\'' +
                ", userMark='" + userMark + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", userWay=" + userWay +
                ", userClassify=" + userClassify +
                ", userClassifyLevel=" + userClassifyLevel +
                ", userClassifyTime=" + userClassifyTime +
                ", userPhoto='" + userPhoto + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userPhase='" + userPhase + '\'' +
                ", userNumStudy=" + userNumStudy +
                ", userNumPoems=" + userNumPoems +
                ", userExpireDate='" + userExpireDate + '\'' +
                ", userState=" + userState +
                ", userOpenId='" + userOpenId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userPushType=" + userPushType +
                ", userPushToken='" + userPushToken + '\'' +
                ", userInviteId='" + userInviteId + '\'' +
                ", userInviteCode='" + userInviteCode + '\'' +
                ", userInviteUrl='" + userInviteUrl + '\'' +
                ", userBalance=" + userBalance +
                ", userBalanceWithdraw=" + userBalanceWithdraw +
                ", userBalanceFreeze=" + userBalanceFreeze +
                ", userOfflineNum=" + userOfflineNum +
                ", userProxy=" + userProxy +
                ", agencyId=" + agencyId +
                ", appType='" + appType + '\'' +
                ", currentApkVersion='" + currentApkVersion + '\'' +
                ", timesLookKeywork=" + timesLookKeywork +
                ", timesEverydayLookMp3=" + timesEverydayLookMp3 +
                ", timesEverydaySearchWord=" + timesEverydaySearchWord +
                ", scoreNum=" + scoreNum +
                ", incomeId=" + incomeId +
                ", incomeName='" + incomeName + '\'' +
                ", incomeContent='" + incomeContent + '\'' +
                ", incomeBalance=" + incomeBalance +
                ", incomeChange=" + incomeChange +
                ", incomeClassify=" + incomeClassify +
                ", incomeClassifyId=" + incomeClassifyId +
                '}';
    }
}
