/*
 * Drives BookmarksActivity over a real database. An empty table shows the placeholder, while two
 * saved bookmarks are listed, open their hadith, and are deleted only after the dialog is
 * confirmed. Bookmarks are seeded and counted through TextService directly, so each step is
 * checked in the database as well as on screen.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.activities.BookmarksActivity;
import com.calnevio.org.musnad.data.TextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * Used only to seed and inspect the bookmark table; it opens the same musnad.db that the
     * activity reads.
     */
    private final TextService textService = new TextService();

    @Test
    public void withoutBookmarksAMessageShows() {
        BookmarksActivity activity = start(BookmarksActivity.class, new Intent());
        // Robolectric starts each test with fresh app data, so the bookmark table is empty here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_bookmarks).getVisibility());
    }

    @Test
    public void bookmarksListOpenAndDeleteAfterConfirmation() {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before the activity starts, since the list is read when the activity is created.
        // getBookmarks orders by insertion, so 2110078 becomes row 0.
        textService.saveBookmark(app, 2110078);
        textService.saveBookmark(app, 1010002);
        BookmarksActivity activity = start(BookmarksActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view_bookmark);
        assertEquals(View.GONE, activity.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.bookmark_name);
        assertEquals("باب: نمونہ احادیث  حدیث نمبر 78", first.getText().toString());

        first.performClick();
        Intent intent = nextStarted(activity);
        assertEquals("2110078", intent.getStringExtra("hadithId"));
        assertEquals("باب: نمونہ احادیث", intent.getStringExtra("chapterName"));

        list.getChildAt(1).findViewById(R.id.delete_bookmark).performClick();
        // The negative button dismisses the dialog without deleting, so both rows remain.
        TestSupport.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, textService.getBookmarks(app).size());
        list.getChildAt(1).findViewById(R.id.delete_bookmark).performClick();
        TestSupport.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work finish before the table is counted.
        TestSupport.idle();
        assertEquals(1, textService.getBookmarks(app).size());
        // Row 1 was 1010002, so the bookmark saved first is the one that remains.
        assertTrue(textService.checkBookmarkExist(app, 2110078));
        // Looked up again and checked through the adapter count, which reflects the reloaded data.
        list = activity.findViewById(R.id.recycler_view_bookmark);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
