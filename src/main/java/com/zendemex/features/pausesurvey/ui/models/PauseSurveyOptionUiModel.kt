package com.zendemex.features.pausesurvey.ui.models

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * One reason of the pause survey: [id] is what the answer sends, [options] the reasons of the next
 * level that it opens, and [hasFreeText] whether it asks for the customer's own words instead.
 */
data class PauseSurveyOptionUiModel(
    override val id: String,
    val title: String,
    val options: List<PauseSurveyOptionUiModel> = emptyList(),
    val hasFreeText: Boolean = false,
) : ListItemUiModel
