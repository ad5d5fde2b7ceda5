/*
 * Applies the given Typeface in both the measure pass and the draw pass, so text is laid out with
 * the same metrics it is drawn with. Neither override calls super, so the family string given to
 * the constructor has no effect on the text.
 */
package net.pridelor.apps.k24.view.activities;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that draws its text in the given Typeface, used for the drawer menu titles.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    /**
     * Final and set once in the constructor, so every draw and measure pass uses the same
     * Typeface.
     */
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(newType);
    }
}
