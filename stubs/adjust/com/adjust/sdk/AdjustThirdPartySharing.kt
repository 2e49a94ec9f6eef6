// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): the third-party sharing choice.
package com.adjust.sdk

class AdjustThirdPartySharing(val isEnabled: Boolean?) {
    val granularOptions = LinkedHashMap<String, MutableMap<String, String>>()

    fun addGranularOption(partnerName: String, key: String, value: String) {
        granularOptions.getOrPut(partnerName) { LinkedHashMap() }[key] = value
    }

    override fun toString() = "AdjustThirdPartySharing(enabled=$isEnabled, options=$granularOptions)"
}
