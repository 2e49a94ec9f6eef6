/*
 * Maps the launcher step that opened the editable order summary to the analytics screen source,
 * grouping the steps into menu, add-ons or cart sources.
 */
package com.zendemex.food.editableordersummary.ui.screen

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.route.EditableOrderSummaryLauncherStep

internal class EditableOrderSummaryScreenSourceProvider(
    private val launcherStep: EditableOrderSummaryLauncherStep
) : ScreenSourceProvider {
    override fun screenSource(): ScreenSource {
        // The when has no else branch, so a new launcher step fails to compile until it is given a
        // screen source here.
        return when (launcherStep) {
            EditableOrderSummaryLauncherStep.STOREFRONT_CONFIRM,
            EditableOrderSummaryLauncherStep.BROWSE_CONFIRM,
            -> ScreenSource.EDITABLE_ORDER_SUMMARY_MENU

            EditableOrderSummaryLauncherStep.PARENT_CATEGORY_CONFIRM,
            EditableOrderSummaryLauncherStep.CROSS_SELLING_CONFIRM,
            -> ScreenSource.EDITABLE_ORDER_SUMMARY_ADDONS

            EditableOrderSummaryLauncherStep.MENU_VIEW_MVI -> ScreenSource.CART
        }
    }
}
