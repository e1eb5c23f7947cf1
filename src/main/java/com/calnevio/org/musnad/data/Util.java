/*
 * Static helpers that store the reader's settings, load fonts, apply themes and handle the main
 * menu, including a dialog that jumps to a hadith by jild and number. All settings live in one
 * private SharedPreferences file named "properties". Each setter writes through an editor and
 * apply(), and each getter supplies its own default when the key is absent, so no call order is
 * needed before reading. setupTheme, getAlertDialog and getDialogColor all read the saved theme
 * name, so one stored string decides the activity style, the navigation bar colour and the dialog
 * text colour. The jump dialog checks its input against fixed per-jild limits, reopens itself on
 * bad input and then starts ViewActivity.
 */
package com.calnevio.org.musnad.data;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.activities.AboutActivity;
import com.calnevio.org.musnad.activities.BookmarksActivity;
import com.calnevio.org.musnad.activities.SettingsActivity;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.models.Hadith;

/**
 * Holds no state of its own. Every setting is kept in SharedPreferences, so all reads and writes
 * work on whatever Context the caller passes.
 */
public class Util {
    // Arabic text / Urdu translation view options
    public static final String HIDE = "Hide";
    /**
     * Stored under "arabicViewOption" and "urduViewOption". getShowArabicText and
     * getShowUrduTranslation treat any stored value other than this exact string as hidden.
     */
    public static final String SHOW = "Show";
    // Auto Save Options
    public static final String AUTO_SAVE_ENABLED = "Enabled";
    /**
     * Has the same text as SCREEN_ON_ENABLED. Both are compared with equals, so the two constants
     * match each other by value even though they name different settings.
     */
    public static final String AUTO_SAVE_DISABLED = "Disabled";
    // Screen On Options
    public static final String SCREEN_ON_ENABLED = "Enabled";
    /**
     * getScreenOnOption returns the enabled value when nothing has been saved, so the screen stays
     * on by default.
     */
    public static final String SCREEN_ON_DISABLED = "Disabled";
    // Applications Themes options
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_RED = "Red";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_NAVY = "Navy";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_NIGHT = "Night";
    /**
     * The default that getTheme returns. Neither theme switch has a case for it, so it falls
     * through to AppTheme and the colorPrimary navigation colour.
     */
    public static final String THEME_LIGHT = "Light";

    public static final String SEARCH_CHAPTER_TEXT = "\u0628\u0627\u0628 \u0639\u0646\u0648\u0627\u0646 \u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u062a\u0644\u0627\u0634 \u06a9\u0631\u06cc\u06ba";
    public static final String SEARCH_HADITH_TEXT = "\u062d\u062f\u06cc\u062b \u0646\u0645\u0628\u0631 \u06cc\u0627 \u0639\u0646\u0648\u0627\u0646 \u06a9\u06d2 \u0630\u0631\u06cc\u0639\u06d2 \u062a\u0644\u0627\u0634 \u06a9\u0631\u06cc\u06ba";

    // Jild Hadiths counts
    private static final Integer JILD1_MAX = 1740, JILD2_MAX = 2475, JILD3_MAX = 2606, JILD4_MAX = 3739,
            JILD5_MAX = 3037, JILD6_MAX = 2613, JILD7_MAX = 1187, JILD8_MAX = 1533, JILD9_MAX = 7477;

    /** Keep Screen On when on hadith view activity ? */
    public static String getScreenOnOption(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // With no saved value this returns SCREEN_ON_ENABLED. Only setupTheme reads it, and only
        // when its keepScreenOn argument is true.
        return sharedPref.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    /** Save Keep Screen On when on hadith view activity ? */
    public static void saveScreenOnOption(Context context, String screenOnOption) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("screenOnOption", screenOnOption);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after this sees the new value.
        editor.apply();
    }

    /** Save data loaded to avoid repeated invocation of data loading while app init */
    public static void saveDataLoaded(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("dataLoaded", true);
        editor.apply();
    }

    public static Boolean checkDataLoaded(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // False until saveDataLoaded has run at least once for this preferences file.
        return sharedPref.getBoolean("dataLoaded", false);
    }

