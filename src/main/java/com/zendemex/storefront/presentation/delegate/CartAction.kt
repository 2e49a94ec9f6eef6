/*
 * Contract to open the cart with a callback for confirming.
 */
package com.zendemex.storefront.presentation.delegate

interface CartAction {
    fun openCart(onConfirm: () -> Unit)
}
