/*
 * Exercises ViewActivity over the sample data: page order, card visibility from settings and
 * missing text, last-read saving, the per-hadith option list, and the go-to dialog. The helpers
 * read the current page's views and count the pager's page listeners by reflection. Settings
 * changed through Util last only for one test, since each test starts with fresh app data.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.chooseItem;
import static com.calnevio.org.musnad.TestSupport.fillAndConfirm;
import static com.calnevio.org.musnad.TestSupport.openHadith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private static final String SAMPLE = "باب: نمونہ احادیث";
    private static final String UMAR = "حضرت عمر فاروق عنہ کی مرویات";

    /**
     * Asks the adapter for the item at the current position and casts it to a Fragment, whose view
     * holds the texts of the page on screen.
     */
    private static View currentPage(ViewActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static int pageListeners(ViewPager pager) throws Exception {
        // mOnPageChangeListeners is a private ViewPager field, so this count breaks if the library
        // renames it.
        Field field = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(pager)).size();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheChapterAtTheAskedHadithWithPagesInReverse() {
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Three hadiths, 77 to 79, give three pages, and page 0 is titled 79, so pages run from
        // the last hadith to the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("حدیث  نمبر 79", pager.getAdapter().getPageTitle(0));
        // Hadith 78 is in the middle, at index 1.
        assertEquals(1, pager.getCurrentItem());
        View page = currentPage(activity);
        assertEquals("باب نمونہ احادیث", text(page, R.id.chapter_text));
        assertEquals("هذا نص تجريبي للحديث رقم 78", text(page, R.id.arabic_text));
        assertTrue(text(page, R.id.urdu_text).contains("نمبر 78") && text(page, R.id.urdu_text).contains("ﷺ"));
    }

    @Test
    public void settingsAndAMissingTranslationHideTheirCards() {
        // This hadith's Urdu text is the string "null" (see DataTest), which counts as missing and
        // hides the Urdu card.
        View page = currentPage(openHadith(UMAR, 1020005));
        assertEquals(View.GONE, page.findViewById(R.id.urdu_card).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.arabic_card).getVisibility());

        // Hiding Arabic through the setting hides that card even though the hadith has Arabic
        // text, and the Urdu card stays shown.
        Util.setArabicViewOptions(RuntimeEnvironment.getApplication(), Util.HIDE);
        page = currentPage(openHadith(UMAR, 1020004));
        assertEquals(View.GONE, page.findViewById(R.id.arabic_card).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.urdu_card).getVisibility());
    }

    @Test
    public void pagingSavesTheLastReadHadithOnlyWhileAutoSaveIsOn() {
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        // Moving to page 0 saves hadith 79 as last read.
        assertEquals(2110079, (int) Util.getLastRead(activity));

        Util.setAutoSave(activity, Util.AUTO_SAVE_DISABLED);
        // Opened at 77 on page 2 and then moved to 78; with auto-save off, the stored 2110079
        // stays.
        activity = openHadith(SAMPLE, 2110077);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(2110079, (int) Util.getLastRead(activity));
    }

    @Test
    public void markLastReadIsOfferedWhenAutoSaveIsOff() {
        Util.setAutoSave(RuntimeEnvironment.getApplication(), Util.AUTO_SAVE_DISABLED);
        ViewActivity activity = openHadith(UMAR, 1020004);
        currentPage(activity).findViewById(R.id.arabic_text).performClick();
        // chooseItem picks an entry by its label from the list that the tap opened.
        chooseItem("Mark Last Read");
        // Marking by hand stores the id even with auto-save off.
        assertEquals(1020004, (int) Util.getLastRead(activity));
        assertEquals("Last Read Hadith - Updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBookmarkSavesOnce() {
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        currentPage(activity).findViewById(R.id.urdu_text).performClick();
        chooseItem("Save Bookmark");
        assertEquals("Bookmark created", ShadowToast.getTextOfLatestToast());
        currentPage(activity).findViewById(R.id.urdu_text).performClick();
        // The second save finds the existing row and adds none, so the table keeps one bookmark.
        chooseItem("Save Bookmark");
        assertEquals("Already Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new TextService().getBookmarks(activity).size());
    }

    @Test
    public void shareFollowsTheSettingsAndCopyTakesBothTexts() {
        // With the Urdu part hidden by setting, the shared text leaves it out, while Copy below
        // still takes both texts.
        Util.setUrduViewOptions(RuntimeEnvironment.getApplication(), Util.HIDE);
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        currentPage(activity).findViewById(R.id.arabic_text).performClick();
        chooseItem("Share Hadith");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The jild, the number and the Arabic text all appear in the shared text.
        assertTrue(shared.contains("جلد 2") && shared.contains("حدیث نمبر: 78") && shared.contains("رقم 78"));
        assertFalse(shared.contains("ترجمہ"));

        currentPage(activity).findViewById(R.id.arabic_text).performClick();
        chooseItem("Copy Hadith");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("رقم 78") && copied.contains("ترجمہ"));
        assertEquals("Hadith copied", ShadowToast.getTextOfLatestToast());

        // A hadith without Arabic text shares no placeholder in its place.
        ContentValues noArabic = new ContentValues();
        noArabic.put("arabicText", "");
        // Opens the same musnad.db file that TextService uses and empties this hadith's Arabic
        // text in place; the next share is expected to see the change.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("musnad.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE)) {
            db.update("hadith", noArabic, "id = ?", new String[] {"2110078"});
        }
        currentPage(activity).findViewById(R.id.arabic_text).performClick();
        chooseItem("Share Hadith");
        chooser = shadowOf(activity).getNextStartedActivity();
        shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("حدیث نمبر: 78"));
        // An empty Arabic text must leave no "null" in the message.
        assertFalse(shared.contains("null"));
    }

    @Test
    public void fullScreenTogglesFromTheOptionAndTheTitle() {
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        View toolbar = activity.findViewById(R.id.tool_bar);
        currentPage(activity).findViewById(R.id.arabic_text).performClick();
        chooseItem("Toggle Full Screen");
        // Full screen hides the toolbar and sets FLAG_FULLSCREEN on the window.
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Tapping the chapter title switches back and clears both.
        currentPage(activity).findViewById(R.id.chapter_text).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void goToHadithMovesWithinTheChapterAndChecksTheRange() throws Exception {
        ViewActivity activity = openHadith(SAMPLE, 2110078);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Counted before the dialog reloads the pager, so the two counts can be compared
        // afterwards.
        int listeners = pageListeners(pager);
        shadowOf(activity).clickMenuItem(R.id.action_goto_simple);
        // The confirm button stays disabled while the number field is empty.
        assertFalse(TestSupport.latestDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Hadith 79 is on the first page, index 0.
        fillAndConfirm("79");
        // Looked up again after the reload.
        pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // Reloading the pager keeps one page listener, so a page change saves once.
        assertEquals(listeners, pageListeners(pager));

        shadowOf(activity).clickMenuItem(R.id.action_goto_simple);
        fillAndConfirm("80");
        // The accepted range is the chapter's own, 77 to 79, so 80 is refused and the dialog stays
        // open for another try.
        assertEquals("Invalid Input. Please Enter Hadith Number Between 77 and 79", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.latestDialog().isShowing());
    }

    @Test
    public void goToHadithInASingleHadithChapterOnlyTells() {
        // With only one hadith there is nothing to go to, so a toast replaces the dialog.
        ViewActivity activity = openHadith("باب: ایک حدیث کا نمونہ", 2120080);
        shadowOf(activity).clickMenuItem(R.id.action_goto_simple);
        assertEquals("There is only one hadith in this chapter.", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.latestDialog());
    }
}
