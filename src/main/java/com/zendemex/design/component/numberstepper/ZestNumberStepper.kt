/*
 * Draws a number stepper: a row holding a decrease button, a label with the value, and an increase
 * button, with a current overload and a deprecated legacy overload. In the current version, each
 * button calls its callback on a click and also once per vertical drag, after a delay. Each
 * button's fill comes from its own press and focus state. The size option sets each button's
 * dimensions and icon padding. In the legacy version, the label reports its measured height back
 * to the parent, which stores it in remembered state and uses it as the label's minimum width.
 */
package com.zendemex.design.component.numberstepper

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendemex.design.R
import com.zendemex.design.extensions.accessibilityKeyboardModifier
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.component.numberstepper.NumberStepperBorderWidth
import com.zendemex.design.foundation.component.numberstepper.NumberStepperColor
import com.zendemex.design.foundation.component.numberstepper.NumberStepperCornerRadius
import com.zendemex.design.foundation.component.numberstepper.NumberStepperSpacing
import com.zendemex.design.wrappers.zestRipple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Icon insets for the buttons. The size mapping at the end of the file chooses between the first
 * two, and the legacy button always uses the large one. The corner radius rounds the outer corners
 * of the button shapes.
 */
private val LargePadding = NumberStepperSpacing.lgPadding
private val SmallPadding = NumberStepperSpacing.smPadding
private val CornerRadius = NumberStepperCornerRadius.incrementButton

/**
 * Fixed sizes in dp. SmallSize is also the default minimum width and height of both label
 * variants, and the starting minimum width of the legacy label.
 */
internal val SmallSize = 40.dp
internal val LargeSize = 48.dp

/**
 * Used only by the current label, which draws its own background and border instead of taking them
 * from the caller.
 */
private val LabelBorderColor = NumberStepperColor.labelBorder
private val LabelBackgroundColor = NumberStepperColor.labelBackgroundDefault

/**
 * Square button whose side is size.value. It draws a border in its position's shape, then clips to
 * that shape so the fill and icon stay inside it. Its fill colour follows its press and focus
 * state.
 */
@Composable
private fun ItemButton(
    state: StepperButtonState,
    contentDescription: String,
    @DrawableRes iconRes: Int,
    size: ZestNumberStepperSize,
    position: Position,
    modifier: Modifier = Modifier,
    scrollDelay: Long = 300,
    onClick: () -> Unit = {},
    onScroll: () -> Unit = {},
) {
    // The same source is passed to clickable below, so isPressed turns true while that clickable
    // is held.
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    var isFocused by remember { mutableStateOf(false) }

    // Pressed comes before focused, so a focused button that is being pressed shows
    // pressedButtonColor and not focusedButtonColor.
    val fillColor = when {
        isPressed -> state.pressedButtonColor
        isFocused -> state.focusedButtonColor
        else -> state.defaultButtonColor
    }

    // Gives the drag callbacks below a scope tied to this button's time in composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Read when a drag's callback fires, so a button disabled meanwhile (e.g. at the maximum)
    // ignores drags as it does clicks.
    val isEnabled by rememberUpdatedState(state.enabled)
    // Read when a drag starts and fires, so the gesture, set up once, uses the latest callback and
    // delay.
    val currentOnScroll by rememberUpdatedState(onScroll)
    val currentScrollDelay by rememberUpdatedState(scrollDelay)

    // Modifiers apply in order. The border is drawn before the shape clip, and the background
    // after it. The ripple is transparent with a 1dp radius, so press feedback comes only from
    // fillColor. Padding comes last and shrinks only the area left for the icon.
    Box(
        modifier = modifier
            .size(size.value)
            .clip(RectangleShape)
            .border(NumberStepperBorderWidth.default, state.borderColor, ZestStepperButtonShape(position, CornerRadius))
            .clip(ZestStepperButtonShape.getClipShape(position, CornerRadius))
            .background(fillColor)
            .onFocusChanged {
                // Drives the focused branch of fillColor. It has no effect while the button is
                // pressed.
                isFocused = it.isFocused
            }
            .accessibilityKeyboardModifier(onClick = onClick)
            .clickable(
                interactionSource = interaction,
                indication = zestRipple(
                    bounded = false,
                    rippleRadius = 1.dp,
                    rippleColor = Color.Transparent,
                ),
                enabled = state.enabled,
                onClickLabel = contentDescription,
                onClick = onClick,
            )
            .pointerInput(Unit) {
                // Each vertical drag launches one delayed callback when it starts, so one drag
                // calls onScroll once, after scrollDelay milliseconds, while the button is enabled.
                detectVerticalDragGestures(
                    onDragStart = {
                        // This scope is cancelled when the button leaves composition, so a
                        // callback still waiting in the delay is dropped.
                        coroutineScope.launch {
                            delay(currentScrollDelay)
                            if (isEnabled) currentOnScroll()
                        }
                    },
                ) { change, _ ->
                    change.consume()
                }
            }
            .padding(size.getPadding()),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize fills the space left inside the padding, so the icon's size depends on
        // the size option.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.matchParentSize(),
            tint = state.iconColor,
        )
    }
}

