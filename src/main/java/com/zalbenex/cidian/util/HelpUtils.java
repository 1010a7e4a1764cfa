/*
 * Sets a TextView's font from a numeric flag, and turns a SentenceList into a list of WordInfo
 * items for pinyin display. The SentenceList supplies the character text, the space-separated
 * pinyin and a list of multi-character words given by begin and end character offsets. Both
 * converters split the text into characters and the pinyin into syllables through updateAsList,
 * then pair the two by position. updateAsPinyinList gives each word one merged, underlined and
 * highlighted entry, repeated in every slot the word covers. updateAsShowList keeps one entry per
 * character, underlining the characters of listed words and highlighting those of the word equal
 * to msng.
 */
package com.zalbenex.cidian.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalbenex.cidian.ui.home.model.WordInfo;
import com.zalbenex.cidian.ui.words.bean.SentenceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @描述 帮助类
 */
public class HelpUtils {
    /**
     * Flag 0 restores the default typeface, and 1 and 2 each load a font from the app's assets
     * folder. Any other flag leaves the view unchanged. The asset fonts are loaded again on every
     * call.
     */
    public static void setTypeface(Context mContext, TextView textview, int flag) {
        AssetManager assets = mContext.getResources().getAssets();
        if (flag == 0) {
            textview.setTypeface(Typeface.DEFAULT);

        } else if (flag == 1) {
            textview.setTypeface(Typeface.createFromAsset(assets, "fonts/KaiXinSong2.1.ttf"));

        } else if (flag == 2) {
            textview.setTypeface(Typeface.createFromAsset(assets, "fonts/ClavisSinica Regular.ttf"));
        }
    }

    /**
     * mSplit is a regular expression, not plain text. The converters below pass an empty pattern
     * to split sentence text into characters, and a single space to split pinyin into syllables.
     * The returned list has a fixed size and is backed by the split array.
     */
    public static List<String> updateAsList(String mString, String mSplit) {
        return Arrays.asList(mString.split(mSplit));
    }

    /**
     * 带拼音标注
     */
    public static List<WordInfo> updateAsPinyinList(SentenceList mSentenceList) {
        // Characters and syllables are paired by index, so item i of mListwenzi belongs with item
        // i of mListsort. When there are fewer syllables than characters, the trailing characters
        // get no pinyin assigned.
        List<String> mListwenzi = HelpUtils.updateAsList(mSentenceList.sentenceContent, "");
        //1 拼音
        List<String> mListsort = HelpUtils.updateAsList(mSentenceList.sentencePinyin, " ");
        //2 文字
        // 创建一个数组，用来存放字的信息
        WordInfo[] mWordInfos = new WordInfo[mListwenzi.size()];
        // 逐字填充数组
        for (int i = 0; i < mListwenzi.size(); i++) {
            WordInfo mWordInfo = new WordInfo();
            mWordInfo.wordName = mListwenzi.get(i);
            //sentencePinyin有些单个汉字也会出现空格，在此过滤
            if (mListsort.size() > i) {
                mWordInfo.wordPinyin = mListsort.get(i);
            }
            mWordInfos[i] = mWordInfo;
        }

        //3 获取多个字的内容
        // With no words, the result is one entry per character.
        if (mSentenceList.wordList != null && mSentenceList.wordList.size() != 0) {
            for (WordInfo mWordInfo : mSentenceList.wordList) {
                int winfolen = mWordInfo.wordEnd - mWordInfo.wordBegin;
                //测试发现有些汉字没有标拼音
                if (mWordInfo.wordBegin + winfolen > mListsort.size() || mWordInfo.wordBegin + winfolen > mListwenzi.size()) {
                    break;
                }
                List<String> mListsortkeyword = mListsort.subList(mWordInfo.wordBegin, mWordInfo.wordEnd);
                List<String> mListwenzikeyword = mListwenzi.subList(mWordInfo.wordBegin, mWordInfo.wordEnd);

                String pys = "";
                for (int j = 0; j < mListsortkeyword.size(); j++) {
                    if (j == 0) {
                        pys = mListsortkeyword.get(j);
                    } else {
                        pys += " " + mListsortkeyword.get(j);
                    }
                }

                String wes = "";
                for (int j = 0; j < mListwenzikeyword.size(); j++) {
                    if (j == 0) {
                        wes = mListwenzikeyword.get(j);
                    } else {
                        wes += mListwenzikeyword.get(j);
                    }
                }

                // 新建一个item到指定位置
                WordInfo keywordmWordInfo = new WordInfo();
                keywordmWordInfo.wordPinyin = pys;
                keywordmWordInfo.wordName = wes;
                keywordmWordInfo.isLine = true;
                keywordmWordInfo.highlighted = true;
                // Every slot from wordBegin up to wordEnd gets the same merged object, so the list
                // still has one entry per character and the word repeats. Example: for "你好吗" with
                // pinyin "ni hao ma" and a word at 0–2, slots 0 and 1 both hold {你好, ni hao} and
                // slot 2 holds {吗, ma}. A later word overwrites any slots it shares with an
                // earlier one.
                Arrays.fill(mWordInfos, mWordInfo.wordBegin, mWordInfo.wordEnd, keywordmWordInfo);
            }
        }
        List<WordInfo> wordInfoList = new ArrayList<>();
        for (int i = 0; i < mWordInfos.length; i++) {
            wordInfoList.add(mWordInfos[i]);
        }
        //最后只显示 汉字内容列表
        return wordInfoList;
    }

