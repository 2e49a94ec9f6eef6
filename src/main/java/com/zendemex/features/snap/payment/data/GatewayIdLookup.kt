package com.zendemex.features.snap.payment.data

import com.processout.sdk.api.model.request.POAllGatewayConfigurationsRequest
import com.processout.sdk.core.getOrNull
import kotlinx.coroutines.withTimeout

/**
 * Fetches the native alternative payment method gateway configurations within [timeoutMs]
 * and returns the ID of the first one whose gateway name matches [gatewayName] (case-insensitive).
 * Any failure, including a timeout or a missing match, is returned as a failed [Result].
 */
internal suspend fun DefaultGatewayConfigurations.gatewayId(
    includeDisabled: Boolean,
    timeoutMs: Long,
    gatewayName: String
): Result<String> {
    return runCatching {
        val req = POAllGatewayConfigurationsRequest(
            POAllGatewayConfigurationsRequest.Filter.NATIVE_ALTERNATIVE_PAYMENT_METHODS,
            includeDisabled
        )

        // A timeout throws inside runCatching, so it surfaces as a failed Result instead of
        // propagating.
        val result = withTimeout(timeoutMs) {
            configurationsResult(this@gatewayId, req)
        }

        // A failed lookup result becomes null here and is reported as the same
        // NoSuchElementException as a missing match.
        result.getOrNull()
            ?.gatewayConfigurations
            ?.firstOrNull { it.gatewayName.equals(gatewayName, ignoreCase = true) }
            ?.id
            ?: throw NoSuchElementException("No gateway configuration found for '$gatewayName'")
    }
}
