package com.zendemex.features.loyaltychallenge.ui.hub.model

/** Where the enrollment stands: running until its end date, or over. */
data class HubEnrollmentStateDescriptionSectionUiModel(val text: String) : HubSectionUiModel
