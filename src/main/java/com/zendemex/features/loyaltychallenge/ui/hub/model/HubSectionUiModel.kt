package com.zendemex.features.loyaltychallenge.ui.hub.model

/** One section of the hub's list. */
sealed interface HubSectionUiModel
