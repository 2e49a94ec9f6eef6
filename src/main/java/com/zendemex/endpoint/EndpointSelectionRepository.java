package com.zendemex.endpoint;

import java.util.List;

/**
 * Keeps which backend endpoint is in use. The choice is stored in the app's preferences, so it
 * survives a restart; production builds always use the default endpoint.
 */
public interface EndpointSelectionRepository {

    /**
     * The endpoint in use now: a custom URL if one was entered, else the selected entry of
     * {@link #getEndpoints()}.
     */
    Endpoint getCurrentSelectedEndpoint();

    List<Endpoint> getEndpoints();

    /**
     * Index into {@link #getEndpoints()}, or -1 while a custom URL is in use.
     */
    int getCurrentEndpointIndex();

    void setCurrentEndpointByIndex(int index);

    void setAlternativeEndpoint(String baseUrl);

    /**
     * Remembers that the user chose an endpoint on purpose.
     */
    void setEndpointSelected();
}
