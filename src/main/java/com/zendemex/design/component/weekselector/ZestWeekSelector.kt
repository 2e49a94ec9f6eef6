/*
 * Renders a horizontally scrollable strip of week cells in a Material ScrollableTabRow. Each cell
 * shows a date, an icon or styled text, can carry an optional badge, and the selected cell gets a
 * colored bar underneath. ZestWeekSelector walks the collection and hands each item to SingleWeek,
 * which sets up selection, accessibility and keyboard handling. SingleWeek shares one
 * MutableInteractionSource with WeekItemBox, so a press can recolor the cell. WeekItemBox picks
 * colors from the item's style and wraps the content in WeekItemContainer, which measures itself
 * so a diagonal line can span the cell. WeekItemContent then branches on the content type to
 * choose padding and a renderer. No selection state is held here: the caller passes
 * selectedWeekIndex in and gets taps back as indexes through onSelectedWeekChanged.
 */
package com.zendemex.design.component.weekselector

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.zendemex.design.animation.shakeAnimation
import com.zendemex.design.extensions.accessibilityKeyboardModifier
import com.zendemex.design.extensions.drawLineFromTopLeftToBottomRight
import com.zendemex.design.extensions.formattedDateInDayOfWeekMonthAndDayOfMonth
import com.zendemex.design.extensions.keyboardFocusableModifier
import com.zendemex.design.extensions.removeFontPadding
import com.zendemex.design.extensions.toFormattedDayOfMonth
import com.zendemex.design.extensions.toFormattedDayOfWeek
import com.zendemex.design.extensions.toFormattedMonth
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.component.weekselector.WeekSelectorBorderWidth
import com.zendemex.design.foundation.component.weekselector.WeekSelectorColor
import com.zendemex.design.foundation.component.weekselector.WeekSelectorCornerRadius
import com.zendemex.design.foundation.component.weekselector.WeekSelectorSpacing
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

import java.util.Locale

/**
 * Sizes and colors for the cells; most come from the WeekSelector foundation tokens, a few are
 * fixed dp values kept in this file.
 */
private val WeekItemHorizontalPadding = WeekSelectorSpacing.itemPaddingX
private val WeekItemVerticalPadding = WeekSelectorSpacing.itemPaddingY
private val WeekItemGap = WeekSelectorSpacing.itemGap
/**
 * Used with WeekItemHeight as the default minimum size of each cell's row, so a narrow content
 * type still yields a 107 by 58 dp cell.
 */
private val WeekItemMainContainerWidth = 107.dp
/**
 * Read only once, to seed the diagonal line's size before WeekItemContainer has been measured.
 */
private val WeekItemWidth = 89.dp
private val WeekItemHeight = 58.dp
private val WeekItemBadgeIconSize = 24.dp
/**
 * These two tokens are plain numbers, not Dp; WeekItemBox turns them into Dp with .dp when it
 * offsets the badge.
 */
private val WeekItemBadgeIconOffsetX = WeekSelectorSpacing.itemIconRight
private val WeekItemBadgeIconOffsetY = WeekSelectorSpacing.itemIconTop
private val CalendarGroupVerticalPadding = WeekSelectorSpacing.itemCalendarGroupPaddingY
private val CalendarGroupHorizontalPadding = WeekSelectorSpacing.itemCalendarGroupPaddingX
private val CalendarIconVerticalPadding = WeekSelectorSpacing.itemPastWeekIconPaddingY
private val CalendarIconHorizontalPadding = WeekSelectorSpacing.itemPastWeekIconPaddingX
/**
 * The border width token is used as the height of the bar drawn under the selected cell.
 */
private val SelectedIndicatorHeight = WeekSelectorBorderWidth.item
private val CalendarTextHorizontalPadding = 8.dp
private val CalendarTextVerticalPadding = 0.dp
private val SelectedIndicatorCornerRadius = WeekSelectorCornerRadius.item
private val DiagonalLineOffset = 1.dp
private val DiagonalLineWidth = WeekSelectorBorderWidth.crossout
/**
 * Zero edge padding makes the first cell start flush with the row's leading edge.
 */
private val WeekSelectorEdgePadding = 0.dp
private val WeekItemDividerColor = WeekSelectorColor.itemBackgroundDivider

/**
 * Holds no state: it draws the weeks as tabs and reports a tap only as an index, so the highlight
 * moves only once the caller passes that index back as selectedWeekIndex.
 */
