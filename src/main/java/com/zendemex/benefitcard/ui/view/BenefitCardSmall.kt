/*
 * Lays out the small benefit card: a surface coloured from the model's state and shaped by the
 * model, holding a column of label, title, descriptions, optional expiry text and an optional
 * primary link. A click on the link reaches the caller only as that CTA's action.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.design.component.link.LinkSize
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun BenefitCardSmall(
    uiModel: BenefitCardUiModel.Small,
    onClick: (CtaAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag is appended to the caller's modifier so UI tests can find the small variant.
    BenefitCardComponent(
        color = uiModel.state.backgroundColor,
        shape = uiModel.shape,
        modifier = modifier.testTag("BENEFIT_CARD_SMALL")
    ) {
        BenefitContent(uiModel, onClick)
    }
}

@Composable
private fun BenefitContent(small: BenefitCardUiModel.Small, onClick: (CtaAction) -> Unit) {
    Column(
        modifier = Modifier.padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BenefitCardLabel(small.label, Modifier.padding(bottom = ZestSpacing.extraExtraSmall))

        Text(
            text = small.title,
            style = ZestTextStyle.headlineMedium,
        )

        // Spreads the whole description list into one vararg call rather than making one call per
        // entry.
        BenefitCardDescription(*small.descriptions.toTypedArray())

        // Expiry text follows the descriptions and is left out when null.
        small.expiryDateDescription?.let {
            BenefitCardDescription(it)
        }

        // With no primary CTA no link is drawn; when present, the link is always enabled and
        // underlined.
        small.primaryCta?.let { cta ->
            ZestLink(
                text = cta.text,
                modifier = Modifier
                    .padding(top = ZestSpacing.small_2)
                    .testTag("BENEFIT_CTA_PRIMARY"),
                linkSize = LinkSize.Medium,
                isEnabled = true,
                isUnderlined = true,
                onClick = { onClick(cta.action) }
            )
        }
    }
}
