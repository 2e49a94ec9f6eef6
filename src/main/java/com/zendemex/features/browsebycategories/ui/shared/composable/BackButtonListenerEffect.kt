package com.zendemex.features.browsebycategories.ui.shared.composable

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.DialogFragment

@Composable
internal fun DialogFragment.BackButtonListenerEffect(
    isInteractionsEnabled: () -> Boolean,
    closeAction: () -> Unit
) {
    // Keyed on a constant, so this runs once per entry into composition; the gate is a lambda so
    // each key press reads its current value.
    LaunchedEffect(true) {
        registerBackPressed(isInteractionsEnabled) {
            closeAction()
            true
        }
    }
}

private fun DialogFragment.registerBackPressed(
    isInteractionsEnabled: () -> Boolean,
    closeAction: () -> Boolean
) {
    // Registers nothing while dialog is null; back ACTION_DOWN returns false.
    dialog?.setOnKeyListener { _, keyCode, event ->
        if (!isInteractionsEnabled() && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Consume the back button press while interactions are disabled
            true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Handle the back button press only when it is allowed
            closeAction()
        } else {
            // Handle other key presses as usual
            false
        }
    }
}
