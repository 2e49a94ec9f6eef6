/*
 * Contract for a suspending collector that needs no arguments to run.
 */
package com.zendemex.storefront.presentation.state

interface ChangeSelectionCollector {
    suspend fun collect()
}
