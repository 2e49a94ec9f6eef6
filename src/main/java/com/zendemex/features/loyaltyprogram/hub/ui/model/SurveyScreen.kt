package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * Whether a user-insight survey is to be presented over the hub.
 */
internal sealed interface SurveyScreen {
    data object DoNothing : SurveyScreen

    data class Show(
        val eventName: String,
        val visitorAttributes: Map<String, String>,
    ) : SurveyScreen
}
