/*
 * Runs Robolectric activities to a resumed, idle state and works the most recent dialog as a user
 * would. Each action that can post work ends by idling the main looper so callers can assert right
 * away; dialog helpers always act on the latest dialog, so the one under test must be the last
 * shown.
 */
package com.calnevio.org.musnad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calnevio.org.musnad.activities.ViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small helpers that drive screens and dialogs the way a user would. */
final class TestSupport {
    private TestSupport() {
    }

    static void idle() {
        // Runs every task already queued on the paused main looper, including posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup moves the activity through create, start, post-create, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static ViewActivity openHadith(String chapterName, int hadithId) {
        Intent intent = new Intent().putExtra("chapterName", chapterName)
                .putExtra("hadithId", String.valueOf(hadithId));
        return start(ViewActivity.class, intent);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item with this label in the latest list dialog. */
    static void chooseItem(String label) {
        ListView list = latestDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their toString text; the first match is clicked, and a missing
            // label fails the test.
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("No item " + label);
    }

    /** Types into the latest dialog's fields, in order, then presses its positive button. */
    static void fillAndConfirm(String... texts) {
        Dialog dialog = latestDialog();
        List<EditText> fields = new ArrayList<>();
        // Fields are gathered depth first in view-tree order, which sets the typing order; more
        // texts than fields throws IndexOutOfBoundsException, while fewer leave the remaining
        // fields untouched.
        collect(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) fields.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
