/*
 * Declares a composable slot for a confirmation toast with two overloads. Each overload takes a
 * modifier, a visibility flag and a dismiss callback, but they differ in how the toast content is
 * supplied.
 */
package com.zendemex.food.autosave.api.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

interface ConfirmationToastProvider {
    @Composable
    @Deprecated(
        message = "Use the ProvideComposable overload with " +
            "'screenSource' and 'message' parameters instead.",
    )
    /**
     * This deprecated form reads the toast content from a MutableState held by the caller instead
     * of from plain values.
     */
    fun ProvideComposable(
        modifier: Modifier,
        toastState: MutableState<ConfirmationToastUiModel>,
        showToast: Boolean,
        onDismiss: () -> Unit,
    )

    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        screenSource: ScreenSource,
        message: String,
        showToast: Boolean,
        onDismiss: () -> Unit,
    )
}
