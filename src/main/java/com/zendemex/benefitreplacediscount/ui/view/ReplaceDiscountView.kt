/*
 * Lays out the replace-discount sheet as a full-width column: the model's title and subtitle as
 * text, then a full-width primary button labeled with the model's CTA text that invokes the given
 * click handler. The column puts its children at the top and aligns them to the start edge.
 */
package com.zendemex.benefitreplacediscount.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.route.BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel

@Composable
internal fun ReplaceDiscountView(
    replaceDiscountUiModel: ReplaceDiscountUiModel,
    onReplaceAndSelectClicked: () -> Unit
) {
    // The test tags here and on the button let UI tests locate the sheet and its button; the top
    // padding uses large_1 while the other three sides use medium_1.
    Column(
        modifier = Modifier
            .testTag(tag = "REPLACE_DISCOUNT_VIEW")
            .fillMaxWidth()
            .background(color = ZestColor.Functional.neutral100)
            .padding(
                start = ZestSpacing.medium_1,
                top = ZestSpacing.large_1,
                end = ZestSpacing.medium_1,
                bottom = ZestSpacing.medium_1
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = replaceDiscountUiModel.title,
            style = ZestTextStyle.headlineMedium
        )
        Spacer(modifier = Modifier.height(height = ZestSpacing.extraSmall))
        Text(
            text = replaceDiscountUiModel.subtitle,
            style = ZestTextStyle.bodyMediumRegular
        )
        Spacer(modifier = Modifier.height(height = ZestSpacing.small_2))
        // The handler is passed through unchanged; in the drawer fragment it dismisses the sheet
        // and then publishes the promise id and benefit index as a fragment result.
        ZestPrimaryButton(
            text = replaceDiscountUiModel.ctaText,
            onClick = onReplaceAndSelectClicked,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(tag = "REPLACE_DISCOUNT_BUTTON")
        )
    }
}
