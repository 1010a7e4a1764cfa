/*
 * Caps text input at a weighted length in which each char above 255 counts 2 and any other char
 * counts 1. filter removes the replaced range from the current text and adds the weights of what
 * is kept and of the incoming text. While that sum fits max_count it returns null, which accepts
 * the input as typed. Otherwise it returns the longest prefix of the incoming text that fits,
 * found by getValidIndex, with every weight taken from getTextLengthContainsChinese.
 */
package com.zalbenex.cidian.listener;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class ChineseInputFilter implements InputFilter {

    private int max_count = 24;

    public ChineseInputFilter(int max_count){
        this.max_count = max_count;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ( (dest != null) && (source != null)){
            // The text being replaced (dstart to dend) no longer counts.
            String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            // Example with max_count 24: the kept text weighs 20 and the input is three Chinese
            // characters weighing 6, so 26 > 24. That leaves 4 units, and getValidIndex returns 2,
            // keeping two characters.
            if (getTextLengthContainsChinese(kept) + getTextLengthContainsChinese(source.toString())
                    > max_count){
                // When the kept text already fills the limit, the substring end is 0, so the whole
                // insertion is dropped.
                int dest_count = getTextLengthContainsChinese(kept);

                // 计算出源字符串还有多少位可以输入(否则直接剪切掉),为了避免截取后的字符占用2个字节中的1个字节,
                //最终得出的长度可能会比剩下的长度少一个,针对这个问题,需要做一次验证
                //1、先按照计算结果截取字符串
                return source
                        .toString()
                        .substring(
                                0,
                                (dest_count >= max_count) ? 0:
                                        getValidIndex(max_count - dest_count, source.toString()));
            }
        }
        return null;
    }

    /**
     * 检查截取字符串的头部是有效的最大的有效字符串
     */
    private int getValidIndex(int sourceLength, String source) {
        if (TextUtils.isEmpty(source)){
            return 0;
        }
        int sourceDestCount = 0;
        for (int i = 0; i < source.length(); i++) {
            char charAt = source.charAt(i);
            if (charAt > 255) {
                sourceDestCount += 2;
            } else {
                sourceDestCount++;
            }
            // With 3 units left, "a中b" reaches 3 at index 1 and returns 2. With 1 unit left, "中"
            // jumps to 2 and returns 0, so a double-weight char is never split.
            if (sourceDestCount == sourceLength){
                // 3、长度相当时，直接返回最大长度
                return i + 1;
            } else if (sourceDestCount > sourceLength){
                // 2、长度超过时，直接返回当前位置
                return i;
            }
        }
        // 4、 按道理来讲不应该出现这种可能
        return 0;
    }

    /**
     * 计算字符串的长度，汉子每个为2，数字字母为1位
     */
    private int getTextLengthContainsChinese(String text){
        if (TextUtils.isEmpty(text)){
            return 0;
        }
        int strLen = 0;
        for (int i = 0 ,lenth = text.length(); i<lenth;i++){
            char charAt = text.charAt(i);
            if (charAt > 255) {
                strLen += 2;
            } else {
                strLen++;
            }
        }
        return strLen;
    }


}
