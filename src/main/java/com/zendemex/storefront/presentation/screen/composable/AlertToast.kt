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
    // Remembered across recompositions, so the provider keeps receiving the same state object
    // while only its value changes.
    val confirmationToastViewStateHolder: MutableState<ConfirmationToastUiModel?> = remember { mutableStateOf(null) }
    // Runs again only when model changes. On first composition the holder is still null, and the
    // model arrives after the effect runs.
    LaunchedEffect(model) {
        confirmationToastViewStateHolder.value = model
    }
    confirmationToastProvider.ProvideComposable(
        modifier = modifier,
        viewState = confirmationToastViewStateHolder,
        show = true,
        onDismiss = onDismiss
    )
}
