/*
 * Writes the selected endpoint's API v2 URL into the shared app-config repository as baseURL, but
 * only when the React bridge reports that it is initialised.
 */
package com.zendemex.react.bridges.repository

import com.zendemex.endpoint.EndpointSelectedListener
import com.zendemex.endpoint.EndpointSelectionRepository
import com.zendemex.react.api.IsReactBridgeInitialized
import com.galtezo.repositories.AppConfigRepositorySchema
import com.galtezo.repositories.SharedModulesRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Implementation of [EndpointSelectedListener] that triggers on selecting the environment.
 * This implementation has direct access to both [EndpointSelectionRepository] and [SharedModulesRepository].
 */
class DefaultEndpointSelectedListener @Inject constructor(
    private val repository: SharedModulesRepository<AppConfigRepositorySchema>,
    private val endpointSelectionRepository: EndpointSelectionRepository,
    private val bridgeInitialized: IsReactBridgeInitialized
) : EndpointSelectedListener {

    /**
     * Each emitted flag is mapped, then ignoreElements drops the mapped values, so subscribers see
     * only completion or an error.
     */
    override fun refreshUrl(): Completable =
        bridgeInitialized()
            .map { isInitialised ->
                if (isInitialised) {
                    repository.transform {
                        // The endpoint is read when the flag is emitted and transform runs, not
                        // when refreshUrl is called.
                        it.copy(baseURL = endpointSelectionRepository.currentSelectedEndpoint.endpointApiV2)
                    }
                } else {
                    // Bridge not initialised: nothing is written.
                    false
                }
            }
            .ignoreElements()
}
