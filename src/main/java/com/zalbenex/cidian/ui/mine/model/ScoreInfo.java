/*
 * Describes one score package or one score change: its prices, name, value, times, balance,
 * content and classify code. Prices are doubles, while scoreBalance, scoreClassify and
 * scoreConsumption are boxed Integers that can be null.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
    public int scoreId;
    public double originalPrice;  //原价
    public String scoreName;    //名字
    public String remark;
    public int scoreSort;
    public double sellPrice;   //售卖价格
    public int scoreValue;  //字数
    public String dateTime;   //  发生时间
    public String updateTime;   //  发生时间
    public Integer scoreBalance  ;    //"scoreBalance": 1000,
    public String scoreContent  ;   //"scoreContent": "购买",
    public String scoreChange   ;   //购买成功后字变
    public Integer scoreClassify   ;
    public Integer scoreConsumption   ;
    public String currencyUnit;

    /**
     * Leaves out scoreConsumption and currencyUnit. scoreChange is printed without quotes even
     * though it is a String.
     */
    @Override
    public String toString() {
        return "ScoreInfo{" +
                "scoreId=" + scoreId +
                ", originalPrice=" + originalPrice +
                ", scoreName='" + scoreName + '\'' +
                ", remark='" + remark + '\'' +
                ", scoreSort=" + scoreSort +
                ", sellPrice=" + sellPrice +
                ", scoreValue=" + scoreValue +
                ", dateTime='" + dateTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", scoreBalance=" + scoreBalance +
                ", scoreContent='" + scoreContent + '\'' +
                ", scoreChange=" + scoreChange +
                ", scoreClassify=" + scoreClassify +
                '}';
    }
}
