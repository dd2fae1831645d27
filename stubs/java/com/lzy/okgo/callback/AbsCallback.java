// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Base callback: subclasses convert the reply and handle success; errors are ignored unless overridden. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }
}
