/*
 * Chooses which footer info content to draw for an editable recipe footer, based on the runtime
 * kind of its info, and passes on the test-tag suffix where that content takes one.
 */
package com.zendemex.core.productfooter.api.editable.ui.view

import androidx.compose.runtime.Composable
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.PlannedSubscriptionFooterContent
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.SubscribedPriceInfoFooterContent
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.SurchargeFooterContent

@Composable
fun FooterInfo(model: EditableRecipeFooterUiModel, testTagSuffix: String) {
    // Subscription content gets no test tag, and the combined case wraps the suffix in
    // AddMealFooterTestTags. Any other info kind falls to else and draws nothing, so a new kind
    // needs its own branch here before it shows.
    when (val footerInfo = model.info) {
        is EditableRecipeFooterUiModel.FooterInfo.Subscription -> PlannedSubscriptionFooterContent(footerInfo)
        is EditableRecipeFooterUiModel.FooterInfo.SurchargeAndSubscription -> SubscribedPriceInfoFooterContent(footerInfo, AddMealFooterTestTags(testTagSuffix))
        is EditableRecipeFooterUiModel.FooterInfo.Surcharge -> SurchargeFooterContent(footerInfo, testTagSuffix)
        else -> Unit
    }
}
