/*
 * Translates each analytics command into an AnalyticsEvent and sends it to the Firebase tracker.
 * The event function chooses an action name and a parameter map per command, and most maps carry
 * the week id. The send runs inside a Completable, so the stream completes and never emits an
 * event back to the store.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent

/**
 * Sends the wallet's screen events ("wallet" category) with the week they are about; produces no
 * event for the store.
 */
internal class AnalyticsMiddleware(
    private val hfAnalytics: HFAnalytics,
) {

    /**
     * fromAction sends on subscription. onErrorComplete swallows failures from building or sending
     * the event, so a tracking error cannot end the store's stream.
     */
    fun execute(command: StandaloneWalletCommand.Analytics): Observable<StandaloneWalletEvent.Internal> =
        Completable.fromAction { hfAnalytics.send(event(command), FirebaseTracker::class) }
            .onErrorComplete()
            .toObservable()

    private fun event(command: StandaloneWalletCommand.Analytics): AnalyticsEvent {
        // Each branch yields an action-to-parameters pair. Because the infix "to" binds weaker
        // than "+", week(id) + pair is merged before pairing; for example, LogOfferDisplay gives
        // ("offer_display", {week, offer_index}).
        val (action, parameters) = when (command) {
            // The load start and end events carry no parameters, not even the week.
            StandaloneWalletCommand.Analytics.LogWalletLoadStart -> "wallet_load_start" to emptyMap()
            StandaloneWalletCommand.Analytics.LogWalletLoadEnd -> "wallet_load_end" to emptyMap()
            is StandaloneWalletCommand.Analytics.LogPageDisplay -> "page_display" to week(command.weekId.id)
            is StandaloneWalletCommand.Analytics.LogOfferDisplay ->
                "offer_display" to week(command.weekId.id) + ("offer_index" to command.benefitIndex.toString())
            is StandaloneWalletCommand.Analytics.LogOfferClick ->
                "offer_click" to week(command.weekId.id) + mapOf(
                    "offer_index" to command.benefitIndex.toString(),
                    "details" to command.isDetailsClick.toString(),
                    "source" to command.source.name.lowercase(),
                )
            is StandaloneWalletCommand.Analytics.LogClick -> "click" to week(command.weekId.id) + ("label" to command.label)
            is StandaloneWalletCommand.Analytics.LogOnFaqItemClick ->
                "faq_click" to week(command.weekId.id) + ("faq_index" to command.index.toString())
            is StandaloneWalletCommand.Analytics.LogPopupDisplay ->
                "popup_display" to week(command.weekId.id) + ("offer_index" to command.discountIndex.toString())
            is StandaloneWalletCommand.Analytics.LogPopupClick ->
                "popup_click" to week(command.weekId.id) + ("offer_index" to command.discountIndex.toString())
            // The replace-discount start and end events also carry no week.
            StandaloneWalletCommand.Analytics.LogReplaceDiscountStart -> "replace_discount_start" to emptyMap()
            StandaloneWalletCommand.Analytics.LogReplaceDiscountEnd -> "replace_discount_end" to emptyMap()
            is StandaloneWalletCommand.Analytics.LogError -> "error" to week(command.weekId.id) + ("error" to command.errorKey)
        }
        // The event's name is the category joined to the action. LogOfferClick, for example,
        // becomes "wallet_offer_click" with the action "offer_click", and its parameters are week,
        // offer_index, details and the lowercased source name.
        return AnalyticsEvent(SCREEN_NAME, "${CATEGORY}_$action", action).addParameters(parameters)
    }

    /**
     * Every week-bound event uses the key "week" for the week id's string.
     */
    private fun week(weekId: String): Map<String, String> = mapOf("week" to weekId)

    /**
     * CATEGORY prefixes every event name, and SCREEN_NAME is the screen set on each event.
     */
    private companion object {
        const val CATEGORY = "wallet"
        const val SCREEN_NAME = "StandaloneWallet"
    }
}
