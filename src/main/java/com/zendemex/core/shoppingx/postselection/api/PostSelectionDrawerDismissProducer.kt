package com.zendemex.core.shoppingx.postselection.api

/**
 * Told when a drawer shown after a meal selection goes away ([source] names the drawer, or why
 * none was shown), so the next drawer in line can follow.
 */
interface PostSelectionDrawerDismissProducer {
    fun onDismiss(source: String)
}
