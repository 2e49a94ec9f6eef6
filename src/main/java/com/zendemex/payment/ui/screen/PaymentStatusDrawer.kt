/*
 * Shows a payment status panel built from a PaymentStatusUiModel. An icon, title, description and
 * a full-width call-to-action button are stacked and centred in one column. All content comes from
 * the model. The only behaviour is passing button clicks to onCtaButtonClick, so the caller
 * decides what the button does. Test tags on the column and the button let UI tests find the panel
 * and its button.
 */
package com.zendemex.payment.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.payment.ui.model.PaymentStatusUiModel

/**
 * Holds no state of its own and redraws whenever a new statusUiModel is passed in. The icon must
 * be a drawable resource id, because painterResource loads it by id.
 */
@Composable
fun PaymentStatusDrawer(
    statusUiModel: PaymentStatusUiModel,
    onCtaButtonClick: () -> Unit
) {
    // The background comes before the padding, so the base colour also fills the padded margin;
    // swapping the two would leave that margin uncoloured.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ZestAliasColor.elevationBase)
            .testTag("PaymentChangeStatusDrawer")
            .padding(ZestSpacing.medium_2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A null content description makes accessibility services skip the icon, so the title and
        // description carry the meaning. Crop fills the fixed 64 by 64 dp box.
        Image(
            painter = painterResource(id = statusUiModel.icon),
            contentDescription = null,
            modifier = Modifier
                .height(64.dp)
                .width(64.dp),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.height(ZestSpacing.small_2))

        Text(
            text = statusUiModel.title,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium
        )

        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))

        Text(
            text = statusUiModel.description,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )

        Spacer(modifier = Modifier.height(ZestSpacing.medium_2))

        ZestPrimaryButton(
            text = statusUiModel.ctaButtonText,
            onClick = { onCtaButtonClick() },
            modifier = Modifier.fillMaxWidth(),
            testTag = ButtonTestTags(id = "PaymentChangeStatusDrawerCTA")
        )
    }
}
