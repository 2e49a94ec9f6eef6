/*
 * Adds the add-on call-to-action row to a lazy list, turning its click into an OpenMarketplace
 * intent.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

fun LazyListScope.addAddOn(
    addAddonUiModel: EditableOrderSummaryCallToActionUiModel?,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // The constant key keeps one stable slot for this row; when the model is null the item is
    // still added, but its content returns early and draws nothing.
    item(key = "key-addAddOn-cta") {
        val addAddOn = addAddonUiModel ?: return@item
        CallToActionListEntry(
            uiModel = addAddOn,
            isEnabled = isEnabled,
            onCtaClick = { userIntent.invoke(EditableOrderSummaryIntent.OpenMarketplace) },
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
        )
    }
}
