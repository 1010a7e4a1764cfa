/*
 * Carries the login fields on top of the common request fields.
 */
package com.zalbenex.cidian.reqBean;

/**
 * @注释 登录
 */
public class LoginBean extends BaseReqBean {
    public String userEmail;//邮箱账号
    public String userNick;//用户昵称
    public String userPhoto;//用户头像
    public String uniquelyId;//唯一ID
    public String loginType;//登录类型
    public String userPassword;//用户密码
    public String emailCode;//邮箱验证码
    public String email;//邮箱账号

    /**
     * Unlike the other subclasses here, the constructor does not call getBaseReqData.
     */
    public LoginBean() {

    }

    /**
     * Prints only the email, password and email code, leaving out the inherited fields.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "userEmail='" + userEmail + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", emailCode='" + emailCode + '\'' +
                '}';
    }
}
