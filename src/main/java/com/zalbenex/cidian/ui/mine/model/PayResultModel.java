/*
 * Holds an order's money, code, product, quantity, description, user, secret and remaining time,
 * plus a nested extData block. Amounts and quantity are Strings, so callers must parse them before
 * doing arithmetic.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;

public class PayResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderMoney;
    public String orderCode;
    public String productId;
    public String buyQuantity;
    public String orderDesc;
    public String userId;
    public String secret;
    public int surplusTime;
    public PayResult extData;

    /**
     * Non-static inner class, so each PayResult instance belongs to an enclosing PayResultModel
     * instance.
     */
    public class PayResult {
        public String orderMoney;
        public String shopId;
        public String appType;
        public String classify;
        public String orderType;
        public String orderCode;
        public String currency;
        public String appIp;
    }


}
