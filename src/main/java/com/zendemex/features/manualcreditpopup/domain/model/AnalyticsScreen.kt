package com.zendemex.features.manualcreditpopup.domain.model

/**
 * The popup's state an analytics event reports.
 */
enum class AnalyticsScreen {
    LoadingScreen,
    ClaimedScreen,
    AlreadyClaimedScreen,
    FailureScreen,
}
