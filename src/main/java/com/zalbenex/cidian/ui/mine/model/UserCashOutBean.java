/*
 * Carries the withdrawal account, account name, bank name and a whole-number amount; the
 * constructor calls getBaseReqData.
 */
package com.zalbenex.cidian.ui.mine.model;

import com.zalbenex.cidian.reqBean.BaseReqBean;

public class UserCashOutBean extends BaseReqBean {


    public String withdrawPaypalAccount;
    public String withdrawPaypalAccountName;
    public String withdrawPaypalBankName;
    public int withdrawAmount;

    public UserCashOutBean() {
        super();
        getBaseReqData();
    }
}