    /**
     * 带拼音标注和下划线
     */
    public static List<WordInfo> updateAsShowList(SentenceList mSentenceList, String msng) {

        String sentencePinyin = mSentenceList.sentencePinyin;
        List<String> sentenceLebel = HelpUtils.updateAsList(mSentenceList.sentenceContent, "");
        //1 处理多个汉字对应多个拼音标注，对汉字处理，对象的TreeMap按照键的自然排序来创建的，
        Map<Integer, Map<String, Object>> tempWordList = new TreeMap<>();
        // Words are keyed by wordBegin so that step 3 can ask, for each character position,
        // whether a word starts there. Two words with the same begin keep only the later one. A
        // null wordList behaves like an empty one.
        List<WordInfo> wordList = mSentenceList.wordList != null ? mSentenceList.wordList : new ArrayList<>();
        for (WordInfo mWordInfo : wordList) {
            Map<String, Object> changes = new LinkedHashMap<>();
            changes.put("wordName", mWordInfo.wordName);
            changes.put("wordBegin", mWordInfo.wordBegin);
            changes.put("wordEnd", mWordInfo.wordEnd);
            tempWordList.put(mWordInfo.wordBegin, changes);
        }
        //2 把对应的 字 和 拼音 放到列表中 sentenceWordList【字:拼音】
        List<Map<String, Object>> sentenceWordList = new LinkedList<Map<String, Object>>();
        // sentencePinyin must be non-null, because this split sits outside the try. With fewer
        // syllables than characters, the array read below throws and pairing stops, keeping only
        // the characters that got a syllable.
        String[] mSentencePinyin = sentencePinyin.split(" ");
        try {

            for (int i = 0; i < sentenceLebel.size(); i++) {
                Map<String, Object> mSentenceBean = new LinkedHashMap<>();
                String mSentencePinString = mSentencePinyin[i];
                mSentenceBean.put("pinyin", mSentencePinString);
                mSentenceBean.put("content", sentenceLebel.get(i));
                sentenceWordList.add(mSentenceBean);
            }
        } catch (Exception e) {
            // 拼音个数少于字数时，只保留已配对的部分
        }

        //3 格式化处理，把希望的字挑选出来，放到集合中
        List<Map<String, Object>> tempSentenceWordList = new LinkedList<Map<String, Object>>();
        int k = 0;
        try {
            // k carries the next index. A word sets it to wordEnd - 1, and the shared k++ then
            // moves it to wordEnd; a plain character just advances by one. With the 你好吗 example, i
            // = 0 emits {ni hao, 你好} and jumps to i = 2, which emits {ma, 吗}.
            for (int i = 0; i < sentenceWordList.size(); i = k) {
                Map<String, Object> changes = null;
                if (tempWordList.get(i) != null) {
                    changes = tempWordList.get(i);
                    int temp = Integer.valueOf(String.valueOf(changes.get("wordBegin")));
                    int k1 = Integer.valueOf(String.valueOf(changes.get("wordEnd")));
                    // This throws when a word ends beyond the paired characters. The substring
                    // below throws when begin equals end, because up is then empty. In both cases
                    // the catch ends step 3, and every later character is left out of the result.
                    List<Map<String, Object>> keyList = sentenceWordList.subList(temp, k1);
                    String up = "";
                    String down = "";
                    for (Map<String, Object> map : keyList) {
                        up += map.get("pinyin") + " ";
                        down += map.get("content");
                    }
                    Map<String, Object> changesto = new LinkedHashMap<>();
                    changesto.put("pinyin", up.substring(0, up.length() - 1));
                    changesto.put("content", down);
                    changesto.put("wordName", String.valueOf(changes.get("wordName")));
                    tempSentenceWordList.add(changesto);
                    // 跳到该词结尾之后的字
                    k = k1 - 1;
                } else {
                    tempSentenceWordList.add(sentenceWordList.get(i));
                }

                k++;
            }
        } catch (Exception e) {
            // 出错时停止处理，保留已整理的部分
        }
        //4 跟显示文字个数对比处理
        List<WordInfo> wordInfoList = new ArrayList<>();
        try {

            for (Map<String, Object> mOBJ : tempSentenceWordList) {
                List<String> mListwenzi = HelpUtils.updateAsList((String) mOBJ.get("content"), "");
                List<String> mListsort = HelpUtils.updateAsList((String) mOBJ.get("pinyin"), " ");
                // A merged word is split back into one entry per character, with syllable i going
                // to character i, so each of its characters carries the underline. If the group
                // has fewer syllables than characters, get throws and the catch returns the
                // entries built so far.
                if (mListwenzi.size() > 1) {
                    for (int i = 0; i < mListwenzi.size(); i++) {
                        WordInfo mWordInfo = new WordInfo();
                        mWordInfo.wordName = mListwenzi.get(i);
                        mWordInfo.wordPinyin = mListsort.get(i);
                        //是否是多个字的内容，如果是，那么也保留有下划线
                        for (WordInfo wordInfo : wordList) {
                            // An entry is underlined when some listed word's name equals the whole
                            // content of this item. It is highlighted only when that content also
                            // equals a non-empty msng. The single-character branch below applies
                            // the same test.
                            if (wordInfo.wordName.equals(mOBJ.get("content"))) {
                                mWordInfo.isLine = true;
                                //保留单个字有高亮文字显示
                                if (!TextUtils.isEmpty(msng) && mOBJ.get("content").equals(msng)) {
                                    mWordInfo.highlighted = true;
                                }

                            }
                        }
                        // 把多个字拆开重新整理放到列表
                        wordInfoList.add(mWordInfo);
                    }
                } else {
                    WordInfo mWordInfo = new WordInfo();
                    mWordInfo.wordPinyin = (String) mOBJ.get("pinyin");
                    mWordInfo.wordName = (String) mOBJ.get("content");
                    for (WordInfo wordInfo : wordList) {
                        if (wordInfo.wordName.equals(mOBJ.get("content"))) {
                            mWordInfo.isLine = true;
                            //保留单个字有高亮文字显示
                            if (!TextUtils.isEmpty(msng) && mOBJ.get("content").equals(msng)) {
                                mWordInfo.highlighted = true;
                            }
                        }
                    }
                    // 放入单个字
                    wordInfoList.add(mWordInfo);
                }
            }

        } catch (Exception e) {
            // 出错时返回已整理的部分
        }

        return wordInfoList;
    }


}
