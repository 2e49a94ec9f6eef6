/*
 * Renders a loyalty onboarding flow from an OnboardingUiModel. It shows a loader, an error
 * placeholder or a two-page carousel with a footer, picked by the model's type. OnboardingContent
 * owns the page list, the current page index and the pager state. From that index and the UI2 flag
 * it derives the system bar, background and CTA colours and chooses which footer to show. User
 * scrolling is disabled, so in this code only a LaunchedEffect moves the carousel to page two,
 * when model.isSecondPageDisplayed becomes true. The carousel reports page changes back, which
 * updates the index and fires the display and page-change callbacks.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.carousel.CarouselContentSize
import com.zendemex.design.component.carousel.ZestCarousel
import com.zendemex.design.component.carousel.ZestCarouselUiModel
import com.zendemex.design.component.inlinemessage.InlineMessageContentAlignment
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.component.inlinemessage.ZestInlineMessage
import com.zendemex.design.component.pager.ZestPagerState
import com.zendemex.design.component.pager.rememberZestPagerState
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingFirstPageUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingSecondPageUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.Disclaimer
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingErrorPlaceholder
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingFirstPageAutomaticScreen
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingFirstPageScreen
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingLoader
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingSecondPageScreen
import com.zendemex.features.loyaltyprogram.onboarding.ui.view.OnboardingUi2FirstPageScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Chooses one of three branches from the model's sealed type and forwards only the callbacks that
 * branch uses. onErrorScreenDisplay and onReloadButtonClick reach only the error branch, and
 * onFirstPageCtaClick reaches only the content branch.
 */
@Composable
@Suppress("LongParameterList")
fun OnboardingScreen(
    model: OnboardingUiModel,
    onFirstPageCtaClick: () -> Unit,
    onSecondPageCtaClick: () -> Unit,
    onFirstPageCloseIconClick: () -> Unit,
    onSecondPageCloseIconClick: (animate: Boolean) -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPageChanged: (pageIndex: Int) -> Unit,
    onErrorScreenDisplay: () -> Unit,
    onFirstPageDisplayed: () -> Unit,
    onSecondPageDisplayed: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onInlineErrorDismiss: () -> Unit
) {
    when (model) {
        OnboardingUiModel.Loading -> {
            OnboardingLoader()
        }
        is OnboardingUiModel.Content -> {
            OnboardingContent(
                model = model,
                onFirstPageCtaClick = onFirstPageCtaClick,
                onSecondPageCtaClick = onSecondPageCtaClick,
                onFirstPageCloseIconClick = onFirstPageCloseIconClick,
                onSecondPageCloseIconClick = onSecondPageCloseIconClick,
                onTermsAndConditionsClick = onTermsAndConditionsClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onPageChanged = onPageChanged,
                onFirstPageDisplayed = onFirstPageDisplayed,
                onSecondPageDisplayed = onSecondPageDisplayed,
                onInlineErrorDismiss = onInlineErrorDismiss
            )
        }
        is OnboardingUiModel.GenericError -> {
            // The placeholder's close icon reuses the second-page close handler, so the
            // placeholder decides what animate flag that handler receives.
            OnboardingErrorPlaceholder(
                model = model.uiModel,
                onReloadButtonClick = onReloadButtonClick,
                onCloseIconClick = onSecondPageCloseIconClick,
                onErrorScreenDisplay = onErrorScreenDisplay
            )
        }
    }
}

