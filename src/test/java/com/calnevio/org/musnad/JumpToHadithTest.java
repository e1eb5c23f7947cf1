/*
 * Covers the go-to dialog on MainActivity. A valid jild and number open that hadith in
 * ViewActivity. Each invalid input shows its own toast and opens nothing.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.fillAndConfirm;
import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnevio.org.musnad.activities.MainActivity;
import com.calnevio.org.musnad.activities.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumpToHadithTest {

    /**
     * Each call starts a new MainActivity, opens the go-to dialog from the menu, fills the jild
     * first and the number second, and confirms.
     */
    private MainActivity jump(String jild, String number) {
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.action_goto);
        fillAndConfirm(jild, number);
        return main;
    }

    @Test
    public void jildAndNumberOpenThatHadith() {
        MainActivity main = jump("2", "79");
        Intent intent = nextStarted(main);
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("باب: نمونہ احادیث", intent.getStringExtra("chapterName"));
        // Hadith 79 of jild 2 has id 2110079 and lies in the sample chapter.
        assertEquals("2110079", intent.getStringExtra("hadithId"));
    }

    @Test
    public void checksTheJildTheNumberAndTheLookup() {
        // An empty jild is rejected with the same message as an out-of-range one.
        assertNull(nextStarted(jump("", "5")));
        assertEquals("Invalid Input: Enter Jild Number between 1 and 9", ShadowToast.getTextOfLatestToast());
        // 0 is below the allowed range of 1 to 9.
        jump("0", "5");
        assertEquals("Invalid Input: Enter Jild Number between 1 and 9", ShadowToast.getTextOfLatestToast());
        jump("1", "");
        assertEquals("Invalid Input: Enter Hadith Number", ShadowToast.getTextOfLatestToast());
        // The upper bound depends on the jild: 1187 is the last number for jild 7, so 1188 is
        // rejected before any lookup.
        jump("7", "1188");
        assertEquals("Invalid Input: Enter Hadith Number between 1 and 1187 for Jild (Book) No. 7",
                ShadowToast.getTextOfLatestToast());
        // Both values pass the range checks, but no hadith 78 exists in jild 1, so only the
        // database lookup fails.
        assertNull(nextStarted(jump("1", "78")));
        assertEquals("Invalid Input: No Hadith Found", ShadowToast.getTextOfLatestToast());
    }
}
