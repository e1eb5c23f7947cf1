/*
 * Checks that TextService lookups which find no row return null rather than throwing, and how a
 * stored text value comes back.
 */
package com.calnevio.org.musnad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.calnevio.org.musnad.data.TextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TextService textService = new TextService();

    @Test
    public void lookupsWithoutAMatchGiveNull() {
        assertNull(textService.getHadithById(app, 42));
        // Number 78 exists only in jild 2, so the jild 1 lookup is empty while the jild 2 lookup
        // returns id 2110078.
        assertNull(textService.getHadithByNumberAndJild(app, 78, 1));
        assertEquals(2110078, (int) textService.getHadithByNumberAndJild(app, 78, 2).getId());
        // This row's Urdu text is the four-letter string "null", not a Java null; ReadingTest
        // expects this hadith's Urdu card to be hidden.
        assertEquals("null", textService.getHadithById(app, 1020005).getUrduText());
    }
}
