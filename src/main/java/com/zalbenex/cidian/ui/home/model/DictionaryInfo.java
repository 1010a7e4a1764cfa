/*
 * Describes one directory node, with its name, images, word counts, order, parent id and purchase
 * flags. Child nodes are held in catalog as the same type, so a whole directory tree nests under
 * one root object.
 */
package com.zalbenex.cidian.ui.home.model;

import java.io.Serializable;
import java.util.List;

public class DictionaryInfo implements Serializable {

    public int     directoryId        ;     //": 1,   // id
    public String    logoUrl     ;   //": "",      // logo
    public String    directoryName       ;   //": "",      // name
    public int directoryFontLibrary    ;  //    //是否含有特殊符号
    public String bgUrl        ;
    public  String directoryBlurb        ;     //": "生活了解阶段",   // h标签
    public int       learnWords;                   //": 10000,       //就习单词
    /**
     * Kept as a String while learnWords is an int, so comparing or summing the two needs parsing
     * first.
     */
    public String    totalWords            ;     //": 1000,         //一共单词
    public int     directorySort        ;     //": 1,        //排序

    public int     surplusNum            ;     //": 1,        //剩余

    public int     parentId           ;     //": 0,       //父id
    public String    directoryRemark            ;       //": "守护字有权益",    //备注
    public boolean    isBuy            ;
    public boolean    isView            ;                    //": false //购买没购买

    /**
     * Child directories of this node; each child can carry its own catalog, giving any depth.
     */
    public   List<DictionaryInfo> catalog                   ;           //": [             ]

    //用于判断自己是第几层级:false表示第一层，true表示除第一层子目录的任意一个层级
    public int isExpanded;


}
