/*
 * Builds the payment screen as one vertically scrolling lazy list. The caller supplies the state
 * and the slot content, and the screen only arranges them in a fixed order: a pinned top section
 * with the action bar and banner, then the top-up card, header, processing banner, payment body,
 * FAQ section and a closing badge. Callbacks and navigation objects pass unchanged to the payment
 * body, whose height is capped by getMaxScreenHeight.
 */
package com.zendemex.payment.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.ui.model.PaymentScreenState
import com.zendemex.payment.ui.screen.composable.ActionBar
import com.zendemex.payment.ui.screen.composable.PaymentHeader
import com.zendemex.payment.ui.screen.composable.PaymentProcessingBanner
import com.zendemex.payment.ui.screen.composable.PaymentScreenBody

// 90% of the current screen height
@Composable
private fun getMaxScreenHeight(): Dp {
    // screenHeightDp is an integer dp count, so a height of 800 gives 720.dp; reading
    // LocalConfiguration is why this must run inside composition.
    return (LocalConfiguration.current.screenHeightDp * 0.9f).dp
}

/**
 * The opt-in is required for stickyHeader, which is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaymentScreen(
    state: PaymentScreenState,
    navController: NavHostController,
    routeCoordinator: RouteCoordinator,
    onBackPressed: () -> Unit,
    onNewPaymentMethodAdded: (paymentStatus: PaymentStatus) -> Unit,
    topUpCard: @Composable () -> Unit,
    topUpFaqSection: @Composable () -> Unit,
    banner: @Composable () -> Unit,
    onNewBannerAvailable: (payload: BannerType) -> Unit,
    showPreviewPaymentMethodsView: (@Composable () -> Unit)? = null
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .background(ZestAliasColor.pageBackgroundDefault)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .testTag("PaymentScreen")
    ) {
        // The action bar and the caller's banner stay pinned at the top while the items below
        // scroll under them.
        stickyHeader {
            ActionBar(
                onBackPressed = onBackPressed,
                toolbarTitle = state.uiModel.toolbarTitle
            )

            banner()
        }
        item {
            topUpCard()
        }
        item {
            PaymentHeader(state.uiModel.title, state.uiModel.subtitle)
        }
        item {
            PaymentProcessingBanner(state.isUpdatingDefaultToken, state.uiModel.processingMessage)
        }
        item {
            // Items in a LazyColumn are measured with unbounded height, so heightIn gives the body
            // a finite range from 300.dp up to 90% of the screen.
            PaymentScreenBody(
                modifier = Modifier.heightIn(300.dp, getMaxScreenHeight()),
                state = state,
                navController = navController,
                routeCoordinator = routeCoordinator,
                onNewPaymentMethodAdded = onNewPaymentMethodAdded,
                onNewBannerAvailable = onNewBannerAvailable,
                inspectionContent = showPreviewPaymentMethodsView
            )
        }
        item {
            topUpFaqSection()
        }
        // The badge is the last item and is always shown, whatever the state.
        item { PCIPoweredBadge() }
    }
}
