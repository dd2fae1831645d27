/*
 * Builds a single spannable text: a fixed leading symbol and a space, then the name of each Ding
 * in the list, separated by ", ". Each name is covered by a clickable span in itemColor. A
 * CircleMovementMethod set after the text makes those spans react to touch. Both colours come from
 * styled attributes read once in the constructor.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Ding;
import com.ralvefen.camp.view.spannable.CircleMovementMethod;
import com.ralvefen.camp.view.spannable.SpannableClickable;

import java.util.List;

/**
 * The names of those who liked a post, comma separated, each in the item colour.
 */
public class PraiseListView extends TextView {
    private int itemColor;
    private int itemSelectorColor;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The name colour and the pressed-name background colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PraiseListView);
        // A colour attribute that is left out falls back to the colour resource named here.
        itemColor = a.getColor(R.styleable.PraiseListView_plv_item_color, getResources().getColor(R.color.praise_item_default));
        itemSelectorColor = a.getColor(R.styleable.PraiseListView_plv_selector_color, getResources().getColor(R.color.praise_item_selector_default));
        a.recycle();
    }

    public void setList(List<Ding> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder("\u2665 ");
        // A null list leaves only the leading symbol. Two names, A and B, give the symbol, A, ", "
        // and B, with one span over A and another over B.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) builder.append(", ");
            // start is taken after the separator is appended, so the comma and space fall outside
            // the name's span.
            int start = builder.length();
            String name = list.get(i).name;
            // A null name adds no characters, so its span is empty while its separator still
            // appears.
            builder.append(name == null ? "" : name);
            builder.setSpan(new SpannableClickable(itemColor) {
                @Override
                public void onClick(View widget) {
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }
}
