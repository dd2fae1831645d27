package com.ralvefen.camp.view.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks a {@link ClickableSpan} under the finger and tints it while pressed; a touch that hits no
 * span tints the whole TextView instead and is passed on to the TextView's own click listeners.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int clickableSpanBgColor;
    private final int textViewBgColor;
    /**
     * Span under the current press, or null; its tint span is kept separately so that exactly that
     * one can be removed on release.
     */
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBg;
    /**
     * Starts true, so a TextView that has seen no touch yet counts as passing clicks on.
     */
    private boolean passToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    /**
     * True when the last touch hit no span, so a row click may handle it.
     */
    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only a down decides hit or miss; moves and other actions keep that result for the return
        // below.
        if (action == MotionEvent.ACTION_DOWN) {
            Layout layout = widget.getLayout();
            // Touch point in layout coordinates: total padding removed and the scroll added back.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // A touch past the end of the line still maps to its last offset; it must not count.
            if (spans.length > 0 && x <= layout.getLineRight(line)) {
                // When several spans cover the offset, only the first one is pressed and clicked.
                pressedSpan = spans[0];
                pressedBg = new BackgroundColorSpan(clickableSpanBgColor);
                // The tint covers the whole span, not just the touched character.
                buffer.setSpan(pressedBg, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                passToTv = false;
            } else {
                pressedSpan = null;
                passToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a real lift clicks; a cancel just clears the press.
            if (pressedSpan != null && action == MotionEvent.ACTION_UP) pressedSpan.onClick(widget);
            if (pressedBg != null) buffer.removeSpan(pressedBg);
            pressedSpan = null;
            pressedBg = null;
            // Runs on every release, hit or miss, setting the background to transparent to drop
            // the miss tint.
            widget.setBackgroundResource(android.R.color.transparent);
            Selection.removeSelection(buffer);
        }
        // Returning false lets the TextView run its own click and long-click handling.
        return !passToTv;
    }
}
