package com.zendemex.features.pausesurvey.ui.mapper

import com.zendemex.features.pausesurvey.ui.models.PauseSurveyOptionUiModel
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The pause survey's reasons and the step to show for the reasons chosen so far.
 */
class PauseSurveyUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * The survey's reasons. A reason opens its second-level reasons only while that level is
     * switched on, and a second-level one its third level only while both are; otherwise it is an
     * answer of its own.
     */
    fun options(isLevel2Enabled: Boolean, isLevel3Enabled: Boolean): List<PauseSurveyOptionUiModel> =
        REASONS.map { it.toUiModel(if (isLevel2Enabled) if (isLevel3Enabled) 3 else 2 else 1) }

    /**
     * The step after the reasons of [path] were chosen from [options]: the customer's own words
     * for a reason that asks for them, else the list of reasons that the last one opens (the first
     * level, without back and select, while none is chosen).
     */
    fun apply(path: List<PauseSurveyOptionUiModel>, options: List<PauseSurveyOptionUiModel>): PauseSurveyUiModel {
        val last = path.lastOrNull()
        val title = stringProvider.getString("pauseSurvey.title")
        return if (last?.hasFreeText == true) {
            PauseSurveyUiModel.OptionWithFreeText(
                title = title,
                description = stringProvider.getString("pauseSurvey.freeText.description"),
                optionText = last.title,
                backButtonText = stringProvider.getString("pauseSurvey.back"),
                sendButtonText = stringProvider.getString("pauseSurvey.send"),
                editTextHint = stringProvider.getString("pauseSurvey.freeText.hint"),
            )
        } else {
            PauseSurveyUiModel.OptionsList(
                title = title,
                description = last?.title ?: stringProvider.getString("pauseSurvey.description"),
                list = last?.options ?: options,
                bottomButtonsVisibility = last != null,
                backButton = stringProvider.getString("pauseSurvey.back"),
                selectButton = stringProvider.getString("pauseSurvey.select"),
            )
        }
    }

    fun toConfirmation(): PauseSurveyUiModel.Confirmation =
        PauseSurveyUiModel.Confirmation(stringProvider.getString("pauseSurvey.confirmation"))

    private fun Reason.toUiModel(levels: Int): PauseSurveyOptionUiModel = PauseSurveyOptionUiModel(
        id = id,
        title = stringProvider.getString("pauseSurvey.reason.$id"),
        options = if (levels > 1) options.map { it.toUiModel(levels - 1) } else emptyList(),
        hasFreeText = hasFreeText,
    )

    private class Reason(val id: String, val options: List<Reason> = emptyList(), val hasFreeText: Boolean = false)

    private companion object {
        val REASONS = listOf(
            Reason("travel"),
            Reason("price", listOf(Reason("price.budget"), Reason("price.cheaper"))),
            Reason(
                "menu",
                listOf(
                    Reason("menu.variety"),
                    Reason("menu.diet", listOf(Reason("menu.diet.vegetarian"), Reason("menu.diet.lowCarb"))),
                ),
            ),
            Reason("food"),
            Reason("other", hasFreeText = true),
        )
    }
}
