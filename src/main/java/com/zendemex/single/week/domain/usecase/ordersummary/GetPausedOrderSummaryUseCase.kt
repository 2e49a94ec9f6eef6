package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.single.week.ui.view.model.OrderSummaryButton
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel

/**
 * Builds the order summary shown for a paused week, choosing the content by the skipped-store
 * feature flag.
 */
internal class GetPausedOrderSummaryUseCase(
    private val stringProvider: StringProvider,
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState
) {

    /**
     * The flag is checked on each call, so every Paused status reads its current value.
     */
    fun get(): OrderSummaryUiModel.Paused {
        return when {
            skippedStoreFeatureFlagState.isEnabled() -> getSkippedStoreModel()
            else -> getDefaultSummaryModel()
        }
    }

    /**
     * The button has a label but no icon. mealsSelected is an empty string, not null, and prices
     * are null.
     */
    private fun getSkippedStoreModel() = OrderSummaryUiModel.Paused(
        header = OrderSummaryHeaderUiModel(
            title = stringProvider.getString("myMenu.skippedStore.title"),
            subtitle = AnnotatedStringWrapper(
                stringProvider.getString("myMenu.skippedStore.message")
            ),
            prices = null,
            mealsSelected = ""
        ),
        button = OrderSummaryButton(
            icon = null,
            label = stringProvider.getString("myMenu.skippedStore.action.view-menu")
        )
    )

    /**
     * Without the flag there is no subtitle and no button, only the title.
     */
    private fun getDefaultSummaryModel() = OrderSummaryUiModel.Paused(
        header = OrderSummaryHeaderUiModel(
            title = stringProvider.getString("myMenu.menuviewinterface.skipped.title"),
            subtitle = null,
            prices = null,
            mealsSelected = ""
        ),
        button = null
    )

    private companion object
}
