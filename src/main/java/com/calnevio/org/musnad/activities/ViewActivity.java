/*
 * Shows the hadiths of one chapter as swipeable pages, starting at the hadith whose id arrives in
 * the launching intent. onCreate applies the theme and toolbar, then loadViewPager fetches the
 * chapter's list from TextService and moves the pager to that hadith. The pager listener writes
 * the visible hadith's id into hadithId, which the options dialog, the go-to dialog and onRestart
 * all read. Pages run in reverse of list order, so list index i always sits at pager position
 * size-i-1. A go-to selection or a return to the activity reloads the pager, while a theme change
 * recreates the activity at the current hadith.
 */
package com.calnevio.org.musnad.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.adapters.TabsPagerAdapter;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class ViewActivity extends AppCompatActivity {

    /**
     * Chapter key passed to TextService on every load of the hadith list.
     */
    String chapterName;
    /**
     * Id of the hadith now on screen; getHadithIndex treats -1 as a request for the first hadith
     * in the list.
     */
    Integer hadithId;
    Integer chapterNumber;
    private Toolbar toolbar;
    final TextService textService = new TextService();
    List<Hadith> hadithList;
    PagerTabStrip pagerTabStrip;
    /**
     * Theme in effect when the activity was created, compared in onRestart to detect a change made
     * elsewhere.
     */
    private String theme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(ViewActivity.this);
        Util.setupTheme(ViewActivity.this, getWindow(), true);
        setContentView(R.layout.activity_tab_view);
        Intent intent = getIntent();
        chapterName = intent.getStringExtra("chapterName");
        // The intent must carry "hadithId" as a numeric string, or parseInt throws; onRestart
        // writes it back as a string for this reason.
        hadithId = Integer.parseInt(intent.getStringExtra("hadithId"));
        loadToolbar();
        loadViewPager();
    }

    private void loadViewPager (){
        // The list is fetched again on every load, so a reload replaces the one the listener and
        // dialogs read.
        hadithList = textService.getHadithList(ViewActivity.this, chapterName);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), hadithList, chapterName, this);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        // Pages are laid out in reverse order of the hadith list. A reload replaces the listener
        // that an earlier load added.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling reports the left-most visible page continuously, so hadithId follows a
                // drag before it settles; with 10 hadiths, position 0 maps to list index 9.
                hadithId = hadithList.get(hadithList.size()-position-1).getId();
                // With auto-save on, each change of the current hadith is stored as last read
                // without user action.
                if(Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(ViewActivity.this, hadithId);
                }
            }
            @Override
            public void onPageSelected(int position) {
                hadithId = hadithList.get(hadithList.size()-position-1).getId();
                if(Util.getAutoSave(ViewActivity.this).equals(Util.AUTO_SAVE_ENABLED)) {
                    Util.saveLastRead(ViewActivity.this, hadithId);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        pagerTabStrip = findViewById(R.id.tab_heading);
        // Dark and night themes get the backgroundDark indicator; all other themes get white.
        if (Util.getTheme(this).equals(Util.THEME_DARK) || Util.getTheme(this).equals(Util.THEME_NIGHT)) {
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(this, R.color.backgroundDark));
        } else {
            pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        }
        // Only the strip's TextView children, the page titles, get the custom font and 17 sp text.
        for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(Util.getAlQalamFont(this));
                textViewToConvert.setTextSize(17);
            }
        }
        // Runs after the adapter is set so the pager opens on hadithId rather than at position 0.
        viewPager.setCurrentItem(getHadithIndex(hadithId, hadithList));
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar ab=getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Converts a hadith id to a pager position by reversing the list index: in a 5-item list an id
     * at index 1 gives position 3. An id of -1 or one not in the list gives size-1, which is list
     * index 0.
     */
    private  Integer getHadithIndex(Integer hadithId, List<Hadith> hadithList) {
        if(hadithId == -1) return  hadithList.size()-1;
        for(int i=0; i<hadithList.size(); i++) {
            if(hadithId.equals(hadithList.get(i).getId())) return hadithList.size()-i-1;
        }
        return  hadithList.size()-1;
    }

    /**
     * The window attributes are changed on a copy and only take effect when passed back through
     * setAttributes.
     */
    private void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * The toolbar's visibility is the fullscreen state: hiding it enters fullscreen and showing it
     * leaves, so the two always change together.
     */
    public void toggleFullScreen(View view) {
        if(toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    /**
     * Same toggle without a View argument, for the options dialog.
     */
    private void toggleFullScreen() {
        if(toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    public void showOptions(View view) {

        final CharSequence[] items;

        // With auto-save on, page changes already record the last read hadith, so "Mark Last Read"
        // is left out.
        if(Util.getAutoSave(view.getContext()).equals(Util.AUTO_SAVE_ENABLED)) {
            items = new CharSequence[] {
                    "Save Bookmark",
                    "Share Hadith",
                    "Copy Hadith",
                    "Toggle Full Screen"
            };
        } else {
            items = new CharSequence[] {
                    "Mark Last Read",
                    "Save Bookmark",
                    "Share Hadith",
                    "Copy Hadith",
                    "Toggle Full Screen"
            };
        }

        AlertDialog.Builder builder = Util.getAlertDialog(this);
        builder.setTitle("Select Option");
        // Choices are matched by their label text, so a label changed in either array must also
        // change in the matching branch here.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Mark Last Read")) {
                Util.saveLastRead( this,hadithId);
                Toast.makeText(getApplicationContext(), "Last Read Hadith - Updated", Toast.LENGTH_SHORT).show();
            } else if (items[item].equals("Save Bookmark")) {
                // Checking first keeps the same hadith from being bookmarked twice.
                if(!textService.checkBookmarkExist(this, hadithId)) {
                    textService.saveBookmark(this, hadithId);
                    Toast.makeText(getApplicationContext(), "Bookmark created", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Already Bookmarked", Toast.LENGTH_SHORT).show();
                }
            }  else if (items[item].equals("Share Hadith")) {
                // The hadith is looked up again by id; if none is found the option does nothing.
                Hadith hadith = textService.getHadithById(this, hadithId);
                if(hadith ==  null) return;

                String hadithContent = "";
                if(Util.getShowArabicText(this) && !hadith.getArabicText().equals("null")) {
                    hadithContent += hadith.getArabicText();
                }
                // A text stored as the literal string "null" counts as absent. Sharing
                // follows the display settings, but copying below does not.
                if(Util.getShowUrduTranslation(this) && !hadith.getUrduText().equals("null")){
                    if(!hadithContent.equals("")){
                        hadithContent += "\n\n" + hadith.getUrduText();
                    } else {
                        hadithContent += hadith.getUrduText();
                    }
                }
                // Prepends the Urdu reference header and strips markup tags from the text.
                hadithContent = addReferenceToContent(hadith, hadithContent);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hadith");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, hadithContent);
                startActivity(Intent.createChooser(sharingIntent, "Share Hadith"));
            }else if (items[item].equals("Copy Hadith")) {
                Hadith hadith = textService.getHadithById(this, hadithId);
                if(hadith ==  null) return;

                // Copying takes both texts regardless of display settings, joined by a blank line.
                String hadithContent = "";
                if(!hadith.getArabicText().equals("null")) {
                    hadithContent = hadith.getArabicText();
                }
                if(!hadith.getUrduText().equals("null")){
                    if(hadithContent.equals("")){
                        hadithContent = hadith.getUrduText();
                    } else {
                        hadithContent += "\n\n" + hadith.getUrduText();
                    }
                }

                // When both texts are stored as "null" nothing is copied and an error is shown
                // instead.
                if(!hadithContent.equals("")) {
                    hadithContent = addReferenceToContent(hadith, hadithContent);
                    Util.setClipboard(this, hadithContent);
                    Toast.makeText(this, "Hadith copied", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "An unexpected error occured while copying Hadith", Toast.LENGTH_SHORT).show();
                }

            } else if (items[item].equals("Toggle Full Screen")) {
                toggleFullScreen();
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to whatever started it.
        if(android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        if(R.id.action_goto_simple == item.getItemId()) {
            showGoToHadithDialog(this);
        }
        // Every other item, including the go-to item, is also passed to the shared menu handler,
        // and the click is always reported as handled.
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    /**
     * Asks for a hadith number within the chapter's range and jumps to it; a chapter with one
     * hadith gets a message and no dialog.
     */
    private void showGoToHadithDialog(Context context) {
        if(hadithList.size() == 1) {
            Toast.makeText(context, "There is only one hadith in this chapter.", Toast.LENGTH_LONG).show();
            return;
        }

        final EditText hadithNumberET = new EditText(context);

        InputFilter[] filterArray = new InputFilter[1];
        // Four digits at most keeps the value well within int range for parseInt.
        filterArray[0] = new InputFilter.LengthFilter(4);
        hadithNumberET.setFilters(filterArray);

        // The range comes from the first and last list entries, and the hint shows it only when
        // the two numbers differ.
        final Integer firstHadithNumber = hadithList.get(0).getHadithNumber();
        final Integer lastHadithNumber = hadithList.get(hadithList.size()-1).getHadithNumber();
        if(!firstHadithNumber.equals(lastHadithNumber)) {
            hadithNumberET.setHint(firstHadithNumber + "-" + lastHadithNumber);
        }
        hadithNumberET.setHintTextColor(Color.GRAY);
        hadithNumberET.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder alertDialogBuilder = Util.getAlertDialog(this).setMessage("Enter Hadith Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialog, which) -> {
                    // Parsing is safe here because the field accepts digits only and GO is
                    // disabled while it is empty.
                    Integer hadithNumber = Integer.parseInt(hadithNumberET.getText().toString());
                    // A number inside the range but absent from the list leaves hadithId
                    // unchanged, so the reload stays on the current hadith.
                    if(hadithNumber >= firstHadithNumber && hadithNumber <= lastHadithNumber) {
                        for(Hadith h : hadithList) {
                            if(h.getHadithNumber().equals(hadithNumber)) {
                                hadithId = h.getId();
                                break;
                            }
                        }
                        // Reloads the list and moves the pager to the chosen hadith through
                        // getHadithIndex.
                        loadViewPager();
                    } else {
                        if(!firstHadithNumber.equals(lastHadithNumber)) {
                            Toast.makeText(context, "Invalid Input. Please Enter Hadith Number Between " + firstHadithNumber + " and " + lastHadithNumber, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Invalid Input.", Toast.LENGTH_LONG).show();
                        }
                        // An out-of-range number shows a message and opens a fresh dialog for
                        // another try.
                        showGoToHadithDialog(context);
                    }
                })
                .setCancelable(true)
                .setView(hadithNumberET);

        final AlertDialog dialog = alertDialogBuilder.create();
        // The GO button is only enabled while a number is entered
        hadithNumberET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The dialog already exists by the time the user types, so getButton returns the
                // GO button here.
                Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setEnabled(s.toString().length() != 0);
            }
        });
        dialog.show();
        // Called after show, once the button exists; GO starts disabled because the field starts
        // empty.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A theme changed while away is applied by recreating the activity; the intent is updated
        // so it reopens on the hadith last shown.
        if(!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("hadithId", hadithId.toString());
            finish();
            startActivity(intent);
        } else {
            // Otherwise the keep-screen-on setting is applied again and the pager reloaded,
            // picking up settings changed on other screens.
            if(Util.getScreenOnOption(this).equals(Util.SCREEN_ON_ENABLED)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            loadViewPager();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds a header of the Urdu app name, a line with the part name, chapter label and formatted
     * chapter, and a hadith-number line. The content follows after a blank line with tags removed
     * by the non-greedy pattern, so "<b>text</b>" becomes "text".
     */
    private String addReferenceToContent(Hadith hadith, String content) {
        String hadithNumberTitle = "حدیث نمبر:";
        // The %d format requires getHadithNumber to return an integer type.
        hadithNumberTitle = String.format("%s %d", hadithNumberTitle, hadith.getHadithNumber());

        String chapterTitle = "- باب:";
        chapterTitle = String.format("%s %s %s", Util.getJildName(hadith.getPart().toString()), chapterTitle, hadith.getFormattedChapter());

        String reference = Util.getApplicationNameUrdu() + "\n" + chapterTitle +"\n"+ hadithNumberTitle;
        content = reference +"\n\n"+ content.replaceAll("<.*?>","");

        return content;
    }
}
