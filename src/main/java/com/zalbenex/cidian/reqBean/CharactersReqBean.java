package com.zalbenex.cidian.reqBean;

/**
 * Not a BaseReqBean subclass. When passed to ReqBeanUtils.getObjectBean, unset int fields appear
 * as 0 and unset String fields as null.
 */
public class CharactersReqBean {
    public int wordCategory;//字符类型
    public String pageNum;//当前页码
    public String pageSize;//每页条数
    public String wordCode;//字符代码
    public String keywordName;//搜索关键字
    public int keywordFontLibrary;//搜索关键字字库
    public String title;//文献名称
    public String characterName;//单词名称
    public int pinyinId;//拼音ID
    public int initialId;//声母ID
    public int vowelId;//韵母ID
    public int pinyinTone;//音调
    public String componentId;//部首ID
    public String keywordCode;//关键字代码
    public String strokesCode;//笔画数查询代码
    public String componentCode;//部首代码
    public String termCode;//项目代码
    public String characterCode;//字符代码
    public String languageCode;//语言代码
    public String dataCode;//数据代码
    public String searchType;//搜索类型
    public String collect;//本地收藏
    public String parentId;//目录父级ID
    public String directoryClassify;//目录 分类字段
    public String directoryId;//目录ID
    public String componentName;//部首名称
    public String wordMethod;//分词方式
    public String freeType;//免费类型
    public String characterMark;//字符标记
}
