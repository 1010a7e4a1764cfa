/*
 * Serializable group of definitions under one dictionary: its name, cover image, word count,
 * category, alternate name and purchase flag, plus the definition entries.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;
import java.util.List;

    public class DefinitionList implements Serializable {
        public String lexiconName;
        public String lexiconCoverImage;
        public String lexiconContainWordNum;//字典收录的词数
        public String lexiconCategory;//字典类别
        public String lexiconMoreName;
        public boolean userIsBuy;//VIP用户是否购买(不包含免费)
        public List<DefinitionDetailList> definitionDetailList;

        @Override
        public String toString() {
            // Prints the detail list wrapped in quotes, followed by the dictionary name.
            return "DefinitionList{" +
                    "definitionDetailList='" + definitionDetailList + '\'' +
                    ", lexiconName=" + lexiconName +
                    '}';
        }
    }
