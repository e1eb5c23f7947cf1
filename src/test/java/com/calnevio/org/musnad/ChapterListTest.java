/*
 * Checks MainActivity's chapter list: tapping a row, filtering by search text, losing search focus
 * on scroll, and the last-read button. The sample data gives four chapter rows.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.activities.MainActivity;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    @Test
    public void tappingAChapterOpensItsFirstHadith() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Rows follow the ORDER BY topic in getChapters, and position 2 is the sample chapter.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("باب: نمونہ احادیث", intent.getStringExtra("chapterName"));
        // A chapter opens at its first hadith, the MIN(id) of its group, which is 2110077 here
        // rather than 2110078.
        assertEquals("2110077", intent.getStringExtra("hadithId"));
    }

    @Test
    public void searchFiltersChaptersByTopicAndWidensAgain() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        EditText search = main.findViewById(R.id.editTextSearch);
        // This term matches the topic text of only one chapter.
        search.setText("عمر");
        // A tap that lands before the filtered list is laid out again opens nothing.
        list.getChildAt(0).performClick();
        assertNull(nextStarted(main));
        TestSupport.idle();
        // The filtered result lands only after queued main-looper work runs, so the count is read
        // after idling.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("حضرت عمر فاروق (رض) کی مرویات", name.getText().toString());
        search.setText("");
        // Clearing the field brings back all four chapters, and this count is read without idling.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheListDropsSearchFocus() {
        // In touch mode, as on a phone, a cleared focus is not handed straight back to the field.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        EditText search = main.findViewById(R.id.editTextSearch);
        // A short list only scrolls once it is smaller than its rows.
        list.getLayoutParams().height = 40;
        list.requestLayout();
        TestSupport.idle();
        // The search field is given focus first so that losing it can be observed.
        search.requestFocus();
        assertTrue(search.hasFocus());
        for (int i = 0; i < 3; i++) {
            // Three scrolls of 15 pixels each, 45 in all, on a list only 40 pixels tall.
            list.scrollBy(0, 15);
        }
        assertFalse(search.hasFocus());
    }

    @Test
    public void lastReadButtonOpensTheLastReadHadith() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.lastread_fab).performClick();
        Intent intent = nextStarted(main);
        // With nothing saved yet, the button opens 2110078.
        assertEquals("2110078", intent.getStringExtra("hadithId"));
        assertEquals("باب: نمونہ احادیث", intent.getStringExtra("chapterName"));

        // After a save, the button follows the stored id, and the chapter name comes from that
        // hadith's own chapter.
        Util.saveLastRead(main, 1020005);
        main.findViewById(R.id.lastread_fab).performClick();
        intent = nextStarted(main);
        assertEquals("1020005", intent.getStringExtra("hadithId"));
        assertEquals("حضرت عمر فاروق عنہ کی مرویات", intent.getStringExtra("chapterName"));
    }
}
