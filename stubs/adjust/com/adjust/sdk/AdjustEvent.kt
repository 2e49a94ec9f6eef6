// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): one event to track.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    val callbackParameters = LinkedHashMap<String, String>()
    val partnerParameters = LinkedHashMap<String, String>()
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }

    fun addPartnerParameter(key: String, value: String) {
        partnerParameters[key] = value
    }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }

    override fun toString() =
        "AdjustEvent(token=$eventToken, callback=$callbackParameters, partner=$partnerParameters, revenue=$revenue $currency)"
}
