/*
 * Draws an icon-only clickable button. IconCTA turns its icon state into a button state, drops the
 * stroke when `enabled` is false, and hands everything to BasicButton. BasicButton adds minimum
 * size, shape, colors and a bounded ripple, then calls InnerButton. InnerButton provides content
 * color, alpha and elevation to its children and stacks shadow, background, border, clip and click
 * handling on one Box. Inside, ButtonContentContainer shows the icon and, for loading states, lays
 * a progress indicator over a transparent icon. A click runs the caller's callback and then a
 * long-press haptic.
 */
package com.zendemex.core.productfooter.api.editable.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Indication
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.iconbutton.ZestIconButtonState
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ProgressStyle
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.wrappers.zestRipple
import kotlin.math.min

/**
 * Default for ButtonContentContainer's iconSize. ButtonIconContent applies it again later in the
 * modifier chain, but the container's earlier size() sets the constraints first, so iconSize is
 * what governs.
 */
private val ButtonIconSize = 16.dp
/**
 * Paired with ButtonHeightSmall as minimums in BasicButton, so the button is at least a 40dp by
 * 40dp square while its content can still grow it.
 */
private val IconOnlyMinimumButtonWidth = 40.dp
private val ButtonHeightSmall = 40.dp

/**
 * Icon only button with an optional border stroke.
 *
 * @param icon the resource id of the icon to be set inside the button
 * @param colors the colors of this button, defined in [ZestButtonColors]
 * @param onCTAClicked lambda function that is invoked when this button gets clicked
 * @param state the state defined in [ZestIconButtonState]
 * @param modifier the [Modifier] applied to this button
 * @param stroke the border stroke of this button, only drawn when the button is enabled
 * @param enabled is the button enabled | disabled
 * @param cornerRadius the border corner radius
 * @param testTag the testTag that gets assigned to this button
 * @param testTagIcon the testTag that gets assigned to the icon of this button
 */
@Composable
internal fun IconCTA(
    @DrawableRes icon: Int,
    colors: ZestButtonColors,
    onCTAClicked: () -> Unit,
    state: ZestIconButtonState,
    modifier: Modifier = Modifier,
    stroke: BorderStroke? = ZestBorderStroke.Small(color = ZestColor.Functional.primary600),
    enabled: Boolean = true,
    cornerRadius: Dp = ZestButtonDefaults.cornerRadius,
    testTag: String = "",
    testTagIcon: String = ""
) {
    // Read here during composition because the onClick lambda is not composable and cannot read a
    // CompositionLocal itself.
    val haptic = LocalHapticFeedback.current
    val buttonCornerRadius = cornerRadius
    // The tag is applied even when testTag keeps its empty default.
    val buttonModifier = modifier.testTag(testTag)
    val buttonIcon = ButtonIcon(
        icon = icon,
        contentDescription = null
    )

    // The callback runs before the haptic, so a throwing callback skips the feedback. `enabled`
    // only controls the stroke. Whether the button is disabled, and how it looks, comes from
    // `state`, so the two can disagree.
    BasicButton(
        onClick = {
            onCTAClicked()
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        },
        icon = buttonIcon,
        cornerRadius = buttonCornerRadius,
        colors = colors,
        stroke = if (enabled) stroke else null,
        state = state.mapIconButtonState(),
        contentPadding = PaddingValues(ZestSpacing.extraSmall),
        testTagIcon = testTagIcon,
        modifier = buttonModifier
    )
}

@Composable
@Suppress(
    "BackingPropertyNaming",
    "DestructuringDeclarationWithTooManyEntries",
    "LongParameterList"
)
/**
 * A version of a Material button that takes its own indication and shape-aware border helper.
 * `enabled` picks between the enabled and disabled colors, and `disabledAlpha` becomes the content
 * alpha seen by children when disabled.
 */
