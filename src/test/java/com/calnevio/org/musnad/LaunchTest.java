/*
 * Starts Splash and waits until it launches MainActivity and finishes, then checks that the data
 * is marked loaded. It then builds MainActivity from that intent and checks for four chapter rows.
 * The rows are also printed to the test output.
 */
package com.calnevio.org.musnad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.activities.MainActivity;
import com.calnevio.org.musnad.activities.Splash;
import com.calnevio.org.musnad.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start example: Splash loads the data, then MainActivity lists the chapters. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLoadsDataAndOpensChapterList() throws Exception {
        // setup drives the activity through create, start and resume.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // Polls up to 1000 times with a 10 ms sleep, at least ten seconds in all, idling the main
        // looper each round so posted callbacks run. If nothing starts, next stays null and the
        // assertion below throws.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // checkDataLoaded is asked through the splash's context after the hand-off.
        assertTrue(Util.checkDataLoaded(splash));

        // Builds MainActivity from the very intent Splash sent, so any extras it carries are used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.number);
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            TextView subInfo = list.getChildAt(i).findViewById(R.id.subInfo);
            // Output only; nothing here is asserted.
            System.out.println(number.getText() + ". " + name.getText() + " |" + subInfo.getText());
        }
        // All four rows are laid out as views, not just counted by the adapter.
        assertEquals(4, list.getChildCount());
    }
}
