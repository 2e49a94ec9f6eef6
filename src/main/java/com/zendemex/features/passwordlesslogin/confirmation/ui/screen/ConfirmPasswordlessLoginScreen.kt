/*
 * Draws the "check your inbox" screen entirely from a ConfirmPasswordlessLoginState and reports
 * each tap through the three callbacks, so the caller owns every change of state. The state's
 * flags decide what appears: the mail-app button only when canOpenEmailApp is set, the resend
 * button always but enabled only when canResendEmail is set, and a spinner while isResendingEmail
 * is set. Every text shown comes from the state's screenModel.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginState

/**
 * "Check your inbox": open the mail app, or send the link again once the countdown ended.
 */
@Composable
fun ConfirmPasswordlessLoginScreen(
    state: ConfirmPasswordlessLoginState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onResendEmailClicked: () -> Unit,
) {
    MaterialTheme {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The back control is drawn whatever the state's flags are, so the user can always
            // leave.
            TextButton(onClick = onBackClicked) { Text("\u2190") }
            Text(state.screenModel.title, style = MaterialTheme.typography.headlineSmall)
            Text(state.screenModel.message)
            if (state.canOpenEmailApp) {
                Button(onClick = onContinueClicked, modifier = Modifier.fillMaxWidth()) {
                    Text(state.screenModel.continueButtonText)
                }
            }
            // The resend button stays in the layout when disabled instead of disappearing, so
            // nothing shifts when the countdown ends; RESEND_TAG lets tests find it.
            OutlinedButton(
                onClick = onResendEmailClicked,
                enabled = state.canResendEmail,
                modifier = Modifier.fillMaxWidth().testTag(RESEND_TAG),
            ) { Text(state.screenModel.resendButtonText) }
            // The spinner is added below the buttons rather than replacing the resend button, so
            // both show while a resend runs.
            if (state.isResendingEmail) CircularProgressIndicator()
        }
    }
}

/**
 * Top-level and public, so code outside this file, such as UI tests, can find the resend button by
 * this tag.
 */
const val RESEND_TAG = "passwordless_resend"
