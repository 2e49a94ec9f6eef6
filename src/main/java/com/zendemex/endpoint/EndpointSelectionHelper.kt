package com.zendemex.endpoint

import javax.inject.Inject

/**
 * What the endpoint selection screens read and change: the list of endpoints, the selected index
 * (-1 for a custom URL) and the custom URL.
 */
class EndpointSelectionHelper @Inject constructor(
    private val endpointSelectionRepository: EndpointSelectionRepository
) {
    val endpoints: List<Endpoint>
        get() = endpointSelectionRepository.endpoints

    val currentEndpointIndex: Int
        get() = endpointSelectionRepository.currentEndpointIndex

    fun setCurrentEndpointByIndex(index: Int) = endpointSelectionRepository.setCurrentEndpointByIndex(index)

    fun setAlternativeEndpoint(baseUrl: String) = endpointSelectionRepository.setAlternativeEndpoint(baseUrl)

    fun setEndpointSelected() = endpointSelectionRepository.setEndpointSelected()
}
