package com.zendemex.core.food.mealselectionfeature.api

/**
 * How a screen's recipe actions are carried out: whether adding a course opens its customization
 * first, and whether subscribable add-ons change through their subscription.
 */
sealed class ActionConfig(
    open val enableCustomizeOnAddMeal: Boolean,
    open val enableAddonSubscriptionSupport: Boolean
) {
    data object Default : ActionConfig(enableCustomizeOnAddMeal = false, enableAddonSubscriptionSupport = false)

    data class Custom(
        override val enableCustomizeOnAddMeal: Boolean,
        override val enableAddonSubscriptionSupport: Boolean
    ) : ActionConfig(enableCustomizeOnAddMeal, enableAddonSubscriptionSupport)
}
