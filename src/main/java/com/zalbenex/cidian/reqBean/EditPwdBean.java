package com.zalbenex.cidian.reqBean;

/**
 * @注释 修改密码
 */
public class EditPwdBean extends BaseReqBean {
    public String userEmail;//邮箱账号
    public String newPwd;//用户新密码
    public String oldPwd;//用户旧密码
    public String userPassword;//用户密码
    public String emailCode;//邮箱验证码
    public String email;//邮箱账号

    /**
     * getBaseReqData is empty in BaseReqBean, so inherited fields stay null here.
     */
    public EditPwdBean() {
        getBaseReqData();
    }
}
