/*
 * Shows a confirmation toast through the given provider once a non-null model is passed, keeping
 * that model in remembered state that is refreshed when a new model arrives.
 */
package com.zendemex.storefront.presentation.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider

@Composable
fun AlertToast(
    confirmationToastProvider: ConfirmationToastProvider,
    model: ConfirmationToastUiModel?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // No toast is drawn until a model arrives.
    model ?: return
    // Remembered so the same state object survives recomposition; it starts from the first
    // non-null model and changes only through the effect below.
    val confirmationToastViewStateHolder: MutableState<ConfirmationToastUiModel> = remember { mutableStateOf(model) }
    // Runs again only when model changes.
    LaunchedEffect(model) {
        confirmationToastViewStateHolder.value = model
    }
    // Visibility depends only on model being non-null, because showToast is fixed to true.
    @Suppress("DEPRECATION")
    confirmationToastProvider.ProvideComposable(
        modifier = modifier,
        toastState = confirmationToastViewStateHolder,
        showToast = true,
        onDismiss = onDismiss
    )
}
