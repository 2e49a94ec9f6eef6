/*
 * Builds the empty-box section with an add-meals call-to-action, shown only when the box is empty
 * and auto-save is enabled, and otherwise returns null. The call-to-action text is the filled
 * placeholder message, converted from HTML tags to annotated text in the default foreground color.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.model.EmptyBoxSectionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import com.zendemex.usecase.Mapper

internal class EmptyBoxSectionMapper(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) : Mapper<EmptyBoxSectionMapperParams, EmptyBoxSectionUiModel?> {

    override fun apply(input: EmptyBoxSectionMapperParams): EmptyBoxSectionUiModel? {
        // Both flags are needed; an empty box without auto-save yields no section.
        return if (input.isEmptyBox && input.isAutoSaveEnabled) {
            EmptyBoxSectionUiModel(
                icon = R.drawable.credit_box_progress,
                title = stringProvider.getString("autoSave.eosEmptyBox.text"),
                callToActionUiModel = EditableOrderSummaryCallToActionUiModel(
                    text = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(
                        text = addMealMessage(input),
                        textColor = R.color.neutral_foreground_default,
                    ),
                    iconRes = R.drawable.ic_plus_outline_24,
                    type = EditableOrderSummaryCallToActionUiModel.Type.Error.AddMeals,
                    isEnabled = input.isEnabled,
                ),
            )
        } else {
            null
        }
    }

    /**
     * Fills two placeholders. With minCoursesQuantity 3, [NUMBER] becomes 3, and [DATE] becomes
     * the cut-off date in the formatter's short form.
     */
    private fun addMealMessage(input: EmptyBoxSectionMapperParams): String {
        return with(input) {
            stringProvider.getString("autoSave.eosPlaceholder.belowMinimum.empty")
                .replace("[NUMBER]", minCoursesQuantity.toString())
                .replace("[DATE]", deliveryFormatter.formatDateShort(cutOffDate))
        }
    }
}
