package com.zendemex.food.mealselection.model

/**
 * Why a selection action was refused. [recipeId] is empty for errors that concern no recipe.
 */
sealed class SelectionError(open val recipeId: String) {

    data object RequiredInfoNull : SelectionError("")

    data object Locked : SelectionError("")

    data class CourseBoxLimit(override val recipeId: String) : SelectionError(recipeId)

    data class CourseLimit(override val recipeId: String) : SelectionError(recipeId)

    data class AddonBoxLimit(override val recipeId: String) : SelectionError(recipeId)

    /** [quantity] is the add-on's quantity before the refused increase. */
    data class AddonLimit(override val recipeId: String, val quantity: Int) : SelectionError(recipeId)

    data class AddonGroupTypeLimit(override val recipeId: String, val groupType: String) : SelectionError(recipeId)

    data class AgeVerificationRequired(override val recipeId: String) : SelectionError(recipeId)

    data class CustomizationRequired(override val recipeId: String) : SelectionError(recipeId)

    data class AddonSubscriptionRequired(
        override val recipeId: String,
        val isSubscribed: Boolean
    ) : SelectionError(recipeId)

    data class ModularAddonChangesNotAllowed(override val recipeId: String) : SelectionError(recipeId)

    /**
     * The item is sold out: it cannot be chosen again once removed, so removing it asks first.
     */
    sealed class SoldOut(override val recipeId: String) : SelectionError(recipeId) {
        data class Course(override val recipeId: String) : SoldOut(recipeId)
        data class AddOn(override val recipeId: String) : SoldOut(recipeId)
        data class AddonPairing(override val recipeId: String, val pairingAddonIndex: Int) : SoldOut(recipeId)
        data class PreSelectableAddOn(override val recipeId: String, val isSubscribed: Boolean) : SoldOut(recipeId)
    }
}
