/*
 * Lets callers ask for the add-on subscription message to be hidden.
 */
package com.zendemex.widgets.common.presentation

internal interface AddonSubscriptionHideEventInvoker {
    fun hide()
}
