package com.zendemex.endpoint;

/**
 * One backend the app can talk to: its display name, the base URL of the REST and GraphQL API
 * (always ending in "/") and the client credentials sent as Basic authentication on token calls.
 */
public final class Endpoint {

    private final String name;
    private final String endpointApiV2;
    private final String clientId;
    private final String clientSecret;

    public Endpoint(String name, String endpointApiV2, String clientId, String clientSecret) {
        this.name = name;
        this.endpointApiV2 = endpointApiV2;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getName() {
        return name;
    }

    public String getEndpointApiV2() {
        return endpointApiV2;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    /**
     * The same endpoint under another base URL, as used for a URL typed in the endpoint selection.
     */
    public Endpoint withEndpointApiV2(String baseUrl) {
        return new Endpoint(name, baseUrl, clientId, clientSecret);
    }
}