/**
 * Holds all page-level state for the content branch and recomposes bars, background and footer
 * whenever pageIndex changes.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
private fun OnboardingContent(
    model: OnboardingUiModel.Content,
    onFirstPageCtaClick: () -> Unit,
    onSecondPageCtaClick: () -> Unit,
    onFirstPageCloseIconClick: () -> Unit,
    onSecondPageCloseIconClick: (animate: Boolean) -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPageChanged: (pageIndex: Int) -> Unit,
    onFirstPageDisplayed: () -> Unit,
    onSecondPageDisplayed: () -> Unit,
    onInlineErrorDismiss: () -> Unit
) {
    // remember has no key here, so the list keeps the firstPage and secondPage from the first
    // composition. A later Content model with different page objects does not replace them while
    // this composable stays in composition.
    val pages = remember {
        mutableStateListOf(
            model.firstPage,
            model.secondPage
        )
    }
    // Starts at 0 and changes only inside updatedOnPageChanged, when the carousel reports a page.
    // Every colour helper and the footer choice read it.
    var pageIndex by remember { mutableIntStateOf(0) }

    val coroutineScope = rememberCoroutineScope()

    // The page count is read lazily from the snapshot list, so the pager tracks the list's size.
    // The list holds two pages here.
    val pagerState = rememberZestPagerState(
        pageCount = { pages.size }
    )

    // Both bars are spacers sized to the status bar and navigation bar insets. Painting them per
    // page makes the system bar areas follow the current page's colours.
    Scaffold(
        topBar = {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(getStatusBarColor(model, pageIndex))
            )
        },
        bottomBar = {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(getNavBarColor(model, pageIndex))
            )
        }
    ) { innerPadding ->
        var isSecondPageCtaVisible by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(backgroundColor(model, pageIndex))
                .testTag("TAG_LOYALTY_PROGRAM_ONBOARDING_CONTENT"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val isLoyaltyProgramUI2Enabled = model.isLoyaltyProgramUI2Enabled
            // onStepFourAnimationStarted sets isSecondPageCtaVisible to true. Nothing in this file
            // sets it back, so the second-page CTA stays visible once it has appeared.
            val pageContent = getPageContent(
                pages = pages,
                isLoyaltyProgramUI2Enabled = isLoyaltyProgramUI2Enabled,
                onFirstPageCloseIconClick = onFirstPageCloseIconClick,
                onSecondPageCloseIconClick = onSecondPageCloseIconClick,
                onStepFourAnimationStarted = {
                    isSecondPageCtaVisible = true
                }
            )

            // Keyed on the three callbacks so the lambda is rebuilt if any of them changes. It
            // writes pageIndex before indexing pages, so the carousel must report 0 or 1. For
            // example, a report of 1 sets pageIndex to 1 and reads pages[1], the second page. That
            // calls onSecondPageDisplayed and then onPageChanged(1).
            val updatedOnPageChanged = remember(onFirstPageDisplayed, onSecondPageDisplayed, onPageChanged) {
                { index: Int ->
                    pageIndex = index

                    val page = pages[pageIndex]

                    // This when is a statement, so a page that matches neither model type fires no
                    // display callback but still reaches onPageChanged below.
                    when (page) {
                        is OnboardingFirstPageUiModel -> onFirstPageDisplayed.invoke()
                        is OnboardingSecondPageUiModel -> onSecondPageDisplayed.invoke()
                    }

                    onPageChanged(pageIndex)
                }
            }

            // The carousel takes three quarters of the column's height, leaving the rest to the
            // footer. Swiping is off, so pages change only through pagerState.
            ZestCarousel(
                pagesItems = pages,
                pageContent = pageContent,
                modifier = Modifier.weight(weight = 0.75f),
                isEndToEndScrollingAllowed = false,
                startPadding = 0.dp,
                endPadding = 0.dp,
                contentPadding = 0.dp,
                pagerState = pagerState,
                contentSize = CarouselContentSize.FILL,
                onPageChanged = updatedOnPageChanged,
                userScrollEnabled = false
            )

            // Page 0 always gets the first-page footer, and any other index gets the second-page
            // footer.
            if (pageIndex == 0) {
                FirstPageFooter(
                    model = model,
                    onInlineErrorDismiss = onInlineErrorDismiss,
                    onFirstPageCtaClick = onFirstPageCtaClick,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                    onPrivacyPolicyClick = onPrivacyPolicyClick
                )
            } else {
                // The second-page footer stays hidden until the step-four animation callback above
                // has fired.
                SecondPageFooter(
                    model = model,
                    isSecondPageCtaVisible = isSecondPageCtaVisible,
                    onSecondPageCtaClick = onSecondPageCtaClick
                )
            }

            Spacer(modifier = Modifier.height(ZestSpacing.small))

            // Runs again each time the flag changes, but acts only when it is true. A later change
            // back to false does not scroll the carousel back to page 0.
            LaunchedEffect(model.isSecondPageDisplayed) {
                if (model.isSecondPageDisplayed) {
                    // The scroll is launched in the scope remembered by OnboardingContent, not in
                    // this effect's coroutine. It therefore keeps running if this effect restarts
                    // and is cancelled only when the content leaves composition.
                    navigateToSecondPage(
                        coroutineScope = coroutineScope,
                        pagerState = pagerState
                    )
                }
            }
        }
    }
}

/**
 * Declared on ColumnScope so its body can use Column's weight modifier.
 */
@Composable
private fun ColumnScope.SecondPageFooter(
    model: OnboardingUiModel.Content,
    isSecondPageCtaVisible: Boolean,
    onSecondPageCtaClick: () -> Unit
) {
    // Animates the CTA block in when the flag turns true. While the flag is false, the block takes
    // no space.
    AnimatedVisibility(visible = isSecondPageCtaVisible) {
        Column(
            modifier = Modifier.weight(weight = 0.25f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(ZestSpacing.small))
            SecondPageCta(model.secondPageCta, onSecondPageCtaClick)
        }
    }
}

