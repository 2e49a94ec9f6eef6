/*
 * Lays out a centred blank-state column: a fixed-size decorative illustration, a title and a
 * subtitle, then at most two full-width buttons. Each button appears only when its label resolves
 * to a non-empty string. Every part carries a test tag from the given
 * ZestBlankScreenComponentTestTags. The button tags go through ButtonTestTags, so each button's
 * text is tagged with its container tag plus "_TEXT".
 */
package com.zendemex.design.component.blank

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A blank-state screen: an illustration, a title, a subtitle and up to two actions. The primary
 * action is [primaryCtaText] (or [actionDescription]) and runs [primaryCtaClick] (or
 * [onActionTriggered]); the secondary action, when [secondaryCtaText] is given, runs
 * [secondaryCtaClick].
 */
@Composable
fun ZestBlankLayout(
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    primaryCtaText: String? = null,
    primaryCtaClick: () -> Unit = {},
    secondaryCtaText: String? = null,
    secondaryCtaClick: () -> Unit = {},
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
    tags: ZestBlankScreenComponentTestTags = ZestBlankScreenComponentTestTags(),
    actionDescription: String? = null,
    onActionTriggered: (() -> Unit)? = null,
) {
    // The gap between children is fixed, and Alignment.CenterVertically centres the whole group
    // within whatever height the modifier gives the column.
    Column(
        modifier = modifier.padding(ZestSpacing.medium_1),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2, Alignment.CenterVertically),
    ) {
        // The null content description leaves the illustration out of accessibility, so the title
        // and subtitle carry the meaning.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.size(IMAGE_SIZE).testTag(tags.image),
        )
        Text(
            text = title,
            style = ZestTextStyle.headlineSmall,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            modifier = Modifier.testTag(tags.title),
        )
        Text(
            text = subtitle,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.neutral700,
            textAlign = TextAlign.Center,
            modifier = Modifier.testTag(tags.subtitle),
        )
        // The label and the click handler are picked separately. The label prefers primaryCtaText,
        // but the click below prefers onActionTriggered. With primaryCtaText = "Retry" and
        // onActionTriggered set, the button reads Retry and runs onActionTriggered, not
        // primaryCtaClick.
        val primaryText = primaryCtaText ?: actionDescription
        // An empty label hides the button just as a null one does, so a click handler without any
        // label never shows it.
        if (!primaryText.isNullOrEmpty()) {
            ZestPrimaryButton(
                text = primaryText,
                onClick = onActionTriggered ?: primaryCtaClick,
                colors = colors,
                modifier = Modifier.fillMaxWidth(),
                testTags = ButtonTestTags(tags.primaryCta),
            )
        }
        // The secondary action uses the tertiary button, and colors is not passed to it, so only
        // the primary button follows the given preset.
        if (!secondaryCtaText.isNullOrEmpty()) {
            ZestTertiaryButton(
                text = secondaryCtaText,
                onClick = secondaryCtaClick,
                modifier = Modifier.fillMaxWidth(),
                testTags = ButtonTestTags(tags.secondaryCta),
            )
        }
    }
}

/**
 * The illustration is always drawn at this size, whatever the drawable's own dimensions.
 */
private val IMAGE_SIZE = 160.dp
