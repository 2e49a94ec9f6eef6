/*
 * Wraps RxJava subscribe calls so each Disposable is added to the owner's CompositeDisposable the
 * moment it is created. Disposing or clearing that container then ends every stream together.
 * Overloads that take no error callback route errors to logError. BasePresenter implements this
 * and clears the container on detach.
 */
package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/**
 * Subscribes Rx streams and keeps each subscription in [getCompositeDisposable], so the owner
 * disposes them all at once. An error handler that is not given logs the error.
 */
@Deprecated("Will be replaced with the use of MVI")
interface SmartRx {

    /**
     * Implementers must return the same container on each call, or subscriptions land where the
     * owner never disposes them. Once that container is disposed, each later subscription is
     * disposed as soon as it is added.
     */
    fun getCompositeDisposable(): CompositeDisposable

    /**
     * Passing logError keeps RxJava from sending an OnErrorNotImplementedException to its global
     * error handler when a stream fails.
     */
    fun <T : Any> Observable<T>.subscribeToDisposeLater(onNext: (T) -> Unit = {}): Disposable =
        subscribe(onNext, ::logError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Observable<T>.subscribeToDisposeLater(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = subscribe(onNext, onError).also { getCompositeDisposable().add(it) }

    /**
     * Only this overload and the three-argument Maybe one take a completion callback; in the
     * others, completion runs nothing.
     */
    fun <T : Any> Observable<T>.subscribeToDisposeLater(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
    ): Disposable = subscribe(onNext, onError, onComplete).also { getCompositeDisposable().add(it) }

    /**
     * Flowable subscribe with lambdas requests unbounded demand, so backpressure never slows the
     * source here.
     */
    fun <T : Any> Flowable<T>.subscribeToDisposeLater(onNext: (T) -> Unit = {}): Disposable =
        subscribe(onNext, ::logError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Flowable<T>.subscribeToDisposeLater(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = subscribe(onNext, onError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Single<T>.subscribeToDisposeLater(onSuccess: (T) -> Unit = {}): Disposable =
        subscribe(onSuccess, ::logError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Single<T>.subscribeToDisposeLater(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = subscribe(onSuccess, onError).also { getCompositeDisposable().add(it) }

    /**
     * A Maybe that completes empty calls neither onSuccess nor logError.
     */
    fun <T : Any> Maybe<T>.subscribeToDisposeLater(onSuccess: (T) -> Unit = {}): Disposable =
        subscribe(onSuccess, ::logError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Maybe<T>.subscribeToDisposeLater(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = subscribe(onSuccess, onError).also { getCompositeDisposable().add(it) }

    fun <T : Any> Maybe<T>.subscribeToDisposeLater(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
    ): Disposable = subscribe(onSuccess, onError, onComplete).also { getCompositeDisposable().add(it) }

    /**
     * onComplete runs once when the Completable finishes; a failure goes to logError.
     */
    fun Completable.subscribeToDisposeLater(onComplete: () -> Unit = {}): Disposable =
        subscribe(onComplete, ::logError).also { getCompositeDisposable().add(it) }

    fun Completable.subscribeToDisposeLater(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = subscribe(onComplete, onError).also { getCompositeDisposable().add(it) }

    /**
     * Default error handler: the error is logged and the stream ends.
     */
    fun logError(throwable: Throwable) {
        // Logs the throwable's message and stack trace to whichever Timber trees are planted; with
        // none planted, nothing is written.
        Timber.e(throwable)
    }
}
