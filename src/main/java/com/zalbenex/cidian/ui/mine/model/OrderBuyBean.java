package com.zalbenex.cidian.ui.mine.model;

import com.zalbenex.cidian.reqBean.BaseReqBean;

/**
 * Order request; payWay and classify are numeric codes sent as strings, with their values listed
 * beside them.
 */
public class OrderBuyBean extends BaseReqBean {
    public String orderType; //订单类型('vip','buy'),
    public String payWay; //'支付方式(0:微信 1:支付宝 2:PayPal 3:字币 4:担保字币 )',
    public String productId; //支付产品id,
    public String tradeIds; //付款传入产品id或任务表id,
    public String classify; //'支付类型(数字字典->支付类型(产品付款:1,服务付款:2 分给:3))',
    public String tradeName; //交易名称,
    public String extData; //扩展参数,
    /**
     * A uuid made on the client, so each order attempt is unique.
     */
    public String orderToken; //前端生成的uuid作为下单唯一性,

    public OrderBuyBean() {
        super();
        getBaseReqData();
    }
}
