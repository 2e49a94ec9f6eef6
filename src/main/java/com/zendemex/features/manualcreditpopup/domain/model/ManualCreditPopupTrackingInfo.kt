/*
 * Holds what one popup analytics report carries: the screen state shown, plus origin and type
 * labels.
 */
package com.zendemex.features.manualcreditpopup.domain.model

data class ManualCreditPopupTrackingInfo(
    val screen: AnalyticsScreen,
    val origin: String,
    val type: String,
)
