/*
 * Declares a suspending refresh, so callers must invoke it from a coroutine.
 */
package com.zendemex.storefront.presentation.delegate

interface RefreshAction {
    suspend fun refresh()
}
