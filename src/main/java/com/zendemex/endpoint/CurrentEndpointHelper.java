package com.zendemex.endpoint;

import javax.inject.Inject;

/**
 * Answers which backend endpoint requests go to right now, and switches it.
 */
public class CurrentEndpointHelper {

    private final EndpointSelectionRepository endpointSelectionRepository;

    @Inject
    public CurrentEndpointHelper(EndpointSelectionRepository endpointSelectionRepository) {
        this.endpointSelectionRepository = endpointSelectionRepository;
    }

    public Endpoint getCurrentSelectedEndpoint() {
        return endpointSelectionRepository.getCurrentSelectedEndpoint();
    }

    /**
     * Selects the endpoint at {@code index}; false (and no change) when there is none there.
     */
    public boolean switchEndpoint(int index) {
        if (index < 0 || index >= endpointSelectionRepository.getEndpoints().size()) {
            return false;
        }
        endpointSelectionRepository.setCurrentEndpointByIndex(index);
        return true;
    }
}