/**
 * Legacy button. It fills the row's height, and aspectRatio(1f) makes its width equal to that
 * height. state.contentAlpha fades the border, background and icon together, and the padding is
 * always LargePadding.
 */
@Composable
private fun LegacyItemButton(
    state: ButtonState,
    contentDescription: String?,
    contentColor: Color,
    backgroundColor: Color,
    position: Position,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The clip order matches ItemButton: the border uses the full shape, and the background and
    // click area fall inside the shape clip.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .clip(RectangleShape)
            .border(
                width = NumberStepperBorderWidth.default,
                color = contentColor.copy(alpha = state.contentAlpha),
                shape = ZestStepperButtonShape(position, CornerRadius),
            )
            .clip(ZestStepperButtonShape.getClipShape(position, CornerRadius))
            .background(backgroundColor.copy(alpha = state.contentAlpha))
            .clickable(
                enabled = state.enabled,
                onClickLabel = contentDescription,
                onClick = onClick,
            )
            .padding(LargePadding),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.matchParentSize(),
            tint = contentColor.copy(alpha = state.contentAlpha),
        )
    }
}

/**
 * Value label fixed at size.value. The minimum size of SmallSize only matters if the given size is
 * smaller. Text that does not fit on one line is cut off with an ellipsis.
 */
@Composable
private fun ItemLabel(
    text: String,
    color: Color,
    size: ZestNumberStepperSize,
    modifier: Modifier = Modifier,
) {
    // zIndex(1f) draws the label above its row siblings wherever their edges overlap.
    Box(
        modifier = modifier
            .defaultMinSize(SmallSize, SmallSize)
            .size(size.value)
            .zIndex(1f)
            .background(LabelBackgroundColor)
            .border(NumberStepperBorderWidth.default, LabelBorderColor)
            .semantics {
                contentDescription = text
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold,
        )
    }
}

/**
 * Legacy label. Its size comes from the padded text, with a minimum of SmallSize in each
 * direction. Every time it is measured it reports its height.
 */
@Composable
private fun LegacyItemLabel(
    text: String,
    color: Color,
    onSizeChange: (Dp) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Needed to turn the pixel height from onSizeChanged into Dp.
    val density = LocalDensity.current

    Box(
        modifier = modifier
            .defaultMinSize(SmallSize, SmallSize)
            .zIndex(1f)
            .border(NumberStepperBorderWidth.default, color)
            .onSizeChanged {
                // Reports the measured height, used as the minimum width of the label
                onSizeChange(with(density) { it.height.toDp() })
            },
        contentAlignment = Alignment.Center,
    ) {
        // The vertical padding and the text style together set the height that gets reported,
        // which the parent then uses as the minimum width.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = ZestSpacing.small_2,
                vertical = ZestSpacing.extraSmall,
            ),
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold,
        )
    }
}

/**
 * Number stepper showing [value] between a decrease and an increase button.
 *
 * The [increaseButtonContentDescription] and [decreaseButtonContentDescription] descriptions are
 * used as the content descriptions and click labels of the corresponding buttons.
 *
 * @param value the current value to be shown
 * @param increaseButtonContentDescription the content description when selecting the increase button
 * @param decreaseButtonContentDescription the content description when selecting the decrease button
 * @param modifier the modifier.
 * @param valueContentDescription the label content description.
 * @param scrollDelay the delay before a vertical drag on a button triggers its callback.
 * @param groupContentDescription the content description for the entire stepper.
 * @param size the size of the stepper.
 * @param increaseState the state of the increase button.
 * @param onIncrease the callback when the increase button is clicked or dragged.
 * @param decreaseState the state of the decrease button.
 * @param onDecrease the callback when the decrease button is clicked or dragged.
 */
