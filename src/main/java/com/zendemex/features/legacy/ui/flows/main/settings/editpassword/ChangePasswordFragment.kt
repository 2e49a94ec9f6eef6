/*
 * Draws the change-password form in Compose. Both passwords are typed into masked fields kept in
 * composition state and go to the view model only when Save is pressed. The view model's state
 * flow drives the per-field errors, the backend's refusal text, the disabled button and spinner
 * while a request runs, and completion. On completion a success toast is shown and the activity
 * finishes. Public test tags name the fields, the button and the error text for UI tests.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editpassword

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
 * The change-password form: the current password and the new one; once the change is saved the
 * screen closes.
 */
@AndroidEntryPoint(Fragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * viewModels() scopes the view model to this fragment, so a configuration change keeps both
     * the state and a running request.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Collection is lifecycle-aware: the state stops being collected while the screen
                // is below started.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Both passwords live in remember, which holds them across recompositions. Nothing
                // here sends them until Save is pressed.
                var currentPassword by remember { mutableStateOf("") }
                var newPassword by remember { mutableStateOf("") }
                // The effect starts again whenever isDone changes. Only the change to true shows
                // the toast and finishes the activity.
                LaunchedEffect(state.isDone) {
                    if (state.isDone) {
                        Toast.makeText(requireContext(), stringProvider.getString("changePassword.success"), Toast.LENGTH_SHORT).show()
                        requireActivity().finish()
                    }
                }
                MaterialTheme {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The title is looked up under editaccount.changePassword. Back goes
                        // through the activity's dispatcher, like the system back key.
                        ZestToolbar(
                            title = stringProvider.getString("editaccount.changePassword"),
                            onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        )
                        Column(
                            modifier = Modifier.fillMaxSize().padding(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            // Error state and helper text both follow currentPasswordError. With
                            // no error, supportingText is null and no helper line is shown.
                            OutlinedTextField(
                                value = currentPassword,
                                onValueChange = { currentPassword = it },
                                label = { Text(stringProvider.getString("changePassword.currentPassword")) },
                                isError = state.currentPasswordError != null,
                                supportingText = state.currentPasswordError?.let { message -> { Text(message) } },
                                singleLine = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                modifier = Modifier.fillMaxWidth().testTag(TAG_CURRENT_PASSWORD),
                            )
                            // This field is masked like the current-password field, and its error
                            // follows newPasswordError.
                            OutlinedTextField(
                                value = newPassword,
                                onValueChange = { newPassword = it },
                                label = { Text(stringProvider.getString("changePassword.newPassword")) },
                                isError = state.newPasswordError != null,
                                supportingText = state.newPasswordError?.let { message -> { Text(message) } },
                                singleLine = true,
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                modifier = Modifier.fillMaxWidth().testTag(TAG_NEW_PASSWORD),
                            )
                            // The backend refusal line is present only while errorMessage is
                            // non-null, and each Save clears it in the view model.
                            state.errorMessage?.let { Text(it, color = Color(ERROR_COLOR), modifier = Modifier.testTag(TAG_ERROR)) }
                            // The button is disabled while isLoading holds, so repeated taps
                            // cannot start a second change request.
                            Button(
                                onClick = { viewModel.onSaveClick(currentPassword, newPassword) },
                                enabled = !state.isLoading,
                                modifier = Modifier.fillMaxWidth().testTag(TAG_SAVE),
                            ) { Text(stringProvider.getString("changePassword.save")) }
                            // The spinner shows under the button for as long as the request runs.
                            if (state.isLoading) CircularProgressIndicator()
                        }
                    }
                }
            }
        }

    /**
     * The tags are public so that UI tests can find the nodes by the same names.
     */
    companion object {
        const val TAG_CURRENT_PASSWORD = "change_password_current"
        const val TAG_NEW_PASSWORD = "change_password_new"
        const val TAG_SAVE = "change_password_save"
        const val TAG_ERROR = "change_password_error"
        /**
         * This is the color of the backend error text, passed to Color as a packed Long.
         */
        private const val ERROR_COLOR = 0xFFD32F2F

        fun newInstance() = ChangePasswordFragment()
    }
}
