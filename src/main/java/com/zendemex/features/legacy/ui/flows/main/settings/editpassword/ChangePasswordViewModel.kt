/*
 * Validates both passwords locally and sends the change to the backend from viewModelScope only
 * when neither fails. The state flow then reports either completion or a localised refusal. Unlike
 * the email change, the field messages come from the shared validation messages by reason, and no
 * profile reload follows.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.features.legacy.ui.flows.main.settings.data.AccountCredentialsApi
import com.zendemex.features.legacy.ui.flows.main.settings.data.ChangeCredentialsError
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.presentation.validation.extensions.validateAsPassword
import com.zendemex.presentation.validation.extensions.validatePasswordExisting
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Changes the customer's password: the current one, then the new one.
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val accountCredentialsApi: AccountCredentialsApi,
    private val validationErrorMessages: ValidationErrorMessages,
    private val stringProvider: StringProvider,
) : ViewModel() {

    private val _state = MutableStateFlow(ChangePasswordState())
    val state: StateFlow<ChangePasswordState> = _state.asStateFlow()

    fun onSaveClick(currentPassword: String, newPassword: String) {
        // Both fields are checked on every tap, so both errors can appear together. The current
        // password is checked by validatePasswordExisting and the new one by validateAsPassword,
        // and each error's reason picks its default message.
        val currentError = (currentPassword.validatePasswordExisting() as? StringValidationResult.Error)?.let {
            validationErrorMessages.getDefaultErrorMessage(it.reason)
        }
        val newError = (newPassword.validateAsPassword() as? StringValidationResult.Error)?.let {
            validationErrorMessages.getDefaultErrorMessage(it.reason)
        }
        // Setting errorMessage to null drops an earlier backend refusal as soon as Save is pressed
        // again.
        _state.update { it.copy(currentPasswordError = currentError, newPasswordError = newError, errorMessage = null) }
        if (currentError != null || newError != null) return

        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // Both passwords are sent exactly as typed, with no trimming. await suspends until
                // the Rx call finishes and rethrows its error into the catch below.
                accountCredentialsApi.changePassword(AccountCredentialsApi.ChangePasswordRequestRaw(currentPassword, newPassword)).await()
                // Success sets isDone, and the fragment answers that by closing the activity.
                _state.update { it.copy(isLoading = false, isDone = true) }
            } catch (error: Exception) {
                Timber.e(error)
                // The exception is logged first. ChangeCredentialsError.of then picks the case
                // that selects the message.
                _state.update { it.copy(isLoading = false, errorMessage = errorMessage(ChangeCredentialsError.of(error))) }
            }
        }
    }

    /**
     * With no else branch, every case must be named here. An email-taken refusal gets the same
     * generic message as OTHER.
     */
    private fun errorMessage(error: ChangeCredentialsError): String = stringProvider.getString(
        when (error) {
            ChangeCredentialsError.WRONG_PASSWORD -> "changePassword.error.wrongPassword"
            ChangeCredentialsError.INVALID_INPUT -> "changePassword.error.invalidPassword"
            ChangeCredentialsError.EMAIL_TAKEN, ChangeCredentialsError.OTHER -> "toast_error_has_occurred_try_later"
        },
    )
}
