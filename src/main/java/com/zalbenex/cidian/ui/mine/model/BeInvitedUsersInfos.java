/*
 * One page of results with totals: balances as strings, paging counts, invited-user entries in
 * list and collected words in rows.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;
import java.util.List;

public class BeInvitedUsersInfos implements Serializable {


    public String rechargeBalance;
    public String totalBalance  ;
    public String userBalance  ;

    public int     total  ;
    public int     pageSize  ;
    public int     pages  ;
    public List<BeInvitedUsersInfo> list       ;

    //"rows":[
    public List<LearnCollectInfo> rows       ;

}
