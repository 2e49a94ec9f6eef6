/*
 * Chooses the blank screen of the past deliveries from the load error and the items shown, or
 * chooses none.
 */
package com.zendemex.features.pastdeliveries.ui.mappers

import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.pastdeliveries.R
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesBlankScreenUiModel
import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesBlankScreenUiModel.ButtonAction
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * A failed load offers to try again; a loaded list without any delivery offers the upcoming
 * deliveries; a list with deliveries needs no blank screen.
 */
internal class PastDeliveriesBlankScreenMapper(
    private val stringProvider: StringProvider,
    private val errorHandler: ErrorHandler,
) : UiMapper<PastDeliveriesErrorInput, PastDeliveriesBlankScreenUiModel> {

    /**
     * The error is checked first, so a failed load shows the retry screen even when items are
     * already listed.
     */
    override fun apply(input: PastDeliveriesErrorInput): PastDeliveriesBlankScreenUiModel? = when {
        // Only the message comes from the error handler. The image, title and button text are
        // fixed, and the button retries the load.
        input.error != null -> PastDeliveriesBlankScreenUiModel(
            errorResource = PastDeliveriesBlankScreenUiModel.ErrorResource(R.drawable.img_past_deliveries),
            title = stringProvider.getString("pastDeliveries.error.title"),
            message = errorHandler.getErrorMessage(input.error),
            buttonLabel = stringProvider.getString("pastDeliveries.error.retry"),
            buttonAction = ButtonAction.RETRY,
        )
        // This case is reached only without an error. Zero items, for example a page with no
        // delivered weeks, leads to the upcoming deliveries.
        input.screenModel.pastMenuListItems.isEmpty() -> PastDeliveriesBlankScreenUiModel(
            errorResource = PastDeliveriesBlankScreenUiModel.ErrorResource(R.drawable.img_past_deliveries),
            title = stringProvider.getString("pastDeliveries.empty.title"),
            message = stringProvider.getString("pastDeliveries.empty.message"),
            buttonLabel = stringProvider.getString("pastDeliveries.empty.cta"),
            buttonAction = ButtonAction.REDIRECT_UPCOMING_DELIVERY,
        )
        else -> null
    }
}