@Composable
internal fun ZestWeekSelector(
    weekCollection: WeekItemCollection,
    selectedWeekIndex: Int,
    onSelectedWeekChanged: (Int) -> Unit,
    onBadgeAnimationStart: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    edgePadding: Dp = WeekSelectorEdgePadding,
    tags: WeekSelectorTestTags = WeekSelectorTestTags()
) {
    // Throws IllegalStateException on an empty list, before the tab row is composed.
    check(weekCollection.weeks.isNotEmpty()) {
        "ZestWeekSelector: weeks in WeekItemCollection cannot be empty, please provide a valid list of weeks"
    }

    // The indicator lambda draws only when selectedWeekIndex is below tabPositions.size; with 3
    // weeks and an index of 5 no bar appears, rather than tabPositions[5] failing inside
    // WeekItemSelectedIndicator.
    ScrollableTabRow(
        modifier = modifier.testTag(tags.groupContainer),
        selectedTabIndex = selectedWeekIndex,
        backgroundColor = ZestAliasColor.elevationBase,
        edgePadding = edgePadding,
        indicator = { tabPositions ->
            if (selectedWeekIndex < tabPositions.size) {
                WeekItemSelectedIndicator(
                    tabPositions = tabPositions,
                    selectedIdx = selectedWeekIndex,
                    weeks = weekCollection.weeks
                )
            }
        }
    ) {
        // Every cell draws a trailing divider, and only index 0 adds a leading one, so adjacent
        // cells share a single divider; three weeks give four dividers.
        weekCollection.weeks.forEachIndexed { index, weekItem ->
            SingleWeek(
                index = index,
                item = weekItem,
                showStartDivider = index == 0,
                isSelected = selectedWeekIndex == index,
                onClick = { onSelectedWeekChanged(index) },
                onBadgeAnimationStart = { onBadgeAnimationStart(index) },
                tags = tags
            )
        }
    }
}

/**
 * Builds one tappable cell and its accessibility semantics, then passes the shared interaction
 * source down so press feedback shows in the inner box.
 */
@Composable
private fun SingleWeek(
    index: Int,
    item: WeekSelectorItem,
    showStartDivider: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    onBadgeAnimationStart: () -> Unit,
    tags: WeekSelectorTestTags
) {
    // For a date, the spoken text is the formatted date followed by the style description; icon
    // and text cells get only the style description. clearAndSetSemantics below drops all child
    // semantics, so this string is everything announced for the cell.
    val contentDescription = when (val content = item.content) {
        is WeekSelectorContentType.Date -> {
            val date = content.value.formattedDateInDayOfWeekMonthAndDayOfMonth(item.locale)
            "$date, ${item.styleContentDescription}"
        }
        is WeekSelectorContentType.Icon -> item.styleContentDescription
        is WeekSelectorContentType.Text -> item.styleContentDescription
    }

    // Remembered per cell so that selectable, the keyboard focus modifier and WeekItemBox's
    // pressed state all observe the same interactions across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The padding sits before selectable, so the padded margin is outside the tap area. indication
    // is null, so there is no ripple and the only press feedback is the color from
    // backgroundColorByState.
    Column(
        modifier = Modifier
            .padding(horizontal = WeekItemHorizontalPadding, vertical = WeekItemVerticalPadding)
            .selectable(
                selected = isSelected,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Tab,
                onClick = onClick
            )
            .clearAndSetSemantics { this.contentDescription = contentDescription }
            .accessibilityKeyboardModifier(onClick = onClick)
            .keyboardFocusableModifier(interactionSource)
            .testTag(tags.weekItemContainerTag(index)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min height gives the row a bounded height, so the fillMaxHeight dividers
        // match the content instead of stretching to the incoming constraint.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(WeekItemMainContainerWidth, WeekItemHeight)
                .height(IntrinsicSize.Min)
                .width(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (showStartDivider) {
                VerticalDivider()
            }

            // Placed between the optional leading divider and the trailing one, taking whatever
            // width they leave.
            WeekItemBox(
                index = index,
                item = item,
                selected = isSelected,
                interactionSource = interactionSource,
                onBadgeAnimationStart = onBadgeAnimationStart,
                tags = tags
            )

            VerticalDivider()
        }
    }
}

/**
 * Shows one cell's background, content and optional badge, and picks colors from the press and
 * selection state.
 */
@Composable
private fun RowScope.WeekItemBox(
    index: Int,
    item: WeekSelectorItem,
    selected: Boolean,
    interactionSource: MutableInteractionSource,
    onBadgeAnimationStart: () -> Unit,
    tags: WeekSelectorTestTags
) {
    // Recomposes when the shared source reports a press or release, which makes the background
    // switch immediately.
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    // A press wins over selection, and selection wins over the default color; a selected cell
    // being pressed shows pressedBackgroundColor.
    val backgroundColor = backgroundColorByState(isPressed, selected, item.style)
    val foregroundColor = item.style.foregroundColor

    // weight(1f) takes the row width left over after the 1 dp dividers.
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        WeekItemContainer(backgroundColor, foregroundColor, item.style.drawDiagonalLine) {
            WeekItemContent(index, backgroundColor, item, tags)
        }

        // The badge is drawn only when badgeIcon is non-null, pinned to the top end and shifted by
        // the offset tokens. Only the Shake type adds an animation, and its start callback reaches
        // the caller with this cell's index; other types get a plain Modifier.
        item.badgeIcon?.let { badgeIconData ->
            val badgeItemModifier = when (badgeIconData.animationType) {
                WeekItemBadge.AnimationType.Shake -> Modifier.shakeAnimation(onAnimationStart = onBadgeAnimationStart)
                else -> Modifier
            }

            // No content description, since the cell's semantics are replaced as a whole in
            // SingleWeek.
            Icon(
                modifier = Modifier
                    .size(WeekItemBadgeIconSize)
                    .align(Alignment.TopEnd)
                    .offset(x = WeekItemBadgeIconOffsetX.dp, y = WeekItemBadgeIconOffsetY.dp)
                    .then(badgeItemModifier)
                    .testTag(tags.weekItemBadgeIconTag(index)),
                painter = painterResource(id = badgeIconData.icon),
                contentDescription = null,
                tint = iconTintByState(selected = selected, style = item.style)
            )
        }
    }
}

