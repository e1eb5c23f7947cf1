/*
 * Checks the two per-chapter hadith lists, HadithListActivity and HadithActivity, and that their
 * rows and last-read button open ViewActivity at the right page. Pages run in reverse hadith
 * order, so hadiths 77, 78 and 79 sit on pages 2, 1 and 0. assertOpens starts the opened activity
 * to read its page.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnevio.org.musnad.activities.HadithActivity;
import com.calnevio.org.musnad.activities.HadithListActivity;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HadithListsTest {
    private static final String SAMPLE = "باب: نمونہ احادیث";

    /** The intent must open ViewActivity at the given page of the chapter. */
    private static void assertOpens(Intent intent, int page) {
        // Fails before starting anything if the intent targets a different activity.
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        ViewActivity view = start(ViewActivity.class, intent);
        // getCurrentItem is the page the activity chose from the intent's extras.
        assertEquals(page, ((ViewPager) view.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void chapterHadithListRowsOpenTheirHadith() {
        // HadithListActivity takes the chapter from the chapterName extra, while HadithActivity
        // below takes it from chapter.
        HadithListActivity activity = start(HadithListActivity.class, new Intent().putExtra("chapterName", SAMPLE));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The sample chapter holds hadiths 77 to 79, and all three are laid out.
        assertEquals(3, list.getChildCount());
        assertEquals("حدیث نمبر 77", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("باب نمونہ احادیث", ((TextView) list.getChildAt(0).findViewById(R.id.subInfo)).getText().toString());
        // Row 2 is hadith 79, the last one, which sits on page 0.
        list.getChildAt(2).performClick();
        assertOpens(nextStarted(activity), 0);

        // Storing 2110078 as last read makes the button open hadith 78 on page 1.
        Util.saveLastRead(activity, 2110078);
        activity.findViewById(R.id.lastread_fab).performClick();
        assertOpens(nextStarted(activity), 1);
    }

    @Test
    public void chapterHadithListSearchesByNumberOrChapterText() {
        HadithListActivity activity = start(HadithListActivity.class, new Intent().putExtra("chapterName", SAMPLE));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText search = activity.findViewById(R.id.editTextSearch);
        search.setText("78");
        list.getChildAt(0).performClick();
        // The row is tapped before the filtered list is laid out again, so the stale row opens
        // nothing.
        assertNull(nextStarted(activity));
        // Only hadith 78 matches the number.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("نمونہ");
        // The chapter text matches all three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("عمر");
        // Text from another chapter leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void hadithRowsOpenTheirHadith() {
        HadithActivity activity = start(HadithActivity.class, new Intent().putExtra("chapter", SAMPLE));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        assertEquals("Hadith No. 78", ((TextView) list.getChildAt(1).findViewById(R.id.number)).getText().toString());
        list.getChildAt(1).performClick();
        // Row 1 is hadith 78, which is shown on page 1.
        assertOpens(nextStarted(activity), 1);
    }
}
