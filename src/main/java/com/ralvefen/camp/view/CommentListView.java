/*
 * Renders a list of Reply objects as a vertical stack of comment rows, rebuilt from scratch each
 * time the list is set. Each row's text is a spannable made of the commenter's name, an optional
 * reply target name and the formatted reply text. A CircleMovementMethod decides whether a touch
 * landed on a name span or on plain text. Taps and long presses on plain text go to the item
 * listeners with the row's position. Colours come from XML attributes read once at construction.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Reply;
import com.ralvefen.camp.utils.UrlUtils;
import com.ralvefen.camp.view.spannable.CircleMovementMethod;
import com.ralvefen.camp.view.spannable.SpannableClickable;

import java.util.List;

public class CommentListView extends LinearLayout {

    //------------------------------------------------------------
    //------------------------- Params ---------------------------
    //------------------------------------------------------------

    private LayoutInflater layoutInflater;//ListView的布局转换器
    /**
     * Held by reference, so changes made to this list appear only after the next
     * notifyDataSetChanged call.
     */
    private List<Reply> list;//适配器中的所有数据集合
    /**
     * Applied to every name span except a commenter whose userid is exactly "0".
     */
    private int itemColor;//ListView中的每一项的文字颜色
    /**
     * Passed as both arguments to each row's CircleMovementMethod.
     */
    private int itemSelectorColor;//ListView中的每一项的文字背景选择器颜色

    /**
     * Either listener may be null; rows read these fields at click time, so a listener set after
     * setList still takes effect.
     */
    private OnItemClickListener onItemClickListener;//每项的点击监听器
    private OnItemLongClickListener onItemLongClickListener;//每项的长按监听器

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //------------------------------------------------------------
    //------------------------- Getters/Setters ------------------
    //------------------------------------------------------------

    /**
     * 设置适配器中的数据集合
     *
     * @param modelList 数据集合
     */
    public void setList(List<Reply> modelList) {
        // Any previous rows are discarded and rebuilt at once; passing null hides the view.
        this.list = modelList;
        notifyDataSetChanged();
    }

    /**
     * 获取适配器中的数据集合
     *
     * @return 数据集合
     */
    public List<Reply> getList() {
        return this.list;
    }


    //------------------------------------------------------------
    //------------------------- Public Methods -------------------
    //------------------------------------------------------------

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 属性初始化
     *
     * @param attrs
     */
    protected void initAttrs(AttributeSet attrs) {
        // Reads the PraiseListView styleable: the item text colour and the selector colour.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Falls back to colour resources when an attribute is absent; recycle in finally runs
            // even if reading throws.
            itemColor = typedArray.getColor(R.styleable.PraiseListView_plv_item_color, getResources().getColor(R.color.praise_item_default));//item文字的颜色
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_plv_selector_color, getResources().getColor(R.color.praise_item_selector_default));//item背景的颜色
        } finally {
            typedArray.recycle();
        }
    }


    /**
     * 刷新控件
     */
    public void notifyDataSetChanged() {
        // Every row is rebuilt on each refresh; no row view is reused.
        removeAllViewsInLayout();
        // An empty or null list hides the view; a list with rows shows it again.
        if (null == list || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each row is added at index i, so child order matches list order; three replies yield
        // children 0 to 2.
        for (int i = 0; i < list.size(); i++) {
            Reply reply = list.get(i);
            View view = getView(i, reply);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            addView(view, i, layoutParams);
        }
    }

    /**
     * 获取每一个Item View
     *
     * @param position 位置
     * @param reply    数据
     * @return
     */
    private View getView(final int position, Reply reply) {
        // The inflater is created on first use and reused for later rows.
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout params passed to addView in notifyDataSetChanged
        // decide the row's size.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        // Each row gets its own movement method, and its isPassToTv result gates that row's click
        // and long-click handlers below.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);// 这里设置的是文字背景的颜色

        String name = reply.name;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加评论人
        if (!TextUtils.isEmpty(reply.userid) && reply.userid.equals("0")) {
            // A commenter whose userid is exactly "0" gets the colorBaseState colour; any other or
            // empty userid uses itemColor.
            builder.append(setClickableSpan(name, reply.id, AppConfig.getContext().getResources().getColor(R.color.colorBaseState)));
        } else {
            builder.append(setClickableSpan(name, reply.id));
        }

        // 添加被回复人
        if (reply.toname == null) {
            // Example: name "a", toname "b", text "hi" gives "a 回复 b : hi"; with toname null it
            // gives "a : hi".
            builder.append(" : ");
        } else {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(reply.toname, reply.replyid)).append(" : ");
        }

        // 添加评论内容
        builder.append(UrlUtils.formatUrlString(reply.text));
        // The reply text goes through UrlUtils.formatUrlString and is appended after both name
        // spans.
        tv_comment.setText(builder);
        tv_comment.setMovementMethod(circleMovementMethod);
        tv_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts as a row click only when isPassToTv is true and a listener is set;
                // otherwise nothing happens.
                if (circleMovementMethod.isPassToTv() && CommentListView.this.onItemClickListener != null) {
                    CommentListView.this.onItemClickListener.onItemClick(position);
                }
            }
        });
        tv_comment.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean consumed = false;
                // Returns true whenever isPassToTv is true, even with no listener, so the long
                // press is consumed; otherwise false lets it go on.
                if (circleMovementMethod.isPassToTv()) {
                    consumed = true;
                    if (CommentListView.this.onItemLongClickListener != null) {
                        CommentListView.this.onItemLongClickListener.onItemLongClick(position);
                    }
                }
                return consumed;
            }
        });
        return view;
    }

    /**
     * Takes an explicit colour; used for the commenter whose userid is "0".
     */
    @NonNull
    private SpannableString setClickableSpan(String textStr, String id, int color) {
        // Null text becomes a zero-length spannable, so the span then covers no characters.
        if (null == textStr) textStr = "";
        SpannableString subjectSpanText = new SpannableString(textStr);
        // The span covers the whole name, so each name acts as one clickable unit in the given
        // colour; its onClick body is empty.
        subjectSpanText.setSpan(new SpannableClickable(color) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    /**
     * Same as the three-argument form, but colours the name with itemColor from the XML
     * attributes.
     */
    @NonNull
    private SpannableString setClickableSpan(String textStr, String id) {
        if (null == textStr) textStr = "";
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    /**
     * Item的点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the row's index in getList().
         */
        public abstract void onItemClick(int position);
    }

    /**
     * Item的长按事件监听器
     */
    public interface OnItemLongClickListener {
        /**
         * position is the row's index in getList().
         */
        public abstract void onItemLongClick(int position);
    }

}
