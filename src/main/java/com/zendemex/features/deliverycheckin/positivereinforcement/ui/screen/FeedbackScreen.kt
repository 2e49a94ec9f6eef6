/*
 * Renders a feedback form made of an image, a title, a card of option pills, a free-text field and
 * a send button. FeedbackScreen remembers the selected options and the typed text, then hands
 * those same state objects to the image, the pill card and the text field. The image and the text
 * field read them, and the text field also writes the text. A global layout listener records
 * whether the soft keyboard is visible. While it is, the pill card and the button leave the layout
 * and the text field switches to its taller height. The button passes a copy of the selections and
 * the text to the caller.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.screen

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zendemex.design.component.bottomsheet.AnimationTiming
import com.zendemex.design.component.bottomsheet.internal.CrossfadeContent
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.InputFieldTestTag
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.composable.FeedbackPillsCard
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementUiModel

private val FEEDBACK_PILL_COMPONENT_HEIGHT = 264.dp
private val FEEDBACK_IMAGE_HEIGHT = 80.dp
private const val FEEDBACK_SCREEN_BUTTON_TAG = "Feedback.Screen.Button.Tag"
private const val FEEDBACK_SCREEN_TAG = "Feedback.Screen.Tag"
/**
 * The text field uses the collapsed height while the keyboard is hidden and the expanded height
 * while it is shown.
 */
private val COLLASPED_FEEDBACK_TEXT_FIELD_HEIGHT = 72.dp
private val EXPANDED_FEEDBACK_TEXT_FIELD_HEIGHT = 120.dp
private const val FEEDBACK_TEXT_FIELD_TAG = "Feedback.Screen.Text.Field.Tag"
private const val FEEDBACK_PILL_COMPONENT = "Feedback.Screen.Component.Tag"

@Composable
internal fun FeedbackScreen(
    screenModel: PositiveReinforcementUiModel.FeedbackScreenUiModel,
    onSendFeedBackClick: (List<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>, String) -> Unit
) {
    // This list goes to FeedbackPillsCard as selectedFeedbackOptions, and nothing in this file
    // adds to it. Because it is held with remember rather than rememberSaveable, selections
    // survive recomposition but not a configuration change.
    val selectedOptions = remember { mutableStateListOf<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>() }
    val extraField = remember { mutableStateOf(TextFieldValue("")) }

    // The value is recomputed only when the list size or the text changes. Examples: one pill with
    // empty text gives true, no pills with text "a" gives true, and no pills with empty text gives
    // false, which disables the button.
    val isEnabled =
        remember { derivedStateOf { selectedOptions.size >= 1 || extraField.value.text.isNotEmpty() } }
    // This starts as false, so the pills and the button show on first composition until
    // DetectKeyboard's listener reports otherwise.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    DetectKeyboard(isKeyboardOpen)

    Column(
        modifier = Modifier
            .padding(ZestSpacing.medium_1)
            .testTag(FEEDBACK_SCREEN_TAG),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        FeedbackImage(selectedOptions)
        Text(
            text = screenModel.title,
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            style = ZestTextStyle.headlineMedium
        )
        // Removing the fixed-height pill card while the keyboard is up leaves vertical room for
        // the expanded text field.
        if (!isKeyboardOpen.value) {
            FeedbackPillsCard(
                modifier = Modifier
                    .height(FEEDBACK_PILL_COMPONENT_HEIGHT)
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.extraSmall)
                    .testTag(FEEDBACK_PILL_COMPONENT),
                pills = screenModel.feedbackOptions,
                selectedFeedbackOptions = selectedOptions,
                title = screenModel.subtitle
            )
        }

        FeedbackTextField(isKeyboardOpen, extraField, screenModel)
        // The button is hidden whenever the keyboard is open, so feedback can only be sent with
        // the keyboard closed.
        if (!isKeyboardOpen.value) {
            ZestButton(
                text = screenModel.button,
                onClick = { onSendFeedBackClick(selectedOptions.toList(), extraField.value.text) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ZestSpacing.medium_1),
                state = if (isEnabled.value) {
                    ZestButtonState.Enabled
                } else {
                    ZestButtonState.Disabled
                },
                testTags = ButtonTestTags(FEEDBACK_SCREEN_BUTTON_TAG)
            )
        }
    }
}

@Composable
private fun FeedbackTextField(
    isKeyboardOpen: MutableState<Boolean>,
    extraField: MutableState<TextFieldValue>,
    screenModel: PositiveReinforcementUiModel.FeedbackScreenUiModel
) {
    // The padding above and below the field grows while the keyboard is open and shrinks back to
    // extraSmall when it closes.
    Box(
        modifier = Modifier.padding(
            top = if (isKeyboardOpen.value) ZestSpacing.small_2 else ZestSpacing.extraSmall,
            bottom = if (isKeyboardOpen.value) ZestSpacing.medium_2 else ZestSpacing.extraSmall
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Each edit is written back to the shared extraField, which feeds both isEnabled and the
        // text sent by the button.
        ZestInputField(
            value = extraField.value,
            onValueChange = { extraField.value = it },
            label = "",
            placeholder = screenModel.hint,
            colorConfiguration = ColorConfiguration.Default,
            modifier = Modifier.height(
                if (isKeyboardOpen.value) EXPANDED_FEEDBACK_TEXT_FIELD_HEIGHT else COLLASPED_FEEDBACK_TEXT_FIELD_HEIGHT
            ),
            inputFieldTestTag = InputFieldTestTag(inputField = FEEDBACK_TEXT_FIELD_TAG)
        )
        // A Box draws later children on top of earlier ones, so this icon sits over the field's
        // bottom-end corner.
        Image(
            painter = painterResource(id = R.drawable.ic_feedback_input_scale),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}

@Composable
private fun DetectKeyboard(isKeyboardOpen: MutableState<Boolean>) {
    val view = LocalView.current
    // Keying on view re-registers the listener if LocalView changes. onDispose removes it so the
    // view tree observer does not keep a stale callback writing to discarded state.
    DisposableEffect(view) {
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The check runs on every global layout pass. When the root window insets are
            // unavailable, the elvis fallback reports the keyboard as open, which hides the pills
            // and the button.
            isKeyboardOpen.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }
}

@Composable
private fun FeedbackImage(selectedOptions: SnapshotStateList<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>) {
    // Show the latest selected drawableResId, or the default one if nothing is selected
    val imageResId = selectedOptions.lastOrNull()?.image ?: R.drawable.ic_positive_feedback

    // The resource id doubles as the test tag, so a test can tell which option's image is shown.
    // The content and AnimationTiming.SM are passed to CrossfadeContent.
    CrossfadeContent(
        {
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null,
                modifier = Modifier
                    .size(FEEDBACK_IMAGE_HEIGHT)
                    .padding(top = ZestSpacing.small_2)
                    .testTag(imageResId.toString())
            )
        },
        AnimationTiming.SM
    )
}
