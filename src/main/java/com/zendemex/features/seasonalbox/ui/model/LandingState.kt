package com.zendemex.features.seasonalbox.ui.model

/** The landing's state: what it shows of the voucher's seasonal box. */
data class LandingState(
    val landingDataState: LandingModel,
)
