/*
 * Renders a shop landing page from a ShopLandingState. It shows a branded toolbar, then a
 * scrollable middle section with headline text, the brand logo, a remote image, a message and an
 * optional sustainability promo banner, then a full-width button pinned below. All text and URLs
 * come from state.uiModel, and the screen keeps no state of its own apart from the remembered
 * scroll position. User actions leave through two callbacks: banner clicks go straight to the
 * banner, and the button forwards the plan URL and web view title, so the caller handles
 * navigation.
 */
package com.zendemex.features.shoplanding.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.sustainabilitypromo.ui.screen.SustainabilityPromoBanner
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.shoplanding.R
import com.zendemex.features.shoplanding.model.ShopLandingState

/**
 * onButtonClick takes the plan URL first and the web view title second. Both are Strings, so
 * swapping them at a call site would still compile.
 */
@Composable
fun ShopLandingScreen(
    state: ShopLandingState,
    onBannerClick: (String, String) -> Unit,
    onButtonClick: (String, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ZestColor.Functional.neutral100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShopLandingToolbar(state.uiModel.toolBarTitle)

        // weight(1f) gives this column all the height left after the toolbar, the button and the
        // bottom spacer. Long content therefore scrolls inside that bounded area instead of
        // pushing the button off screen.
        Column(
            modifier = Modifier
                .padding(vertical = ZestSpacing.medium_1)
                .weight(1f)
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = state.uiModel.firstPartTitle,
                style = ZestTextStyle.headlineMedium
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            // A null contentDescription marks the logo as decorative for accessibility services.
            // Only the width is fixed, by a spacing token.
            Image(
                painter = painterResource(id = R.drawable.brand_logo),
                contentDescription = null,
                modifier = Modifier
                    .width(ZestSpacing.extraLarge_1)
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            Text(
                text = state.uiModel.secondPartTitle,
                style = ZestTextStyle.headlineMedium
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            // The empty loadingContent means the screen shows nothing while the image loads.
            ImageWithProgressBar(
                placeholderDrawable = R.drawable.placeholder,
                loadingContent = { },
                data = state.uiModel.bigImage,
                modifier = Modifier
                    .wrapContentHeight()
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            Text(
                text = state.uiModel.message,
                modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumBold
            )

            Spacer(modifier = Modifier.height(ZestSpacing.small_2))

            // When showPromoBanner is false the banner is not composed at all, so only the spacer
            // above it remains.
            if (state.showPromoBanner) {
                SustainabilityPromoBanner(
                    uiModel = state.uiModel.shopPromoBanner,
                    onClick = onBannerClick
                )
            }
        }

        // The test tag lets UI tests find the button. The click lambda reads the URL and title
        // from the state of the current composition.
        ZestButton(
            text = state.uiModel.buttonText,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("SHOP_LANDING_BUTTON_TEST_TAG")
                .padding(horizontal = ZestSpacing.small_2),
            onClick = {
                onButtonClick(
                    state.uiModel.buildYourPlanUrl,
                    state.uiModel.webViewTitle
                )
            }
        )

        // Keeps a small gap between the button and the bottom edge of the screen.
        Spacer(modifier = Modifier.height(ZestSpacing.small_1))
    }
}

@Composable
private fun ShopLandingToolbar(title: String) {
    // The toolbar's height comes from a spacing token. The inner Column centres the title, drawn
    // in neutral100 over the brand background colour.
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(ZestSpacing.large_1)
            .testTag("SHOP_LANDING_TOOLBAR_TEST_TAG"),
        backgroundColor = ZestAliasColor.brandBackgroundDefault
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = ZestColor.Functional.neutral100,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumRegular
            )
        }
    }
}
