/*
 * Builds the initial UI model of the sharing panel body. getBody puts one blank email input from
 * getEmailInput together with localized labels for the add-email button and the primary button.
 * All text comes from the injected StringProvider, so each call reads the current localized
 * strings and returns new model instances.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import androidx.compose.ui.text.input.TextFieldValue
import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.SharingPanelUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.sharingpanel.ui.model.InputTrailingIcon
import javax.inject.Inject

class SharingPanelBodyUiMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * A null primaryButtonText falls back to the localized default label. isAddEmailButtonVisible
     * is passed on as is.
     */
    fun getBody(
        isAddEmailButtonVisible: Boolean,
        primaryButtonText: String? = null
    ) =
        SharingPanelUiModel(
            emailInputModels = listOf(getEmailInput()),
            addEmailButtonText = stringProvider.getString("hellofriends.sharingPanel.addAnotherFriend"),
            primaryButtonText = primaryButtonText ?: stringProvider.getString("hellofriends.sharingPanel.primaryCTA"),
            isAddEmailButtonVisible = isAddEmailButtonVisible
        )

    /**
     * Each call returns a new blank input with an empty TextFieldValue, the Default state, no
     * feedback message and a Clear trailing icon with a localized content description. getBody
     * puts exactly one of these into emailInputModels.
     */
    fun getEmailInput() = EmailInputUiModel(
        email = TextFieldValue(""),
        placeholder = stringProvider.getString("hellofriends.sharingPanel.input.placeholder"),
        emailInputState = EmailInputState.Default,
        feedbackMessage = null,
        trailingIcon = InputTrailingIcon.Clear(
            R.drawable.ic_circle_close_filled_24,
            stringProvider.getString("hellofriends.sharingPanel.input.clear")
        ),
        removeInputButtonText = stringProvider.getString("hellofriends.sharingPanel.input.remove"),
    )

    companion object
}
