/*
 * Declares a callback reporting whether the storefront became visible or hidden.
 */
package com.zendemex.storefront.presentation.delegate

interface VisibilityChangeAction {
    fun onVisibilityChange(isVisible: Boolean)
}
