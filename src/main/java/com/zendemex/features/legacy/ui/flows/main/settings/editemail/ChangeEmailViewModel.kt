/*
 * Validates the form locally and sends the change to the backend only when both fields pass. After
 * success it refreshes the customer profile and marks the state done; on failure it turns the
 * error into a localised message. The state flow is the only link to the screen, which reads it
 * for errors, progress and completion.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.ui.flows.main.settings.data.AccountCredentialsApi
import com.zendemex.features.legacy.ui.flows.main.settings.data.ChangeCredentialsError
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.extensions.validateAsEmail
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
 * Changes the customer's email: the new address, confirmed with the current password. On success the
 * stored profile is reloaded, so the app shows the new address.
 */
@HiltViewModel
class ChangeEmailViewModel @Inject constructor(
    private val accountCredentialsApi: AccountCredentialsApi,
    private val customerRepository: CustomerRepository,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * The current address is read from the repository once, when the view model is built.
     */
    private val _state = MutableStateFlow(ChangeEmailState(currentEmail = customerRepository.readCustomer().email))
    val state: StateFlow<ChangeEmailState> = _state.asStateFlow()

    fun onSaveClick(newEmail: String, password: String) {
        // Both fields are checked on every tap, so both errors can show at once. Any failed
        // validation gives one fixed message per field, whatever the failure's reason.
        val emailError = (newEmail.validateAsEmail() as? StringValidationResult.Error)?.let {
            stringProvider.getString("changeEmail.error.invalidEmail")
        }
        val passwordError = (password.validatePasswordExisting() as? StringValidationResult.Error)?.let {
            stringProvider.getString("changeEmail.error.passwordMissing")
        }
        // Setting errorMessage to null removes an earlier backend refusal as soon as the customer
        // tries again.
        _state.update { it.copy(emailError = emailError, passwordError = passwordError, errorMessage = null) }
        if (emailError != null || passwordError != null) return

        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                accountCredentialsApi.changeEmail(AccountCredentialsApi.ChangeEmailRequestRaw(newEmail.trim(), password)).await()
                // A failed profile refresh is only logged. The email has already changed on the
                // backend, so the screen still reports success.
                try {
                    customerRepository.getCustomer(forceFetch = true).firstOrError().await()
                } catch (error: Exception) {
                    Timber.e(error)
                }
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
     * The when has no else branch, so every ChangeCredentialsError case must be mapped here. An
     * invalid-input refusal reuses the local invalid-email message.
     */
    private fun errorMessage(error: ChangeCredentialsError): String = stringProvider.getString(
        when (error) {
            ChangeCredentialsError.WRONG_PASSWORD -> "changeEmail.error.wrongPassword"
            ChangeCredentialsError.EMAIL_TAKEN -> "changeEmail.error.emailTaken"
            ChangeCredentialsError.INVALID_INPUT -> "changeEmail.error.invalidEmail"
            ChangeCredentialsError.OTHER -> "toast_error_has_occurred_try_later"
        },
    )
}
