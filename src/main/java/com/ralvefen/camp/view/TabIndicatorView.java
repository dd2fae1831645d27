/*
 * Builds a tab label from an icon and a hint text, inflated from view_tab_indicator and wired up
 * with findViewById. setTabIcon stores a normal and a focus image resource, and setTabSelected
 * switches between them later. setTabIcon must therefore come first; until then both stored ids
 * are 0.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

public class TabIndicatorView extends LinearLayout {

    private TextView tabHint;
    private ImageView tabIcon;
    /**
     * Written only by setTabIcon; setTabSelected reads these two fields and never the current
     * image.
     */
    private int normalIconId;
    private int focusIconId;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_tab_indicator, this);
        tabHint = (TextView) findViewById(R.id.tab_indicator_hint);
        tabIcon = (ImageView) findViewById(R.id.tab_indicator_icon);
    }

    public void setTabTitle(String title) {
        tabHint.setText(title);
    }

    public void setTabTitle(int titleId) {
        // This overload takes a string resource id, not a literal, and the TextView resolves it.
        tabHint.setText(titleId);
    }

    public void setTabIcon(int normalIconId, int focusIconId) {
        this.normalIconId = normalIconId;
        this.focusIconId = focusIconId;
        // Shows the normal icon at once, whatever the selection was before, so callers that need
        // the focused look must call setTabSelected(true) after this.
        tabIcon.setImageResource(normalIconId);
    }

    public void setTabSelected(boolean selected) {
        if (selected) {
            tabIcon.setImageResource(focusIconId);
        } else {
            tabIcon.setImageResource(normalIconId);
        }
    }

}
