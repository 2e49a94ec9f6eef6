/*
 * Lays the order summary out as a column: status bar spacer, top bar, a weighted box with the
 * scrolling list and its overlays, then the optional floating button and the bottom system spacer.
 * Content comes from the single EditableOrderSummaryState. The feedback bar and toast come from
 * MutableStates the caller owns, and the toast clears its own state when dismissed. User actions
 * leave through actions as intents, and the list's scroll position drives onPriceSummaryExpand.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import com.zendemex.core.food.store.api.ui.view.BottomSystemSpacer
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.autosave.cart.infobanner.api.ui.view.CartInfoBannerProvider
import com.zendemex.food.editableordersummary.ui.model.FeedbackUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.editableordersummary.ui.view.addonscarousel.unselectedAddons
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.menu.floatingcta.ui.view.FloatingCTAButton
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider

/**
 * The order summary's legacy screen: the top bar, then one list of the cart info banner, the meals, the add-ons,
 * the add-ons not selected yet, the SNAP banners and the price summary, with the feedback bar and the
 * toast over its end and the floating button that confirms the order under it. Reaching the end of the list
 * expands the price summary.
 */
@Composable
internal fun EditableOrderSummaryScreen(
    state: EditableOrderSummaryState,
    feedbackUiModel: MutableState<FeedbackUiModel?>,
    cartInfoBannerProvider: CartInfoBannerProvider,
    priceSummaryProvider: PriceSummaryUiProvider,
    snapInlineBannerProvider: SnapInlineBannerProvider,
    confirmationToastProvider: ConfirmationToastProvider,
    confirmationToast: MutableState<ConfirmationToastUiModel?>,
    debounceDelay: SelectionUIDebounceDelay,
    onPriceSummaryExpand: () -> Unit,
    modifier: Modifier = Modifier,
    actions: (EditableOrderSummaryIntent) -> Unit,
) {
    // Shared with the price summary provider and read by isAtEnd, so both follow the same scroll
    // position.
    val listState = rememberLazyListState()
    // derivedStateOf recomputes on layout changes but only notifies readers when the boolean
    // flips.
    val isAtEnd by remember {
        // At the end when the last visible index equals totalItemsCount - 1: with 9 items, visible
        // index 8 gives true. An empty list compares null with -1, giving false.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
    }
    // Keyed on isAtEnd, so onPriceSummaryExpand fires each time the end comes into view again
    // after leaving it. It also fires once after the first layout if the whole list already fits.
    LaunchedEffect(isAtEnd) { if (isAtEnd) onPriceSummaryExpand() }
    Column(modifier = modifier.fillMaxSize().background(ZestAliasColor.pageBackgroundDefault)) {
        StatusBarSpacer()
        ShowTopBar(state = state, userIntent = actions)
        // weight(1f) gives the list all the height left after the top bar and floating button, so
        // the button stays below the list instead of scrolling with it.
        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(modifier = Modifier.fillMaxSize().testTag("eos_screen_scrollable_area"), state = listState) {
                item(key = "eos_screen_cart_info_banner") {
                    cartInfoBannerProvider.ProvideComposable(Modifier.padding(ZestSpacing.small_2), state.cartInfoBannerUiModel)
                }
                snapInfoBanner(
                    snapInfoBannerProvider = snapInlineBannerProvider,
                    snapInfoBannerUiModel = state.snapInlineBannerUiModel,
                    baseKey = "top-banner",
                )
                // The empty-box section is added only when the menu has one; the meals section
                // follows regardless.
                state.menu.emptyBoxSection?.let { emptyBoxSection(it, actions) }
                selectedCourses(state.menu, actions, state.isUiEnabled, debounceDelay)
                state.menu.selectedAddonsSectionUiModel?.let {
                    selectedAddonsSection(it, state.isUiEnabled, actions, debounceDelay)
                }
                unselectedAddons(state.menu.addonUnSelectedItems, state.isUiEnabled, actions)
                // The bottom banner takes taps only when its model has an onClick. The tap is sent
                // as a ClickSnapBanner intent rather than calling that onClick directly.
                snapInfoBanner(
                    modifier = Modifier.clickable(enabled = state.snapDynamicBannerUiModel.onClick != null) { actions(EditableOrderSummaryIntent.ClickSnapBanner) },
                    snapInfoBannerProvider = snapInlineBannerProvider,
                    snapInfoBannerUiModel = state.snapDynamicBannerUiModel,
                    baseKey = "bottom-banner",
                )
                // The price summary adds its items straight into this list and receives the same
                // listState.
                priceSummaryProvider.provide(this, listState, Modifier)
                // This spacer is the list's last item, so isAtEnd turns true only once the margin
                // below the price summary is in view.
                item(key = "cart-margin-bottom") { Spacer(Modifier.height(ZestSpacing.medium_2)) }
            }
            // Drawn after the list inside the Box, so the bar and toast sit over the list's bottom
            // edge. When both are present, the feedback bar is above the toast.
            Column(modifier = Modifier.align(Alignment.BottomCenter).padding(ZestSpacing.small_2)) {
                feedbackUiModel.value?.let { FeedbackUiModelBar(it) }
                // remember(toast) builds a new MutableState for each distinct toast, so the
                // provider gets a fresh holder when the toast changes.
                confirmationToast.value?.let { toast ->
                    @Suppress("DEPRECATION")
                    confirmationToastProvider.ProvideComposable(Modifier, remember(toast) { mutableStateOf(toast) }, true) {
                        // Clearing the shared state removes this whole block on the next
                        // recomposition.
                        confirmationToast.value = null
                    }
                }
            }
        }
        if (state.menuFloatingCTAButtonUiModel != MenuFloatingCTAButtonUiModel.EMPTY) {
            FloatingCTAButton(
                model = state.menuFloatingCTAButtonUiModel,
                isPrimary = true,
                modifier = Modifier
                    .background(ZestAliasColor.elevationLevel2)
                    .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
                isEnabled = state.isUiEnabled,
                onClick = {
                    (state.menuFloatingCTAButtonUiModel as? MenuFloatingCTAButtonUiModel.Default)?.let {
                        // Only the Default variant of the button model sends the click intent;
                        // other variants ignore the tap. The intent sent is whichever one the
                        // state holds.
                        actions(state.menuFloatingButtonClickIntent)
                    }
                },
            )
        }
        BottomSystemSpacer()
    }
}

/**
 * A feedback bar in its style's colours, with its button's text when it has one; a tap on that text runs onClick.
 */
@Composable
private fun FeedbackUiModelBar(model: FeedbackUiModel) {
    // The style holds colour resource ids, resolved here; the same content colour is used for the
    // message and the button text.
    val contentColor = colorResource(model.style.contentColor)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(model.style.backgroundColor), RoundedCornerShape(ZestCornerRadius.medium))
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1)
            .testTag("eos_screen_feedback_bar"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets a long message wrap while the button text keeps its own width at the
        // end.
        Text(text = model.message, style = ZestTextStyle.bodySmallRegular, color = contentColor, modifier = Modifier.weight(1f))
        model.ctaMessage?.let {
            // Only the button text takes taps; the rest of the bar does not.
            Text(text = it, style = ZestTextStyle.bodySmallBold, color = contentColor, modifier = Modifier.clickable { model.onClick() })
        }
    }
}
