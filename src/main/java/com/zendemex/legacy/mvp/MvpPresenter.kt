package com.zendemex.legacy.mvp

/**
 * Presenter side of an MVP screen. The hosting activity or fragment attaches itself once its
 * views exist and detaches before they are destroyed.
 */
@Deprecated("Will be replaced with the use of MVI")
interface MvpPresenter<VIEW : MvpView> {

    fun attachView(view: VIEW)

    fun detachView()
}
