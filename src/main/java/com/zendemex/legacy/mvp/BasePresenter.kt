package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base presenter: holds the attached view (null while detached) and the subscriptions made
 * while it was attached. Detaching clears those subscriptions, so a presenter can be attached
 * again to a recreated view.
 */
@Deprecated("Will be replaced with the use of MVI")
abstract class BasePresenter<VIEW : MvpView> : MvpPresenter<VIEW>, SmartRx {

    /**
     * Subscriptions made while the view is attached; cleared on [detachView].
     */
    @get:JvmName("presenterCompositeDisposable")
    protected val compositeDisposable = CompositeDisposable()

    /**
     * The attached view, or null before [attachView] and after [detachView].
     */
    protected var view: VIEW? = null
        private set

    final override fun attachView(view: VIEW) {
        this.view = view
        onPostAttach()
    }

    final override fun detachView() {
        onPreDestroy()
        compositeDisposable.clear()
        view = null
    }

    /**
     * Called right after a view is attached.
     */
    open fun onPostAttach() {}

    /**
     * Called while the view is still attached, just before its subscriptions are cleared.
     */
    open fun onPreDestroy() {}

    override fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    /**
     * Keeps [disposable] until the view is detached.
     */
    protected fun disposeLater(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    @JvmName("subscribeObservableToDisposeLater")
    protected fun <T : Any> subscribeToDisposeLater(
        source: Observable<T>,
        onNext: (T) -> Unit = {},
    ): Disposable = source.subscribeToDisposeLater(onNext)

    @JvmName("subscribeObservableToDisposeLater")
    protected fun <T : Any> subscribeToDisposeLater(
        source: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = source.subscribeToDisposeLater(onNext, onError)

    @JvmName("subscribeSingleToDisposeLater")
    protected fun <T : Any> subscribeToDisposeLater(
        source: Single<T>,
        onSuccess: (T) -> Unit = {},
    ): Disposable = source.subscribeToDisposeLater(onSuccess)

    @JvmName("subscribeSingleToDisposeLater")
    protected fun <T : Any> subscribeToDisposeLater(
        source: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = source.subscribeToDisposeLater(onSuccess, onError)

    @JvmName("subscribeMaybeToDisposeLater")
    protected fun <T : Any> subscribeToDisposeLater(
        source: Maybe<T>,
        onSuccess: (T) -> Unit = {},
    ): Disposable = source.subscribeToDisposeLater(onSuccess)

    @JvmName("subscribeCompletableToDisposeLater")
    protected fun subscribeToDisposeLater(
        source: Completable,
        onComplete: () -> Unit = {},
    ): Disposable = source.subscribeToDisposeLater(onComplete)

    @JvmName("subscribeCompletableToDisposeLater")
    protected fun subscribeToDisposeLater(
        source: Completable,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable = source.subscribeToDisposeLater(onComplete, onError)
}
