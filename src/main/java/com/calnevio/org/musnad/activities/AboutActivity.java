/*
 * Shows a screen with the app's name and version under a toolbar whose up arrow closes it.
 * onCreate applies Util.setupTheme, sets the layout and action bar, then fills the text.
 * onOptionsItemSelected turns the home item into finish().
 */
package com.calnevio.org.musnad.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnevio.org.musnad.BuildConfig;
import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.data.Util;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up arrow are set only when a bar
        // is present.
        if (ab != null) {
            ab.setTitle("About");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        TextView aboutText = findViewById(R.id.about_text);
        // The name and version are joined by a newline; MenuActionsTest expects "Musnad\nVersion
        // 1.6".
        aboutText.setText(Util.getApplicationName(this) + "\nVersion " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its up arrow; returning true marks the
        // click handled, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
