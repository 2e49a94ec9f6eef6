/*
 * Builds the fixed order summary model for a paused week. get reads the skipped store flag on each
 * call and returns one of two models. Their texts come from StringProvider by key.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.single.week.ui.view.model.OrderSummaryButton
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel
import javax.inject.Inject

class GetPausedOrderSummaryUseCase @Inject constructor(
    private val stringProvider: StringProvider,
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState
) {

    /**
     * With the flag on, the result has a title, a message and a view-menu button. With it off,
     * only the title is set. Callers must handle a null action and a null message.
     */
    fun get(): OrderSummaryUiModel.Paused {
        return when {
            skippedStoreFeatureFlagState.isEnabled() -> getSkippedStoreModel()
            else -> getDefaultSummaryModel()
        }
    }

    /**
     * The button has a text but no icon; the header has no leading icon.
     */
    private fun getSkippedStoreModel() = OrderSummaryUiModel.Paused(
        header = OrderSummaryHeaderUiModel(
            title = stringProvider.getString("myMenu.skippedStore.title"),
            message = AnnotatedStringWrapper(
                stringProvider.getString("myMenu.skippedStore.message")
            ),
            messageLeadingIcon = null,
            messageInfoActionContentDescription = ""
        ),
        action = OrderSummaryButton(
            icon = null,
            text = stringProvider.getString("myMenu.skippedStore.action.view-menu")
        )
    )

    /**
     * Without the flag there is no message and no button, only the title.
     */
    private fun getDefaultSummaryModel() = OrderSummaryUiModel.Paused(
        header = OrderSummaryHeaderUiModel(
            title = stringProvider.getString("myMenu.menuviewinterface.skipped.title"),
            message = null,
            messageLeadingIcon = null,
            messageInfoActionContentDescription = ""
        ),
        action = null
    )

    /**
     * The companion object is private and empty, so it adds nothing that can be reached from
     * outside the class.
     */
    private companion object
}
