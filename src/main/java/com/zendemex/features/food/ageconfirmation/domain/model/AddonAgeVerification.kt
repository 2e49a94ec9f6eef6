package com.zendemex.features.food.ageconfirmation.domain.model

/**
 * Whether add-ons with some [Show.tags] need the customer's confirmation of their legal age.
 */
sealed class AddonAgeVerification {
    data class Show(val tags: List<String>) : AddonAgeVerification()
    data object Hide : AddonAgeVerification()
}