/**
 * Always called with page index 0, because OnboardingContent shows it only while pageIndex is 0.
 */
@Composable
private fun FirstPageFooter(
    model: OnboardingUiModel.Content,
    onInlineErrorDismiss: () -> Unit,
    onFirstPageCtaClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // The inline error row is composed only while the model carries a non-null message, so
        // clearing the message removes the row and its timer.
        model.inlineErrorMessage?.let { OptInFailureMessage(it, onInlineErrorDismiss) }

        Spacer(modifier = Modifier.height(ZestSpacing.small))

        // Uses the neutral colour preset on the UI2 automatic first screen and the brand preset
        // otherwise.
        FirstPageCta(
            cta = model.firstPageCta,
            colors = primaryCtaColor(model, 0),
            onClick = onFirstPageCtaClick
        )

        Spacer(modifier = Modifier.height(ZestSpacing.small))

        // True only when the first page is Automatic and the UI2 flag is on. The disclaimer uses
        // it to pick its variant.
        val isUi2Screen = isUi2AutomaticOnboardingFirstScreen(model, 0)

        TermsPrivacyDisclaimer(
            content = model,
            isUi2Screen = isUi2Screen,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick
        )
    }
}

/**
 * Returns a composable lambda that the carousel calls with a page index. The lambda looks up that
 * page in the shared snapshot list and picks a screen by the page model's type. Manual first pages
 * go through GetOnboardingFirstPage, which also checks the UI2 flag. A page matching none of the
 * three types renders nothing.
 */
@Composable
private fun getPageContent(
    pages: SnapshotStateList<ZestCarouselUiModel>,
    isLoyaltyProgramUI2Enabled: Boolean,
    onFirstPageCloseIconClick: () -> Unit,
    onSecondPageCloseIconClick: (animate: Boolean) -> Unit,
    onStepFourAnimationStarted: () -> Unit
): @Composable (pageIndex: Int) -> Unit = { pageIndex ->
    val item = pages[pageIndex]

    when (item) {
        is OnboardingFirstPageUiModel.Manual -> {
            GetOnboardingFirstPage(
                item = item,
                isLoyaltyProgramUI2Enabled = isLoyaltyProgramUI2Enabled,
                onFirstPageCloseIconClick = onFirstPageCloseIconClick
            )
        }
        is OnboardingFirstPageUiModel.Automatic -> {
            OnboardingFirstPageAutomaticScreen(
                model = item,
                onCloseIconClick = onFirstPageCloseIconClick
            )
        }
        is OnboardingSecondPageUiModel -> {
            // The close handler receives its animate flag from the second page, and
            // onStepFourAnimationStarted is what reveals the second-page CTA in OnboardingContent.
            OnboardingSecondPageScreen(
                model = item,
                onCloseIconClick = onSecondPageCloseIconClick,
                onStepFourAnimationStarted = onStepFourAnimationStarted
            )
        }
    }
}

/**
 * Picks between the UI2 and the older first-page layout by the flag alone, using the same Manual
 * model for both.
 */
@Composable
private fun GetOnboardingFirstPage(
    item: OnboardingFirstPageUiModel.Manual,
    isLoyaltyProgramUI2Enabled: Boolean,
    onFirstPageCloseIconClick: () -> Unit
) {
    if (isLoyaltyProgramUI2Enabled) {
        OnboardingUi2FirstPageScreen(
            model = item,
            onCloseIconClick = onFirstPageCloseIconClick
        )
    } else {
        OnboardingFirstPageScreen(
            firstPageUiModel = item,
            onCloseIconClick = onFirstPageCloseIconClick
        )
    }
}

/**
 * Has no loading state or custom colours, so it always renders enabled with the button's default
 * colours.
 */
@Composable
private fun SecondPageCta(ctaText: String, onClick: () -> Unit) {
    ZestPrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small)
            .testTag("TAG_LOYALTY_PROGRAM_MANUAL_ONBOARDING_PAGE_2_CTA"),
        text = ctaText,
        contentPadding = PaddingValues(vertical = ZestSpacing.extraSmall),
        onClick = onClick
    )
}

/**
 * Shows a loading state while cta.isLoading is true and is enabled otherwise, so the caller
 * controls busy feedback through the model.
 */
@Composable
private fun FirstPageCta(cta: OnboardingUiModel.Content.Cta, colors: ZestButtonColors, onClick: () -> Unit) {
    ZestPrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small)
            .testTag("TAG_LOYALTY_PROGRAM_MANUAL_ONBOARDING_PAGE_1_CTA"),

        text = cta.text,
        contentPadding = PaddingValues(vertical = ZestSpacing.extraSmall),
        onClick = onClick,
        buttonState = if (cta.isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
        colors = colors
    )
}

