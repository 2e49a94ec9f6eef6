package com.zendemex.features.loyaltychallenge.ui.hub.model

/** A reward card's button: shown with its text, or none. */
interface HubRewardCardCtaUiModel {
    data class Show(val text: String) : HubRewardCardCtaUiModel

    data object Hidden : HubRewardCardCtaUiModel
}
