package com.calnevio.org.musnad.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.adapters.MenuAdapter;
import com.calnevio.org.musnad.data.HidingScrollListener;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Chapter;
import com.calnevio.org.musnad.models.Hadith;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * Lists the chapters, filters them by topic as the user types, keeps the scroll position across
 * pause and resume, and opens the last read hadith from the floating button.
 */
public class MainActivity extends AppCompatActivity {
    List<Chapter> chapters;
    MenuAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Written in onPause and read in onResume. It is a plain field and is not saved to a Bundle,
     * so it only lasts for this instance.
     */
    public int lastFirstVisiblePosition;
    /**
     * Theme name at the time of creation. onRestart compares the current theme with it and
     * recreates the activity if they differ.
     */
    private String theme;
    private EditText editTextSearch;
    private FloatingTextButton actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Setup recycler view and set its adapter
        loadChapters();
        // Setup text search view
        initializeSearchField();
        // Setup last read hadith button
        initiateFabButton();
    }

    private void initiateFabButton() {
        actionButton = findViewById(R.id.lastread_fab);
        actionButton.setOnClickListener(this::gotoLastRead);
        adjustFabButtonColor();
    }

    private void adjustFabButtonColor() {
        // This also overwrites the stored theme. onRestart runs before onResume, so its comparison
        // still sees the old value.
        theme = Util.getTheme(this);
        if (theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT))
            actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));

    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // On the first call this text is set before any watcher is attached, so filter is not
        // triggered. On later calls from onResume, watchers added earlier do fire. They call
        // filter(""), which matches every chapter.
        editTextSearch.setText("");
        editTextSearch.setHint(Util.SEARCH_CHAPTER_TEXT);
        editTextSearch.setTypeface(Util.getNastaleeqFont(this));
        editTextSearch.clearFocus();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //after the change calling the method and passing the search input
                filter(editable.toString());
            }
        });

        // The hint is cleared while the field has focus and restored when focus leaves.
        editTextSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                editTextSearch.setHint("");
            else
                editTextSearch.setHint(Util.SEARCH_CHAPTER_TEXT);

        });
    }

    /**
     * Case-insensitive substring match on the topic. It always starts from the full chapters list,
     * not the last result, so deleting characters widens the list again. An empty string matches
     * everything.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        List<Chapter> filterChapters = new ArrayList<>();

        //looping through existing elements
        for (Chapter chapter : chapters) {
            //if the existing elements contains the search input
            if (chapter.getTopic().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterChapters.add(chapter);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filterChapters);
    }

    private void loadChapters() {
        TextService textService = new TextService();
        chapters = textService.getChapters(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(this, chapters);
        recyclerView.setAdapter(adapter);

        // Remove focus from the search field when the list is scrolled
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });
    }

    public void gotoLastRead(View view) {
        // Get the last read Hadith Id
        Integer hadithId = Util.getLastRead(this);
        // Get the hadith details from Hadith Id
        TextService textService = new TextService();
        Hadith hadith = textService.getHadithById(this, hadithId);
        // If no hadith matches the saved id, the button does nothing.
        if (hadith != null) {
            // Start View Activity and show hadithId
            Intent intentView = new Intent(this, ViewActivity.class);
            intentView.putExtra("chapterName", hadith.getChapter());
            // The id is sent as a String extra, not an int.
            intentView.putExtra("hadithId", hadithId.toString());
            startActivity(intentView);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle option selected
        Util.handleMainMenuClick(this, item.getItemId());
        // Returns true for every item, so the superclass never handles menu clicks.
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Restart the activity if the theme was changed
        if (!Util.getTheme(this).equals(theme)) {
            // Relaunching with the same intent rebuilds the screen with the new theme.
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter over the full list drops any filtered result. The scroll restore must
        // come after setAdapter.
        adapter = new MenuAdapter(this, chapters);
        recyclerView.setAdapter(adapter);
        // scroll view to the last scrolled location
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cast holds because loadChapters installed a LinearLayoutManager.
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // get currently listed top chapter
        lastFirstVisiblePosition = llm.findFirstVisibleItemPosition();
    }
}
