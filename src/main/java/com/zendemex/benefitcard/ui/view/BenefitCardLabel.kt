/*
 * Draws a benefit card label according to its variant: a status pill, a logo image, or nothing at
 * all.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.zendemex.benefitcard.api.ui.model.BenefitLabel
import com.zendemex.core.loyaltyprogram.ui.view.StatusPill
import com.zendemex.design.foundation.ZestSpacing

@Composable
internal fun BenefitCardLabel(label: BenefitLabel, modifier: Modifier = Modifier) {
    // The caller's modifier reaches only the logo, which has no content description; the pill
    // always gets its own fixed bottom padding.
    when (label) {
        is BenefitLabel.Pill -> StatusPill(
            label.backgroundColor,
            label.resId,
            label.text,
            Modifier.padding(bottom = ZestSpacing.small_1)
        )
        is BenefitLabel.Logo -> Image(
            painterResource(label.resId),
            null,
            modifier
        )
        is BenefitLabel.None -> {
            // do nothing
        }
    }
}
