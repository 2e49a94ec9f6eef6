package com.zendemex.features.legacy.ui.flows.main

import android.view.ViewTreeObserver

/**
 * Registered when the main screen resumes: at its first frame drawn after that, in-app messages may
 * show again (they are held back while the screen is paused). Removes itself after that frame.
 */
internal class ResumePreDrawListener(
    private val mainActivity: MainActivity,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        mainActivity.getBinding().root.viewTreeObserver.removeOnPreDrawListener(this)
        mainActivity.presenter.handleInAppDialogVisibility(true)
        return true
    }
}
