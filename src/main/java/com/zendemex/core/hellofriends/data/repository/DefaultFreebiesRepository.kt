/*
 * Keeps the last freebies count from the backend in one app-wide instance. It serves that count
 * until a forced refresh replaces it or clear() empties it.
 */
package com.zendemex.core.hellofriends.data.repository

import com.zendemex.core.hellofriends.data.datasource.FreebiesApi
import com.zendemex.core.hellofriends.domain.repository.FreebiesRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultFreebiesRepository @Inject constructor(
    private val freebiesApi: FreebiesApi,
) : FreebiesRepository {

    /**
     * Null means nothing is kept yet.
     */
    private val cachedCount = AtomicReference<Int?>(null)

    /**
     * defer reads the cache when the stream is subscribed, not when the method is called.
     */
    override fun getFreebiesCount(ignoreCache: Boolean): Observable<Int> = Observable.defer {
        val cached = cachedCount.get()
        if (!ignoreCache && cached != null) {
            Observable.just(cached)
        } else {
            // Only a successful fetch is stored; on error nothing is kept and the error reaches
            // the subscriber.
            freebiesApi.fetchFreebies()
                .map { it.freebiesLeft }
                .doOnSuccess { cachedCount.set(it) }
                .toObservable()
        }
    }

    override fun clear(): Completable = Completable.fromAction { cachedCount.set(null) }
}
