/*
 * Renders the standalone wallet landing page: a toolbar showing the model title, above a scrolling
 * list of benefits, more benefits, FAQ and contact sections. All content is read from one
 * StandaloneWalletState. Section clicks are passed straight to lambdas from
 * StandaloneWalletActions, and back presses go to onBackPressed. The only state the screen owns is
 * the list's scroll position. That position is animated back to the top whenever the UI model
 * changes to one that is not the empty model.
 */
package com.zendemex.features.standalonewallet.landing.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.helpsection.ui.screen.FaqSection
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletActions
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletState
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletUiModel
import com.zendemex.features.standalonewallet.landing.ui.view.WalletContactSection
import com.zendemex.features.standalonewallet.landing.ui.view.WalletMoreBenefitsSection
import com.zendemex.features.standalonewallet.landing.ui.view.benefits.BenefitsSection
import kotlinx.coroutines.flow.filter

@Composable
fun StandaloneWalletScreen(
    onBackPressed: () -> Unit,
    standaloneWalletActions: StandaloneWalletActions,
    state: StandaloneWalletState
) {
    // Remembered across recompositions so scrolling survives them. The same instance goes to the
    // LazyColumn and to ScrollToTop, so the programmatic scroll moves the list the user sees.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier
            .background(ZestAliasColor.pageBackgroundAlternative)
            .testTag("STANDALONE_WALLET_SCREEN"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sits outside the LazyColumn, so the toolbar stays fixed while the sections scroll
        // beneath it.
        ActionBar(
            title = state.uiModel.title,
            onBackPressed = onBackPressed
        )

        // Each section is a single lazy item, so a section is composed or disposed as a whole. The
        // item order sets both the visual order and the index that ScrollToTop targets.
        LazyColumn(
            modifier = Modifier.testTag("BENEFITS_LIST"),
            state = listState
        ) {
            item {
                BenefitsSection(
                    standaloneWalletUiModel = state.uiModel,
                    benefitCards = state.benefitCards,
                    noDiscountsUiModel = state.noDiscountsUiModel,
                    onAddDiscountClick = standaloneWalletActions.onAddDiscountClick,
                    onCardClick = standaloneWalletActions.onCardCtaClick
                )
            }
            item {
                WalletMoreBenefitsSection(
                    moreBenefitsUiModel = state.moreBenefitsUiModel,
                    onMoreBenefitCardClick = standaloneWalletActions.onMoreBenefitsCardClick,
                    modifier = Modifier.padding(top = ZestSpacing.small_2)
                )
            }
            item {
                FaqSection(
                    faqSectionUiModel = state.faqSectionUiModel,
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2),
                    onFaqItemClicked = standaloneWalletActions.onFaqItemClicked,
                )
            }
            item {
                WalletContactSection(
                    walletContactUiModel = state.contactUiModel,
                    onContactClicked = standaloneWalletActions.onContactCtaClicked,
                )
            }
        }

        // Called on every recomposition with the current uiModel. The effect inside only restarts
        // when that model is no longer equal to the previous one.
        listState.ScrollToTop(state.uiModel)
    }
}

@Composable
private fun ActionBar(
    title: String,
    onBackPressed: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(color = ZestToolbarColors.Presets.primary.backgroundColor)
    ) {
        // The status-bar inset pads only the toolbar, while the surrounding Box paints the same
        // primary color. As a result, the strip behind the status bar matches the toolbar instead
        // of showing the page background.
        ZestToolbar(
            title,
            onBackPressed,
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            colors = ZestToolbarColors.Presets.primary,
            elevation = ZestElevation.none
        )
    }
}

@Composable
private fun LazyListState.ScrollToTop(model: StandaloneWalletUiModel) {
    // Keyed on the model, so an unequal new model cancels the running block and starts a fresh
    // one. For example, going from EMPTY to a loaded model relaunches the effect, the predicate
    // yields true and the scroll runs. While the model is EMPTY, the filter drops the false value
    // and nothing scrolls.
    LaunchedEffect(model) {
        // Scroll back to the top once real content replaces the empty model
        snapshotFlow { model != StandaloneWalletUiModel.EMPTY }
            .filter { isModelReady -> isModelReady }
            .collect {
                // Index 0 with offset 0 is the very top of the benefits item, the first entry in
                // the list.
                this@ScrollToTop.animateScrollToItem(
                    index = 0,
                    scrollOffset = 0
                )
            }
    }
}
