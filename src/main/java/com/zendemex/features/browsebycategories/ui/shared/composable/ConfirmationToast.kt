/*
 * Shows a confirmation toast through the given provider, passing it a remembered message state and
 * a visibility flag that is true only while a model is present.
 */
package com.zendemex.features.browsebycategories.ui.shared.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider

@Composable
internal fun ConfirmationToast(
    confirmationToastProvider: ConfirmationToastProvider,
    model: ConfirmationToastUiModel?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    confirmationToastProvider.ProvideComposable(
        modifier,
        remember { mutableStateOf(ConfirmationToastUiModel(message = "")) }.apply {
            // A null model never overwrites the state, so the last message stays available to the
            // provider while visibility is false.
            LaunchedEffect(model) {
                model?.let { value = it }
            }
        },
        model != null,
        onDismiss
    )
}
