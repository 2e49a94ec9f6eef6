/*
 * Renders a confirmation toast that fades in when a model appears, hides itself after five seconds
 * and can carry a call-to-action. Two public entry points feed one private renderer. The current
 * one reads its model from a Hilt view model, which it initialises once with the screen source and
 * message. The deprecated one reads a caller-owned MutableState and reports dismissal through
 * onDismiss. The renderer crossfades between models, clears the toast on a tap or on timeout, and
 * hands drawing to ConfirmationToast, which lays out the icon, the HTML-formatted message and an
 * optional CTA in a bordered, rounded row.
 */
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
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.presentation.extensions.debounceClickable

/**
 * Holds no state of its own; each call reads the toast model from the view model or from the
 * caller's state.
 */
internal class DefaultConfirmationToastProvider : ConfirmationToastProvider {
    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        screenSource: ScreenSource,
        message: String,
        showToast: Boolean,
        onDismiss: () -> Unit,
    ) {
        // The view model is scoped to the nearest ViewModelStoreOwner, so callers sharing that
        // owner share one toast state.
        val viewModel: ConfirmationToastViewModel = hiltViewModel()
        val state = viewModel.state.collectAsState()

        // Keyed on Unit, so `init` runs once per entry into composition; later changes to
        // `screenSource` or `message` (the week whose selection updates are told) do not re-run it.
        LaunchedEffect(Unit) {
            viewModel.init(screenSource, message)
        }

        // Here showToast only decides whether the CTA appears. Whether the toast is visible
        // depends on the view model's state being non-null. onDismiss becomes the CTA action, and
        // view-model clearing handles taps and timeouts.
        return ProvideComposable(
            state = state,
            hasCta = showToast,
            modifier = modifier,
            clearToast = viewModel::clear,
            onViewCartClick = onDismiss,
        )
    }

    @Composable
    @Deprecated("Use the ProvideComposable overload with 'screenSource' and 'message' parameters instead.")
    override fun ProvideComposable(
        modifier: Modifier,
        toastState: MutableState<ConfirmationToastUiModel>,
        showToast: Boolean,
        onDismiss: () -> Unit,
    ) {
        // The caller owns the state and drops its model in onDismiss, which hides the toast.
        if (!showToast) return

        // The caller's state type is non-null, so there is always content while showToast is true.
        // The CTA is disabled, and a tap or the timeout calls onDismiss.
        return ProvideComposable(
            state = toastState,
            hasCta = false,
            modifier = modifier,
            clearToast = onDismiss,
            onViewCartClick = {},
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

        Crossfade(
            targetState = uiModel,
            modifier = modifier
                .fillMaxWidth()
                .clickable { clearToast() },
            label = "Confirmation Toast"
        ) {
            // A null model leaves the slot empty, so Crossfade fades the previous toast out
            // instead of cutting it.
            val confirmationUiModel: ConfirmationToastUiModel = it ?: return@Crossfade
            // Remembered so the same lambda is reused across recompositions until either callback
            // changes. The CTA runs the caller's action first and then clears the toast.
            val cartClick = remember(onViewCartClick, clearToast) {
                {
                    onViewCartClick()
                    clearToast()
                }
            }

            ConfirmationToast(
                uiModel = confirmationUiModel,
                showCta = hasCta,
                onViewCartClick = cartClick,
            )
        }

        // Hides the toast after a delay unless a different one is shown meanwhile
        LaunchedEffect(uiModel) {
            // The timer runs in the effect's own scope, so it is cancelled when a new `uiModel`
            // restarts the effect or when this composable leaves composition.
            launch {
                delay(DELAY)
                // Clears only if the model this timer started with is still current. Example: A
                // appears at 0 s and B replaces it at 3 s; A's timer is cancelled, and B clears at
                // 8 s. LaunchedEffect compares keys by equality, so posting a model equal to the
                // current one does not restart the 5 s countdown.
                if (uiModel == state.value) {
                    clearToast()
                }
            }
        }
    }

    private companion object {
        /**
         * Auto-hide delay in milliseconds, so 5 seconds.
         */
        const val DELAY: Long = 5000L
    }
}

/**
 * Draws one toast. Background, icon, icon tint and text colour all come from uiModel.config, so
 * the config alone sets the toast's look.
 */
@Composable
internal fun ConfirmationToast(
    uiModel: ConfirmationToastUiModel,
    showCta: Boolean,
    onViewCartClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .border(
                width = ZestOutline.small,
                color = ZestColor.Functional.neutral400,
                shape = RoundedCornerShape(ZestCornerRadius.large)
            )
            .graphicsLayer {
                // The border is applied before this clip and the background after it. The
                // background is therefore cut to the same rounded corners as the border.
                shape = RoundedCornerShape(ZestCornerRadius.large)
                clip = true
            }
            .background(uiModel.config.background)
            .testTag("CONFIRMATION_TOAST_COMPONENT"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = uiModel.config.icon),
            contentDescription = "",
            modifier = Modifier
                .sizeIn(minWidth = 24.dp)
                .align(Alignment.CenterVertically)
                .padding(
                    start = ZestSpacing.small_2
                ),
            tint = uiModel.config.iconTintColor
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        // The message is parsed as HTML and turned into an AnnotatedString, so inline markup can
        // style the text. The weight lets the text take the space left beside the icon and CTA,
        // and longer text is cut to two lines with an ellipsis.
        Text(
            text = HtmlCompat.fromHtml(uiModel.message, 0).toAnnotatedString(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .testTag("CONFIRMATION_TOAST_MESSAGE"),
            color = uiModel.config.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ZestTextStyle.bodySmallRegular
        )
        // The call-to-action is never shown for error toasts
        if (showCta && uiModel.config != ConfirmationToastUiModel.NotificationConfig.Error) {
            // The CTA box has its own click handler, placed inside the whole-toast clickable from
            // the renderer. Its text uses the icon tint colour.
            Box(
                modifier = Modifier
                    .debounceClickable(onClick = onViewCartClick)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = uiModel.ctaMessage,
                    modifier = Modifier
                        .padding(ZestSpacing.small_2)
                        .testTag("CONFIRMATION_TOAST_CTA"),
                    color = uiModel.config.iconTintColor,
                    style = ZestTextStyle.bodySmallBold.copy(letterSpacing = 0.04.sp)
                )
            }
        }
    }
}
