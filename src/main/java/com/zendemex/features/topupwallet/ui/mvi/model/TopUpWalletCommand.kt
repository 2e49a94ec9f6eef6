/*
 * Lists the commands the top-up store hands to its middlewares: loading the offers, applying a
 * chosen offer with a payment model, and tracking. Each Analytics command carries a fixed event
 * name that the analytics middleware sends as both the event and the action, so changing one of
 * these strings changes the event that is reported.
 */
package com.zendemex.features.topupwallet.ui.mvi.model

import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel

sealed class TopUpWalletCommand {

    /** Loads the offers; [isInProcessingState] after a top-up was left processing. */
    data class LoadInitialData(val isInProcessingState: Boolean = false) : TopUpWalletCommand()

    /**
     * The apply middleware passes optionId and selectedPaymentModel unchanged into the use case's
     * Params.
     */
    data class ApplyTopUpOption(
        val optionId: String,
        val selectedPaymentModel: SelectedPaymentModel,
    ) : TopUpWalletCommand()

    /**
     * Events without data are data objects. OpenErrorDrawerEvent, SelectTopUpOfferEvent and
     * ClickTopUpOfferCta are data classes, and their fields become tracking parameters.
     */
    sealed class Analytics(val eventName: String) : TopUpWalletCommand() {
        data object OpenOffersDrawerEvent : Analytics("TopUp_OffersDrawerDisplay")
        data object DismissOffersDrawerEvent : Analytics("TopUp_OffersDrawerDismiss")
        data object OpenPendingDrawerEvent : Analytics("TopUp_PendingDrawerDisplay")
        data object DismissPendingDrawerEvent : Analytics("TopUp_PendingDrawerDismiss")
        data object ClickPendingCta : Analytics("TopUp_PendingDrawerClick")
        data object OpenProcessingDrawerEvent : Analytics("TopUp_ProcessingDrawerDisplay")
        data object DismissProcessingDrawerEvent : Analytics("TopUp_ProcessingDrawerDismiss")
        data object ClickProcessingCta : Analytics("TopUp_ProcessingDrawerClick")
        data object DismissErrorDrawerEvent : Analytics("TopUp_ErrorDrawerDismiss")
        data object ClickErrorCta : Analytics("TopUp_ErrorDrawerClick")
        data object OpenSuccessDrawerEvent : Analytics("TopUp_SuccessDrawerDisplay")
        data object DismissSuccessDrawerEvent : Analytics("TopUp_SuccessDrawerDismiss")
        data object ClickSuccessCta : Analytics("TopUp_SuccessDrawerClick")
        data object UnhandledErrorEvent : Analytics("TopUp_UnhandledEvent")
        data class OpenErrorDrawerEvent(val error: String) : Analytics("TopUp_ErrorDrawerDisplay")
        /**
         * originalPrice is the option's unconverted price, not the amount divided by 100 for
         * display. The select and CTA events carry the same two fields and differ only by event
         * name.
         */
        data class SelectTopUpOfferEvent(val discountPercentage: Float, val originalPrice: Int) :
            Analytics("TopUp_OfferSelect")
        data class ClickTopUpOfferCta(val discountPercentage: Float, val originalPrice: Int) :
            Analytics("TopUp_OfferTopUpClick")
    }
}
