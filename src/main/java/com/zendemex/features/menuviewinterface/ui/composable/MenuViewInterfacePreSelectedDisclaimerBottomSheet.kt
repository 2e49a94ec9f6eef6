/*
 * Lays out a centered bottom-sheet body for a preselection disclaimer: an illustration, the title,
 * a message, a preferences line and then two full-width buttons. Every visible string comes from
 * the model, so the composable keeps no state of its own and only reports taps through the two
 * action callbacks. The root column carries a fixed test tag that tests can look up.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.mymenu.R

/**
 * Neither action has a default, so every caller must supply both handlers. primaryAction drives
 * the filled button and secondaryAction the outlined one.
 */
@Composable
fun MenuViewInterfacePreSelectedDisclaimerBottomSheet(
    model: MenuViewInterfaceDisclaimerInfo,
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
        modifier = modifier
            .testTag("MenuViewInterfacePreSelectedDisclaimerBottomSheet_COMPONENT")
    ) {
        // The illustration uses model.title as its content description, so screen readers announce
        // the title here and again from the title text below.
        Image(
            painter = painterResource(R.drawable.ic_box_preselected),
            contentDescription = model.title,
            modifier = Modifier.wrapContentSize()
                .align(Alignment.Companion.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))

        Text(
            text = model.title,
            style = ZestTextStyle.headlineSmall,
        )

        Spacer(modifier = Modifier.height(ZestSpacing.extraExtraSmall))

        // The message and preferences texts have no spacer between them, so they read as a single
        // centered block.
        Text(
            text = model.message,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )

        // The preferences line is bold and drawn in neutral800, which sets it apart from the
        // regular-weight message above.
        Text(
            text = model.preferences,
            textAlign = TextAlign.Center,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumBold,
        )

        Spacer(modifier = Modifier.height(ZestSpacing.medium_1))

        // Main button
        ZestButton(
            text = model.primaryCallToAction,
            onClick = primaryAction,
            modifier = Modifier.fillMaxWidth(),
            colors = ZestButtonDefaults.ColorPresets.primary,
            elevation = ZestElevation.none
        )

        Spacer(modifier = Modifier.height(ZestSpacing.small_2))

        // The outlined preset gets an explicit small primary600 border. Zero elevation on both
        // buttons keeps them flat inside the sheet.
        ZestButton(
            text = model.secondaryCallToAction,
            onClick = secondaryAction,
            modifier = Modifier.fillMaxWidth(),
            colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
            border = ZestBorderStroke.Small(ZestColor.Functional.primary600),
            elevation = ZestElevation.none
        )
    }
}
