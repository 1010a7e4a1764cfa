/*
 * Holds the common request fields for the beans that extend it, plus one lazily created shared
 * instance that ReqBeanUtils reads for the base part of its parameter string.
 */
package com.zalbenex.cidian.reqBean;

/**
 * @注释 公共实体类
 */
public class BaseReqBean {
    //应用类型
    public String appType;
    //系统类型
    public Integer sysType;
    //版本号
    public String appVersion;
    //设备IP
    public String appIP;
    //用户ID
    public String userId;
    //语言ID
    public String languageId;
    //token
    public String appToken;
    //用户标记
    public String userMark;
    //签名
    public String sign;

    public static BaseReqBean reqBean;
    //单例模式
    public static BaseReqBean getInstance() {
        // Built on first call; later calls return the same object, so its field values persist for
        // every caller.
        if (null == reqBean) {
            reqBean = new BaseReqBean();
        }
        return reqBean;
    }
    //子类构造时调用，当前为空实现
    public void getBaseReqData() {

    }

    @Override
    public String toString() {
        // ReqBeanUtils reads the static reqBean field too, so this text appears inside the base
        // string.
        return "BaseReqBean{" +
                "appType='" + appType + '\'' +
                ", sysType=" + sysType +
                ", appVersion='" + appVersion + '\'' +
                ", appIP='" + appIP + '\'' +
                ", userId='" + userId + '\'' +
                ", languageId='" + languageId + '\'' +
                ", appToken='" + appToken + '\'' +
                ", appToken='" + appToken + '\'' +
                ", userMark='" + userMark + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
