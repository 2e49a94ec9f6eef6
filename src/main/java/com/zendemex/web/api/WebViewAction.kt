package com.zendemex.web.api

import org.json.JSONObject

/**
 * An action a web page of the app's web views sends to the app (a "mobile action"): a JSON object
 * with a `type` and the fields of that type, posted through the page's JavaScript bridge.
 */
sealed class WebViewAction {

    /** The page asks the app to track [eventName] with [parameters]. */
    data class Track(val eventName: String, val parameters: Map<String, String>) : WebViewAction()

    /** The page changed [entity] (or asks the app to [Entity.CLOSE] it). */
    data class Update(val entity: Entity) : WebViewAction()

    /** The page hands the app a value to keep. */
    data class Store(val info: Info) : WebViewAction()

    /** The page asks the app to go to [direction]. */
    data class Redirection(val direction: Direction) : WebViewAction()

    /** The page asks the app to share [text]. */
    data class Share(val text: String) : WebViewAction()

    /** An action this app does not know; [originalJson] as it came. */
    data class Unknown(val originalJson: String) : WebViewAction()

    /** What an [Update] changed; [actionValue] is its name in the JSON. */
    enum class Entity(val actionValue: String) {
        SUBSCRIPTION("subscription"),
        DELIVERY("delivery"),
        MENU("menu"),
        LOYALTY_ENROLLMENT("loyaltyEnrollment"),
        CLOSE("close"),
    }

    /** The values a [Store] action hands over. */
    sealed class Info {
        data class SubscriptionId(val subscriptionId: String) : Info()
        data class WeekId(val weekId: String) : Info()
        data class Voucher(val voucher: String) : Info()
        data class ChargeAtReactivation(
            val subscriptionId: String,
            val businessUnit: String,
            val locale: String,
            val hfWeek: String,
            val voucherCode: String,
            val productSku: String,
            val deliveryOption: String,
            val deliveryShiftDisabled: Boolean,
        ) : Info()
    }

    /** Where a [Redirection] leads; [actionValue] is its name in the JSON. */
    enum class Direction(val actionValue: String) {
        PAUSE_MY_DELIVERIES("pauseMyDeliveries"),
        MY_MENU_WITH_UNLOCK_MISSING_WEEK("myMenuWithUnlockMissingWeek"),
        CANCEL_SUBSCRIPTION("cancelSubscription"),
        REACTIVATE_SUBSCRIPTION("reactivateSubscription"),
        REACTIVATION_CLOSE("reactivationClose"),
        REACTIVATION_SUCCESS_MY_MENU("reactivationSuccessMyMenu"),
        REACTIVATION_SUCCESS_SETTINGS("reactivationSuccessSettings"),
        INITIATE_NATIVE_CHANGE_PAYMENT_METHODS("initiateNativeChangePaymentMethods"),
        CHANGE_PAYMENT_METHOD_SUCCESS("changePaymentMethodSuccess"),
        CHANGE_PAYMENT_METHOD_CLOSE("changePaymentMethodClose"),
    }

    companion object {
        /**
         * The action [json] describes: `{"type": "track", "event": ..., "parameters": {...}}`,
         * `{"type": "update", "entity": ...}`, `{"type": "store", "subscriptionId"|"weekId"|"voucher": ...}`
         * (or `"chargeAtReactivation": {...}`), `{"type": "redirection", "direction": ...}`,
         * `{"type": "share", "text": ...}`; anything else, or malformed JSON, is [Unknown].
         */
        fun fromJson(json: String): WebViewAction = runCatching { parse(JSONObject(json)) }.getOrNull() ?: Unknown(json)

        private fun parse(o: JSONObject): WebViewAction? = when (o.optString("type")) {
            "track" -> Track(
                eventName = o.getString("event"),
                parameters = o.optJSONObject("parameters")?.let { p -> p.keys().asSequence().associateWith { p.getString(it) } }.orEmpty(),
            )
            "update" -> Entity.entries.firstOrNull { it.actionValue == o.optString("entity") }?.let(::Update)
            "store" -> storeInfo(o)?.let(::Store)
            "redirection" -> Direction.entries.firstOrNull { it.actionValue == o.optString("direction") }?.let(::Redirection)
            "share" -> Share(o.getString("text"))
            else -> null
        }

        private fun storeInfo(o: JSONObject): Info? = when {
            o.has("subscriptionId") -> Info.SubscriptionId(o.getString("subscriptionId"))
            o.has("weekId") -> Info.WeekId(o.getString("weekId"))
            o.has("voucher") -> Info.Voucher(o.getString("voucher"))
            o.has("chargeAtReactivation") -> o.getJSONObject("chargeAtReactivation").let {
                Info.ChargeAtReactivation(
                    subscriptionId = it.optString("subscriptionId"),
                    businessUnit = it.optString("businessUnit"),
                    locale = it.optString("locale"),
                    hfWeek = it.optString("hfWeek"),
                    voucherCode = it.optString("voucherCode"),
                    productSku = it.optString("productSku"),
                    deliveryOption = it.optString("deliveryOption"),
                    deliveryShiftDisabled = it.optBoolean("deliveryShiftDisabled"),
                )
            }
            else -> null
        }
    }
}
