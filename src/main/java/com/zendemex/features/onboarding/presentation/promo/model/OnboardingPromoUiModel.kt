package com.zendemex.features.onboarding.presentation.promo.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Both callbacks default to no-ops, so the mapper can build this model without handlers. They are
 * not written to a parcel, so a model read back from saved state gets the no-ops.
 */
@Parcelize
data class OnboardingPromoUiModel(
    val title: String,
    val message: String,
    val image: String,
    val positiveButton: String,
    val negativeButton: String,
    val deepLink: String,
    @IgnoredOnParcel val onDiscountAccepted: (discountCode: String) -> Unit = { _ -> },
    @IgnoredOnParcel val onDiscountRejected: () -> Unit = {}
) : Parcelable
