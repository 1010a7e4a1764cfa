/*
 * Plain holder for a url and token plus two MUser records.
 */
package com.zalbenex.cidian.model;

public class BaseInfoModel {

    public String url;
    public String token;
    public MUser appUserInfo;
    public MUser clientUser;

}