/**
 * Paints a rounded background and, when asked, a diagonal line in the foreground color across it;
 * the line needs the box's pixel size, which is tracked in state.
 */
@Composable
internal fun WeekItemContainer(
    backgroundColor: Color,
    foregroundColor: Color,
    drawDiagonalLine: Boolean,
    weekItemContent: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Seeded with the 89 by 58 dp default in pixels so the line can be drawn on the first frame;
    // at density 2.0 that is 178 by 116 px, with toInt truncating any fraction.
    // onGloballyPositioned then swaps in the measured size.
    var size by remember {
        mutableStateOf(
            IntSize(
                width = with(density) { WeekItemWidth.toPx() }.toInt(),
                height = with(density) { WeekItemHeight.toPx() }.toInt()
            )
        )
    }

    // WeekItemGap padding comes before the background, so the gap stays unpainted, and the size
    // reported later is that of the painted area. propagateMinConstraints passes the box's minimum
    // size on to the content.
    Box(
        modifier = Modifier
            .padding(horizontal = WeekItemGap, vertical = 0.dp)
            .wrapContentSize()
            .background(backgroundColor, RoundedCornerShape(WeekSelectorCornerRadius.item))
            .then(if (drawDiagonalLine) {
                Modifier.drawLineFromTopLeftToBottomRight(
                    size = size,
                    color = foregroundColor,
                    strokeWidth = DiagonalLineWidth,
                    offset = DiagonalLineOffset
                )
            } else {
                Modifier
            })
            .onGloballyPositioned {
                // mutableStateOf compares IntSize by equality, so an unchanged size does not
                // redraw the line again.
                size = it.size
            },
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true
    ) {
        weekItemContent()
    }
}

/**
 * Pads the content by its type, fills the container and paints the same background color again
 * inside the padding.
 */
@Composable
private fun WeekItemContent(
    index: Int,
    backgroundColor: Color,
    item: WeekSelectorItem,
    tags: WeekSelectorTestTags
) {
    // Date and icon content use the spacing tokens; text uses a fixed 8 dp horizontal and 0 dp
    // vertical padding.
    val paddingX = horizontalPaddingByContentType(item.content)
    val paddingY = verticalPaddingByContentType(item.content)

    Box(
        modifier = Modifier
            .padding(horizontal = paddingX, vertical = paddingY)
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding functions and the description in SingleWeek use when expressions with no
        // else branch, so a new content subtype will not compile until it is handled there as well
        // as here.
        when (val weekContent = item.content) {
            is WeekSelectorContentType.Date ->
                WeekSelectorDateContent(
                    index = index,
                    date = weekContent.value,
                    locale = item.locale,
                    style = item.style,
                    tags = tags
                )
            is WeekSelectorContentType.Icon ->
                WeekSelectorIconContent(
                    iconResource = weekContent.resId,
                    iconTint = item.style.foregroundColor,
                    testTag = tags.weekItemDateIconTag(index)
                )
            is WeekSelectorContentType.Text ->
                WeekSelectorTextContent(
                    annotatedString = weekContent.value,
                    style = item.style,
                    testTag = tags.weekItemTextTag(index)
                )
        }
    }
}

/**
 * Stacks the weekday, the day of month and the month, all formatted from the same Long with the
 * item's locale, in the style's foreground color; font padding is removed so the three lines sit
 * tightly.
 */
