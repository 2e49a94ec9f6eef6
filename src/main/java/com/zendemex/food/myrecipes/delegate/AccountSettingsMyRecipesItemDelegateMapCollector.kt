/*
 * Forwards each upstream value to a Boolean collector, cast to Boolean and negated; a non-Boolean
 * value fails the cast.
 */
package com.zendemex.food.myrecipes.delegate

import kotlinx.coroutines.flow.FlowCollector

class AccountSettingsMyRecipesItemDelegateMapCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(!(value as Boolean))
    }
}
