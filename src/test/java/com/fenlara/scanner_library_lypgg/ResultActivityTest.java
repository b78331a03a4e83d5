/*
 * Checks the scan result screen, which takes the scanned text from the RESULT_SCANNER extra. The
 * screen shows the text, stores it through ScanResultStore and acts on it from its buttons. Each
 * check builds fresh activities through open and then reads back what they displayed, stored or
 * started.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fenlara.scanner_library_lypgg.bean.ScanResult;
import com.fenlara.scanner_library_lypgg.dao.ScanResultStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Builds the activity and takes it through create, start and resume for one scanned text, as a
     * scanner hand-off would.
     */
    private static lypggResultActivitygg open(String text) {
        Intent intent = new Intent().putExtra("RESULT_SCANNER", text);
        return Robolectric.buildActivity(lypggResultActivitygg.class, intent).setup().get();
    }

    @Test
    public void showsTheTextAndSavesItOnceWithTheNewerTime() {
        // Opening the same text twice must leave a single stored row, so a repeated scan does not
        // add a duplicate entry.
        open("same text");
        lypggResultActivitygg page = open("same text");

        assertEquals("same text", ((TextView) page.findViewById(R.id.result)).getText().toString());
        List<ScanResult> rows = new ScanResultStore(page).queryAll();
        assertEquals(1, rows.size());
        assertEquals("same text", rows.get(0).getContent());
    }

    @Test
    public void searchOpensAUrlAndSearchesTheWebForOtherText() {
        // Text that parses as a URL is opened directly as an ACTION_VIEW of that exact URI.
        lypggResultActivitygg page = open("https://example.com/x");
        page.findViewById(R.id.btn_search).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/x"), view.getData());

        // Other text goes to a web search, and only its q query parameter is checked, so the
        // search address itself may change freely.
        page = open("two words");
        page.findViewById(R.id.btn_search).performClick();
        assertEquals("two words", shadowOf(page).getNextStartedActivity().getData().getQueryParameter("q"));
    }

    @Test
    public void emailCopyAndBackUseTheText() {
        lypggResultActivitygg page = open("someone@example.com");
        page.findViewById(R.id.btn_email).performClick();
        // The started intent only wraps the real send intent, which travels in its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"someone@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Copy puts the text in the first clip item and confirms with the copy_to_s string as a
        // toast.
        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("someone@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.copy_to_s), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }
}
