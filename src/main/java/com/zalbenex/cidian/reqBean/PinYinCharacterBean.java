package com.zalbenex.cidian.reqBean;

/**
 * @注释 根据拼音查字
 */
public class PinYinCharacterBean extends BaseReqBean{
    public String pinyinTone;//音调
    /**
     * A boxed Integer, so an unset page number prints as null rather than 0.
     */
    public Integer pageNum;//当前页码
    public String pageSize;//每页显示条数
    public String initialCode;//声母代码
    public String vowelCode;//韵母代码
    public String initialName;//声母名称
    public String vowelName;//韵母名称
    public String toneCode;//音调代码

    public PinYinCharacterBean() {
        getBaseReqData();
    }
}
