/*
 * Decides whether a failed load shows an error bar, going only by the status the failure happened
 * in.
 */
package com.zendemex.features.pastdeliveries.ui.mappers

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.pastdeliveries.ui.model.FeedbackState
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.localisation.api.stringprovider.StringProvider

/** A further page that failed shows the error above the list; other failures show no bar. */
internal class PastDeliveriesFeedbackMapper(
    private val stringProvider: StringProvider,
    private val errorHandler: ErrorHandler,
) : UiMapper<PastDeliveriesFeedbackMapperInput, FeedbackState> {

    /**
     * Only the LoadingPage status yields a bar. Its message comes from the error handler, and its
     * close button gets a localised accessibility label.
     */
    override fun apply(input: PastDeliveriesFeedbackMapperInput): FeedbackState? =
        if (input.status is PastDeliveriesStatus.LoadingPage) {
            FeedbackState(
                message = errorHandler.getErrorMessage(input.error),
                barStyle = ZestFeedbackBarVariant.Error,
                closeButtonAccessibilityText = stringProvider.getString("pastDeliveries.feedbackBar.close"),
            )
        } else {
            // Every other status, LoadedPage included, gives no bar.
            null
        }
}
