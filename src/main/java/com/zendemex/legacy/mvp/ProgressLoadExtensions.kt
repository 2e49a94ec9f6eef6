@file:JvmName("ProgressLoadExtensions")

package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows the view's progress when the stream is subscribed and hides it when the stream ends,
 * fails or is disposed. A null view (detached screen) shows nothing.
 */
fun <T : Any> Single<T>.withProgressLoad(view: ProgressLoad?): Single<T> =
    doOnSubscribe { view?.showProgress(true) }
        .doFinally { view?.showProgress(false) }

/**
 * As [withProgressLoad] for a [Single].
 */
fun <T : Any> Observable<T>.withProgressLoad(view: ProgressLoad?): Observable<T> =
    doOnSubscribe { view?.showProgress(true) }
        .doFinally { view?.showProgress(false) }

/**
 * As [withProgressLoad] for a [Single].
 */
fun <T : Any> Maybe<T>.withProgressLoad(view: ProgressLoad?): Maybe<T> =
    doOnSubscribe { view?.showProgress(true) }
        .doFinally { view?.showProgress(false) }

/**
 * As [withProgressLoad] for a [Single].
 */
fun Completable.withProgressLoad(view: ProgressLoad?): Completable =
    doOnSubscribe { view?.showProgress(true) }
        .doFinally { view?.showProgress(false) }

/**
 * Shows progress on subscribe and hides it at the first item (or at an error or the end), so a
 * stream that keeps emitting updates does not keep the indicator up.
 */
fun <T : Any> Observable<T>.withProgressHiddenOnFirst(view: ProgressLoad?): Observable<T> =
    Observable.defer {
        // One flag per subscription, so each subscription hides the indicator once.
        val hidden = AtomicBoolean(false)
        val hide = { if (hidden.compareAndSet(false, true)) view?.showProgress(false) }
        doOnSubscribe { view?.showProgress(true) }
            .doOnNext { hide() }
            .doOnError { hide() }
            .doOnComplete { hide() }
            .doOnDispose { hide() }
    }
