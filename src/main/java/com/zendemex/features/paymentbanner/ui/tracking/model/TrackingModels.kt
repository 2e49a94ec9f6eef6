package com.zendemex.features.paymentbanner.ui.tracking.model

/** What happened to a payment banner. */
enum class BaseBannerEvent { Show, Click, Close }

/** What every payment-banner event reports besides its name: the week the banner is shown for. */
data class TrackingModel(
    val weekId: String,
)
