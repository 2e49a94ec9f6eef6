/*
 * Writes a collapsed flag into shared Compose state for each first-visible list index it receives.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class CardCollapseCollector(
    private val index: Int,
    private val isLast: Boolean,
    private val state: MutableState<Boolean>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // For example, with index 2, a value of 3 collapses the card and a value of 2 leaves it
        // expanded; the last card always stays expanded.
        state.value = value > index && isLast.not()
    }
}
