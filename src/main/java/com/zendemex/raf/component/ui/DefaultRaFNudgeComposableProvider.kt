/*
 * Renders the nudge as an inline message that slides up into view and back down out of it. While
 * composed, it subscribes to the scroll stream and keeps the latest scrollY in state. The message
 * shows only when a local visibility flag is true and that value is zero or below, and dismissing
 * the message clears the flag. getAnnotatedStringMessage builds the text, with the action
 * underlined and tagged.
 */
package com.zendemex.raf.component.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.zendemex.design.component.inlinemessage.InlineMessageContentAlignment
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.component.inlinemessage.ZestInlineMessage
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.raf.component.R
import com.zendemex.raf.component.api.RaFNudgeComponentScrollSubscriber
import com.zendemex.raf.component.api.RaFNudgeComposableProvider
import com.zendemex.raf.component.api.model.RaFNudgeUiModel
import javax.inject.Inject

class DefaultRaFNudgeComposableProvider @Inject constructor(private val raFNudgeComponentSubscriber: RaFNudgeComponentScrollSubscriber) :
    RaFNudgeComposableProvider {
    @Composable
    override fun Provide(modifier: Modifier) {
        val raFComponentModel = RaFNudgeUiModel.EMPTY
        // Starts false and is kept across recompositions by remember. Within this function only
        // the dismiss callback writes it.
        val raFComponentVisibilityState = remember { mutableStateOf(false) }
        // Latest debounced scrollY, and its start at 0 matches ScrollEvent.EMPTY.
        val scrollEventResultState = remember { mutableStateOf(0) }

        // Keyed on Unit, so the subscription is made once when the composable enters composition
        // and is not redone on recomposition.
        DisposableEffect(Unit) {
            // Each emitted event overwrites the state, and the change recomposes readers such as
            // the visibility check below.
            val scrollEventDisposable = raFNudgeComponentSubscriber.observe().subscribe {
                scrollEventResultState.value = it.scrollY
            }
            // Disposing when the composable leaves composition stops updates to state that is no
            // longer shown.
            onDispose { scrollEventDisposable.dispose() }
        }

        // For example, scrollY 0 with the flag set shows the message, scrolling to 120 slides it
        // out, and returning to 0 slides it back in. Offsets of it, the full height, move it from
        // and to just below its place.
        AnimatedVisibility(
            visible = raFComponentVisibilityState.value && scrollEventResultState.value <= 0,
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                ),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = FastOutLinearInEasing
                ),
                targetOffsetY = { it }
            ),
        ) {
            val annotatedStringMessage = getAnnotatedStringMessage(raFComponentModel)
            ZestInlineMessage(
                text = annotatedStringMessage,
                modifier = modifier,
                variant = InlineMessageVariant.Success,
                iconRes = R.drawable.ic_swap_gift,
                contentAlignment = InlineMessageContentAlignment.Start,
                isUnderlineAppliedToLink = true,
                dismissCallback = { raFComponentVisibilityState.value = false },
                actionCallback = {}
            )
        }
    }
    /**
     * Joins heading, body and action with single spaces, using bodyMediumBold for the heading and
     * bodyMediumRegular for the rest, with the action also underlined.
     */
    private fun getAnnotatedStringMessage(raFComponentModel: RaFNudgeUiModel): AnnotatedString {
        return buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontSize = ZestTextStyle.bodyMediumBold.fontSize,
                    fontWeight = ZestTextStyle.bodyMediumBold.fontWeight,
                    fontStyle = ZestTextStyle.bodyMediumBold.fontStyle,
                    fontFamily = ZestTextStyle.bodyMediumBold.fontFamily
                )
            ) {
                append(raFComponentModel.heading)
            }
            append(" ")
            withStyle(
                style = SpanStyle(
                    fontSize = ZestTextStyle.bodyMediumRegular.fontSize,
                    fontWeight = ZestTextStyle.bodyMediumRegular.fontWeight,
                    fontStyle = ZestTextStyle.bodyMediumRegular.fontStyle,
                    fontFamily = ZestTextStyle.bodyMediumRegular.fontFamily
                )
            ) {
                append(raFComponentModel.body)
            }
            append(" ")
            withStyle(
                style = SpanStyle(
                    fontSize = ZestTextStyle.bodyMediumRegular.fontSize,
                    fontWeight = ZestTextStyle.bodyMediumRegular.fontWeight,
                    fontStyle = ZestTextStyle.bodyMediumRegular.fontStyle,
                    fontFamily = ZestTextStyle.bodyMediumRegular.fontFamily,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(raFComponentModel.action)
                // After the append, length is the end of the text, so the range covers only the
                // action. For example, heading Hi, body Get and action Join give length 11 and a
                // range of 7 to 11, annotated with Join itself.
                addStringAnnotation(
                    LINK_TAG,
                    raFComponentModel.action,
                    length - raFComponentModel.action.length,
                    length
                )
            }
        }
    }

    private companion object {
        /**
         * Tag under which the action's range is stored in the annotated string.
         */
        private const val LINK_TAG = "link_tag"
    }
}
