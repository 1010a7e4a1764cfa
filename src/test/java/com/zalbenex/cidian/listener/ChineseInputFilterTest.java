package com.zalbenex.cidian.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseInputFilterTest {

    private static CharSequence type(int max, String dest, String typed) {
        return new ChineseInputFilter(max).filter(typed, 0, typed.length(), new SpannedString(dest), dest.length(), dest.length());
    }

    @Test
    public void wideCharsCountTwoAndInputIsCutToTheRoomLeft() {
        assertNull(type(4, "中", "ab"));                     // 2 + 2 fits: the typed text stays
        assertEquals("文", type(4, "中", "文字").toString());
        assertEquals("", type(4, "中a", "文").toString());   // one column left: a wide char is dropped, not split
        assertEquals("", type(4, "中文", "a").toString());   // full: the whole insertion is dropped
    }
}
