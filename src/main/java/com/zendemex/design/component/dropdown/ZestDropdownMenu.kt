/*
 * Draws a labelled, controlled dropdown field and the Material dropdown menu anchored to it. The
 * only local state is the remembered expanded flag: tapping the field sets it, and a pick or a
 * dismiss clears it. The chosen item is never stored here. It goes out through the pick callback
 * and comes back in as selected, which drives both the field text and the highlighted row. Test
 * tags for the root, the label, the field, the arrow, the popup and each row come from the
 * DropdownTestTags passed in, and rows are tagged by index.
 */
package com.zendemex.design.component.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.component.dropdown.DropdownColor
import com.zendemex.design.foundation.component.dropdown.DropdownSpacing

/**
 * The Zest dropdown: a field under [label] showing the [selected] option; a tap opens a menu of
 * [options], the selected one highlighted, and picking one closes the menu and hands it to
 * [onOptionSelected]. The field shows only what the screen selected: it changes when a new
 * [selected] comes back.
 *
 * Other names screens use: items for [options], selectedItem for [selected], onSelectedChange
 * for [onOptionSelected].
 */
@Composable
fun ZestDropdownMenu(
    options: List<DropdownItem>? = null,
    selected: DropdownItem? = null,
    onOptionSelected: ((DropdownItem) -> Unit)? = null,
    modifier: Modifier = Modifier,
    label: String = "",
    testTags: DropdownTestTags = DropdownTestTags(),
    items: List<DropdownItem>? = null,
    selectedItem: DropdownItem? = null,
    onSelectedChange: ((DropdownItem) -> Unit)? = null,
) {
    // The primary name wins over its alias. If neither list is given, the menu is empty and the
    // field's clickable is disabled, so it cannot open.
    val entries = options ?: items.orEmpty()
    // May be null; then the field shows empty text and no row is highlighted.
    val current = selected ?: selectedItem
    // With no callback, picking a row still closes the menu but reports nothing.
    val onPick = onOptionSelected ?: onSelectedChange
    // Uses plain remember, so the flag survives recomposition but not recreation of the host. An
    // open menu comes back closed after a configuration change.
    var expanded by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(ZestCornerRadius.medium)

    Column(
        modifier = modifier.testTag(testTags.root),
        verticalArrangement = Arrangement.spacedBy(DropdownSpacing.ItemGapY),
    ) {
        // An empty label, which is the default, leaves out the label Text. The spacedBy gap then
        // does not appear either, because it only goes between children.
        if (label.isNotEmpty()) {
            Text(
                text = label,
                style = ZestTextStyle.bodySmallBold,
                color = DropdownColor.LabelInactive,
                modifier = Modifier.testTag(testTags.textFieldLabel),
            )
        }
        // The Box is the parent of both the field and the DropdownMenu, so the popup opens
        // anchored at the field.
        Box {
            // Clickable comes after background and border but before padding, so the whole field,
            // padding included, is the tap target. The border turns to the focused colour while
            // the menu is open.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DropdownColor.MenuBackgroundDefault, shape)
                    .border(ZestOutline.small, if (expanded) DropdownColor.ItemBorderFocused else DropdownColor.ForegroundDefault, shape)
                    .clickable(enabled = entries.isNotEmpty(), role = Role.DropdownList) { expanded = true }
                    .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_2)
                    .testTag(testTags.textField),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(DropdownSpacing.ItemGapX),
            ) {
                // weight(1f) gives the selected label all the width the arrow leaves, which keeps
                // the arrow at the end of the row.
                Text(
                    text = current?.label.orEmpty(),
                    style = ZestTextStyle.bodyMediumRegular,
                    color = DropdownColor.ForegroundDefault,
                    modifier = Modifier.weight(1f),
                )
                // While the menu is open the arrow is rotated 180 degrees so it points up.
                Text(
                    text = ARROW,
                    style = ZestTextStyle.bodySmallBold,
                    color = DropdownColor.ForegroundDefault,
                    modifier = Modifier
                        .rotate(if (expanded) 180f else 0f)
                        .testTag(testTags.textFieldArrowIcon),
                )
            }
            // onDismissRequest fires on an outside tap or on back. It only closes the menu and
            // leaves the selection unchanged.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .background(DropdownColor.MenuBackgroundDefault)
                    .testTag(testTags.popup),
            ) {
                // Row tags come from the index, so reordering options changes which tag each item
                // gets.
                entries.forEachIndexed { index, item ->
                    val isSelected = item == current
                    // A row counts as selected when it equals current by data-class equality,
                    // meaning both label and value must match. Clicking a row closes the menu
                    // first and then reports the item.
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            onPick?.invoke(item)
                        },
                        modifier = Modifier
                            .background(if (isSelected) ZestColor.Functional.neutral200 else ZestColor.Functional.transparent)
                            .testTag(testTags.getPopupItem(index)),
                    ) {
                        // The selected row shows bold text on top of its neutral200 background.
                        Text(
                            text = item.label,
                            style = if (isSelected) ZestTextStyle.bodyMediumBold else ZestTextStyle.bodyMediumRegular,
                            color = DropdownColor.ForegroundDefault,
                            modifier = Modifier.testTag(testTags.getPopupItemLabel(index)),
                        )
                    }
                }
            }
        }
    }
}

/**
 * A small down-pointing triangle character, drawn as text and rotated instead of using an icon.
 */
private const val ARROW = "\u25BE"
