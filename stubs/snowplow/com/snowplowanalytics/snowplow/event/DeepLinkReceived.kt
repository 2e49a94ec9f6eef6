// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: a deep link that opened the app.
package com.snowplowanalytics.snowplow.event

class DeepLinkReceived(val url: String) : Event() {
    var referrer: String? = null
        private set

    fun referrer(referrer: String?): DeepLinkReceived = apply { this.referrer = referrer }

    override fun toString() = "DeepLinkReceived(url=$url, referrer=$referrer)"
}
