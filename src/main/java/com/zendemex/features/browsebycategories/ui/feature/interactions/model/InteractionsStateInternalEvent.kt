/*
 * Internal events for interactions state; InteractionStateChange carries the latest enabled flag
 * reported for the observed week.
 */
package com.zendemex.features.browsebycategories.ui.feature.interactions.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent

sealed class InteractionsStateInternalEvent : BrowseInternalEvent() {

    data class InteractionStateChange(val isEnabled: Boolean) : InteractionsStateInternalEvent()
}
