/*
 * Turns a MyDeliveriesSnackbarInfo into a SnackbarUiModel: None maps straight to the hidden model,
 * while Donate and MealChoiceSuccess each build a Visible model. The text of a Visible model comes
 * from StringProvider by key, and its source records which of the two cases produced it.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.snackbar

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.discountcommunication.SnackbarUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.MyDeliveriesSnackbarInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class MyDeliveriesSnackbarMapper @Inject constructor(
    private val stringProvider: StringProvider
) {
    fun apply(item: MyDeliveriesSnackbarInfo): SnackbarUiModel {
        return when (item) {
            is MyDeliveriesSnackbarInfo.None -> SnackbarUiModel.None
            is MyDeliveriesSnackbarInfo.Donate -> getDonationSnackbarUiModel()
            is MyDeliveriesSnackbarInfo.MealChoiceSuccess -> getMealChoiceSnackbarUiModel()
        }
    }

    private fun getDonationSnackbarUiModel(): SnackbarUiModel.Visible {
        return SnackbarUiModel.Visible(
            text = stringProvider.getString("new_donation_message"),
            undoText = stringProvider.getString("undonate"),
            source = SnackbarUiModel.Source.DONATION
        )
    }

    /**
     * Unlike the donation model, no provider string is looked up for undoText here; only the
     * message and the MEAL_CHOICE source differ from the donation case.
     */
    private fun getMealChoiceSnackbarUiModel(): SnackbarUiModel.Visible {
        return SnackbarUiModel.Visible(
            text = stringProvider.getString("meal_choice_menu_saved"),
            undoText = "",
            source = SnackbarUiModel.Source.MEAL_CHOICE
        )
    }
}
