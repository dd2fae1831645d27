// Stand-in for PersistentCookieJar v1.0.1 (com.franmontiel:PersistentCookieJar).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/** In-memory cookie store; its iterator supports remove. */
public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);
}
