/*
 * Contract for closing the storefront screen, invoked with no arguments.
 */
package com.zendemex.storefront.presentation.delegate

interface CloseAction {
    fun close()
}
