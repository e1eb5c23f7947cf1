/*
 * Lists the hadiths of the chapter named by the "chapterName" extra. It adds a search box that
 * narrows the list, a floating button that opens the last-read hadith and a kept scroll position.
 * hadithList holds the full chapter and is never changed by searching: filter builds a new list
 * and hands it to the adapter. onPause records the first visible row. onResume builds a fresh
 * adapter over the full list, scrolls back to that row and sets up the search field and button
 * again, so a query typed before leaving is cleared. A theme change seen in onRestart recreates
 * the activity.
 */
package com.calnevio.org.musnad.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.adapters.HadithListRecyclerAdapter;
import com.calnevio.org.musnad.data.HidingScrollListener;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Hadith;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class HadithListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    HadithListRecyclerAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Starts at 0, so the onResume that follows onCreate scrolls to the top.
     */
    public int lastFirstVisiblePosition;
    private String chapterName;
    private EditText editTextSearch;
    private String theme;
    private FloatingTextButton actionButton;
    /**
     * Full list for the chapter; filter reads it and onResume rebuilds the adapter from it.
     */
    private List<Hadith> hadithList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_hadith_list);
        Intent intent = getIntent();
        this.chapterName = intent.getStringExtra("chapterName");
        loadToolbar();
        loadHadithList();
        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton() {
        actionButton = findViewById(R.id.lastread_fab);
        actionButton.setOnClickListener(this::gotoLastRead);
        adjustFabButtonColor();
    }

    private void adjustFabButtonColor() {
        // This also overwrites the saved theme, so onRestart compares against the value read at
        // the last onResume, not only at creation.
        theme = Util.getTheme(this);
        // Only the dark and night themes recolour the button; other themes keep its layout colour.
        if(theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT))
            actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        // When a watcher from an earlier call is already attached, clearing the text runs filter
        // with an empty query. That query matches every item whose fields can be read, so the full
        // list comes back.
        editTextSearch.setText("");
        editTextSearch.setHint(Util.SEARCH_HADITH_TEXT);
        editTextSearch.setTypeface(Util.getNastaleeqFont(this));
        editTextSearch.clearFocus();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        // The hint is hidden while the field has focus and put back when focus leaves.
        editTextSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                editTextSearch.setHint("");
            }
            else {
                editTextSearch.setHint(Util.SEARCH_HADITH_TEXT);
            }
        });
    }


    /**
     * Matches substrings of the chapter text or of the hadith number's digits, so for "12" the
     * numbers 12, 112 and 120 all match. An empty query matches every item, since contains("") is
     * true.
     */
    private void filter(String text) {
        List<Hadith> filterHadiths = new ArrayList<>();

        for(Hadith item : hadithList) {
            // An item whose fields throw, such as one with a null chapter or number, is left out
            // instead of stopping the search.
            try {
                // checking filtered values with the required values.
                if (item.getChapter().contains(text)  || item.getHadithNumber().toString().contains(text)) {

                    // if the item is matched we are
                    // adding it to our filtered list.
                    filterHadiths.add(item);
                }
            } catch (Exception e) {

            }
        }



        // calling a method of the adapter class and passing our filtered list.
        adapter.filterList(filterHadiths);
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

    private void loadHadithList() {
        TextService textService = new TextService();
        hadithList = textService.getHadithList(this, chapterName);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HadithListRecyclerAdapter(this, hadithList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Scrolling that the listener reports as hiding takes focus away from the search
                // box.
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });

    }

    /**
     * Looks up the saved last-read id; if no hadith has that id, the button does nothing.
     */
    public void gotoLastRead(View view) {
        Integer hadithId = Util.getLastRead(this);
        Hadith hadith = new TextService().getHadithById(this, hadithId);
        if(null != hadith){
            Intent intentView = new Intent(this, ViewActivity.class);
            intentView.putExtra("chapterName", hadith.getChapter());
            // The id is sent as a String extra, as ViewActivity reads it.
            intentView.putExtra("hadithId", hadithId.toString());
            startActivity(intentView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (android.R.id.home == item.getItemId()) {
            onBackPressed();  // close this activity
            return true;
        }
        // Any other item goes to the shared menu handler, and true is returned either way.
        Util.handleMainMenuClick(this, item.getItemId());

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A theme changed elsewhere recreates the activity from its own intent.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the full list, not the last filtered one, before scrolling back to the saved row.
        adapter = new HadithListRecyclerAdapter(this, hadithList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        // The search field and button are set up again on each resume.
        initializeSearchField();
        initiateFabButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cast holds because loadHadithList installed a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // get first visible item
        lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    }
}
