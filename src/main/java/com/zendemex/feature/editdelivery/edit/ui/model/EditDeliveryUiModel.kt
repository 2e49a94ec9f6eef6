package com.zendemex.feature.editdelivery.edit.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.feature.editdelivery.edit.domain.model.EditDeliveryOption

/**
 * The edit-delivery sheet: the week's title, its delivery date, a warning message (blank for none)
 * and the option buttons, the main ones as cards and the others as secondary buttons under their
 * title.
 */
data class EditDeliveryUiModel(
    val title: String,
    val description: String,
    val deliveryDate: String,
    val message: String,
    val editDeliveryPrimaryOptions: List<EditDeliveryOptionButtonUiModel.Primary>,
    val editDeliverySecondaryOptionsTitle: String,
    val editDeliverySecondaryOptions: List<EditDeliveryOptionButtonUiModel.Secondary>,
) {
    sealed interface EditDeliveryOptionButtonUiModel {
        val type: EditDeliveryOption
        val text: String

        data class Primary(
            override val type: EditDeliveryOption,
            override val text: String,
            @DrawableRes val iconId: Int,
        ) : EditDeliveryOptionButtonUiModel

        data class Secondary(
            override val type: EditDeliveryOption,
            override val text: String,
        ) : EditDeliveryOptionButtonUiModel
    }

    companion object {
        val EMPTY = EditDeliveryUiModel("", "", "", "", emptyList(), "", emptyList())
    }
}
