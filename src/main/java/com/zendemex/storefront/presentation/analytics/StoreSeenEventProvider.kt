/*
 * Contract for building one week's store-seen event, where null means it could not be built.
 */
package com.zendemex.storefront.presentation.analytics

interface StoreSeenEventProvider {
    suspend fun provide(weekId: String): StoreSeenEvent?
}
