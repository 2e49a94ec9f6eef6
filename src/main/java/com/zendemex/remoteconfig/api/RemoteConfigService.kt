package com.zendemex.remoteconfig.api

import kotlinx.serialization.json.JsonElement

/**
 * Loads a remote configuration as JSON.
 */
interface RemoteConfigService {
    /**
     * @throws IllegalArgumentException for a query type this service does not serve.
     */
    fun loadConfig(query: ConfigQuery): JsonElement
}
