/*
 * Draws the change-email form in Compose inside the fragment. The typed address and password live
 * in composition state and reach the view model only when Save is pressed. The view model's state
 * flow supplies the current address, per-field errors, the backend's refusal, progress and
 * completion. When the state reports completion, the screen shows a success toast and finishes its
 * activity. Public test tags let UI tests find the fields, the button and the error text.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The change-email form: the new address and the current password; once the change is saved the
 * screen closes.
 */
@AndroidEntryPoint(Fragment::class)
class ChangeEmailFragment : Hilt_ChangeEmailFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * viewModels() scopes the view model to this fragment, so its state and any request in flight
     * outlive a configuration change.
     */
    private val viewModel: ChangeEmailViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The flow is collected only while the lifecycle is at least started, so it causes
                // no recomposition while the screen is in the background.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // remember keeps the typed text across recompositions. The view model sees it only
                // when Save is pressed.
                var email by remember { mutableStateOf("") }
                var password by remember { mutableStateOf("") }
                // The effect is keyed on isDone, so it starts again whenever the flag changes. It
                // acts only once the flag is true: one toast, then the activity closes.
                LaunchedEffect(state.isDone) {
                    if (state.isDone) {
                        Toast.makeText(requireContext(), stringProvider.getString("changeEmail.success"), Toast.LENGTH_SHORT).show()
                        requireActivity().finish()
                    }
                }
                MaterialTheme {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Back goes through the activity's back dispatcher, so it behaves like the
                        // system back key.
                        ZestToolbar(
                            title = stringProvider.getString("changeEmailTitle"),
                            onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        )
                        Column(
                            modifier = Modifier.fillMaxSize().padding(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            // The current address comes from the profile that was read when the
                            // view model was built.
                            Text(stringProvider.getString("changeEmail.currentEmail") + " " + state.currentEmail)
                            // isError and supportingText both follow emailError. With no error,
                            // supportingText is null and no helper line is drawn.
                            OutlinedTextField(
                                value = email,
                                onValueChange = { email = it },
                                label = { Text(stringProvider.getString("changeEmail.newEmail")) },
                                isError = state.emailError != null,
                                supportingText = state.emailError?.let { message -> { Text(message) } },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                modifier = Modifier.fillMaxWidth().testTag(TAG_EMAIL),
                            )
                            OutlinedTextField(
                                value = password,
                                onValueChange = { password = it },
                                label = { Text(stringProvider.getString("changeEmail.password")) },
                                isError = state.passwordError != null,
                                supportingText = state.passwordError?.let { message -> { Text(message) } },
                                singleLine = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                modifier = Modifier.fillMaxWidth().testTag(TAG_PASSWORD),
                            )
                            // The backend's refusal is shown only while errorMessage is non-null,
                            // and the view model clears it on each Save.
                            state.errorMessage?.let { Text(it, color = Color(ERROR_COLOR), modifier = Modifier.testTag(TAG_ERROR)) }
                            // The button is disabled while a request runs, so a second tap cannot
                            // send a second change request.
                            Button(
                                onClick = { viewModel.onSaveClick(email, password) },
                                enabled = !state.isLoading,
                                modifier = Modifier.fillMaxWidth().testTag(TAG_SAVE),
                            ) { Text(stringProvider.getString("changeEmail.save")) }
                            // The spinner is drawn beneath the button only while isLoading holds.
                            if (state.isLoading) CircularProgressIndicator()
                        }
                    }
                }
            }
        }

    /**
     * The tags are public constants so that UI tests can address the same nodes.
     */
    companion object {
        const val TAG_EMAIL = "change_email_new_email"
        const val TAG_PASSWORD = "change_email_password"
        const val TAG_SAVE = "change_email_save"
        const val TAG_ERROR = "change_email_error"
        /**
         * This is the color of the backend error text, passed to Color as a packed Long.
         */
        private const val ERROR_COLOR = 0xFFD32F2F

        fun newInstance() = ChangeEmailFragment()
    }
}
