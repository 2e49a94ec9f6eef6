/*
 * Renders the first onboarding page for the manual model: a full-height purple column with a logo,
 * a centered title and a cream bottom section that fills the remaining height and scrolls. A close
 * icon sits over the top-right corner and sends taps to onCloseIconClick. The screen passes the
 * model to the private BottomSection, which hands firstItem, secondItem and info on to
 * FirstPageInformation and FreeInformationPill.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex

import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingFirstPageUiModel

@Suppress("LongMethod")
@Composable
fun OnboardingUi2FirstPageScreen(
    model: OnboardingFirstPageUiModel.Manual,
    onCloseIconClick: () -> Unit
) {
    // A Box is used so the close icon can overlap the column instead of being laid out below it.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = LoyaltyProgramColor.purple800
                )
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // FillWidth scales the logo to the screen width and keeps its aspect ratio, so the
            // logo's height follows the device width. A null description hides it from screen
            // readers.
            Image(
                painter = painterResource(model.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.extraSmall)
                    .padding(horizontal = ZestSpacing.small_2),
                text = model.title,
                color = LoyaltyProgramColor.neutral100,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineExtraLarge
            )
            Spacer(modifier = Modifier.height(ZestSpacing.medium_3))
            // weight(1F) gives the bottom section all the height left after the logo, title and
            // spacer. Without it, the cream area would shrink to fit its content and the purple
            // background would show underneath.
            BottomSection(model, modifier = Modifier.weight(1F))
        }
        // The icon is declared after the Column and given zIndex(1F), so it draws above the logo.
        // Padding comes before clickable, so only the icon itself responds to taps, not the padded
        // margin.
        Image(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .padding(ZestSpacing.medium_1)
                .zIndex(1F)
                .clickable { onCloseIconClick() },
            painter = painterResource(R.drawable.ic_close_outline_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LoyaltyProgramColor.neutral100)
        )
    }
}

@Composable
private fun BottomSection(model: OnboardingFirstPageUiModel.Manual, modifier: Modifier = Modifier) {
    val radius = ZestCornerRadius
    // Only the top corners are rounded, and the bottom corners stay square.
    val shape = RoundedCornerShape(
        topStart = radius.medium,
        topEnd = radius.medium
    )
    // clip comes before background so the cream fill follows the rounded shape. Padding comes
    // before verticalScroll, so the padding stays fixed while the content scrolls inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = shape)
            .background(
                color = LoyaltyProgramColor.cream500
            )
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_2)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FirstPageInformation(model.firstItem, model.secondItem)
        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
        FreeInformationPill(
            model.info,
            FreeInformationPillTextStyle(
                LoyaltyProgramColor.cream200,
                ZestTextStyle.bodySmallRegular,
                PaddingValues(ZestSpacing.small_2)
            )
        )
    }
}
