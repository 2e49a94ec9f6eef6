/*
 * Per-delivery record of which onboarding steps and prompts are done or shown.
 */
package com.zendemex.domain.customeronboarding.model

data class OnboardingDeliveryProfile(
    val deliveryId: String,
    val mealChoiceDone: Boolean,
    val rescheduleDone: Boolean,
    val slideInShown: Boolean,
    val tooltipClosed: Boolean
)
