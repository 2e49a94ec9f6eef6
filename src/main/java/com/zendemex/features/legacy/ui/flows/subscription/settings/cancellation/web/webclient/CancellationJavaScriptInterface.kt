package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web.webclient

/**
 * What the cancellation page tells the app through its JavaScript bridge: the analytics events it pushes
 * and the places it sends the customer to instead of cancelling.
 */
interface CancellationJavaScriptInterface {
    fun handleDataLayerEventPushed(eventDetailJson: String?)
    fun onShowPreferenceChangedDialogEvent(subscriptionId: String, newPreference: String)
    fun onShowMultipleUpDialogEvent(subscriptionId: String)
    fun onShowEditDeliveryDialogEvent(subscriptionId: String)
    fun onShowRAFEvent()
    fun onShowMyDeliveriesNextEditableWeekEvent(subscriptionId: String)
    fun onShowGiftsAndDiscountEvent()
    fun onShowCreditsEvent()
}