@Composable
fun ZestNumberStepper(
    value: Int,
    increaseButtonContentDescription: String,
    decreaseButtonContentDescription: String,
    modifier: Modifier = Modifier,
    valueContentDescription: String = value.toString(),
    scrollDelay: Long = 300,
    groupContentDescription: String = "Stepper",
    size: ZestNumberStepperSize = ZestNumberStepperSize.Small,
    increaseState: StepperButtonState = StepperButtonState.Enabled,
    onIncrease: () -> Unit = {},
    decreaseState: StepperButtonState = StepperButtonState.Enabled,
    onDecrease: () -> Unit = {},
    tags: NumberStepperTestTags = NumberStepperTestTags(),
) {
    // This overload never writes to width, so the label's minimum width stays at the first
    // size.value. Because remember has no key, a size that changes in a later recomposition does
    // not update it.
    val width = remember { mutableStateOf(size.value) }
    // The label always shows the number itself. valueContentDescription only changes what
    // accessibility services read.
    val text = value.toString()
    // mergeDescendants makes the stepper one accessibility node described by
    // groupContentDescription. IntrinsicSize.Min sets the row's height from its children's minimum
    // intrinsic heights.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) { contentDescription = groupContentDescription }
            .requiredHeight(IntrinsicSize.Min)
            .wrapContentWidth()
            .testTag(tags.root),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A click and a drag both call onDecrease. While decreaseState is disabled, the click is
        // turned off and the drag callback is skipped.
        ItemButton(
            state = decreaseState,
            contentDescription = decreaseButtonContentDescription,
            iconRes = R.drawable.ic_minus_outline_16,
            size = size,
            position = Position.Left,
            modifier = Modifier.testTag(tags.decreaseButton),
            scrollDelay = scrollDelay,
            onClick = onDecrease,
            onScroll = onDecrease,
        )
        // The assertive live region makes accessibility services announce valueContentDescription
        // as soon as it changes, for example after a button press.
        ItemLabel(
            text = text,
            color = NumberStepperColor.labelForeground,
            modifier = Modifier.semantics {
                contentDescription = valueContentDescription
                liveRegion = LiveRegionMode.Assertive
            }.widthIn(min = width.value).testTag(tags.value),
            size = size,
        )
        // Mirrors the decrease button on the right, with onIncrease used for both click and drag.
        ItemButton(
            state = increaseState,
            contentDescription = increaseButtonContentDescription,
            iconRes = R.drawable.ic_plus_outline_16,
            size = size,
            position = Position.Right,
            modifier = Modifier.testTag(tags.increaseButton),
            scrollDelay = scrollDelay,
            onClick = onIncrease,
            onScroll = onIncrease,
        )
    }
}

/**
 * Deprecated variant of [ZestNumberStepper] that takes explicit background and content colors.
 */
@Deprecated("")
@Composable
fun ZestNumberStepper(
    value: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = NumberStepperColor.backgroundPressed,
    contentColor: Color = NumberStepperColor.foregroundDefault,
    increaseState: ButtonState = ButtonState.Enabled,
    increaseContentDescription: String? = null,
    onIncrease: () -> Unit = {},
    decreaseState: ButtonState = ButtonState.Enabled,
    decreaseContentDescription: String? = null,
    onDecrease: () -> Unit = {},
    tags: NumberStepperTestTags = NumberStepperTestTags(),
) {
    // Starts at SmallSize and is then replaced by the label's measured height. For example, a
    // label measured at 44dp tall gets a minimum width of 44dp.
    val width = remember { mutableStateOf(SmallSize) }
    val text = value.toString()
    // With IntrinsicSize.Min, the row's height is the tallest child's minimum height. The legacy
    // buttons fill that height and use aspectRatio(1f), so they become squares matching the
    // label's height.
    Row(
        modifier = modifier
            .requiredHeight(IntrinsicSize.Min)
            .wrapContentWidth()
            .testTag(tags.root),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The colours and contentAlpha are applied inside the button. A null content description
        // leaves both the icon description and the click label unset.
        LegacyItemButton(
            state = decreaseState,
            contentDescription = decreaseContentDescription,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            position = Position.Left,
            iconRes = R.drawable.ic_minus_outline_16,
            onClick = onDecrease,
            modifier = Modifier.testTag(tags.decreaseButton),
        )
        // The callback writes the measured height into width, and the widthIn modifier reads it.
        // This keeps the label at least as wide as it is tall, so it stays at least square as text
        // size and padding change.
        LegacyItemLabel(
            text = text,
            color = contentColor,
            modifier = Modifier
                .widthIn(min = width.value)
                .testTag(tags.value),
            onSizeChange = { newWidth -> width.value = newWidth },
        )
        // Same as the decrease button, placed on the right and calling onIncrease.
        LegacyItemButton(
            state = increaseState,
            contentDescription = increaseContentDescription,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            position = Position.Right,
            iconRes = R.drawable.ic_plus_outline_16,
            onClick = onIncrease,
            modifier = Modifier.testTag(tags.increaseButton),
        )
    }
}

/**
 * Chooses the icon inset for the current button: Small uses SmallPadding and Large uses
 * LargePadding. The when has no else branch, so if the size type gains another entry, this mapping
 * must add a branch for it.
 */
private fun ZestNumberStepperSize.getPadding(): Dp {
    return when (this) {
        ZestNumberStepperSize.Small -> SmallPadding
        ZestNumberStepperSize.Large -> LargePadding
    }
}
