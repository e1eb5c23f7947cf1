/*
 * Shows the hadiths of one chapter as a vertical list with a toolbar up arrow and the main menu.
 * The chapter name comes from the "chapter" intent extra. The theme name saved in onCreate is
 * checked in onRestart, and a change makes the activity recreate itself from its own intent. When
 * the theme is unchanged, nothing is reloaded.
 */
package com.calnevio.org.musnad.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.adapters.HadithRecyclerAdapter;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class HadithActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Theme name at creation, compared in onRestart.
     */
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_rhadith);
        Intent intent = getIntent();
        // Read under the key "chapter" and passed unchanged to TextService; it is null if the
        // extra is absent.
        String chapterName = intent.getStringExtra("chapter");
        loadToolbar();
        loadHadithList(chapterName);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * The list is fetched once here and given whole to the adapter; this screen has no filtering.
     */
    private void loadHadithList(String chapterName) {
        TextService textService = new TextService();
        List<Hadith> hadithList = textService.getHadithList(this, chapterName);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HadithRecyclerAdapter(this, hadithList);
        recyclerView.setAdapter(adapter);
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like the back button and consumes the event.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();  // close this activity
            return true;
        }

        // Every other item id goes to the shared menu handler, and true is returned whether or not
        // it matched anything.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
