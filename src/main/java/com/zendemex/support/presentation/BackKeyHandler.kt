package com.zendemex.support.presentation

/**
 * A screen that may handle the back key itself: [onBackPressed] returns true when it did.
 */
interface BackKeyHandler {
    fun onBackPressed(): Boolean
}
