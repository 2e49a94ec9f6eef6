package com.zendemex.features.food.seamlessboxdowngrade.domain.model

/**
 * The box the week's delivery moves to when it is saved with fewer meals than the subscription's
 * box: [selectedMeals] meals for [numberOfPeople] instead of [subscriptionMeals].
 */
data class BoxDowngradeConfirmationInfo(
    val selectedMeals: Int,
    val subscriptionMeals: Int,
    val numberOfPeople: Int,
    val newProductHandle: String
)
