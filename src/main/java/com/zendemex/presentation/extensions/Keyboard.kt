package com.zendemex.presentation.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard shown for this fragment's window. */
fun Fragment.hideSoftInput() {
    val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
    hideSoftInput(requireContext(), token)
}

/** Hides the soft keyboard shown for this activity's window. */
fun Activity.hideSoftInput() {
    val token = (currentFocus ?: window.decorView).windowToken ?: return
    hideSoftInput(this, token)
}

private fun hideSoftInput(context: Context, token: android.os.IBinder) {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(token, 0)
}

/** Hides the soft keyboard this view opened. */
fun View.hideSoftInput() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}
