package com.zendemex.core.food.ageconfirmation.api

/**
 * The remote setting of the age check: whether it runs when an add-on is chosen, and the recipe
 * tags that need it.
 */
data class AgeVerificationData(
    val shouldShowSelectionFlow: Boolean,
    val tags: List<String>
)
