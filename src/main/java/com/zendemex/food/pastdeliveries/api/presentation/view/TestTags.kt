package com.zendemex.food.pastdeliveries.api.presentation.view

/**
 * Test tags of the past deliveries item of a delivered week.
 */
object TestTags {
    const val ROOT = "PAST_DELIVERIES_COOK_IT_LIST_ITEM_ROOT_LAYOUT"
    const val MESSAGE = "PAST_DELIVERIES_COOK_IT_LIST_ITEM_MESSAGE"
    const val BUTTON = "PAST_DELIVERIES_COOK_IT_LIST_ITEM_BUTTON"
}
