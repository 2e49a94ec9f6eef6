/*
 * Bundles the flags, selection type and recipe id that decide whether age verification and an
 * addon subscription offer are shown for a recipe.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

data class AgeVerificationParams(
    val shouldShowAddonSubscription: Boolean,
    val shouldShowAgeVerification: Boolean,
    val selectionType: AgeVerificationType,
    val recipeId: String = "",
) {
    companion object {
        /**
         * Default that shows neither prompt, using the Save type and a blank recipe id.
         */
        val EMPTY = AgeVerificationParams(
            shouldShowAddonSubscription = false,
            shouldShowAgeVerification = false,
            selectionType = AgeVerificationType.Save,
            recipeId = "",
        )
    }
}
