package com.zendemex.features.pastdeliveries.ui.screen

import com.zendemex.design.component.button.ButtonTestTags

/** The test tags of the past deliveries tab of my deliveries. */
data class PastDeliveriesRedirectScreenTestTags(
    val image: String = "PAST_DELIVERIES_REDIRECT_IMAGE",
    val title: String = "PAST_DELIVERIES_REDIRECT_TITLE",
    val callToAction: ButtonTestTags = ButtonTestTags("PAST_DELIVERIES_REDIRECT_CTA"),
)
