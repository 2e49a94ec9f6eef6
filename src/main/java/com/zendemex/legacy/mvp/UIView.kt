package com.zendemex.legacy.mvp

/**
 * An MVP view that can show an error message to the user.
 */
@Deprecated("Will be replaced with the use of MVI")
interface UIView : MvpView {

    fun showError(errorMessage: String)
}
