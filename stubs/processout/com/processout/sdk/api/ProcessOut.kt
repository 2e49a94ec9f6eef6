// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: it holds the configuration
// the app starts it with (android.util.Log tag "ProcessOut"). Payment services are plain stand-ins here.
package com.processout.sdk.api

import android.util.Log
import com.processout.sdk.api.model.request.POAllGatewayConfigurationsRequest
import com.processout.sdk.api.model.response.POAllGatewayConfigurations
import com.processout.sdk.core.POFailure
import com.processout.sdk.core.ProcessOutResult

object ProcessOut {
    @Volatile
    var configuration: ProcessOutConfiguration? = null
        private set

    val isConfigured: Boolean
        get() = configuration != null

    /** The project's gateway configurations; this stand-in reaches no ProcessOut service. */
    val gatewayConfigurations = GatewayConfigurations()

    fun configure(configuration: ProcessOutConfiguration) {
        this.configuration = configuration
        Log.d("ProcessOut", "configured project=${configuration.projectId} debug=${configuration.debug}")
    }
}

/** Lists the project's gateway configurations: with no ProcessOut service here, every request fails as unavailable. */
class GatewayConfigurations internal constructor() {
    suspend fun all(request: POAllGatewayConfigurationsRequest): ProcessOutResult<POAllGatewayConfigurations> =
        ProcessOutResult.Failure(POFailure.Code.Unavailable, "ProcessOut stand-in: no payment service is reachable")
}
