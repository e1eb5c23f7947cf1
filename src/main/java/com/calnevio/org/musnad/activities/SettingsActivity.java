/*
 * Lets the user choose fonts, font sizes, theme, screen-on, auto-save and the Arabic and Urdu
 * show/hide options through nine spinners, each filled from its own option list and preselected
 * with the value Util currently returns. One listener, onItemSelected, serves every spinner and
 * tells them apart by view id, writing the chosen item back through Util. Font and size changes
 * are previewed at once on two demo text views, while a theme change relaunches the activity so
 * the screen is rebuilt under the new theme.
 */
package com.calnevio.org.musnad.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * Option lists behind the spinners; each is filled once by its initialize method during
     * onCreate, and the order of entries defines the positions used by setSelection and reported
     * to onItemSelected.
     */
    final List<String> urduFonts = new ArrayList<>();
    final List<String> arabicFonts = new ArrayList<>();
    final List<String> urduFontSizes = new ArrayList<>();
    final List<String> arabicFontSizes = new ArrayList<>();
    final List<String> arabicViewOptions = new ArrayList<>();
    final List<String> urduViewOptions = new ArrayList<>();
    final List<String> themes = new ArrayList<>();
    final List<String> screenOnOptions = new ArrayList<>();
    final List<String> autoSaveOptions = new ArrayList<>();

    TextView urduTextDemo;
    TextView arabicTextDemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);
        loadToolbar();
        // The demo texts start with the saved fonts and sizes so the preview matches the current
        // settings before anything is picked.
        urduTextDemo = findViewById(R.id.urdu_text_demo);
        urduTextDemo.setTypeface(Util.getSelectedUrduFont(this));
        urduTextDemo.setTextSize(Util.getUrduTextFontSize(this));
        arabicTextDemo = findViewById(R.id.arabic_text_demo);
        arabicTextDemo.setTypeface(Util.getSelectedArabicFont(this));
        arabicTextDemo.setTextSize(Util.getArabicTextFontSize(this));
        initializeUrduFontSpinner();
        initializeArabicFontSpinner();
        initializeUrduFontSizeSpinner();
        initializeArabicFontSizeSpinner();
        initializeThemeSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();
        initializeArabicViewOptionsSpinner();
        initializeUrduViewOptionsSpinner();
    }

    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Settings");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The toolbar's up arrow closes settings and returns to the previous screen; with no
            // break, control still falls through to the superclass call.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeUrduFontSizeSpinner() {
        Spinner spinner = findViewById(R.id.urdu_font_size_spinner);
        spinner.setOnItemSelectedListener(this);

        // Sizes 12 through 60 inclusive give 49 entries, so an entry's position always equals its
        // size minus 12.
        for (int i = 12; i <= 60; i++) {
            urduFontSizes.add(i + "");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, urduFontSizes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Example: a saved size of 18 selects position 18 - 12 = 6, which holds the entry "18".
        spinner.setSelection(Util.getUrduTextFontSize(this) - 12);
    }

    private void initializeArabicFontSizeSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_size_spinner);
        spinner.setOnItemSelectedListener(this);

        for (int i = 12; i <= 60; i++) {
            arabicFontSizes.add(i + "");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicFontSizes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(Util.getArabicTextFontSize(this) - 12);
    }

    private void initializeUrduFontSpinner() {
        Spinner spinner = findViewById(R.id.urdu_font_spinner);
        spinner.setOnItemSelectedListener(this);

        // These names are what gets saved and what Util.getUrduFont is matched against by indexOf,
        // so they must equal the stored names; PageFragment also tests for "Nastaleeq" exactly.
        urduFonts.add("TypeSetting");
        urduFonts.add("Nastaleeq");
        urduFonts.add("PDMS_Saleem");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, urduFonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(urduFonts.indexOf(Util.getUrduFont(this)));
    }

    private void initializeArabicFontSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_spinner);
        spinner.setOnItemSelectedListener(this);

        arabicFonts.add("PDMS_Saleem");
        arabicFonts.add("NOORE_HUDA");
        arabicFonts.add("NOORE_HIRA");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicFonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // indexOf turns the saved font name back into its spinner position.
        spinner.setSelection(arabicFonts.indexOf(Util.getArabicTextFont(this)));
    }


    private void initializeThemeSpinner() {
        Spinner spinner = findViewById(R.id.theme_spinner);
        spinner.setOnItemSelectedListener(this);

        // Theme entries are Util constants, so the string saved on selection is the same value
        // getTheme returns and indexOf can find it again.
        themes.add(Util.THEME_LIGHT);
        themes.add(Util.THEME_DARK);
        themes.add(Util.THEME_NIGHT);
        themes.add(Util.THEME_BLUE);
        themes.add(Util.THEME_GREEN);
        themes.add(Util.THEME_RED);
        themes.add(Util.THEME_NAVY);
        themes.add(Util.THEME_PURPLE);
        themes.add(Util.THEME_PINK);
        themes.add(Util.THEME_MAROON);
        themes.add(Util.THEME_TEAL);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, themes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }


    // Save the option picked in the spinner that changed and update the demo text
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item text, not its position, is what gets saved; the size branches parse it back to
        // an int, e.g. "18" becomes 18.
        String selectedItem = parent.getItemAtPosition(position).toString();

        urduTextDemo = findViewById(R.id.urdu_text_demo);
        arabicTextDemo = findViewById(R.id.arabic_text_demo);

        Spinner spinner = (Spinner) parent;
        // The spinner's view id picks the setting to update; a spinner whose id is not tested here
        // changes nothing.
        if (spinner.getId() == R.id.auto_save_spinner) {
            Util.setAutoSave(this, selectedItem);
        } else if (spinner.getId() == R.id.theme_spinner) {
            // Android also calls onItemSelected for a spinner's initial selection, which here
            // writes back the theme already in use; comparing with the previous value means only a
            // real change relaunches the screen, so the restart cannot repeat endlessly.
            String prevTheme = Util.getTheme(this);
            Util.setTheme(this, selectedItem);
            if (!Util.getTheme(this).equals(prevTheme)) {
                // Finishing and restarting with the same intent rebuilds this screen under the new
                // theme; MainActivity's onRestart notices the changed theme and refreshes itself
                // the same way.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (spinner.getId() == R.id.screen_options_spinner) {
            Util.saveScreenOnOption(this, selectedItem);
        } else if (spinner.getId() == R.id.arabic_text_spinner) {
            Util.setArabicViewOptions(this, selectedItem);
        } else if (spinner.getId() == R.id.urdu_text_spinner) {
            Util.setUrduViewOptions(this, selectedItem);
        } else if (spinner.getId() == R.id.arabic_font_spinner) {
            Util.saveArabicTextFont(this, selectedItem);
            arabicTextDemo.setTypeface(Util.getSelectedArabicFont(this));
        } else if (spinner.getId() == R.id.arabic_font_size_spinner) {
            // The size lists hold only the integer strings built by the loops, so parseInt always
            // receives a valid number.
            Util.saveArabicTextFontSize(this, Integer.parseInt(selectedItem));
            arabicTextDemo.setTextSize(Util.getArabicTextFontSize(this));
        } else if (spinner.getId() == R.id.urdu_font_spinner) {
            Util.saveUrduTextFont(this, selectedItem);
            urduTextDemo.setTypeface(Util.getSelectedUrduFont(this));
        } else if (spinner.getId() == R.id.urdu_font_size_spinner) {
            Util.saveUrduTextFontSize(this, Integer.parseInt(selectedItem));
            urduTextDemo.setTextSize(Util.getUrduTextFontSize(this));
        }
    }


    private void initializeKeepScreenOnSpinner() {
        Spinner spinner = findViewById(R.id.screen_options_spinner);
        spinner.setOnItemSelectedListener(this);

        // Using the Util constants keeps the saved value and the one returned by getScreenOnOption
        // equal, so indexOf can locate it.
        screenOnOptions.add(Util.SCREEN_ON_ENABLED);
        screenOnOptions.add(Util.SCREEN_ON_DISABLED);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, screenOnOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(screenOnOptions.indexOf(Util.getScreenOnOption(this)));
    }

    private void initializeAutoSaveSpinner() {
        Spinner spinner = findViewById(R.id.auto_save_spinner);
        spinner.setOnItemSelectedListener(this);

        autoSaveOptions.add(Util.AUTO_SAVE_ENABLED);
        autoSaveOptions.add(Util.AUTO_SAVE_DISABLED);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, autoSaveOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }

    private void initializeArabicViewOptionsSpinner() {
        Spinner spinner = findViewById(R.id.arabic_text_spinner);
        spinner.setOnItemSelectedListener(this);

        // Hide sits at position 0 and show at position 1; the same order is used for the Urdu
        // options below.
        arabicViewOptions.add(Util.HIDE);
        arabicViewOptions.add(Util.SHOW);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arabicViewOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(arabicViewOptions.indexOf(Util.getArabicViewOptions(this)));
    }

    private void initializeUrduViewOptionsSpinner() {
        Spinner spinner = findViewById(R.id.urdu_text_spinner);
        spinner.setOnItemSelectedListener(this);

        urduViewOptions.add(Util.HIDE);
        urduViewOptions.add(Util.SHOW);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, urduViewOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(urduViewOptions.indexOf(Util.getUrduViewOptions(this)));
    }

    /**
     * Required by the listener interface; clearing a selection leaves every setting as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
