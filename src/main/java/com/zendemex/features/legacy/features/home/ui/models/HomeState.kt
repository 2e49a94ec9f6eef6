/*
 * Immutable MVI state for the home screen: the ordered UI models to render, plus subscription
 * details.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.support.mvi.State
import com.zendemex.support.presentation.model.UiModel

data class HomeState(
    private val toast: String,
    val subscriptionId: String,
    val items: List<UiModel>,
    val isSubscriptionActive: Boolean,
    val debugMessage: String = "",
) : State {
    companion object {
        /**
         * Starting state with no items; debugMessage keeps its default.
         */
        val empty = HomeState(
            toast = "",
            subscriptionId = "",
            items = emptyList(), isSubscriptionActive = false,
        )
    }
}
