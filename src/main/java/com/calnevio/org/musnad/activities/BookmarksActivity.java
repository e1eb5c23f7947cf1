/*
 * Lists the saved bookmarks in a vertical RecyclerView and lets the user open or delete one
 * through a view whose tag carries a numeric id. loadBookmarks reads the bookmarks through the
 * shared TextService, shows or hides the empty-list message and installs a new adapter. It runs on
 * create, after a confirmed delete and on a restart with an unchanged theme. The theme name read
 * in onCreate is compared in onRestart, and a changed theme makes the activity finish and start
 * again from its own intent instead of reloading.
 */
package com.calnevio.org.musnad.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.adapters.BookmarksRecyclerAdapter;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Bookmark;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {

    /**
     * Kept for the activity's lifetime and used both to read and to delete bookmarks.
     */
    final TextService textService = new TextService();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar;
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Bookmarks");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Only the YES handler parses the tag, deletes the bookmark and rebuilds the list; NO just
     * dismisses. The try covers building and showing the dialog, not the handler, which runs later
     * on click.
     */
    public void deleteBookmark(View view) {

        try{
            AlertDialog.Builder alertDialog = Util.getAlertDialog(this);
            alertDialog.setTitle("Delete Bookmark");
            alertDialog.setMessage("Are you sure?");
            alertDialog.setPositiveButton("YES", (dialog, which) -> {
                // The tag is parsed and turned back into text, so a tag of "12" reaches
                // deleteBookmark as "12".
                int position = Integer.parseInt(view.getTag().toString());

                textService.deleteBookmark(this, Integer.toString(position));
                loadBookmarks();
            });
            alertDialog.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        }catch(Exception ex){}


    }

    public void openBookmark(View view) {

        // The tag holds the hadith id; when no hadith matches it, the tap does nothing.
        Integer hadithId = Integer.parseInt(view.getTag().toString());
        Hadith hadith = new TextService().getHadithById(this, hadithId);
        if(null != hadith){
            Intent intentView = new Intent(this, ViewActivity.class);
            intentView.putExtra("chapterName", hadith.getChapter());
            intentView.putExtra("hadithId", hadith.getId().toString());
            startActivity(intentView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A theme changed elsewhere is applied by recreating the activity from the same intent;
        // otherwise the list is reloaded to show changes made meanwhile.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            loadBookmarks();
        }
    }

    /**
     * Each call makes a new layout manager and adapter rather than updating the old ones.
     */
    private void loadBookmarks() {
        List<Bookmark> bookmarkList = textService.getBookmarks(this);

        TextView message = findViewById(R.id.no_bookmarks);
        message.setTypeface(Util.getRobotoFont(this));

        // An empty list shows the no-bookmarks message; any bookmark hides it with GONE, so it
        // takes no space.
        if(bookmarkList.size() ==0)
            findViewById(R.id.no_bookmarks).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.no_bookmarks).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BookmarksRecyclerAdapter(this, bookmarkList);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
