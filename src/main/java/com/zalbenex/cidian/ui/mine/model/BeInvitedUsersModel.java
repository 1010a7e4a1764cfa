/*
 * Balances as strings plus a nested page; IncomeTopAdapter parses userBalance and rechargeBalance
 * as numbers.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;

public class BeInvitedUsersModel implements Serializable {

    public String rechargeBalance;
    public String totalBalance  ;
    public String userBalance  ;
    public BeInvitedUsersInfos pageInfo;



}
