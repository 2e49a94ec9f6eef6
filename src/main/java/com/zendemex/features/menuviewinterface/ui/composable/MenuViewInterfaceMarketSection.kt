/*
 * Renders a market block: a title section with a call-to-action button, followed by a horizontally
 * snapping carousel of market items that ends with a "shop the market" card. The public composable
 * lays the block out in a Column and hands the CTA callbacks to the private Section. The model's
 * isSkippedDesign flag decides both which button Section shows and which callback the trailing
 * card fires. Every clickable CTA reports the model's categoryName, and a tapped carousel item
 * reports the item itself.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.core.content.res.ResourcesCompat

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.mymenu.R
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.sharedui.view.composable.snapPositionByOffset

/**
 * onCtaClick is used only by the primary button in the title section, while onMarketCardClick is
 * used only by the trailing carousel card.
 */
@Composable
@Suppress("LongParameterList")
public fun MenuViewInterfaceMarketSection(
    model: MenuViewInterfaceMarketCarouselUiModel.Default,
    modifier: Modifier = Modifier,
    onMarketItemClick: (MenuViewInterfaceMarketItemUiModel) -> Unit = {},
    onCtaClick: (String) -> Unit = {},
    onMarketCardClick: (String) -> Unit = {},
    onSkippedCtaClick: (String) -> Unit = {},
) {
    Column(
        modifier =
            modifier
                .padding(top = ZestSpacing.extraSmall)
                .padding(vertical = ZestSpacing.medium_1)
                .background(ZestAliasColor.pageBackgroundAlternative),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Section gets only the two CTA callbacks, so the carousel callbacks never reach the title
        // area.
        Section(model, onCtaClick, onSkippedCtaClick)
        Spacer(modifier = Modifier.size(ZestSpacing.small_2))
        val resources = LocalContext.current.resources
        val carouselState = rememberLazyListState()
        // The friction is read as a float resource and turned by snapPositionByOffset into the
        // decay spec that sets how far a fling travels before it snaps.
        val decayAnimationSpec = snapPositionByOffset(
            ResourcesCompat.getFloat(resources, R.dimen.carousel_horizontal_scroll_friction)
        )
        // Only carouselState is a remember key, so the provider keeps the decay spec it was first
        // built with for as long as the list state stays the same.
        val snappingLayout = remember(carouselState) { SnapLayoutInfoProvider(carouselState, decayAnimationSpec) }
        val flingBehavior = rememberSnapFlingBehavior(snappingLayout)
        LazyRow(
            modifier = Modifier.testTag("MENU_VIEW_INTERFACE_MARKET_CAROUSEL_COMPONENT"),
            state = carouselState,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
            reverseLayout = false,
            flingBehavior = flingBehavior,
        ) {
            // Keys come from item.id, and Compose rejects duplicate keys in one lazy list, so ids
            // must be unique. The test tag index comes from indexOf, which gives the position of
            // the first item equal to this one.
            items(model.items, key = { item -> item.id }) { item ->
                MenuViewInterfaceMarketItem(
                    item,
                    MenuViewInterfaceMarketItemTestTags(model.items.indexOf(item)),
                    onMarketItemClick,
                )
                // The gap sits inside each item's slot, so the last market item is also spaced
                // from the trailing card.
                Spacer(modifier = Modifier.size(ZestSpacing.small_2))
            }
            // The trailing card is always added after the market items, so it still shows when
            // model.items is empty.
            item {
                MenuViewInterfaceShopTheMarketItem(
                    text = model.ctaName,
                    categoryName = model.categoryName,
                    onClick = when (model.isSkippedDesign) {
                        true -> onSkippedCtaClick
                        else -> onMarketCardClick
                    },
                )
            }
        }
    }
}

@Composable
private fun Section(
    model: MenuViewInterfaceMarketCarouselUiModel.Default,
    onCtaAction: (String) -> Unit,
    onSkippedCtaAction: (String) -> Unit,
    modifier: Modifier = Modifier,
    testTags: MenuViewInterfaceMarketTitleSectionTestTags = MenuViewInterfaceMarketTitleSectionTestTags,
) {
    // Remembering the handler keeps a single debounce instance across recompositions, so rapid
    // repeated taps within its window are filtered.
    val clickHandler = remember { DebounceClick.get() }
    Column(
        modifier = modifier
            .padding(horizontal = when(model.isSingleWeekEnabled) {
                true -> ZestSpacing.extraSmall
                else -> ZestSpacing.small_2
            })
            .testTag("MENU_VIEW_INTERFACE_MARKET_TITLE_SECTION_COMPONENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = model.title,
            modifier = Modifier.testTag("MENU_VIEW_INTERFACE_MARKET_TITLE_SECTION_TITLE"),
            color = Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
        Text(
            text = model.message,
            modifier = Modifier.testTag("MENU_VIEW_INTERFACE_MARKET_TITLE_SECTION_SUBTITLE"),
            color = Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
        )
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        // Both buttons show ctaName but pass categoryName to their callback. Only the skipped
        // design uses the secondary style and its own test tag.
        if (model.isSkippedDesign) {
            ZestSecondaryButton(
                text = model.ctaName,
                onClick = { clickHandler { onSkippedCtaAction(model.categoryName) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("TAG_SKIPPED_MARKET")
            )
        } else {
            ZestPrimaryButton(
                text = model.ctaName,
                onClick = { clickHandler { onCtaAction(model.categoryName) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("MENU_VIEW_INTERFACE_MARKET_TITLE_SECTION_CTA"),
            )
        }
    }
}
