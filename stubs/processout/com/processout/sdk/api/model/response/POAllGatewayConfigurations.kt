// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: gateway configurations listed.
package com.processout.sdk.api.model.response

data class POAllGatewayConfigurations(val gatewayConfigurations: List<POGatewayConfiguration>)

data class POGatewayConfiguration(val id: String, val gatewayName: String)
