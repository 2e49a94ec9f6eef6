/*
 * Turns the number of courses the box still lacks into add-meal calls-to-action, either one row
 * per missing course or a single summary row, chosen by isSingleRow. apply unpacks the params and
 * passes the same three values to whichever builder it picks. Both builders return an empty list
 * when the box already meets or exceeds its minimum.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.features.food.editableordersummary.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.usecase.MapperList

internal class AddMealUiModelsMapper(
    private val stringProvider: StringProvider,
) : MapperList<AddMealUiModelsMapperParams, EditableOrderSummaryCallToActionUiModel> {

    override fun apply(
        input: AddMealUiModelsMapperParams,
    ): List<EditableOrderSummaryCallToActionUiModel> = with(input) {
        (if (isSingleRow) this@AddMealUiModelsMapper::toSingleRowUiModel else this@AddMealUiModelsMapper::toUiModel).invoke(
            isEnabled,
            minCourseSize,
            courseQuantity,
        )
    }

    /**
     * The range runs from 1 to the shortfall, so minCourseSize 3 and courseQuantity 1 give two
     * rows with indexes 1 and 2. A shortfall of zero or less makes an empty range and no rows.
     */
    private fun toUiModel(isEnabled: Boolean, minCourseSize: Int, courseQuantity: Int): List<EditableOrderSummaryCallToActionUiModel> =
        (1..minCourseSize.minus(courseQuantity)).map {
            EditableOrderSummaryCallToActionUiModel(
                text = AnnotatedStringWrapper(stringProvider.getString("myMenu.editableOrderSummary.selectMeal")),
                type = EditableOrderSummaryCallToActionUiModel.Type.Error.AddMeal(
                    index = it,
                ),
                iconRes = R.drawable.ic_plus_outline_24,
                isEnabled = isEnabled,
            )
        }

    private fun toSingleRowUiModel(isEnabled: Boolean, minCourseSize: Int, courseQuantity: Int): List<EditableOrderSummaryCallToActionUiModel> =
        minCourseSize.minus(courseQuantity).takeIf { it > 0 }?.let {
            // The shortfall count picks the quantity string and also replaces its [NUMBER]
            // placeholder, so a shortfall of 2 yields one row whose text has 2 in place of
            // [NUMBER].
            val text = stringProvider.getQuantityString("autoSave.eosInfoBannerView.belowMinimum", it)
                .replace("[NUMBER]", it.toString())
            listOf(
                EditableOrderSummaryCallToActionUiModel(
                    text = AnnotatedStringWrapper(
                        value = text,
                        textDecoration = TextDecoration(
                            text = text,
                            color = R.color.neutral_foreground_default,
                        ),
                    ),
                    type = EditableOrderSummaryCallToActionUiModel.Type.Error.AddMeals,
                    iconRes = R.drawable.ic_plus_outline_24,
                    isEnabled = isEnabled,
                ),
            )
        } ?: emptyList()
}
