/*
 * Reads every gateway configuration of the ProcessOut project through the SDK, directly or through
 * a top-level function that takes the instance as an argument.
 */
package com.zendemex.features.snap.payment.data

import com.processout.sdk.api.ProcessOut
import com.processout.sdk.api.model.request.POAllGatewayConfigurationsRequest
import com.processout.sdk.api.model.response.POAllGatewayConfigurations
import com.processout.sdk.core.ProcessOutResult

/** The gateway configurations of the app's ProcessOut project, read through the ProcessOut SDK. */
internal class DefaultGatewayConfigurations {

    /**
     * Suspends until the SDK answers; the outcome comes back wrapped in a ProcessOutResult.
     */
    suspend fun all(request: POAllGatewayConfigurationsRequest): ProcessOutResult<POAllGatewayConfigurations> =
        ProcessOut.gatewayConfigurations.all(request)
}

/**
 * Only forwards to the given instance, so callers can hand in the object whose all() gets called.
 */
internal suspend fun configurationsResult(
    configurations: DefaultGatewayConfigurations,
    request: POAllGatewayConfigurationsRequest,
): ProcessOutResult<POAllGatewayConfigurations> = configurations.all(request)
