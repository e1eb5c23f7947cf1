/*
 * Shows one hadith as a page. newInstance packs the hadith's fields and a jild name into the
 * fragment's argument Bundle, and onCreateView inflates the page layout, binds the three cards and
 * their text views, then fills them through setHadithText from those arguments. Because the
 * content lives in the arguments rather than in a held Hadith object, the framework can rebuild
 * the page from its Bundle. Font, size, theme and show/hide choices are read from Util each time
 * the view is built, so a page reflects changed settings once its view is created again.
 */
package com.calnevio.org.musnad.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Hadith;

public class PageFragment extends Fragment {
    /**
     * Keys into the argument Bundle; newInstance writes under them and setHadithText reads back
     * under them, so each key must match in both places.
     */
    private static final String HADITH_NUMBER = "1";
    private static final String ARABIC_TEXT = "text";
    private static final String URDU_TRANSLATION = "UrduText";
    private static final String CHAPTER_NAME = "ChapterName";
    private static final String JILD_NAME = "JildName";
    private static final String PART = "Part";

    CardView chapter_card;
    CardView arabic_text_card;
    CardView urdu_text_card;

    TextView chapter_name;
    TextView arabic_text;
    TextView urdu_text;

    public static PageFragment newInstance(Hadith hadith, String jild_name) {

        PageFragment pageFragment = new PageFragment();
        // Supply hadith details as arguments.
        Bundle args = new Bundle();
        // The number and part are stored as text via toString, so a hadith with a null number or
        // part throws here instead of storing null.
        args.putString(HADITH_NUMBER, hadith.getHadithNumber().toString());
        args.putString(ARABIC_TEXT, hadith.getArabicText());
        args.putString(URDU_TRANSLATION, hadith.getUrduText());
        args.putString(JILD_NAME, jild_name);
        args.putString(CHAPTER_NAME, hadith.getFormattedChapter());
        args.putString(PART, hadith.getPart().toString());

        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.page_view_layout, container, false);
        chapter_card = view.findViewById(R.id.chapter_card);
        arabic_text_card = view.findViewById(R.id.arabic_card);
        urdu_text_card = view.findViewById(R.id.urdu_card);

        chapter_name = view.findViewById(R.id.chapter_text);
        arabic_text = view.findViewById(R.id.arabic_text);
        urdu_text = view.findViewById(R.id.urdu_text);

        // Must run after the lookups above, since setHadithText writes into the view fields they
        // assign.
        setHadithText();
        return view;
    }

    private void setHadithText() {
        FragmentActivity context = getActivity();
        int urdu_text_size = Util.getUrduTextFontSize(context);
        Typeface urdu_font = Util.getSelectedUrduFont(context);
        Typeface arabic_font = Util.getSelectedArabicFont(context);
        int arabic_text_size = Util.getArabicTextFontSize(context);

        // Dark and night themes share one colour choice; every other theme uses the maroon chapter
        // colour.
        boolean isDarkTheme = false;
        if (Util.getTheme(context).equals(Util.THEME_DARK) || Util.getTheme(context).equals(Util.THEME_NIGHT))
            isDarkTheme = true;

        // Display Hadith Chapter and remove colon in the topic string
        String topic = getArguments().getString(CHAPTER_NAME, "Chapter");

        // Colons are stripped from the topic, e.g. "Chapter 1: Faith" is shown as "Chapter 1
        // Faith"; "Chapter" is used when no chapter argument exists.
        chapter_name.setText(topic.replace(":", ""));
        chapter_name.setTextSize(Util.getUrduTextFontSize(context));
        chapter_name.setTypeface(Util.getSelectedUrduFont(context));
        int textColor = ContextCompat.getColor(context,
                isDarkTheme ? R.color.dark_arabic_text_color : R.color.maroon_text_color);
        chapter_name.setTextColor(textColor);

        // Set Arabic text and setting based on preferences
        String arabic = getArguments().getString(ARABIC_TEXT, "null");
        // getString with a default returns "null" when the key is missing or holds null, so a
        // hadith without Arabic text hides the card, as does text that is literally "null" or an
        // Arabic setting turned off.
        if (Util.getShowArabicText(context) && !arabic.equals("null")) {
            arabic_text.setText(arabic);
            arabic_text.setTextSize(arabic_text_size);
            arabic_text.setTypeface(arabic_font);
        }
        else
            // no text, then remove arabic text card
            arabic_text_card.setVisibility(View.GONE);

        String urduTranslation = getArguments().getString(URDU_TRANSLATION, "null");
        if (Util.getShowUrduTranslation(context) && !urduTranslation.equals("null")) {
            // Double quote characters are removed from the translation before display.
            urdu_text.setText(urduTranslation.replace("\"", ""));
            urdu_text.setTextSize(urdu_text_size);
            urdu_text.setTypeface(urdu_font);
        } else
            // no text, then remove urdu text card
            urdu_text_card.setVisibility(View.GONE);

        // Fix nastaleeq uneven spacing problem
        if (Util.getUrduFont(context).equals("Nastaleeq"))
            urdu_text.setLineSpacing(1.1f, 1.1f);
    }


}
