/*
 * Sets the bold typeface from the Ma3allemApp instance in both constructors, so the view gets it
 * whether it is made in code or inflated from XML. The three-argument constructor is not
 * overridden, so a default style attribute cannot be passed in.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.pridelor.apps.k24.config.Ma3allemApp;

/**
 * TextView drawn in the app's bold typeface.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }
}
