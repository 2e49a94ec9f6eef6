/*
 * Holds everything the recipe sheet renders. Every field is a val, but the confirmation toast sits
 * in a Compose MutableState, so writing a new toast recomposes its readers without building a new
 * ProductDetailsState, and copies made with copy() share the same holder. EMPTY is the starting
 * value; its isLoading is true, so the screen shows only its progress indicator.
 */
package com.zendemex.features.food.productdetails.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsUiModel
import com.zendemex.features.food.productdetails.ui.view.details.ProductDetailsCallbacks
import com.zendemex.features.food.productdetails.ui.view.footer.ProductDetailsFooterCallbacks
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider

/**
 * What the recipe sheet shows: loading until the first render, then the recipe with its footer, tooltips and
 * the confirmation toast (a holder of its own, so setting it does not replace the state).
 */
internal data class ProductDetailsState(
    val isLoading: Boolean,
    val uiModel: ProductDetailsUiModel,
    val callbacks: ProductDetailsCallbacks,
    val footerCallbacks: ProductDetailsFooterCallbacks,
    val confirmationToastProvider: ConfirmationToastProvider?,
    val hasViewCartAction: Boolean,
    val selectionTooltipUiModel: SelectionTooltipUiModel,
    val addonSubscriptionCheckboxTooltipModel: SelectionTooltipUiModel,
    val addonSubscriptionInfoTooltipModel: SelectionTooltipUiModel,
    val unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    val confirmationToastUiModel: MutableState<ConfirmationToastUiModel?>
) {
    companion object {
        /**
         * A getter, not a stored value: every read builds a new instance with its own
         * mutableStateOf(null), so a toast written through one EMPTY is never seen through
         * another. Every model and callback set in it is its type's EMPTY, and it has no toast
         * provider.
         */
        val EMPTY: ProductDetailsState
            get() = ProductDetailsState(
                isLoading = true,
                uiModel = ProductDetailsUiModel.EMPTY,
                callbacks = ProductDetailsCallbacks.EMPTY,
                footerCallbacks = ProductDetailsFooterCallbacks.EMPTY,
                confirmationToastProvider = null,
                hasViewCartAction = false,
                selectionTooltipUiModel = SelectionTooltipUiModel.EMPTY,
                addonSubscriptionCheckboxTooltipModel = SelectionTooltipUiModel.EMPTY,
                addonSubscriptionInfoTooltipModel = SelectionTooltipUiModel.EMPTY,
                unsubscribedAddonWarningPillUiModel = UnsubscribedAddonWarningPillUiModel.EMPTY,
                confirmationToastUiModel = mutableStateOf(null)
            )
    }
}