@Composable
private fun WeekSelectorDateContent(index: Int, date: Long, locale: Locale, style: WeekSelectorStyle, tags: WeekSelectorTestTags) {
    val monthDayOfMonth = date.toFormattedDayOfMonth(locale)
    val foregroundColor = style.foregroundColor

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.testTag(tags.weekItemWeekDayTag(index)),
            text = date.toFormattedDayOfWeek(locale),
            style = ZestTextStyle.bodyExtraSmallRegular.removeFontPadding(),
            color = foregroundColor,
        )

        Text(
            modifier = Modifier.testTag(tags.weekItemDayNumberTag(index)),
            text = monthDayOfMonth,
            style = ZestTextStyle.bodyLargeBold.removeFontPadding(),
            color = foregroundColor,
        )

        Text(
            modifier = Modifier.testTag(tags.weekItemMonthTag(index)),
            text = date.toFormattedMonth(locale),
            style = ZestTextStyle.bodyExtraSmallRegular.removeFontPadding(),
            color = foregroundColor,
        )
    }
}

/**
 * A 1 dp wide Surface that fills the height; it relies on the enclosing row's IntrinsicSize.Min
 * height to stay bounded.
 */
@Composable
private fun VerticalDivider() {
    Surface(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp),
        color = WeekItemDividerColor,
        content = {}
    )
}

/**
 * tabIndicatorOffset animates the bar's width and position toward the selected tab. Only the top
 * corners are rounded, and the color comes from the selected week's own style. The caller must
 * keep selectedIdx within both lists.
 */
@Composable
private fun WeekItemSelectedIndicator(tabPositions: List<TabPosition>, selectedIdx: Int, weeks: List<WeekSelectorItem>) {
    with(TabRowDefaults) {
        Indicator(
            modifier = Modifier
                .tabIndicatorOffset(tabPositions[selectedIdx])
                .clip(
                    shape = RoundedCornerShape(
                        topStart = SelectedIndicatorCornerRadius,
                        topEnd = SelectedIndicatorCornerRadius,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                ),
            height = SelectedIndicatorHeight,
            color = weeks[selectedIdx].style.selectedBorderBottomColor
        )
    }
}

/**
 * Each state falls back to the transparent neutral color on its own; a selected badge with a null
 * selected tint uses the fallback even if the unselected tint is set.
 */
internal fun iconTintByState(selected: Boolean, style: WeekSelectorStyle): Color {
    return (if (selected) style.badgeIconSelectedTint else style.badgeIconUnselectedTint)
        ?: ZestSharedAliasColor.neutralBackgroundTransparent
}

@Composable
private fun backgroundColorByState(isPressed: Boolean, selected: Boolean, style: WeekSelectorStyle): Color {
    return when {
        isPressed -> style.pressedBackgroundColor
        selected -> style.selectedBackgroundColor
        else -> style.backgroundColor
    }
}

/**
 * Must stay in step with verticalPaddingByContentType; together they set the inset around each
 * content type inside the cell.
 */
private fun horizontalPaddingByContentType(contentType: WeekSelectorContentType): Dp =
    when (contentType) {
        is WeekSelectorContentType.Date -> CalendarGroupHorizontalPadding
        is WeekSelectorContentType.Icon -> CalendarIconHorizontalPadding
        is WeekSelectorContentType.Text -> CalendarTextHorizontalPadding
    }

private fun verticalPaddingByContentType(contentType: WeekSelectorContentType): Dp =
    when (contentType) {
        is WeekSelectorContentType.Date -> CalendarGroupVerticalPadding
        is WeekSelectorContentType.Icon -> CalendarIconVerticalPadding
        is WeekSelectorContentType.Text -> CalendarTextVerticalPadding
    }

/**
 * The icon fills the padded content box, centered and tinted with the style's foreground color; it
 * has no description of its own.
 */
@Composable
private fun BoxScope.WeekSelectorIconContent(iconResource: Int, iconTint: Color, testTag: String) {
    Icon(
        painter = painterResource(id = iconResource),
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .testTag(testTag),
        contentDescription = null,
        tint = iconTint
    )
}

/**
 * Centered in the content box, with a content description set to the annotated string's plain
 * text, which drops its span styling.
 */
@Composable
private fun BoxScope.WeekSelectorTextContent(annotatedString: AnnotatedString, style: WeekSelectorStyle, testTag: String) {
    Text(
        text = annotatedString,
        modifier = Modifier
            .align(Alignment.Center)
            .semantics { contentDescription = annotatedString.text }
            .testTag(testTag),
        style = ZestTextStyle.bodySmallRegular.removeFontPadding(),
        color = style.foregroundColor,
    )
}
