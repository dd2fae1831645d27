package com.ralvefen.camp.view.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in its own colour without underline; subclasses give onClick.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link colour and underline the base span would draw, so only textColor
        // shows.
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
