/*
 * Serializable partner record: name, two logo values, link and int sort order, all public fields.
 */
package com.zalbenex.cidian.model;

import java.io.Serializable;

public class MThirdParty implements Serializable {

    //合作方名称
    public String partyName;
    //合作方LOGO一
    public String partyLogoCn;
    //合作方LOGO二
    public String partyLogoGlobal;
    //合作方链接
    public String partyUrl;
    //SORT
    public int partySort;


}