private fun InnerButton(
    shape: Shape,
    disabledAlpha: Float,
    colors: ButtonColors,
    contentPadding: PaddingValues,
    indication: Indication?,
    onClick: () -> Unit,
    onClickLabel: String?,
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = null,
    elevation: Dp = 0.dp
) {
    // The content color is read once here. The background State is kept and read only when the
    // modifier chain is built.
    val contentColor = colors.contentColor(enabled).value
    val backgroundColor = colors.backgroundColor(enabled)
    // Adds to the parent's value so nested surfaces see the total elevation, not just this
    // button's.
    val absoluteElevation = LocalAbsoluteElevation.current + elevation
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalContentAlpha provides if (enabled) 1f else disabledAlpha,
        LocalAbsoluteElevation provides absoluteElevation
    ) {
        // onClickLabel falls back to an empty string. IconCTA passes a null contentDescription, so
        // its buttons always get the label "".
        val clickableModifier = modifier
            // Same as ElevationModifier, we need to draw the shadow before background so
            // the shadow is not clipped.
            .shadow(elevation = elevation, shape = shape, clip = false)
            .background(color = backgroundColor.value, shape = shape)
            .border(border = border, shape = shape)
            // Clipping before .clickable() bounds the ripple to the shape.
            .clip(shape = shape)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClickLabel = onClickLabel ?: "",
                role = Role.Button,
                onClick = onClick
            )
        // propagateMinConstraints passes the Box's minimum size down to the Row, so the 40dp
        // minimums from BasicButton also reach the content row.
        Box(
            propagateMinConstraints = true,
            modifier = clickableModifier
        ) {
            ProvideTextStyle(
                value = MaterialTheme.typography.button
            ) {
                // defaultMinSize comes before padding, so the Material minimums include the
                // content padding rather than adding to it.
                Row(
                    Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

@Composable
private fun ButtonContentContainer(
    icon: ButtonIcon?,
    state: ZestButtonState,
    size: ZestButtonSize,
    testTagIcon: String,
    iconSize: Dp = ButtonIconSize,
    color: Color? = null
) {
    // The progress indicator is composed first, so the icon sits above it in z-order. The icon is
    // fully transparent while loading, so the spinner stays visible.
    Box(contentAlignment = Alignment.TopStart) {
        if (state.isLoading()) {
            ProgressBar(size = size, modifier = Modifier.align(Alignment.Center))
        }
        // `!!` throws if icon is null. BasicButton always passes a non-null ButtonIcon. Setting
        // alpha to 0 instead of removing the icon keeps its space while loading, so the button
        // does not change size.
        ButtonIconContent(
            state = state,
            icon = icon!!,
            testTagIcon = testTagIcon,
            modifier =
            Modifier
                .alpha(if (state.isLoading()) 0f else 1f)
                .size(iconSize),
            color = color
        )
    }
}

@Composable
private fun ButtonIconContent(
    state: ZestButtonState,
    icon: ButtonIcon,
    testTagIcon: String,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    // When disabled, an explicit color wins. Otherwise the inherited content color takes the
    // inherited alpha, which replaces rather than multiplies its own alpha. In every other state
    // the inherited content color is used as is.
    val contentColor = if (state == ZestButtonState.Disabled) {
        color ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    } else {
        LocalContentColor.current
    }
    Icon(
        painter = painterResource(icon.icon),
        contentDescription = icon.contentDescription,
        modifier = modifier
            .size(ButtonIconSize)
            .testTag(testTagIcon),
        tint = contentColor
    )
}

@Composable
private fun ProgressBar(
    size: ZestButtonSize,
    modifier: Modifier = Modifier
) {
    // Small buttons get the extra-small indicator, Medium and Large buttons the small one. The `when` must
    // cover every ZestButtonSize.
    val progressSize = when (size) {
        ZestButtonSize.Small -> ProgressSize.extraSmall
        ZestButtonSize.Medium, ZestButtonSize.Large -> ProgressSize.small
    }
    // The spinner takes the current content color and draws no track or background, so only the
    // moving arc shows on the button.
    ZestProgressIndicator(
        size = progressSize,
        modifier = modifier,
        style = ProgressStyle(
            indicatorColor = LocalContentColor.current,
            trackColor = Color.Transparent,
            backgroundColor = null
        )
    )
}

@Suppress("LongMethod")
@Composable
private fun BasicButton(
    onClick: () -> Unit,
    icon: ButtonIcon,
    cornerRadius: Dp,
    colors: ZestButtonColors,
    stroke: BorderStroke?,
    state: ZestButtonState,
    contentPadding: PaddingValues,
    testTagIcon: String,
    modifier: Modifier = Modifier,
    size: ZestButtonSize = ZestButtonSize.Small
) {
    // The design-system test tag is chained after the caller's modifier, which already carries
    // IconCTA's testTag.
    val buttonModifier = modifier
        .defaultMinSize(minWidth = IconOnlyMinimumButtonWidth)
        .testTag(ButtonTestTags().buttonTag)
        .heightIn(min = ButtonHeightSmall)

    val shape = RoundedCornerShape(cornerRadius)
    val buttonColors = buttonColors(colors, state)
    // Disabled is the only state that disables clicks. Loading and Progress stay clickable.
    val enabled = state != ZestButtonState.Disabled

    // The ripple has an unspecified radius and is bounded. The clip in InnerButton keeps it inside
    // the rounded shape.
    InnerButton(
        shape = shape,
        disabledAlpha = colors.disabledOpacity,
        colors = buttonColors,
        contentPadding = contentPadding,
        indication = zestRipple(bounded = true, rippleRadius = Dp.Unspecified, rippleColor = colors.rippleColor),
        onClick = onClick,
        onClickLabel = icon.contentDescription,
        content = {
            ButtonContentContainer(
                icon = icon,
                state = state,
                size = size,
                testTagIcon = testTagIcon,
                color = colors.disabledContentColor
            )
        },
        enabled = enabled,
        modifier = buttonModifier,
        border = stroke
    )
}

/**
 * Loading and Progress use loadingBackgroundColor. The disabled background is the theme surface
 * color at alpha min(background alpha, disabledOpacity), composited over the background. For
 * example, an opaque background with disabledOpacity 0.4 gets a 40% surface wash. A fully
 * transparent background gets alpha 0 and stays transparent.
 */
@Composable
private fun buttonColors(
    colors: ZestButtonColors,
    enabledState: ZestButtonState
): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = if (enabledState.isLoading()) {
        colors.loadingBackgroundColor
    } else {
        colors.backgroundColor
    },
    contentColor = colors.contentColor,
    disabledBackgroundColor =
    MaterialTheme.colors.surface
        .copy(alpha = min(colors.backgroundColor.alpha, colors.disabledOpacity))
        .compositeOver(colors.backgroundColor),
    disabledContentColor =
    colors.contentColor.copy(
        alpha = colors.disabledOpacity
    )
)

/**
 * A null border returns the plain `Modifier`, a no-op link in the chain. The inner call has a
 * non-null argument, so it resolves to the foundation border, not back to this function.
 */
internal fun Modifier.border(border: BorderStroke?, shape: Shape) =
    this.then(if (border != null) Modifier.border(border, shape) else Modifier)

/**
 * Both Loading and Progress count as loading. They hide the icon, show the spinner and select
 * loadingBackgroundColor.
 */
private fun ZestButtonState.isLoading(): Boolean =
    this == ZestButtonState.Loading || this == ZestButtonState.Progress

/**
 * The `when` has no else branch, so any new ZestIconButtonState value needs its own mapping before
 * this compiles.
 */
private fun ZestIconButtonState.mapIconButtonState(): ZestButtonState = when (this) {
    ZestIconButtonState.Enabled -> ZestButtonState.Enabled
    ZestIconButtonState.Disabled -> ZestButtonState.Disabled
}
