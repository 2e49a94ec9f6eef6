/*
 * Presents an upstream flow as a Boolean flow of negated values; each collection wraps the
 * downstream collector in AccountSettingsMyRecipesItemDelegateMapCollector.
 */
package com.zendemex.food.myrecipes.delegate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountSettingsMyRecipesItemDelegateMapFlow<T>(
    private val upstream: Flow<T>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AccountSettingsMyRecipesItemDelegateMapCollector(collector))
    }
}
