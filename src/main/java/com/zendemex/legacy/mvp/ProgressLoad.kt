package com.zendemex.legacy.mvp

/**
 * A view that shows or hides a progress indicator while work runs, see [withProgressLoad].
 */
@Deprecated("Will be replaced with the use of MVI")
interface ProgressLoad {

    fun showProgress(show: Boolean)
}
