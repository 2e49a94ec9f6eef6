/*
 * Stores the view and state providers on the first bind, runs onBind once, and returns one shared
 * disposable container. Any later bind returns that same container without rebinding. Subclasses
 * read view and state through the stored providers, so each access calls the provider for the
 * current value.
 */
package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base associate that automatically manages a [CompositeDisposable].
 */
@Deprecated("Will be replaced with the use of MVI")
abstract class BaseMvpAssociate<VIEW : MvpView, STATE> :
    MvpAssociate<VIEW, STATE>,
    SmartRx {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by the first bind; reading view or state before then throws, because these are
     * lateinit.
     */
    private lateinit var viewProvider: (() -> VIEW)

    private lateinit var stateProvider: (() -> STATE)

    private var isBound = false

    final override fun bind(
        viewProvider: (() -> VIEW),
        stateProvider: (() -> STATE),
    ): Disposable {
        // A repeat bind keeps the first providers and ignores the ones passed now.
        if (isBound) {
            return getCompositeDisposable()
        }
        this.viewProvider = viewProvider
        this.stateProvider = stateProvider
        onBind()
        // Set after onBind, so if onBind throws, a later bind tries again.
        isBound = true
        return getCompositeDisposable()
    }

    /**
     * Allows setting up [MvpView] observations and calling [MvpPresenter].
     * Called once from [bind].
     */
    open fun onBind() {}

    // Convenience alias
    protected val view: VIEW get() = viewProvider()

    protected val state: STATE get() = stateProvider()

    override fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }
}
