/*
 * Carries the registration fields, including captcha ID and code, on top of the common request
 * fields.
 */
package com.zalbenex.cidian.reqBean;

/**
 * @注释 注册
 */
public class RegisteredBean extends BaseReqBean {
    public String userEmail;//邮箱账号
    public String userPassword;//用户密码
    public String userPasswordconfirm;//用户校验密码
    public String userNick;//用户昵称
    public String userInviteCode;//用户邀请码
    public String captchaUuid;//验证码ID
    public String captchaCode;//验证码

    public RegisteredBean() {
        // Calls the empty base hook, so construction sets no inherited field.
        getBaseReqData();
    }

    /**
     * Leaves out the captcha fields and all inherited fields.
     */
    @Override
    public String toString() {
        return "RegisteredBean{" +
                "userEmail='" + userEmail + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", userPasswordconfirm='" + userPasswordconfirm + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userInviteCode='" + userInviteCode + '\'' +
                '}';
    }
}
