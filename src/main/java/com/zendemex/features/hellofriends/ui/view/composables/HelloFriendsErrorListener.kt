/*
 * Declares a retry-click callback that implementers expose as a property.
 */
package com.zendemex.features.hellofriends.ui.view.composables

interface HelloFriendsErrorListener {
    val onErrorRetryClick: () -> Unit
}
