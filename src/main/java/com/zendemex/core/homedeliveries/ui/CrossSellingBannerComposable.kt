package com.zendemex.core.homedeliveries.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendemex.core.homedeliveries.R
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * A Composable that displays a customizable cross-selling banner with a background image,
 * title, description, and an action button.
 *
 * @param onCrossSellingClicked Callback to be triggered when the action button is clicked.
 * @param title The title text to be displayed (defaults to an empty string).
 * @param subtitle The description text to be displayed (defaults to an empty string).
 * @param actionText The text for the action button (defaults to an empty string).
 *
 */
@Composable
fun CrossSellingBanner(onCrossSellingClicked: () -> Unit, title: String = "", subtitle: String = "", actionText: String = "") {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ZestStaticCard(
            style = CardStyle.Elevated(elevation = ZestElevation.None),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ZestSpacing.small_2,
                        top = 0.dp,
                        end = ZestSpacing.small_2,
                        bottom = 0.dp
                    )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_bg_xsell_banner),
                    contentDescription = "Cross-selling banner background",
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            }
            // The arguments are positional and the three strings share one type, so a wrong order
            // still compiles and shows text in the wrong place.
            CrossSellingBannerContent(
                title,
                subtitle,
                actionText,
                onCrossSellingClicked
            )
        }

        // The gap below the card belongs to this composable, so callers get a medium_3 space after
        // every banner.
        Spacer(modifier = Modifier.height(ZestSpacing.medium_3))
    }
}

/**
 * A Composable that displays the content of a cross-selling banner.
 * This includes the title, description, and an action button.
 *
 * @param title The title text to be displayed.
 * @param subtitle The description text to be displayed.
 * @param actionText The text for the action button.
 * @param onCrossSellingClicked Callback to be triggered when the action button is clicked.
 */
@Composable
private fun CrossSellingBannerContent(
    title: String,
    subtitle: String,
    actionText: String,
    onCrossSellingClicked: () -> Unit
) {
    // SpaceBetween pins the text group to the top and the button group to the bottom when
    // fillMaxSize leaves spare height. With no spare height, the two groups sit back to back.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // This adds to the outer small_2 padding, so the text sits 2 × small_2 from the start, end
        // and top edges.
        Column(
            modifier = Modifier
                .padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // White text relies on the background image for contrast.
            Text(
                text = title,
                color = ZestGlobalColor.white,
                style = ZestTextStyle.headlineMedium
            )
            Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
            // Subtitle wraps at 70% of the inner column width, so 300dp of available width gives a
            // 210dp text block and long copy takes more lines instead of spanning the banner.
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth(0.7f),
                color = ZestGlobalColor.white,
                style = ZestTextStyle.bodySmallBold
            )
        }
        Column(
            modifier = Modifier
                .padding(
                    start = ZestSpacing.small_2,
                    top = 0.dp,
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.small_2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keeps at least a medium_3 gap above the button, because SpaceBetween adds nothing
            // when the banner has no spare height.
            Spacer(modifier = Modifier.height(ZestSpacing.medium_3))

            // With the default empty actionText the button still shows, only without a label.
            ZestPrimaryButton(
                text = actionText,
                onClick = onCrossSellingClicked,
                colors = ZestButtonDefaults.ColorPresets.primaryNeutral
            )
        }
    }
}
