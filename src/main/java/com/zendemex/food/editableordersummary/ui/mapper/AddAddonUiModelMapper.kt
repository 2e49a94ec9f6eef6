/*
 * Builds the add-on call-to-action for the editable order summary, or returns no call-to-action
 * when the box is below its minimum meal count and the cart revamp is off.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.domain.model.AddAddonInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.usecase.Mapper

internal class AddAddonUiModelMapper(
    private val stringProvider: StringProvider,
) : Mapper<AddAddonInfo, EditableOrderSummaryCallToActionUiModel?> {

    override fun apply(input: AddAddonInfo): EditableOrderSummaryCallToActionUiModel? = with(input) {
        when {
            // Example: minMealSize 3 and coursesQuantity 2 with the revamp off give null. With the
            // revamp on, the same numbers still show the button, so the revamp removes the minimum
            // check.
            !isCartRevampEnabled && coursesQuantity < minMealSize -> null
            else -> {
                val text = stringProvider.getString("myMenu.editableOrderSummary.addAddon")
                EditableOrderSummaryCallToActionUiModel(
                    text = AnnotatedStringWrapper(text),
                    onClickLabel = text,
                    iconRes = R.drawable.ic_plus_outline_24,
                    type = EditableOrderSummaryCallToActionUiModel.Type.AddAddon,
                    isEnabled = isEnabled,
                )
            }
        }
    }
}
