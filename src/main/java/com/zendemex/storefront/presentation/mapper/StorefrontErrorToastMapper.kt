package com.zendemex.storefront.presentation.mapper

import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.usecase.Mapper

/**
 * Wraps a plain message as an error toast, using the message as the title and leaving the subtitle
 * empty.
 */
internal class StorefrontErrorToastMapper : Mapper<String, ConfirmationToastUiModel> {

    override fun apply(input: String): ConfirmationToastUiModel =
        ConfirmationToastUiModel(
            title = input,
            subtitle = "",
            notificationConfig = ConfirmationToastUiModel.NotificationConfig.Error,
        )
}
