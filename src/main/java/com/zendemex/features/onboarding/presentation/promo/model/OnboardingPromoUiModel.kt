package com.zendemex.features.onboarding.presentation.promo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both callbacks default to no-ops, so the mapper can build this model without handlers.
 */
@Parcelize
data class OnboardingPromoUiModel(
    val title: String,
    val message: String,
    val image: String,
    val positiveButton: String,
    val negativeButton: String,
    val deepLink: String,
    val onDiscountAccepted: (discountCode: String) -> Unit = { _ -> },
    val onDiscountRejected: () -> Unit = {}
) : Parcelable
