// Stand-in for RetrofitRxCache (com.cpoopc.retrofitrxcache): the result type alone, no member is used.
package com.cpoopc.retrofitrxcache;

/** A reply that may have come from the cache. */
public class RxCacheResult<T> {
}
