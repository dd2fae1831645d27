/*
 * Community feed adapter. Each Status post row shows author, type tag, company, expandable text,
 * time, avatar, pictures, likes, comments and an inline comment box. The logged-in member decides
 * the like state, whether delete is shown, and whether a tapped comment is the user's own.
 * Publishing hands a ReplyCont to OnItemGetListener. Tapping another user's comment stores it as
 * the reply target and prefills the box, while tapping one's own opens the shared dialog for copy
 * or delete. The host reports server results back through editDing, addReply and deleteReply,
 * which change a post's lists and redraw every row.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.camp.R;
import com.ralvefen.camp.event.OnItemGetListener;
import com.ralvefen.camp.event.OnItemReplyListener;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Ding;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.model.Reply;
import com.ralvefen.camp.model.ReplyCont;
import com.ralvefen.camp.model.Status;
import com.ralvefen.camp.ui.dialog.OwnReplyDialog;
import com.ralvefen.camp.utils.CampUtils;
import com.ralvefen.camp.utils.CommonTools;
import com.ralvefen.camp.utils.StringUtils;
import com.ralvefen.camp.view.CommentListView;
import com.ralvefen.camp.view.MultiImageView;
import com.ralvefen.camp.view.PraiseListView;
import com.ralvefen.camp.view.PraiseView;
import com.ralvefen.camp.view.spannable.ExpandTextView;
import com.taldavel.libsly.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class EntireAdapter extends BaseQuickAdapter<Status, EntireAdapter.EntireHolder> {

    private RequestManager manager;

    /**
     * Receives publish events from the tv_publish touch handler. When it is null, touches on that
     * view are not consumed.
     */
    private OnItemGetListener listener;

    /**
     * Null means logged out. Likes then show as not set, delete stays hidden, and tapping a
     * comment opens login.
     */
    private Member member;

    private OnItemReplyListener mItemReplyListener;

    /**
     * Last reply the user chose to answer. It is shared by all rows, is never cleared after
     * publishing, and is used only when sending on its own post.
     */
    private Reply mReply;

    private Context context;

    OnOwnReplyClickListener mOnOwnReplyClickListener;

    private String id;
    /**
     * One dialog shared by all rows. Its item callback is replaced each time an own comment is
     * tapped, so copy and delete always act on the last tapped reply.
     */
    private OwnReplyDialog dialog;

    public EntireAdapter(Context context) {
        super(R.layout.item_community, null);
        this.context = context;
        manager = Glide.with(context);
        dialog = new OwnReplyDialog(context);
    }

    public EntireAdapter(Context context, Member member) {
        super(R.layout.item_community, null);
        this.context = context;
        this.member = member;
        manager = Glide.with(context);
        dialog = new OwnReplyDialog(context);

    }


    public void setOnItemReplyListener(OnItemReplyListener mItemReplyListener) {
        this.mItemReplyListener = mItemReplyListener;
    }


    public void setOnItemGetListener(OnItemGetListener listener) {
        this.listener = listener;
    }


    public void setOnOwnReplyClickListener(OnOwnReplyClickListener mOnOwnReplyClickListener) {
        this.mOnOwnReplyClickListener = mOnOwnReplyClickListener;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Adding appends cont. Removing drops every like whose account equals cont.account, so
     * duplicates all go. The Iterator's remove avoids ConcurrentModificationException. Each like's
     * account must be non-null, since equals is called on it.
     */
    public void editDing(int position, Ding cont, boolean isAdd) {
        List<Ding> list = getItem(position)._dinglist;
        if (isAdd) {
            list.add(cont);
        } else {
            Iterator<Ding> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().account.equals(cont.account)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the post's reply list. The post's _replylist and its list must be non-null.
     */
    public void addReply(int position, Reply cont) {
        List<Reply> list = getItem(position)._replylist.list;
        list.add(cont);
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form, but first sets the reply's id from the given value, so a
     * later delete can send that id.
     */
    public void addReply(int position, Reply cont, String id) {
        List<Reply> list = getItem(position)._replylist.list;
        cont.id=id;
        LogUtils.info("addReply --> " + cont.toString());
        list.add(cont);
        notifyDataSetChanged();
    }

    /**
     * ownPosition is the index within the post's reply list, as passed to OnOwnReplyClick. An
     * out-of-range value throws IndexOutOfBoundsException.
     */
    public void deleteReply(int position, int ownPosition) {
        List<Reply> list = getItem(position)._replylist.list;
        list.remove(ownPosition);
        notifyDataSetChanged();
    }


    public void showSoftKeyboard(View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }


    /**
     * Finds the post by equals in the current data. It returns -1 if the post is no longer
     * present.
     */
    private int getItemPosition(Status item) {
        return mData.indexOf(item);
    }

    @Override
    protected EntireHolder createBaseViewHolder(View view) {
        return new EntireHolder(view);
    }

    @Override
    protected void convert(EntireHolder holder, Status item) {
        holder.setText(R.id.tv_name, item.name);
        // Type codes "0" to "3" map to four labels. An unknown or empty code hides the tag, and
        // setTypeText shows it again because rows are recycled.
        if (!TextUtils.isEmpty(item.type)) {
            switch (item.type) {
                case "0":
                    holder.setTypeText(R.id.tv_type, "问情况");
                    break;
                case "1":
                    holder.setTypeText(R.id.tv_type, "问吃住");
                    break;
                case "2":
                    holder.setTypeText(R.id.tv_type, "晒工资");
                    break;
                case "3":
                    holder.setTypeText(R.id.tv_type, "晒妹子");
                    break;
                default:
                    holder.setVisible(R.id.tv_type, false);

            }
        } else {
            holder.setVisible(R.id.tv_type, false);
        }

        // The company tag is shown only when a company with a non-empty title is attached.
        if (item.company != null && !TextUtils.isEmpty(item.company.title)) {
            holder.setTypeText(R.id.tv_company, item.company.title);
        } else {
            holder.setVisible(R.id.tv_company, false);
        }

        holder.setExpandText(R.id.etv_content, item.text);
        holder.setDeleteShow(R.id.tv_delete, item.account);


        // Clears the comment box on every bind, so a recycled row never carries text typed under
        // another post.
        holder.setEditHint(R.id.et_publish_content, "评论");

        // createtime holds seconds as a string. Appending "000" turns it into milliseconds, for
        // example "1700000000" becomes 1700000000000. A non-numeric value makes parseLong throw.
        holder.setText(R.id.tv_time, CommonTools.getConvertTime("yyyy-MM-dd HH:mm",
                Long.parseLong(StringUtils.join(item.createtime, "000"))));
        if (TextUtils.isEmpty(item.avatar)) {
            holder.setHeaderImageLoader(R.id.iv_header, R.drawable.ic_unset_header);
        } else {
            holder.setImageLoader(R.id.iv_header, StringUtils.join("http://portal.example" + item.avatar));
        }

        holder.setMultiImage(R.id.mMultiImagView, item.pictures);

        holder.setPraise(R.id.mPraiseView, item._dinglist);

        holder.setDings(R.id.mPraiseListView, item._dinglist);

        // item._replylist must be non-null, because its list is read directly.
        holder.setComments(R.id.mCommentListView, item._replylist.list);

        // Like, comment box and delete taps go to the host's child click listener.
        holder.addOnClickListener(R.id.mPraiseView)
                .addOnClickListener(R.id.et_publish_content)
                .addOnClickListener(R.id.tv_delete);

        // Publishing happens on touch rather than click: only the up event reads and clears the
        // input box and publishes. Every event is consumed when a listener is set.
        holder.setOnTouchListener(R.id.tv_publish, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    if (event.getAction() != MotionEvent.ACTION_UP) return true;
                    String msg = holder.getPublishText(R.id.et_publish_content);
                    ReplyCont cont;
                    // When a reply target is set for this post, the text is matched against the
                    // "回复name" prefix so it can be sent as a reply to that user.
                    if (mReply != null && item.id.equals(mReply.bbsid)) {
                        cont = CampUtils.matchPublishText(msg, StringUtils.join("回复", mReply.name), mReply.id);
                        cont.toname = mReply.name;
                        cont.touserid = mReply.account;
                    } else {
                        cont = new ReplyCont(msg, false);
                    }
                    // Passes the post's current index in the data and the built ReplyCont. The box
                    // has already been cleared by getPublishText.
                    listener.onItemGet(v, getItemPosition(item), cont);
                    return true;
                }
                return false;
            }
        });

        holder.setOnCommentClickListener(R.id.mCommentListView, new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // position is the index of the tapped comment within this post's reply list.
                final Reply reply = item._replylist.list.get(position);
                if (member == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));

                } else if (member.data.account.equals(reply.account)) {

                    dialog.setOwnReplyItemClick(new OwnReplyDialog.OnOwnReplyItemClick() {
                        @Override
                        public void onCopy() {
                            ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(reply.text);
                        }

                        @Override
                        public void onDelete() {
                            if (mOnOwnReplyClickListener != null) {
                                // Sends the reply id, its index in the post and the post's index,
                                // which the host can pass to deleteReply.
                                mOnOwnReplyClickListener.OnOwnReplyClick(reply.id, position, getItemPosition(item));
                            }
                        }
                    });

                    dialog.show();

                } else {
                    // The target stays set until another comment is tapped. The publish handler
                    // uses it only when its bbsid equals the post's id.
                    mReply = reply;
                    id = mReply.id;
                    EditText editText = holder.getEditView(R.id.et_publish_content);
                    // 获得焦点
                    editText.requestFocus();
                    showSoftKeyboard(editText);
                    // Prefills "回复" plus the name and a colon, which is the prefix the publish
                    // handler matches against.
                    editText.setText(StringUtils.join("回复", mReply.name, ":"));
                    // Puts the cursor after the prefix, so typing continues the reply.
                    editText.setSelection(editText.getText().length());
                }
            }


        });
    }


    public class EntireHolder extends BaseViewHolder {

        public EntireHolder(View view) {
            super(view);
        }


        /**
         * Loads a local drawable such as the default avatar at 120x120 without placeholder or
         * error images.
         */
        public BaseViewHolder setHeaderImageLoader(@IdRes int id, @DrawableRes int resId) {
            ImageView view = getView(id);
            manager.load(resId)
                    .override(120, 120)
                    .fitCenter()
                    .into(view);
            return this;
        }

        public BaseViewHolder setImageLoader(@IdRes int id, String url) {
            ImageView view = getView(id);
            manager.load(url)
                    .placeholder(R.drawable.ic_temp_square)
                    .error(R.drawable.ic_error_square)
                    .override(120, 120)
                    .fitCenter()
                    .into(view);
            return this;
        }

        /**
         * Reading also clears the box, so a second call returns an empty string.
         */
        public String getPublishText(@IdRes int id) {
            EditText et = getView(id);
            String text = et.getText().toString();
            et.setText("");
            return text;
        }

        /**
         * Clearing the text before setting the hint makes the hint visible on a recycled row.
         */
        public BaseViewHolder setEditHint(@IdRes int id, CharSequence cs) {
            EditText et = getView(id);
            et.setText("");
            et.setHint(cs);
            return this;
        }

        /**
         * Forces the view visible, because an earlier bind of a recycled row may have hidden it.
         */
        public BaseViewHolder setTypeText(@IdRes int id, CharSequence cs) {
            TextView tv = getView(id);
            tv.setVisibility(View.VISIBLE);
            tv.setText(cs);
            return this;
        }


        public BaseViewHolder setExpandText(@IdRes int id, CharSequence cs) {
            ExpandTextView etv = getView(id);
            etv.setText(cs);
            return this;
        }


        public BaseViewHolder setMultiImage(@IdRes int id, List<String> list) {
            MultiImageView view = getView(id);
            view.setList(list);
            view.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            return this;
        }

        public void setRequestFocus(@IdRes int id) {
            EditText et = getView(id);
            et.requestFocus();
        }

        public EditText getEditView(@IdRes int id) {
            return getView(id);
        }


        /**
         * A null or empty list hides the comment view entirely rather than showing an empty one.
         */
        public BaseViewHolder setComments(@IdRes int id, List<Reply> list) {
            CommentListView view = getView(id);
            if (list != null && !list.isEmpty()) {
                view.setVisibility(View.VISIBLE);
                view.setList(list);
            } else {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Same rule for likes: a null or empty list hides the view.
         */
        public BaseViewHolder setDings(@IdRes int id, List<Ding> list) {
            PraiseListView view = getView(id);
            if (list != null && !list.isEmpty()) {
                view.setVisibility(View.VISIBLE);
                view.setList(list);
            } else {
                view.setVisibility(View.GONE);
            }
            return this;

        }

        /**
         * Sets the like state directly on the fixed mPraiseView id, without checking the member.
         */
        public BaseViewHolder setPraise(boolean ding) {
            PraiseView praiseView = getView(R.id.mPraiseView);
            praiseView.setStatus(ding);
            return this;
        }


        public BaseViewHolder setOnCommentClickListener(@IdRes int id, CommentListView.OnItemClickListener listener) {
            CommentListView view = getView(id);
            view.setOnItemClickListener(listener);
            return this;
        }

        /**
         * Resets to not liked, then sets liked if any like's account equals the member's account.
         * The reset keeps recycled rows from keeping another post's state.
         */
        public BaseViewHolder setPraise(@IdRes int id, List<Ding> list) {
            PraiseView praiseView = getView(id);
            praiseView.setStatus(false);
            if (member != null && list != null && !list.isEmpty()) {
                for (Ding d : list) {
                    if (!TextUtils.isEmpty(d.account)
                            && d.account.equals(member.data.account)) {
                        praiseView.setStatus(true);
                    }
                }
            }
            return this;
        }


        /**
         * The delete view shows only when a member is logged in and is the author. The member's
         * account must be non-null.
         */
        public BaseViewHolder setDeleteShow(@IdRes int id, String account) {

            TextView view = getView(id);
            if (member != null && member.data.account.equals(account)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            return this;
        }

    }

    /**
     * Called from the own-reply dialog's delete action with the reply id, its index in the post
     * and the post's index.
     */
    public interface OnOwnReplyClickListener {
        void OnOwnReplyClick(String id, int position, int mItemPosition);
    }

}
