/*
 * Clicks each item of MainActivity's options menu and inspects the intent it starts, or the side
 * effect when it starts none. click returns null when an item starts no activity, and the copy and
 * contact cases depend on that. The contact case registers a mail activity with the package
 * manager to reach its second branch.
 */
package com.calnevio.org.musnad;

import static com.calnevio.org.musnad.TestSupport.nextStarted;
import static com.calnevio.org.musnad.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.calnevio.org.musnad.activities.AboutActivity;
import com.calnevio.org.musnad.activities.BookmarksActivity;
import com.calnevio.org.musnad.activities.MainActivity;
import com.calnevio.org.musnad.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    /**
     * Returns the next started intent, or null when the click started nothing.
     */
    private static Intent click(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        return nextStarted(main);
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        MainActivity main = start(MainActivity.class, new Intent());
        Intent intent = click(main, R.id.action_about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        TextView about = start(AboutActivity.class, intent).findViewById(R.id.about_text);
        // The app name comes first, and the version follows on a new line.
        assertEquals("Musnad\nVersion 1.6", about.getText().toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals(BookmarksActivity.class.getName(), click(main, R.id.action_bookmark).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(main, R.id.action_settings).getComponent().getClassName());
    }

    @Test
    public void storeShareAndCopyIntents() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Rate opens the store page for this package through the market scheme.
        assertEquals(Uri.parse("market://details?id=com.calnevio.org.musnad"), click(main, R.id.action_rate_app).getData());
        // Only the scheme of the more-apps link is checked.
        assertEquals("market", click(main, R.id.action_more_apps).getData().getScheme());

        // Share starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent share = click(main, R.id.action_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        // The message quotes the app name in single quotes and ends with the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("'Musnad'"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.calnevio.org.musnad"));

        // Copying starts nothing; the link goes to the clipboard instead.
        assertNull(click(main, R.id.action_copy_app_link));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("id=com.calnevio.org.musnad"));
    }

    @Test
    public void contactOpensAMailAppOnlyWhenOneIsThere() {
        MainActivity main = start(MainActivity.class, new Intent());
        // When no app can handle a mailto SENDTO, the item starts nothing.
        assertNull(click(main, R.id.action_contact));

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering one resolvable activity for that intent lets the contact item go ahead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Intent mail = click(main, R.id.action_contact);
        // The mailto: URI carries no recipient; the address goes in EXTRA_EMAIL and the app name
        // in the subject.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Musnad", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
