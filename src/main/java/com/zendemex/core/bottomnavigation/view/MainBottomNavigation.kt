/*
 * Draws the main bottom tab bar: a fixed-height row with one equally weighted column per item,
 * each holding an icon with an optional badge above a one-line title. Selection comes from
 * comparing ids with currentTab, so a null currentTab leaves no tab selected. The bar holds no
 * state; it redraws when the caller passes a new currentTab.
 */
package com.zendemex.core.bottomnavigation.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.badge.ZestTextBadge
import com.zendemex.design.component.bottomnavigation.ZestBottomNavigationItem
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * The main screen's bottom bar: one tab per item, [currentTab] shown selected. A tap on a tab hands
 * its id to [onTabTapped]; the caller decides whether the tab changes.
 */
@Composable
fun MainBottomNavigation(
    items: List<ZestBottomNavigationItem>,
    currentTab: ZestBottomNavigationItem?,
    onTabTapped: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup lets accessibility services treat the tabs as one group of choices.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(ZestGlobalColor.white)
            .selectableGroup(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every item whose id equals currentTab's id is drawn as selected.
        items.forEach { item ->
            val isSelected = item.id == currentTab?.id
            // weight(1f) splits the width equally; with four items, each tab gets a quarter.
            // selectable with Role.Tab makes the whole column the tap target and reports its
            // selected state.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag(MainBottomNavigationTestTags.tab(item.title))
                    .selectable(selected = isSelected, role = Role.Tab, onClick = { onTabTapped(item.id) })
                    .padding(vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Box lets the badge sit over the icon's top-end corner.
                Box {
                    // An Unspecified tint keeps the drawable's own colours, so the two states
                    // differ only by their resources. The spoken description falls back to the
                    // title when the accessibility label is empty.
                    Icon(
                        painter = painterResource(if (isSelected) item.icon.selected else item.icon.unselected),
                        contentDescription = null,
                        tint = androidx.compose.ui.graphics.Color.Unspecified,
                        modifier = Modifier
                            .size(24.dp)
                            .semantics { contentDescription = item.icon.accessibilityLabel.ifEmpty { item.title } },
                    )
                    // An empty badge text means no badge.
                    if (item.icon.badgeText.isNotEmpty()) {
                        ZestTextBadge(text = item.icon.badgeText, modifier = Modifier.align(Alignment.TopEnd))
                    }
                }
                // Long titles are cut to one line with an ellipsis, so they stay within the bar's
                // 64 dp height.
                Text(
                    text = item.title,
                    style = ZestTextStyle.bodyExtraSmallBold,
                    color = if (isSelected) ZestGlobalColor.zendemexBrandMediumGreen600 else ZestGlobalColor.gray700,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
