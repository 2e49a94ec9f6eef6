/*
 * Shows the cash credits banner in account settings by getting a Hilt view model scoped to the
 * current ViewModelStoreOwner, collecting its banner model and visibility flows, and asking it to
 * load the banner once. The stateless builder draws the feedback bar, and its close button reports
 * back to the view model to hide the banner.
 */
package com.zendemex.account.settings.cash.credits.banner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.cash.credits.banner.ui.model.BannerUiModel
import com.zendemex.design.component.feedbackbar.FeedbackBarCloseButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Provides the Cash Credits Banner item UI in the Account Settings screen.
 */
class CashCreditsBannerItemProvider : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // The view model needs an explicit store owner, so a missing one fails fast with a clear
        // message.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<CashCreditsBannerItemViewModel>(viewModelStoreOwner)
        val uiModel by viewModel.uiModel.collectAsState()
        val isVisible by viewModel.isVisible().collectAsState()

        // The Unit key runs the load once per entry into the composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { viewModel.loadBanner() }
        // The banner collapses with a fade and height shrink; removal waits until isVisible emits
        // false.
        AnimatedVisibility(
            visible = isVisible,
            modifier = modifier,
            exit = fadeOut() + shrinkVertically()
        ) {
            BuildCashCreditsBanner(uiModel = uiModel, onCloseClicked = { viewModel.hideBanner() })
        }
    }
}

/**
 * The builder takes only the model and a callback, with no view model, so it can be composed on
 * its own.
 */
@Composable
internal fun BuildCashCreditsBanner(
    uiModel: BannerUiModel,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag is added on top of the caller's modifier.
    ZestFeedbackBar(
        variant = ZestFeedbackBarVariant.Neutral,
        annotatedText = uiModel.annotatedContent,
        modifier = modifier.testTag("CashCreditBannerTag"),
        textStyle = ZestTextStyle.bodySmallRegular,
        closeButton = FeedbackBarCloseButton("close", { onCloseClicked() }),
    )
}
