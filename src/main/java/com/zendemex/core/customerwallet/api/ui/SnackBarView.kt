package com.zendemex.core.customerwallet.api.ui

/**
 * A screen that can show a short message in a snackbar.
 */
interface SnackBarView {
    fun showSnackbar(message: String)
}