    /**
     * Set theme
     *
     * @param context application context
     * @param theme   current theme
     */
    public static void setTheme(Context context, String theme) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("theme", theme);
        // setupTheme reads this value, so it only takes effect for windows set up after the call.
        editor.apply();
    }

    /**
     * Get current theme
     *
     * @param context application context
     * @return theme
     */
    public static String getTheme(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Falls back to THEME_LIGHT, which isDarkTheme treats as a light theme.
        return sharedPref.getString("theme", THEME_LIGHT);
    }

    /**
     * Check if needs to show Arabic text view
     *
     * @param context application context
     * @return true if show arabic text view else false
     */
    public static Boolean getShowArabicText(Context context) {
        // The comparison is case-sensitive, so a saved "show" would count as hidden.
        return getArabicViewOptions(context).equals(Util.SHOW);
    }

    /**
     * Check if needs to show Urdu translation view
     *
     * @param context application context
     * @return true if show Urdu Translation view else false
     */
    public static Boolean getShowUrduTranslation(Context context) {
        // Same rule as the Arabic check, applied to the value read by getUrduViewOptions.
        return getUrduViewOptions(context).equals(Util.SHOW);
    }

    /**
     * Save the last read hadith of user
     */
    public static void saveLastRead(Context context, Integer hadithId) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stores the id as given; a null Integer would throw during unboxing here.
        editor.putInt("lastReadHadith", hadithId);
        editor.apply();
    }

    /**
     * Get last read hadith of user
     *
     * @param context application context
     * @return last read hadith id
     */
    public static Integer getLastRead(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Returns this fixed id as the fallback until saveLastRead has stored one.
        return sharedPref.getInt("lastReadHadith", 2110078);
    }

    private static Typeface getPDMSFont(Context context) {
        // Each font getter builds a new Typeface from the app's assets on every call and does not
        // cache it. createFromAsset throws if the named file is missing from assets.
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    public static Typeface getAlQalamFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Al_Qalam.ttf");
    }

    /**
     * Get UrduTypeSetting font
     *
     * @param context application context
     * @return typeSetting Typeface
     */
    public static Typeface getUrduTypeSettingFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "UrduType.ttf");
    }

    /**
     * Get Nastaleeq font
     *
     * @param context application context
     * @return nastaleeq Typeface
     */
    public static Typeface getNastaleeqFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Jameel_Noori_Nastaleeq.ttf");
    }

    private static Typeface getNoorehiraFont(Context context) {
        // This getter and getNoorehudaFont are private and are reached only through
        // getSelectedArabicFont.
        return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
    }

    private static Typeface getNoorehudaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    /**
     * Get Montserrat font
     *
     * @param context application context
     * @return latinFont Typeface
     */
    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    public static void saveArabicTextFontSize(Context context, Integer arabicTextFontSize) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("arabicTextFontSize", arabicTextFontSize);
        // Stores the size as given, with no range check; the getters supply 26 for Arabic and 24
        // for Urdu when nothing is saved.
        editor.apply();
    }

    public static void saveUrduTextFontSize(Context context, Integer urduTextFontSize) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("urduTextFontSize", urduTextFontSize);
        editor.apply();
    }

    /**
     * Get current hadith Arabic Font size
     */
    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to 26 when the user has never saved a size.
        return sharedPref.getInt("arabicTextFontSize", 26);
    }

    /**
     * Get current hadith Urdu Font size
     */
    public static Integer getUrduTextFontSize(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return sharedPref.getInt("urduTextFontSize", 24);
    }

    /**
     * Save Hadith Arabic font
     */
    public static void saveArabicTextFont(Context context, String arabicTextFont) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("arabicFont", arabicTextFont);
        // The value must match a case in getSelectedArabicFont exactly, such as "NOORE_HUDA", or
        // the PDMS font is used.
        editor.apply();
    }

    /**
     * Get current Hadith ArabicFont
     */
    public static String getArabicTextFont(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // The default matches the case getSelectedArabicFont maps to the PDMS font.
        String arabicFont = "PDMS_Saleem"; // by default
        arabicFont = sharedPref.getString("arabicFont", arabicFont);
        return arabicFont;
    }

    /**
     * Handle action menu items
     */
    public static void handleMainMenuClick(Context context, Integer menuItemId) {
        // Compares the menu id against each action in turn. An id that matches none of them does
        // nothing, without any error.
        if (R.id.action_bookmark == menuItemId) {
            Intent bookmarkActivity = new Intent(context, BookmarksActivity.class);
            context.startActivity(bookmarkActivity);
        } else if (R.id.action_settings == menuItemId) {
            Intent settingActivity = new Intent(context, SettingsActivity.class);
            context.startActivity(settingActivity);
        } else if (R.id.action_more_apps == menuItemId) {
            // The market scheme opens the store app directly. Without an app that handles it,
            // startActivity throws ActivityNotFoundException and the catch opens the web store
            // page instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }
        } else if (R.id.action_rate_app == menuItemId) {
            // The store link is built from the running package name, so it follows any change to
            // the application id.
            String appPackageName = context.getPackageName(); // such as com.calnevio.org.musnad
            try {
                // Same store-app-first, web-fallback pattern as the more-apps action, but pointing
                // at this app's own details page.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (R.id.action_share_app == menuItemId) {
            String appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            String appSharingMessage = "Read Beautiful Ahadith of Messenger of Allah (pbuh) with this App - Install '"
                    + Util.getApplicationName(context) + "' App from following Play Store Link:\n\n"
                    + appLink;
            // Sends plain text through a chooser, so the user picks the target app each time
            // rather than a saved default.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            shareIntent.putExtra(Intent.EXTRA_TEXT, appSharingMessage);
            context.startActivity(Intent.createChooser(shareIntent, "Share App"));
        } else if (R.id.action_goto == menuItemId) {
            // Opens the jump dialog, which starts ViewActivity itself when the input is valid.
            showJumpToHadithDialog(context);
        } else if (R.id.action_about == menuItemId) {
            Intent about = new Intent(context, AboutActivity.class);
            context.startActivity(about);
        } else if (R.id.action_copy_app_link == menuItemId) {
            String link = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            // Copies the web form of the store link rather than the market scheme.
            setClipboard(context, link);
            Toast.makeText(context, "PlayStore Link copied!", Toast.LENGTH_SHORT).show();
        } else if (R.id.action_contact == menuItemId) {
            String emailID = "contact@mail.example";
            // Uses the app label as the subject and an empty body.
            composeEmail(context, new String[]{emailID}, Util.getApplicationName(context), "");
        }
    }

    /**
     * Sends Email Intent
     *
     * @param context app context
     * @param addresses to
     * @param subject of email message
     * @param message text of email body
     */
    private static void composeEmail(Context context, String[] addresses, String subject, String message) {
        // SENDTO with a bare mailto URI limits the handlers to apps that accept mailto, while the
        // recipients travel in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // resolveActivity returns null when no app can handle the intent, and in that case nothing
        // is shown to the user. Without this check, startActivity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns the app's label as a string.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means the manifest label is a literal rather than a string resource, so
        // nonLocalizedLabel is used. Otherwise the resource is resolved in the context's current
        // locale.
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Get selected saved Arabic font
     *
     * @param context application context
     * @return Arabic Typeface
     */
    public static Typeface getSelectedArabicFont(Context context) {
        Typeface tf;
        // Switches on the saved Arabic font name. An unknown or absent name falls to the default
        // branch and the PDMS font.
        switch (getArabicTextFont(context)) {
            case "NOORE_HUDA": // Noore Huda font
                tf = getNoorehudaFont(context);
                break;
            case "NOORE_HIRA": // Noore Hira font
                tf = getNoorehiraFont(context);
                break;
            case "PDMS_Saleem":  // default PDMS Saleem Font
            default:
                tf = getPDMSFont(context);
                break;
        }
        return tf;
    }

    /**
     * Get selected saved Urdu font
     *
     * @param context application context
     * @return Urdu Typeface
     */
    public static Typeface getSelectedUrduFont(Context context) {
        Typeface tf;
        // Unlike the Arabic selector, the unsaved default here is "Nastaleeq", which maps to the
        // Nastaleeq font. Only an unrecognised saved name reaches the default branch and the
        // UrduType font.
        switch (getUrduFont(context)) {
            case "PDMS_Saleem":
                tf = getPDMSFont(context);
                break;
            case "Nastaleeq":
                tf = getNastaleeqFont(context);
                break;
            case "TypeSetting":
            default:
                tf = getUrduTypeSettingFont(context);
                break;
        }
        return tf;
    }

    /**
     * Get selected saved Urdu font name
     *
     * @param context application context
     * @return urduTextFont name
     */
    public static String getUrduFont(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Used when no Urdu font has been saved yet.
        String urduTextFont = "Nastaleeq"; // by default
        urduTextFont = sharedPref.getString("urduTextFont", urduTextFont);
        return urduTextFont;
    }

    /**
     * Save selected Urdu font saved name
     *
     * @param context     application context
     * @param urduTextFont font name
     */
    public static void saveUrduTextFont(Context context, String urduTextFont) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("urduTextFont", urduTextFont);
        // The value needs to be "PDMS_Saleem", "Nastaleeq" or "TypeSetting" for
        // getSelectedUrduFont to pick that font; any other string gives the UrduType font.
        editor.apply();
    }

    /**
     * Get Auto Bookmark do action
     * @param context application context
     * @return autoSave options
     */
    public static String getAutoSave(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to AUTO_SAVE_ENABLED, the string "Enabled".
        return sharedPref.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    /**
     * Set Auto Bookmark do action
     * @param context application context
     * @param autoSave autoSave options
     */
    public static void setAutoSave(Context context, String autoSave) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("autoSave", autoSave);
        editor.apply();
    }

    /**
     * Get View Arabic option
     * @param context application context
     * @return viewArabicTextOption options
     */
    public static String getArabicViewOptions(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        // Defaults to SHOW, so the Arabic text is visible until the user saves another value.
        return sharedPref.getString("arabicViewOption", SHOW);
    }

    /**
     * Set View Arabic option
     * @param context application context
     * @param viewArabicTextOption arabic view option
     */
    public static void setArabicViewOptions(Context context, String viewArabicTextOption) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Any string is stored as given; only SHOW is read back as visible.
        editor.putString("arabicViewOption", viewArabicTextOption);
        editor.apply();
    }

    /**
     * Get View Urdu Translation option
     * @param context application context
     * @return viewUrduTranslationOption options
     */
    public static String getUrduViewOptions(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        // Defaults to SHOW, matching the Arabic view option.
        return sharedPref.getString("urduViewOption", SHOW);
    }

    /**
     * Set View Urdu Translation option
     * @param context application context
     * @param viewUrduTranslationOption Urdu view option
     */
    public static void setUrduViewOptions(Context context, String viewUrduTranslationOption) {
        SharedPreferences sharedPref = context.getSharedPreferences("properties",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The value is read back through getUrduViewOptions and getShowUrduTranslation.
        editor.putString("urduViewOption", viewUrduTranslationOption);
        editor.apply();
    }

    public static String getJildName(String jild) {
        // Adds a fixed prefix and a space to the given jild text, unchanged; a null argument gives
        // the text "null" after the prefix.
        return "\u062c\u0644\u062f " + jild;
    }


    /**
     * Handles Jump to hadith dialogue and its validations
     *
     * @param context application context
     */
    private static void showJumpToHadithDialog(Context context) {
        // Builds the whole dialog in code each time it is called. Every failed check calls this
        // method again, so the user sees a fresh dialog with empty fields rather than their
        // previous input.
        AlertDialog.Builder builder = getAlertDialog(context);
        // Created once per dialog and captured by the Jump handler, which uses it only after every
        // check has passed.
        TextService textService = new TextService();
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText jildEditText = new EditText(context);
        final EditText hadithNumberEditText = new EditText(context);
        InputFilter[] jildFilters = new InputFilter[1];
        // One character limits the jild to a single digit, 0 to 9. The range check below rejects
        // 0.
        jildFilters[0] = new InputFilter.LengthFilter(1);
        InputFilter[] hadithFilters = new InputFilter[1];
        // Four characters allow up to 9999, which is above every jild limit, so each per-jild
        // check can trigger.
        hadithFilters[0] = new InputFilter.LengthFilter(4);

        // for hadith jild number
        jildEditText.setFilters(jildFilters);
        jildEditText.setHintTextColor(Color.GRAY);
        // The number input type keeps the text to digits, so parseInt below only ever sees a digit
        // string once the empty case has been handled.
        jildEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        jildEditText.setText("");
        // for hadith number
        hadithNumberEditText.setFilters(hadithFilters);
        hadithNumberEditText.setHintTextColor(Color.GRAY);
        hadithNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        hadithNumberEditText.setText("");
        TextView enterJildText = new TextView(context);
        enterJildText.setText("\n   Enter Jild (Book) Number 1-9");
        enterJildText.setHint("1-9");
        TextView enterHadithText = new TextView(context);
        enterHadithText.setText("\n   Enter Hadith Number");

        // White text on dark and night themes, black otherwise, so the views built in code stay
        // readable on the dialog background.
        int textColor = getDialogColor(context);
        jildEditText.setTextColor(textColor);
        hadithNumberEditText.setTextColor(textColor);
        enterJildText.setTextColor(textColor);
        enterHadithText.setTextColor(textColor);
        dialogLayout.addView(enterJildText);
        dialogLayout.addView(jildEditText); // add Edit text here
        dialogLayout.addView(enterHadithText);
        dialogLayout.addView(hadithNumberEditText); // add Edit text here
        // The order of the addView calls sets the vertical order: a label, then its field, for the
        // jild and then the hadith number.
        builder.setView(dialogLayout);
        builder.setTitle("Jump to Hadith");
        // The button closes the dialog before this handler returns, which is why each error path
        // opens a new dialog instead of keeping this one open.
        builder.setPositiveButton("Jump", (dialog, id) -> {
            // Checked before parsing, because parseInt throws NumberFormatException on an empty
            // string.
            if (jildEditText.getText().toString().equals("")) {
                Toast.makeText(context, "Invalid Input: Enter Jild Number between 1 and 9", Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            }
            // get entered jild number
            Integer jildNumber = Integer.parseInt(jildEditText.getText().toString().trim());
            // Catches the one value the length filter and digit input still allow that is out of
            // range: 0.
            if (jildNumber < 1 || jildNumber > 9) {
                Toast.makeText(context, "Invalid Input: Enter Jild Number between 1 and 9", Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            }

            if (hadithNumberEditText.getText().toString().equals("")) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number", Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            }
            // get entered hadith number
            Integer hadithNumber = Integer.parseInt(hadithNumberEditText.getText().toString().trim());
            // Looks up the limit for the chosen jild. For example, jild 9 with hadith 8000 exceeds
            // 7477, so a toast names the limit and the dialog reopens; jild 9 with hadith 7477
            // continues to the lookup.
            if (jildNumber == 1 && hadithNumber > JILD1_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD1_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 2 && hadithNumber > JILD2_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD2_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 3 && hadithNumber > JILD3_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD3_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 4 && hadithNumber > JILD4_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD4_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 5 && hadithNumber > JILD5_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD5_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 6 && hadithNumber > JILD6_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD6_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 7 && hadithNumber > JILD7_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD7_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 8 && hadithNumber > JILD8_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD8_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            } else if (jildNumber == 9 && hadithNumber > JILD9_MAX) {
                Toast.makeText(context, "Invalid Input: Enter Hadith Number between 1 and " + JILD9_MAX + " for Jild (Book) No. " + jildNumber, Toast.LENGTH_LONG).show();
                showJumpToHadithDialog(context);
                return;
            }
            // get hadith and chapter name to pass to ViewActivity
            Hadith hadith = textService.getHadithByNumberAndJild(context, hadithNumber, jildNumber);
            if (hadith != null) {
                // open ViewActivity directly at the selected hadith
                Intent viewActivity = new Intent(context, ViewActivity.class);
                viewActivity.putExtra("chapterName", hadith.getChapter());
                // The id is passed as a string extra, together with the chapter name from the same
                // record.
                viewActivity.putExtra("hadithId", hadith.getId().toString());
                context.startActivity(viewActivity);
            } else {
                Toast.makeText(context, "Invalid Input: No Hadith Found", Toast.LENGTH_LONG).show();
            }
        });
        // cancel closes the dialog without starting any activity.
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Copy String to system Clipboard
     *
     * @param context application Context
     * @param text    string text to copy
     */
    public static void setClipboard(Context context, String text) {
        // Replaces whatever is on the system clipboard with this text, under a fixed label.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        // Set the clipboard's primary clip.
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Set navigation color
     *
     * @param context     application context
     * @param holderTheme selected application theme
     */
    private static void setNavColor(Context context, Window window, String holderTheme) {
        // Starts from colorPrimary. The switch has no default branch, so THEME_LIGHT and any
        // unknown name keep this colour.
        int selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        switch (holderTheme) {
            case THEME_MAROON:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                break;
            case THEME_RED:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                break;
            case THEME_PINK:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                break;
            case THEME_PURPLE:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                break;
            case THEME_GREEN:
                // Green, Blue, Indigo and Navy map to numbered colour resources, and the same
                // numbering is used for the matching styles in setupTheme.
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                break;
            case THEME_BLUE:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                break;
            case THEME_INDIGO:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                break;
            case THEME_NAVY:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                break;
            case THEME_TEAL:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                break;
            case THEME_DARK:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                break;
            case THEME_NIGHT:
                selectedColor = ContextCompat.getColor(context, R.color.colorPrimary_black);
                break;
        }
        // Changes only the navigation bar; the activity style is applied separately in setupTheme.
        window.setNavigationBarColor(selectedColor);
    }

    /**
     * Set application related theme
     */
    public static void setupTheme(Context context, Window window, Boolean keepScreenOn) {
        // Reads the saved theme once, and the same value drives both the style and the navigation
        // colour below.
        String holderTheme = Util.getTheme(context);
        // Styles only affect views inflated after setTheme, so this needs to run before the caller
        // inflates its layout.
        switch (holderTheme) {
            case THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            case THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            case THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            case THEME_NIGHT:
                context.setTheme(R.style.AppTheme_Night);
                break;
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }
        // Runs for every theme, including the default, so the bar colour always matches the style
        // chosen above.
        setNavColor(context, window, holderTheme);

        // When keepScreenOn is false the window flags are left untouched, so a flag added earlier
        // stays in place.
        if (keepScreenOn) { // to keep screen always on if turned ON
            if (getScreenOnOption(context).equals(SCREEN_ON_ENABLED)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Clears the flag explicitly so that turning the option off takes effect on a
                // window that had it set.
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    private static int getDialogColor(Context context) {
        // Shares the light/dark decision with getAlertDialog, so the text colour and the dialog
        // style switch together.
        return ContextCompat.getColor(context, isDarkTheme(context) ?
                R.color.white : R.color.colorPrimary_black);
    }

    private static boolean isDarkTheme(Context context) {
        String holderTheme = Util.getTheme(context);
        // Only Dark and Night count as dark; every other saved theme, including unknown names,
        // counts as light.
        return holderTheme.equals(THEME_DARK) || holderTheme.equals(THEME_NIGHT);
    }

    public static AlertDialog.Builder getAlertDialog(Context context) {
        if (isDarkTheme(context)) {
            // Dark themes use AlertDialogStyle; otherwise the builder takes its style from the
            // context's current theme.
            return new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        } else {
            return new AlertDialog.Builder(context);
        }
    }

    public static String getApplicationNameUrdu() {
        // Returns a fixed string.
        return "\u0645\u0633\u0646\u062f \u0627\u0645\u0627\u0645 \u0627\u062d\u0645\u062f";
    }

    /**
     * Ignores the context and returns a fixed string that differs from the no-argument overload,
     * so which overload is called changes the text shown.
     */
    public static String getApplicationNameUrdu(Context context) {
        return "\u0645\u0633\u0646\u062f \u0627\u062d\u0645\u062f";
    }

}