/**
 * The effect is keyed on the message text. A different message restarts the 2000 ms wait, but the
 * same text arriving again does not. If the row leaves composition before the wait ends, the
 * effect is cancelled and onInlineErrorDismiss is not called.
 */
@Composable
private fun OptInFailureMessage(inlineErrorMessage: String, onInlineErrorDismiss: () -> Unit) {
    // Dismiss the inline error automatically after two seconds
    LaunchedEffect(inlineErrorMessage) {
        delay(2000)
        onInlineErrorDismiss()
    }
    // isDismissible is false, so in this code the timed effect above is the only path that calls
    // onInlineErrorDismiss.
    ZestInlineMessage(
        text = inlineErrorMessage,
        modifier = Modifier.padding(horizontal = ZestSpacing.small),
        variant = InlineMessageVariant.Error,
        iconRes = R.drawable.ic_circle_info_outline_24_red,
        contentAlignment = InlineMessageContentAlignment.Start,
        isDismissible = false
    )
}

/**
 * Adapts the Content model to Disclaimer, passing isUi2Screen as its UI2-automatic flag and
 * applying full width with the shared horizontal padding.
 */
@Composable
private fun TermsPrivacyDisclaimer(
    content: OnboardingUiModel.Content,
    isUi2Screen: Boolean,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    Disclaimer(
        model = content.disclaimer,
        isUi2AutomaticOnboarding = isUi2Screen,
        onTermsAndConditionsClick = onTermsAndConditionsClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small)
    )
}

/**
 * Page 0 gets purple800 with UI2 and white without, and every other index gets cream500 or
 * purple100. Unlike the navigation bar and background, page 0 with UI2 is purple800 even when the
 * first page is Manual.
 */
private fun getStatusBarColor(content: OnboardingUiModel.Content, pageIndex: Int): Color =
    when (pageIndex) {
        0 -> when {
            content.isLoyaltyProgramUI2Enabled -> LoyaltyProgramColor.purple800
            else -> LoyaltyProgramColor.white
        }
        else -> when {
            content.isLoyaltyProgramUI2Enabled -> LoyaltyProgramColor.cream500
            else -> LoyaltyProgramColor.purple100
        }
    }

/**
 * purple800 applies only on the UI2 automatic first screen. Otherwise UI2 gives cream500 and the
 * older UI gives purple100, for page 0 as well as page 1.
 */
private fun getNavBarColor(content: OnboardingUiModel.Content, pageIndex: Int): Color =
    when {
        isUi2AutomaticOnboardingFirstScreen(content, pageIndex) -> LoyaltyProgramColor.purple800
        content.isLoyaltyProgramUI2Enabled -> LoyaltyProgramColor.cream500
        else -> LoyaltyProgramColor.purple100
    }

/**
 * Uses the same three-way choice as getNavBarColor, so the content area and navigation bar always
 * share a colour.
 */
private fun backgroundColor(content: OnboardingUiModel.Content, pageIndex: Int): Color =
    when {
        isUi2AutomaticOnboardingFirstScreen(content, pageIndex) -> LoyaltyProgramColor.purple800
        content.isLoyaltyProgramUI2Enabled -> LoyaltyProgramColor.cream500
        else -> LoyaltyProgramColor.purple100
    }

/**
 * Only the UI2 automatic first screen gets the neutral preset. Every other case, including a
 * Manual first page with UI2, uses the brand preset.
 */
private fun primaryCtaColor(content: OnboardingUiModel.Content, pageIndex: Int): ZestButtonColors =
    when {
        isUi2AutomaticOnboardingFirstScreen(content, pageIndex) -> ZestButtonDefaults.ColorPresets.primaryNeutral
        else -> ZestButtonDefaults.ColorPresets.primaryBrand
    }

/**
 * All three conditions must hold. For example, pageIndex 1 gives false whatever the page type or
 * flag, and pageIndex 0 with a Manual first page also gives false.
 */
private fun isUi2AutomaticOnboardingFirstScreen(content: OnboardingUiModel.Content, pageIndex: Int): Boolean =
    pageIndex == 0 &&
        content.firstPage is OnboardingFirstPageUiModel.Automatic &&
        content.isLoyaltyProgramUI2Enabled

/**
 * Always targets page 1 and returns without waiting, so the animated scroll finishes later in the
 * given scope.
 */
private fun navigateToSecondPage(coroutineScope: CoroutineScope, pagerState: ZestPagerState) {
    coroutineScope.launch { pagerState.animateScrollToPage(1) }
}
