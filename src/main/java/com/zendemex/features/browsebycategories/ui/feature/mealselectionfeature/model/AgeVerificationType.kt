package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

/**
 * What asked for the age check: saving the selection, or selecting one recipe.
 */
enum class AgeVerificationType {
    Save,
    Selection,
}
