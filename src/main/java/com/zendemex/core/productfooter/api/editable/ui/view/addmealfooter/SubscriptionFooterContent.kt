/*
 * Draws the subscription line of a subscribed add-on, either alone or under its price. Both cases
 * go through one private single-line text, so they share colour, style and test tag.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/** The subscription line of a subscribed add-on without price ("Every week"). */
@Composable
fun PlannedSubscriptionFooterContent(
    model: EditableRecipeFooterUiModel.FooterInfo.Subscription,
    testTags: AddMealFooterTestTags = AddMealFooterTestTags(),
) {
    // Without a caller's tags, the default has an empty suffix, so the line carries the bare
    // subscription tag.
    SubscriptionText(model.text, testTags.subscription)
}

/** The price of a subscribed add-on with its subscription line below. */
@Composable
fun SubscribedPriceInfoFooterContent(
    model: EditableRecipeFooterUiModel.FooterInfo.SurchargeAndSubscription,
    testTags: AddMealFooterTestTags,
) {
    Column {
        // The surcharge tags get the same suffix as the subscription tag, so the price and
        // subscription line of one footer stay distinct from other footers in a list.
        SurchargeText(model = model.surchargeModel, tags = SurchargeTestTags(testTags.suffix))
        SubscriptionText(model.subscriptionText, testTags.subscription)
    }
}

/**
 * maxLines 1 with an ellipsis keeps a long subscription text from adding height to the footer.
 */
@Composable
private fun SubscriptionText(text: String, testTag: String) {
    Text(
        text = text,
        modifier = Modifier.testTag(testTag),
        color = ZestColor.Functional.primary700,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ZestTextStyle.bodyExtraSmallBold,
    )
}
