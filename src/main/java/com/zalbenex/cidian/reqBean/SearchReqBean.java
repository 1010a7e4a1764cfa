/*
 * Carries search keywords and a search mark on top of the common request fields.
 */
package com.zalbenex.cidian.reqBean;

/**
 * @注释 搜索
 */
public class SearchReqBean extends BaseReqBean {
    public String keywords;//搜索关键字
    public String searchMark;//搜索标记

    public SearchReqBean() {
        getBaseReqData();
    }
}
