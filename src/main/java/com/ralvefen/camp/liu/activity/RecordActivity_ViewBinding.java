/*
 * Binds RecordActivity's three view fields by id and clears them again on unbind. The one-argument
 * constructor looks the views up under the activity's window decor view. findRequiredViewAsType
 * fails with the quoted field description if a view is missing or has the wrong type.
 */
package com.ralvefen.camp.liu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.camp.R;
import com.ralvefen.camp.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    @UiThread
    public RecordActivity_ViewBinding( RecordActivity target ) {
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public RecordActivity_ViewBinding( RecordActivity target, View source ) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType( source, R.id.titleBar,"field 'mTitleBar'", TitleView.class );
        target.mRvRecord = Utils.findRequiredViewAsType( source, R.id.rv_record,"field 'mRvRecord'", RecyclerView.class );
        target.mTrflayout = Utils.findRequiredViewAsType( source, R.id.trflayout,"field 'mTrflayout'", TwinklingRefreshLayout.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if ( target == null )
            throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;
        target.mTitleBar = null;
        target.mRvRecord = null;
        target.mTrflayout = null;
    }
}
