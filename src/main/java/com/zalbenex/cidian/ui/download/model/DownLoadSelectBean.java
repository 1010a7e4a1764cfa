/*
 * Download options for one character: boolean section flags, the character id, language code,
 * email and an image in Base64. Three of the is-prefixed fields are strings, not booleans.
 */
package com.zalbenex.cidian.ui.download.model;

public class DownLoadSelectBean {

    public boolean isCharacterCalligraphy;//是否有书法
    public boolean isCharacterEtymologyRemark;//是否有备注
    public boolean isCharacterStructure;//是否有组件等解析信息
    public boolean isWriteFrame;//是否有田字格
    public String characterCode;//ID
    public String pdfLanguage;//语言编码
    public String userEmail;//邮件
    public boolean isWordList;
    public String isCharacterReal;
    public String isCharacterScene;
    public String  isCharacterCartoon;
    public String  imageBase64;
}
