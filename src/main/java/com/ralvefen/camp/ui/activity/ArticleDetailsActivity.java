/*
 * Shows a single article. getIntent puts the article id under the "id" extra, and initView reads
 * that same key, requests the news details and fills the title and body views from the reply. A
 * reply counts only when its "msg" equals "success"; its "data" object is then parsed into an
 * ArticleSet, and just the first Article of its list is displayed. Any other reply, or a failed
 * request, closes the loading tips and shows a notice toast.
 */
package com.ralvefen.camp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Article;
import com.ralvefen.camp.model.ArticleSet;
import com.ralvefen.camp.ui.activity.base.BaseLoadingTipsActivity;
import com.ralvefen.camp.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One article of the job guide, loaded from news/{id}.
 */
public class ArticleDetailsActivity extends BaseLoadingTipsActivity {

    /**
     * Static helper whose signature differs from Activity.getIntent(); callers build the launch
     * intent with it so the extra key matches the one read in initView.
     */
    public static Intent getIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("id", articleId);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final TextView title = (TextView) findViewById(R.id.title);
        final TextView details = (TextView) findViewById(R.id.tv_details);
        // The subscription ends at the DESTROY event, so no callback touches the views of a
        // destroyed activity. Results are delivered on the main thread because the callbacks
        // update TextViews.
        request.getNewsDetails(getIntent().getStringExtra("id"))
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadingTips();
                        showNoticeToast("加载失败");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        closeLoadingTips();
                        if (jsonObject != null && jsonObject.get("msg").getAsString().equals("success")) {
                            ArticleSet set = GsonUtils.parseGson(jsonObject.get("data").getAsJsonObject(), ArticleSet.class);
                            Article article = set.list.get(0);
                            title.setText(article.title);
                            details.setText(article.text);
                        } else {
                            showNoticeToast("加载失败");
                        }
                    }
                });
    }
}
