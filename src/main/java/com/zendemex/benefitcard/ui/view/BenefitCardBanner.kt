/*
 * Draws a full-width, clickable banner row that sends the model's open-drawer action to the caller
 * when tapped. The row shows the model's label, then its title, which takes the leftover width,
 * then an optional call-to-action text. The call-to-action text is drawn underlined but has no
 * click handler of its own, so a tap anywhere on the row sends the same open-drawer action.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor

@Composable
fun BenefitCardBanner(
    uiModel: BenefitCardUiModel.Banner,
    onClick: (CtaAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top-start and bottom-end corners are rounded; the other two stay square.
    val shape = RoundedCornerShape(topStart = ZestCornerRadius.extraLarge, bottomEnd = ZestCornerRadius.extraLarge)

    // Modifier order matters: clip comes before background and clickable, so the fill and the
    // touch ripple stay inside the shape, and padding comes last, so the padded area still
    // responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = ZestSpacing.medium_3)
            .clip(shape)
            .background(ZestAliasColor.benefitsDefault)
            .clickable(role = Role.Button) {
                // The banner always passes openDrawerAction, whatever call-to-action the model
                // holds.
                onClick(uiModel.openDrawerAction)
            }
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.extraExtraSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BenefitCardLabel(label = uiModel.label)
        // With weight(1f) the title fills the space between label and call-to-action, so the
        // call-to-action sits at the end of the row.
        Text(
            text = uiModel.title,
            modifier = Modifier
                .padding(horizontal = ZestSpacing.extraSmall)
                .weight(1f),
            style = ZestTextStyle.bodyMediumRegular,
        )
        // When primaryCta is null, no trailing text is drawn and the title runs to the end of the
        // row.
        uiModel.primaryCta?.let { cta ->
            Text(
                text = cta.text,
                modifier = Modifier.padding(start = ZestSpacing.small_2),
                color = ZestColor.Functional.primary800,
                style = ZestTextStyle.headlineSmall,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
