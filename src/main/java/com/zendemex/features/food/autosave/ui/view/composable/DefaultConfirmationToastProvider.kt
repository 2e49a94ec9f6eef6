package com.zendemex.features.food.autosave.ui.view.composable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DefaultConfirmationToastProvider : ConfirmationToastProvider {
    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        screenSource: ScreenSource,
        week: String,
        hasCta: Boolean,
        onViewCartClick: () -> Unit,
    ) {
        val viewModel: ConfirmationToastViewModel = hiltViewModel()
        val state = viewModel.state.collectAsState()

        // Keyed on Unit, so `init` runs once per entry into composition; later changes to
        // `screenSource` or `week` do not re-run it.
        LaunchedEffect(Unit) {
            viewModel.init(screenSource, week)
        }

        return ProvideComposable(
            state = state,
            hasCta = hasCta,
            modifier = modifier,
            clearToast = viewModel::clear,
            onViewCartClick = onViewCartClick,
        )
    }

    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        uiModel: MutableState<ConfirmationToastUiModel?>,
        hasCta: Boolean,
        onViewCartClick: () -> Unit,
    ) {
        val clearToast: () -> Unit = remember(uiModel) { { uiModel.value = null } }

        return ProvideComposable(
            state = uiModel,
            hasCta = hasCta,
            modifier = modifier,
            clearToast = clearToast,
            onViewCartClick = onViewCartClick,
        )
    }

    @Composable
    private fun ProvideComposable(
        state: State<ConfirmationToastUiModel?>,
        hasCta: Boolean,
        clearToast: () -> Unit,
        modifier: Modifier = Modifier,
        onViewCartClick: () -> Unit,
    ) {
        val uiModel: ConfirmationToastUiModel? = state.value

        val coroutineScope: CoroutineScope = rememberCoroutineScope()

        Crossfade(
            targetState = uiModel,
            modifier = modifier
                .fillMaxWidth()
                .clickable { clearToast() },
            label = "Confirmation Toast"
        ) {
            // A null state renders nothing, so clearing fades the toast out.
            val confirmationUiModel: ConfirmationToastUiModel = it ?: return@Crossfade
            // Clears the toast after the cart callback, so it does not linger.
            val cartClick = remember(onViewCartClick, clearToast) {
                {
                    onViewCartClick()
                    clearToast()
                }
            }

            ConfirmationToast(
                uiModel = confirmationUiModel,
                hasCta = hasCta,
                onViewCartClick = cartClick,
            )
        }

        // Hides the toast after a delay unless a different one is shown meanwhile
        LaunchedEffect(uiModel) {
            // The timer runs in the composition's scope rather than the effect's own scope, so it
            // survives when a new `uiModel` restarts the effect. It is cancelled only when this
            // composable leaves composition.
            coroutineScope.launch {
                delay(DELAY)
                // Compares the value captured at launch with the current state, so an older timer
                // does not clear a toast shown after it.
                if (uiModel == state.value) {
                    clearToast()
                }
            }
        }
    }

    private companion object {
        /**
         * Milliseconds: 5000 is five seconds.
         */
        const val DELAY: Long = 5000L
    }
}
