/*
 * Identifies the shopping-actions main CTA click by screen, display module, selection-change flag
 * and week. Only these four constructor values take part in data-class equality and hashing.
 */
package com.zendemex.food.autosave.api.ui.analytics.key

import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey

public data class ShoppingActionsMainCTAClickEventKey(
    val screen: Screen,
    val displayModule: DisplayModule,
    val hasSelectionChanges: Boolean,
    val weekId: String,
) : FoodEventKey {
    override val eventName: String = "ShoppingActions_MainCTAClick"
    private val resourceLink = "https://analytics.example/tracking/bb60fbdf0810423ffb3dc509d3fd6afe/"
}
