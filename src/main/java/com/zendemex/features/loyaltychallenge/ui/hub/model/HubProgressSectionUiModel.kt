package com.zendemex.features.loyaltychallenge.ui.hub.model

/** The boxes ordered so far towards the next reward, as text and as a share of the last step. */
data class HubProgressSectionUiModel(
    val title: String,
    val description: String,
    val progress: Float,
    val ctaText: String,
) : HubSectionUiModel
