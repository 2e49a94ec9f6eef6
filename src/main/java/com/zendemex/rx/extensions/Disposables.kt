package com.zendemex.rx.extensions

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds this disposable to [compositeDisposable] and returns it.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable =
    apply { compositeDisposable.add(this) }

/**
 * Subscribes, ignoring completion and handing any error to [onError].
 */
fun Completable.subscribeOnError(onError: (Throwable) -> Unit): Disposable =
    doOnError(onError).onErrorComplete().subscribe()

/**
 * Subscribes, ignoring the value and handing any error to [onError].
 */
fun <T : Any> Single<T>.subscribeOnError(onError: (Throwable) -> Unit): Disposable =
    ignoreElement().subscribeOnError(onError)

/**
 * Subscribes, ignoring the value and handing any error to [onError].
 */
fun <T : Any> Maybe<T>.subscribeOnError(onError: (Throwable) -> Unit): Disposable =
    ignoreElement().subscribeOnError(onError)

/**
 * Subscribes, ignoring the items and handing any error to [onError].
 */
fun <T : Any> Observable<T>.subscribeOnError(onError: (Throwable) -> Unit): Disposable =
    ignoreElements().subscribeOnError(onError)
