/*
 * Shows text cut to MAX_LINES lines, with a toggle that switches between full and cut text.
 * setText resets to the collapsed state, counts the uncut lines after layout, and only then
 * decides whether the toggle appears. The expanded flag is shared by the toggle's click listener
 * and setText, and show() applies it to both the line limit and the toggle label.
 */
package com.ralvefen.camp.view.spannable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

/**
 * Text cut to a few lines, with a 全文/收起 toggle shown only when the text is longer
 * {@link R.layout#view_expand_text}
 */
public class ExpandTextView extends LinearLayout {
    private static final int MAX_LINES = 5;
    private TextView content;
    private TextView toggle;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_expand_text, this);
        content = (TextView) findViewById(R.id.tv_expand_content);
        toggle = (TextView) findViewById(R.id.tv_expand_toggle);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
    }

    /**
     * Lays the text out in full once to count its lines, then collapses it.
     */
    public void setText(CharSequence text) {
        expanded = false;
        // The limit must be lifted before the text is set, because getLineCount on a view already
        // capped at five lines could never report more than five, so the toggle would never show.
        content.setMaxLines(Integer.MAX_VALUE);
        content.setText(text);
        // The line count is valid only after layout, so the check is posted. For example, text
        // that lays out to 7 lines shows the toggle and is then cut to 5.
        content.post(new Runnable() {
            @Override
            public void run() {
                toggle.setVisibility(content.getLineCount() > MAX_LINES ? VISIBLE : GONE);
                show();
            }
        });
    }

    private void show() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        toggle.setText(expanded ? R.string.expand_collapse : R.string.expand_all);
    }
}
