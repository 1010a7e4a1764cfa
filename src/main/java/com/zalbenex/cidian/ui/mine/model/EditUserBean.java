/*
 * Carries the email, nickname and photo for a profile edit; the constructor calls the base
 * getBaseReqData.
 */
package com.zalbenex.cidian.ui.mine.model;

import com.zalbenex.cidian.reqBean.BaseReqBean;

public class EditUserBean extends BaseReqBean {
    public String userEmail;
    public String userNick;
    public String userPhoto;

    public EditUserBean() {
        super();
        getBaseReqData();
    }
}
