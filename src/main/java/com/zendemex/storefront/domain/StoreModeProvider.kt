/*
 * Read-only flow of the current store mode.
 */
package com.zendemex.storefront.domain

import com.zendemex.core.food.store.api.domain.StoreMode

import kotlinx.coroutines.flow.Flow

interface StoreModeProvider {

    fun modeFlow(): Flow<StoreMode>
}
