/*
 * Drives app screens under Robolectric to check that preference changes are saved and applied.
 * Spinner choices are read back through Util, theme switches are checked through navigation bar
 * colours and a finish-and-relaunch of the screen, and the keep-screen-on option through window
 * flags. Each test starts activities via TestSupport.start, which idles the main looper so
 * deferred work has run before the assertions.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calnevio.org.musnad.activities.AboutActivity;
import com.calnevio.org.musnad.activities.BookmarksActivity;
import com.calnevio.org.musnad.activities.HadithActivity;
import com.calnevio.org.musnad.activities.HadithListActivity;
import com.calnevio.org.musnad.activities.MainActivity;
import com.calnevio.org.musnad.activities.SettingsActivity;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemeTest {
    /**
     * Util reads and writes preferences through this application context, so values set here are
     * the ones the screens see.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void spinnersSaveAtOnceAndTheDemoTextsFollow() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        ((Spinner) settings.findViewById(R.id.urdu_font_size_spinner)).setSelection(10);
        ((Spinner) settings.findViewById(R.id.auto_save_spinner)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.urdu_text_spinner)).setSelection(0);
        // Spinner selection callbacks arrive through the main looper; idling lets them store the
        // choices before they are read back.
        TestSupport.idle();
        assertEquals(22, (int) Util.getUrduTextFontSize(app));
        // getTextSize returns pixels, so comparing with 22 relies on one scaled pixel equalling
        // one pixel at the default test density and font scale.
        assertEquals(22f, ((TextView) settings.findViewById(R.id.urdu_text_demo)).getTextSize(), 0.01f);
        assertEquals(Util.AUTO_SAVE_DISABLED, Util.getAutoSave(app));
        assertFalse(Util.getShowUrduTranslation(app));

        ((Spinner) settings.findViewById(R.id.theme_spinner)).setSelection(1);
        // Choosing the dark theme makes the settings screen finish and launch itself again, which
        // the next two checks observe.
        TestSupport.idle();
        assertEquals(Util.THEME_DARK, Util.getTheme(app));
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void everyScreenOpensInALightAndADarkTheme() {
        // Util.setTheme persists, so every screen started in the second pass sees the dark theme.
        for (String theme : new String[]{Util.THEME_LIGHT, Util.THEME_DARK}) {
            Util.setTheme(app, theme);
            Intent chapter = new Intent().putExtra("chapterName", "باب: نمونہ احادیث")
                    .putExtra("chapter", "باب: نمونہ احادیث").putExtra("hadithId", "2110077");
            Activity[] screens = {start(MainActivity.class, chapter), start(ViewActivity.class, chapter),
                    start(BookmarksActivity.class, chapter), start(SettingsActivity.class, chapter),
                    start(AboutActivity.class, chapter), start(HadithListActivity.class, chapter),
                    start(HadithActivity.class, chapter)};
            // Expected colour is the dark primary colour for the dark theme, the plain primary
            // colour otherwise.
            int navColor = ContextCompat.getColor(app, theme.equals(Util.THEME_DARK)
                    ? R.color.colorPrimary_Dark : R.color.colorPrimary);
            for (Activity screen : screens) {
                assertEquals(navColor, screen.getWindow().getNavigationBarColor());
            }
        }
    }

    @Test
    public void readingKeepsTheScreenOnAsSet() {
        Intent chapter = new Intent().putExtra("chapterName", "باب: نمونہ احادیث").putExtra("hadithId", "2110077");
        ViewActivity view = start(ViewActivity.class, chapter);
        // With no screen-on option saved yet, the reading screen is expected to set
        // FLAG_KEEP_SCREEN_ON.
        assertTrue((view.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Util.saveScreenOnOption(app, Util.SCREEN_ON_DISABLED);
        // A new activity is started so the saved option is read afresh; the flag is then checked
        // on its window.
        view = start(ViewActivity.class, chapter);
        assertEquals(0, view.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void screensRecreateWhenTheThemeChangedMeanwhile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The theme changes while the screen is stopped, so returning through restart must notice
        // it, finish and relaunch the same screen.
        controller.pause().stop();
        Util.setTheme(app, Util.THEME_NIGHT);
        controller.restart();
        assertTrue(controller.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }
}
