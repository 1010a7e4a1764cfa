package com.zalbenex.cidian.ui.third.model;

import java.io.Serializable;

/**
 * One membership plan. Prices are in cents.
 */
public class MMemberUpgrade implements Serializable {
    public String productId;     //支付产品id
    public String upgradeName;   //会员名称
    public String directoryName; //目录名称
    public String upgradeUnit;   //"YEAR" 或 "MONTH"
    public int sellPrice;        //售卖价格
    public int originalPrice;    //原价
    /**
     * Whether the user has picked this plan; set on the client, not by the server.
     */
    public boolean isCheck;
}
