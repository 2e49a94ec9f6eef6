package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.disposables.Disposable

/**
 * A helper that shares a presenter's view and state. [bind] hands it the providers of both and
 * returns what to dispose when the presenter goes away.
 */
@Deprecated("Will be replaced with the use of MVI")
interface MvpAssociate<VIEW : MvpView, STATE> {

    fun bind(
        viewProvider: () -> VIEW,
        stateProvider: () -> STATE,
    ): Disposable
}
