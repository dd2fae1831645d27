// Stand-in for PersistentCookieJar v1.0.1 (com.franmontiel:PersistentCookieJar).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** An OkHttp cookie jar (the app never clears it, so no clear methods are declared). */
public interface ClearableCookieJar extends CookieJar {
}
