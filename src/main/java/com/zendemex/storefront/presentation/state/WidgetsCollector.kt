/*
 * Contract for collecting widgets, where weekId is a plain String.
 */
package com.zendemex.storefront.presentation.state

interface WidgetsCollector {
    suspend fun collect(weekId: String)
}
