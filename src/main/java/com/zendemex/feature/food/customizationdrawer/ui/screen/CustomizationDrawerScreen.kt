/*
 * Renders a recipe customization drawer as a Box that stacks a scrolling content column, a header
 * pinned to the top and a footer pinned to the bottom. Header and footer report their measured
 * pixel heights into remembered int states, which are turned into dp and fed back into the content
 * as spacers, so the first and last items can scroll clear of the overlays. Click callbacks flow
 * down through Content, which drops taps while interaction is disabled; the drawer adds the
 * recipeId for footer and checkbox callbacks.
 */
package com.zendemex.feature.food.customizationdrawer.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.feature.food.R
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState

@Composable
fun CustomizationDrawerScreen(
    uiModel: CustomizationDrawerUiModel,
    onHeaderClicked: (String) -> Unit,
    onCustomizationTileClicked: (String) -> Unit,
    onCustomizationSwiped: () -> Unit,
    onClickAdd: (String) -> Unit,
    onPairingTileClicked: (String, Int) -> Unit,
    onPairingCheckBoxClicked: (String, RecipePairingSelectionState) -> Unit,
    onPairingSwiped: () -> Unit
) {
    // The check is by equality, so any model equal to EMPTY renders nothing at all, not even the
    // background Box.
    if (uiModel == CustomizationDrawerUiModel.EMPTY) return
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .padding(top = ZestSpacing.medium)
            .background(colorResource(id = R.color.elevation_base))
            .nestedScroll(rememberNestedScrollInteropConnection())
            .testTag("customization_drawer_screen")
    ) {
        // Both heights start at 0, so the first frame reserves no space; once onSizeChanged writes
        // a height, recomposition resizes the spacers, e.g. a 168 px header at density 2.0 becomes
        // an 84 dp spacer.
        val headerHeight = remember { mutableIntStateOf(0) }
        val footerHeight = remember { mutableIntStateOf(0) }
        // Declared first in the Box, so Header and Footer, declared later, draw over it.
        Content(
            uiModel = uiModel,
            headerHeight = pxToDp(px = headerHeight.intValue),
            footerHeight = pxToDp(px = footerHeight.intValue),
            onHeaderClicked = onHeaderClicked,
            onCustomizationTileClicked = onCustomizationTileClicked,
            onCustomizationSwiped = onCustomizationSwiped,
            onPairingTileClicked = onPairingTileClicked,
            onPairingCheckBoxClicked = { pairingItemState -> onPairingCheckBoxClicked(uiModel.recipeId, pairingItemState) },
            onPairingSwiped = onPairingSwiped,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.elevation_base))
                .align(Alignment.TopCenter)
        )
        // Its opaque background hides content that scrolls underneath it; a change in its height
        // feeds back into the top spacer of Content.
        Header(
            title = uiModel.title,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.elevation_base))
                .align(Alignment.TopCenter)
                .onSizeChanged { size -> headerHeight.intValue = size.height }
        )
        // The footer's measured height drives the bottom spacer in Content.
        Column(modifier = Modifier.align(Alignment.BottomCenter).wrapContentHeight()) {
            Footer(
                footer = uiModel.footer,
                onClick = { onClickAdd(uiModel.recipeId) },
                modifier = Modifier.background(ZestColor.Functional.neutral100).wrapContentHeight()
                    .onSizeChanged { size -> footerHeight.intValue = size.height }
            )
        }
    }
}

/**
 * Marked composable only because it reads LocalDensity; the result follows the current screen
 * density.
 */
@Composable
fun pxToDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }

@Composable
private fun Content(
    uiModel: CustomizationDrawerUiModel,
    headerHeight: Dp,
    footerHeight: Dp,
    onHeaderClicked: (String) -> Unit,
    onCustomizationTileClicked: (String) -> Unit,
    onCustomizationSwiped: () -> Unit,
    onPairingTileClicked: (String, Int) -> Unit,
    onPairingCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    onPairingSwiped: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Spacer order matters: the reserved header height comes first and the footer height last, so
    // they line up with the overlays.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // Reserves room for the header drawn on top of the scrolling content
        Spacer(Modifier.height(headerHeight))
        Spacer(Modifier.height(ZestSpacing.small))
        // With interaction disabled the header is not clickable at all, rather than clickable with
        // a no-op.
        RecipeHeader(
            header = uiModel.header,
            modifier = Modifier
                .clickable(
                    enabled = uiModel.isInteractionEnabled,
                    onClick = { onHeaderClicked(uiModel.recipeId) }
                )
        )
        // Swipe callbacks are passed through unchanged and stay active even when interaction is
        // disabled.
        Customization(
            customization = uiModel.customization,
            onClick = onClickWithInteraction(uiModel.isInteractionEnabled, onCustomizationTileClicked),
            onSwiped = onCustomizationSwiped
        )
        // The tile lambda checks the flag when it runs, while the checkbox handler is picked
        // during composition; both read the same uiModel, so both are blocked together.
        Pairing(
            pairing = uiModel.pairing,
            onTileClicked = { recipeId, index -> if (uiModel.isInteractionEnabled) onPairingTileClicked(recipeId, index) },
            onCheckboxClicked = onClickWithInteraction(uiModel.isInteractionEnabled, onPairingCheckBoxClicked),
            onSwiped = onPairingSwiped
        )
        Spacer(Modifier.height(ZestSpacing.small))
        // Reserves room for the footer drawn over the bottom of the content
        Spacer(Modifier.height(footerHeight))
    }
}

@Composable
private fun Header(
    title: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            style = ZestTextStyle.headlineMedium,
            text = title,
            modifier = Modifier.padding(all = ZestSpacing.small)
                .testTag("customization_drawer_screen_header_title")
        )
        Spacer(Modifier.height(ZestSpacing.small))
    }
}

/**
 * Returns the given callback as is when enabled, otherwise a lambda that ignores its argument,
 * e.g. with false a click carrying "abc" does nothing; generic so it fits both String and
 * selection-state callbacks.
 */
private fun <T> onClickWithInteraction(isInteractionEnabled: Boolean, onClick: (T) -> Unit): (T) -> Unit =
    if (isInteractionEnabled) onClick else { _: T -> }
