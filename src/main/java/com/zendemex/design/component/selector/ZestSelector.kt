/*
 * Renders a horizontal segmented selector: a bordered, rounded surface holding a row of
 * radio-style items, one per entry in selectorItems, with thin separators between neighbours. Each
 * item is marked selected by equality with selectorSelectedItem. A click only calls
 * onItemSelected, so the highlight moves only when the caller passes a new selectorSelectedItem.
 * Every item reports its laid-out size into one shared remembered value, and the separators read
 * that value to match the items' height on the next recomposition. itemShape rounds only the outer
 * corners of the first and last items.
 */
package com.zendemex.design.component.selector

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Deprecated(
    "Selector and its internal functions are in technical debt state. " +
        "We are not increasing the technical debt by updating it."
)
@Composable
fun ZestSelector(
    selectorItems: List<SelectorItemUiModel>,
    modifier: Modifier = Modifier,
    selectorSelectedItem: SelectorItemUiModel? = null,
    testTags: SelectorTestTags = SelectorTestTags(),
    itemModifier: RowScope.() -> Modifier = { Modifier.weight(1f) },
    onItemSelected: (SelectorItemUiModel) -> Unit
) {
    // Last measured item size, used to give the separators the items' height
    var buttonIntSize by remember { mutableStateOf(IntSize.Zero) }

    Surface(
        modifier = modifier
            .wrapContentSize()
            .testTag(testTags.root),
        shape = RoundedCornerShape(ZestCornerRadius.small),
        border = BorderStroke(
            width = dimensionResource(id = R.dimen.outline_border_small),
            color = ZestColor.Functional.primary600
        )
    ) {
        Row(
            modifier = Modifier.selectableGroup(),
            verticalAlignment = Alignment.Top
        ) {
            val size = selectorItems.size
            selectorItems.forEachIndexed { index, item ->
                val selected = selectorSelectedItem == item
                // Item and label test tags are built from the index, not the item, so reordering
                // the list changes which tag an item gets.
                Item(
                    index = index,
                    item = item,
                    testTags = testTags,
                    selected = selected,
                    count = size,
                    modifier = itemModifier(),
                    onSizeChanged = { layoutCoordinates ->
                        buttonIntSize = layoutCoordinates.size
                    },
                    onItemSelected = onItemSelected
                )

                // Skipping the last index gives n items exactly n-1 separators, for example 3
                // items with 2 separators.
                if (index != selectorItems.lastIndex) {
                    // Converts the measured pixel height to dp. Before the first layout the height
                    // is zero, and the 48dp minimum in ItemSeparator keeps the line visible until
                    // then.
                    ItemSeparator(Modifier.height(height = with(LocalDensity.current) { buttonIntSize.height.toDp() }))
                }
            }
        }
    }
}

@Composable
private fun ItemLabel(
    label: String,
    index: Int,
    testTags: SelectorTestTags
) {
    // Centres the label within the item's area, which can exceed the label when the 48dp minimum
    // or weight applies.
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Clipped to one line with an ellipsis, so long labels never grow the item's height.
        Text(
            text = label,
            modifier = Modifier
                .padding(
                    horizontal = ZestSpacing.small_2,
                    vertical = ZestSpacing.extraSmall
                )
                .testTag(testTags.getSelectorItemLabelTag(index)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold
        )
    }
}

@Composable
private fun Item(
    index: Int,
    item: SelectorItemUiModel,
    testTags: SelectorTestTags,
    selected: Boolean,
    count: Int,
    modifier: Modifier,
    onSizeChanged: (LayoutCoordinates) -> Unit,
    onItemSelected: (SelectorItemUiModel) -> Unit
) {
    // The 48dp minimum in both directions keeps a usable touch target. Placing
    // onGloballyPositioned last reports the size after those constraints are applied.
    Surface(
        modifier = modifier
            .testTag(testTags.getSelectorItemTag(index))
            .wrapContentHeight()
            .defaultMinSize(48.dp, 48.dp)
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { onItemSelected(item) }
            )
            .onGloballyPositioned(onSizeChanged),
        shape = itemShape(isFirst = index == 0, isLast = index == count - 1),
        color = colorResource(id = if (selected) R.color.primary_300 else R.color.neutral_100),
        contentColor = ZestColor.Functional.primary600
    ) {
        ItemLabel(item.label, index, testTags)
    }
}

@Composable
private fun ItemSeparator(modifier: Modifier) {
    Surface(
        modifier = modifier
            .width(1.dp)
            .defaultMinSize(minHeight = 48.dp),
        color = ZestColor.Functional.primary600
    ) {
    }
}

@Composable
private fun itemShape(isFirst: Boolean, isLast: Boolean): RoundedCornerShape {
    // For item 0 of 3, topStart and bottomStart are small and the end corners are none. Item 1
    // gets none on all four corners.
    val topStart = if (isFirst) ZestCornerRadius.small else ZestCornerRadius.none
    val topEnd = if (isLast) ZestCornerRadius.small else ZestCornerRadius.none

    val bottomStart = if (isFirst) {
        ZestCornerRadius.small
    } else {
        ZestCornerRadius.none
    }
    val bottomEnd = if (isLast) ZestCornerRadius.small else ZestCornerRadius.none

    // The constructor takes corners in the order topStart, topEnd, bottomEnd, bottomStart, which
    // is why bottomEnd comes before bottomStart here.
    return RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)
}
