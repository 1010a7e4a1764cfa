/*
 * Holder for app-wide parameters: about, notice, slogan, help, invitation, privacy and renewal
 * texts, a withdrawal minimum kept as a string, and version-update data whose type, tag and
 * attitude are int codes.
 */
package com.zalbenex.cidian.model;

public class ParamInfoModel {

    public String aboutUs;
    public String appNotice;
    public String appSlogan;
    public String downloadApp;
    public String helpCenter;
    public String invitationRegister;
    public String minWithdrawAmount;
    public String privacyPolicy;
    public String renewalAgreement;
    public String isHomeConfig;
    public String versionAppType;
    public int versionType;
    public int versionTag;
    public String versionCode;
    public String versionUrl;
    public String versionName;
    public String updateContent;
    public int versionAttitude;
}
