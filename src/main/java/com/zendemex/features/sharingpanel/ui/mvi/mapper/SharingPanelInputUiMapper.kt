/*
 * Supplies the localized success and failure feedback strings and the success trailing icon for an
 * email input. The class holds no state, so these calls can be made in any order.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharingpanel.ui.model.InputTrailingIcon
import javax.inject.Inject

class SharingPanelInputUiMapper @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * The content description is null, so the success icon carries no accessibility label.
     */
    fun getSuccessInputTrailingIcon() = InputTrailingIcon.Success(
        drawable = R.drawable.ic_sharing_panel_input_success,
        contentDescription = null,
    )

    fun getSuccessFeedbackMessage() = stringProvider.getString("hellofriends.sharingPanel.input.success")

    fun getFailureFeedbackMessage() = stringProvider.getString("hellofriends.sharingPanel.input.genericError")

    companion object
}
