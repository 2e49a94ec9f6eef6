package com.zendemex.features.loyaltychallenge.ui.hub.model

sealed interface HubUiModel {
    /** The hub's sections, top to bottom. */
    data class Visible(val items: List<HubSectionUiModel>) : HubUiModel

    data class Error(val title: String, val subtitle: String, val ctaText: String) : HubUiModel
}
