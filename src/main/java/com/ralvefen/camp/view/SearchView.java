/*
 * Inflates a search field and a search button into itself. The button and the keyboard's search
 * action both call search(), which trims the field's text and passes it to the current listener.
 * setHint and setText change the field directly, and setText leaves the cursor at the end of the
 * new text.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

/**
 * 搜索框: the button or the keyboard's search key reports the text {@link R.layout#view_search}
 */
public class SearchView extends LinearLayout {
    private EditText et_search;
    private OnSearchListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_search, this);
        et_search = (EditText) findViewById(R.id.et_search);
        // Listens for the editor action the keyboard sends, such as its search key.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so its default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                // Returning true marks the search action as handled.
                return true;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // trim() removes leading and trailing whitespace, so "  tent " is reported as "tent"; a
        // blank field is reported as "". Nothing is reported while no listener is set.
        if (listener != null) listener.onSearch(et_search.getText().toString().trim());
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        et_search.setHint(hint);
    }

    /**
     * Sets the text with the cursor at its end.
     */
    public void setText(String text) {
        et_search.setText(text);
        et_search.setSelection(et_search.length());
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }
}
