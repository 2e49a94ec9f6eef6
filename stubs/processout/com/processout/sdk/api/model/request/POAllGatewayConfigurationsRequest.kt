// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: a gateway configurations query.
package com.processout.sdk.api.model.request

data class POAllGatewayConfigurationsRequest(
    val filter: Filter,
    val withDisabled: Boolean,
) {
    enum class Filter { NATIVE_ALTERNATIVE_PAYMENT_METHODS }
}
