package com.zendemex.features.pausesurvey.ui.models

/**
 * The step of the pause survey on screen: a list of reasons, a reason that asks for the customer's
 * own words, or the thanks once the answer is sent.
 */
sealed class PauseSurveyUiModel {

    data class OptionsList(
        val title: String,
        val description: String,
        val list: List<PauseSurveyOptionUiModel>,
        val bottomButtonsVisibility: Boolean,
        val backButton: String,
        val selectButton: String,
    ) : PauseSurveyUiModel()

    data class OptionWithFreeText(
        val title: String,
        val description: String,
        val optionText: String,
        val backButtonText: String,
        val sendButtonText: String,
        val editTextHint: String,
    ) : PauseSurveyUiModel()

    data class Confirmation(val text: String) : PauseSurveyUiModel()
}
