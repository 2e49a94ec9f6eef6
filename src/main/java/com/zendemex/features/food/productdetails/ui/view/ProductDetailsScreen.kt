/*
 * Renders the recipe sheet from one ProductDetailsState: while it is loading, only a centred
 * progress indicator, and afterwards a column whose body fills the height left above the footer.
 * The body and the footer each take their own part of the ui model and their own callback set. The
 * add-on warning pill goes to the body and the three tooltip models go to the footer.
 */
package com.zendemex.features.food.productdetails.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.features.food.productdetails.ui.view.details.ProductDetailsBody
import com.zendemex.features.food.productdetails.ui.view.footer.ProductDetailsFooter

/**
 * The recipe sheet: a progress indicator until the recipe is there, then its body over its footer.
 */
@Composable
internal fun ProductDetailsScreen(state: ProductDetailsState) {
    // The early return keeps the body and footer from composing at all until loading ends; the
    // test tag lets tests find this state.
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize().testTag("product_details_loading"), contentAlignment = Alignment.Center) {
            ZestProgressIndicator()
        }
        return
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the body only the height the footer leaves, which keeps the footer at
        // the bottom at its own height.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            ProductDetailsBody(
                bottomSpacing = 0.dp,
                uiModel = state.uiModel.detailsUiModel,
                unsubscribedAddonWarningPillUiModel = state.unsubscribedAddonWarningPillUiModel,
                callbacks = state.callbacks
            )
        }
        ProductDetailsFooter(
            uiModel = state.uiModel.footerUiModel,
            selectionTooltipUiModel = state.selectionTooltipUiModel,
            addonSubscriptionInfoTooltipModel = state.addonSubscriptionInfoTooltipModel,
            addonSubscriptionCheckboxTooltipModel = state.addonSubscriptionCheckboxTooltipModel,
            callbacks = state.footerCallbacks,
            footerHeight = {}
        )
    }
}
