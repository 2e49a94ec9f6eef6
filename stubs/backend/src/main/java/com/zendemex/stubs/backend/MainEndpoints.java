/*
 * Stand-in for the app's backend (which cannot be had here): what the main shell reads to build its bottom
 * navigation beyond the customer and subscriptions, i.e. the loyalty challenge enrollments of a subscription
 * (the tab list asks whether the customer takes part in a challenge before it chooses the loyalty or inbox tab).
 * Seeded from the "main" section of seed.json: "challengeEnrollments", subscription id to its enrollments.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainEndpoints implements BackendServer.Part {

    private static final String CHALLENGE_ENROLLMENTS = "/api/loyalty-challenge/enrollments";

    private final Store store;
    /** Loyalty challenge enrollments by subscription id. */
    private final Map<String, List<Object>> challengeEnrollments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    MainEndpoints(Store store) {
        this.store = store;
        Map<String, Object> seed = (Map<String, Object>) store.seedSection("main");
        if (seed == null) {
            return;
        }
        ((Map<String, Object>) seed.getOrDefault("challengeEnrollments", Map.of()))
            .forEach((subscriptionId, items) -> challengeEnrollments.put(subscriptionId, (List<Object>) items));
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        if (!(method.equals("GET") && path.equals(CHALLENGE_ENROLLMENTS))) {
            return false;
        }
        String subscriptionId = query.get("subscriptionId");
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
        } else if (store.subscriptionsOf(caller).stream().noneMatch(s -> String.valueOf(s.get("id")).equals(subscriptionId))) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No subscription " + subscriptionId + " of the customer"));
        } else {
            BackendServer.send(exchange, 200, Map.of("items", challengeEnrollments.getOrDefault(subscriptionId, List.of())));
        }
        return true;
    }
}
