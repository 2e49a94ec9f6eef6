package com.zendemex.sharedui.view.composable

import android.os.Build
import android.view.Window
import android.view.WindowInsets

/**
 * Shows the status and navigation bars of this window through its insets controller. Returns
 * true when done that way (Android 11 and later), false when the caller must use the old window
 * flags instead.
 */
fun Window.updateSystemUiVisibility(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val controller = insetsController ?: return false
    controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
    return true
}
