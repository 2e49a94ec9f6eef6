/*
 * Draws the sheet from its state in a padded full-width column: a progress indicator until the
 * texts are loaded, then the title, the message and a full-width button. The screen keeps no state
 * of its own and hands each click straight to the caller's callback.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationState

/**
 * The identity check sheet: why the password cannot be reset here, and a button that sends the
 * reset link again.
 */
@Composable
internal fun CustomerIdentificationVerificationScreen(
    state: CustomerIdentificationVerificationState,
    userInteractorOnClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // isLoaded decides everything that is shown. With the EMPTY state only the indicator
        // appears, so the button cannot be clicked before the texts arrive.
        if (!state.isLoaded) {
            CircularProgressIndicator()
        } else {
            // The title uses the theme's titleLarge style; the message keeps the default text
            // style.
            Text(state.uiModel.title, style = MaterialTheme.typography.titleLarge)
            Text(state.uiModel.message)
            Button(onClick = userInteractorOnClick, modifier = Modifier.fillMaxWidth()) {
                Text(state.uiModel.buttonText)
            }
        }
    }
}
