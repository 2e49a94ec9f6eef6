package com.zendemex.food.mealselection.model

/**
 * Kind of a meal selector action; with the [MealType] it picks the rule set that checks it.
 */
enum class ActionType {
    ADD,
    ADD_WITH_CUSTOMIZATION,
    INCREASE_QUANTITY,
    DECREASE_QUANTITY,
    SUBSCRIBE,
    ADDON_SUBSCRIPTION,
    PAUSE_UNSUBSCRIBE,
    PAIR_ADDON,
    UNPAIR_ADDON,
    SWAP,
    DISCARD,
    NONE
}
