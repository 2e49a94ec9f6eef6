package com.zendemex.features.loyaltychallenge.ui.hub.model

/** How the challenge works, folded under its [title]. */
data class HubLearnMoreSectionUiModel(val title: String, val items: List<String>) : HubSectionUiModel
