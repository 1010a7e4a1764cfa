/*
 * Drives a word entry through the download choice, the preview and the email screen, then reads
 * the mail text file written to the folder named by the cidian.outbox system property. The Config
 * qualifiers fix the screen size and density for every test here. The main test turns off the
 * synonym section, picks English, and checks the subject, the sections and the attachment line in
 * the written file. The other two tests build SendEmailActivity or DownloadPreviewActivity
 * straight from a DownLoadSelectInfo extra to check the empty-address, bad-address and no-preview
 * cases.
 */
package com.zalbenex.cidian.download;

import static com.zalbenex.cidian.words.WordEntryTest.SHANSHUI;
import static com.zalbenex.cidian.words.WordEntryTest.next;
import static com.zalbenex.cidian.words.WordEntryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.zalbenex.cidian.AppTest;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.download.DownloadActivity;
import com.zalbenex.cidian.ui.download.DownloadPreviewActivity;
import com.zalbenex.cidian.ui.download.SendEmailActivity;
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo;
import com.zalbenex.cidian.util.SharePreferceUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: a word's PDF sheet, from the entry through the choice and the preview to the mail in the outbox. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class WordSheetTest extends AppTest {


    static File mailTo(String address) {
        // Matches files whose name ends in "-" plus the address plus ".txt".
        File[] found = new File(System.getProperty("cidian.outbox")).listFiles((d, n) -> n.endsWith("-" + address + ".txt"));
        // Returns null when the folder cannot be listed or nothing matches; when several match,
        // the first in listFiles order is returned, and that order is not fixed.
        return found == null || found.length == 0 ? null : found[0];
    }

    @Test
    public void sheetIsMailedWithTheChosenSections() throws Exception {
        guest();
        // The session is marked as logged in after guest(), before the entry is opened.
        SharePreferceUtils.saveBoolean("IS_LOGIN", true);
        Activity word = open(SHANSHUI, "山水", 1);
        word.findViewById(R.id.iv_word_down).performClick();
        Activity choice = next(word, DownloadActivity.class);
        assertTrue(((TextView) choice.findViewById(R.id.tvDownName)).getText().toString().contains("山水"));
        // The synonym section starts selected, and the antonym row is hidden for this word.
        assertTrue(choice.findViewById(R.id.down_synonym).isSelected());
        assertEquals(View.GONE, choice.findViewById(R.id.linear_down_antonym).getVisibility());
        // Deselecting synonyms is why the mail must not contain "Synonyms" at the end.
        choice.findViewById(R.id.releate_down_synonym).performClick();
        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        tap(languages(choice.findViewById(R.id.selectLanguage)), "English");
        assertEquals("English", ((TextView) choice.findViewById(R.id.tv_language)).getText().toString());
        Thread.sleep(600);
        choice.findViewById(R.id.down_preview).performClick();

        Activity preview = next(choice, DownloadPreviewActivity.class);
        // Waits for the "Meanings" heading, so the preview texts are read only after they have
        // loaded.
        waitFor(() -> withText(preview.getWindow().getDecorView(), "Meanings") != null);
        assertTrue(texts(preview.getWindow().getDecorView()).contains("山和水；泛指风景"));
        waitForPicture(preview.findViewById(R.id.view_image_preview));
        tap(preview.findViewById(R.id.uiTitle), "Email");

        Activity send = next(preview, SendEmailActivity.class);
        // nanoTime makes the address new on each run, so mailTo cannot match a file left by an
        // earlier run.
        String address = "sheet" + System.nanoTime() + "@example.org";
        ((EditText) send.findViewById(R.id.edEmail)).setText(address);
        send.findViewById(R.id.tvComfirm).performClick();
        // The toast names the address, and it is the signal that the mail file has been written.
        waitFor(() -> ("Sent to " + address).equals(ShadowToast.getTextOfLatestToast()));
        String mail = Files.readString(mailTo(address).toPath());
        // The subject carries the word and its pinyin, and the body carries the selected meanings
        // section and its text.
        assertTrue(mail, mail.contains("Subject: 山水 shān shuǐ") && mail.contains("Meanings") && mail.contains("山和水；泛指风景"));
        assertTrue(mail, mail.contains("Try to write") && mail.contains("Attachment: "));
        assertFalse(mail, mail.contains("Synonyms"));
    }

    @Test
    public void emptyOrWrongAddressSendsNothing() throws Exception {
        guest();
        DownLoadSelectInfo choice = new DownLoadSelectInfo();
        choice.wordCode = SHANSHUI;
        choice.languageCode = "zh-CN";
        Intent i = new Intent().putExtra("TYPE", "word").putExtra("Data", choice);
        Activity send = Robolectric.buildActivity(SendEmailActivity.class, i).setup().get();
        send.findViewById(R.id.tvComfirm).performClick();
        // With an empty box, the toast appears without any progress dialog.
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the screen drops a tap that comes within 500 ms (wall clock) of the last
        String wrong = "nobody" + System.nanoTime();
        ((EditText) send.findViewById(R.id.edEmail)).setText(wrong);
        send.findViewById(R.id.tvComfirm).performClick();
        // An address without an @ still shows the progress dialog, and the wait lets its answer
        // arrive before the toast is read.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        // No mail file exists for the bad address.
        assertNull(mailTo(wrong));
    }

    @Test
    public void emailWithoutAPreviewOpensNothing() {
        DownLoadSelectInfo choice = new DownLoadSelectInfo();
        choice.wordCode = "W0000"; // the server has no preview for it
        Activity preview = Robolectric.buildActivity(DownloadPreviewActivity.class, new Intent().putExtra("Data", choice)).setup().get();
        tap(preview.findViewById(R.id.uiTitle), "Email");
        // With no preview loaded, the Email action starts no activity.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
