package com.zendemex.storefront.presentation.mapper

import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * Wraps a plain message as an error toast, with no button.
 */
internal class StorefrontErrorToastMapper @Inject constructor() : Mapper<String, ConfirmationToastUiModel> {

    override fun apply(input: String): ConfirmationToastUiModel =
        ConfirmationToastUiModel(
            message = input,
            config = ConfirmationToastUiModel.NotificationConfig.Error,
        )
}
