/*
 * Builds the dialog for the deliveries screen from a dialog type and a delivery date string. apply
 * picks a branch per DialogType. The preference-updated branch reformats the date and fills
 * placeholders in localised strings fetched by key from StringProvider. The multiple-ups branch
 * fetches fixed strings, and the edit-delivery branch returns a ready object with no text.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants.DialogType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DialogUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DialogUiModelMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider,
) {
    /**
     * The when is an expression over DialogType, so every subtype needs a branch;
     * item.nextDeliveryDate is read only by the preference-updated branch.
     */
    fun apply(item: Param): DialogUiModel = when (item.dialogType) {
        is DialogType.PreferenceUpdated -> getPreferenceUpdatedDialogUiModel(item.dialogType.newPreference, item.nextDeliveryDate)
        DialogType.MultipleUp -> getMultipleUpsDialogUiModel()
        DialogType.EditDelivery -> DialogUiModel.EditDeliveryDialogUiModel
    }

    private fun getPreferenceUpdatedDialogUiModel(
        newPreference: String,
        nextDeliveryDate: String
    ): DialogUiModel.PrefsUpdatedDialogUiModel {
        // Parses the timestamp with WEEK_DAY_DATE_Z and shadows the string parameter, so the input
        // must carry date, time and offset in that layout; the result is then rendered with
        // DAY_MONTH_FULL_YEAR.
        val nextDeliveryDate = dateTimeUtils.fromString(nextDeliveryDate, WEEK_DAY_DATE_Z)
        val formattedDate = dateTimeUtils.dateToString(nextDeliveryDate, DAY_MONTH_FULL_YEAR)
        // Each replace swaps every occurrence of its placeholder and leaves the string unchanged
        // when the placeholder is absent; for example a title "[MEAL_PREFERENCE] saved" with
        // newPreference "Veggie" becomes "Veggie saved".
        return DialogUiModel.PrefsUpdatedDialogUiModel(
            title = stringProvider.getString(MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_TITLE_DYNAMIC)
                .replace(ARGUMENT_MEAL_PREFERENCE_PARAMETER, newPreference),
            body = stringProvider.getString(MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_DESCRIPTION_DYNAMIC)
                .replace(ARGUMENT_DELIVERY_DATE_PARAMETER, formattedDate),
            buttonText = stringProvider.getString(MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_BUTTON_DISMISS),
        )
    }

    private fun getMultipleUpsDialogUiModel(): DialogUiModel.MultipleUpsDialogUiModel {
        return DialogUiModel.MultipleUpsDialogUiModel(
            title = stringProvider.getString(MY_DELIVERIES_MULTIPLE_UPS_DIALOG_TITLE),
            body = stringProvider.getString(MY_DELIVERIES_MULTIPLE_UPS_DIALOG_DESCRIPTION),
            buttonText = stringProvider.getString(MY_DELIVERIES_MULTIPLE_UPS_DIALOG_BUTTON_DISMISS),
        )
    }

    class Param(
        val dialogType: DialogType,
        val nextDeliveryDate: String,
    )

    companion object {
        private const val WEEK_DAY_DATE_Z = "yyyy-MM-dd'T'HH:mm:ssZ"
        private const val DAY_MONTH_FULL_YEAR = "dd MMM yyyy"

        /**
         * These bracketed tokens must match the ones in the localised texts exactly, because
         * replace looks for them literally.
         */
        private const val ARGUMENT_MEAL_PREFERENCE_PARAMETER = "[MEAL_PREFERENCE]"
        private const val ARGUMENT_DELIVERY_DATE_PARAMETER = "[DELIVERY_DATE]"

        private const val MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_TITLE_DYNAMIC =
            "dialog.preferencesUpdated.title.dynamic"
        private const val MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_DESCRIPTION_DYNAMIC =
            "dialog.preferencesUpdated.description.dynamic"
        private const val MY_DELIVERIES_PREFERENCES_UPDATED_DIALOG_BUTTON_DISMISS =
            "dialog.preferencesUpdated.button.dismiss"

        private const val MY_DELIVERIES_MULTIPLE_UPS_DIALOG_TITLE = "dialog.multipleUps.title"
        private const val MY_DELIVERIES_MULTIPLE_UPS_DIALOG_DESCRIPTION = "dialog.multipleUps.description"
        private const val MY_DELIVERIES_MULTIPLE_UPS_DIALOG_BUTTON_DISMISS = "dialog.multipleUps.button.dismiss"
    }
}
