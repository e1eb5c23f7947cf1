package ru.dimorinny.floatingtextbutton;

// Stand-in for the FloatingTextButton library, which no registry here serves: a plain button
// usable from a layout that shows its android:text. The app calls only setOnClickListener and
// setBackgroundColor, which Button already has.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingTextButton extends Button {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
