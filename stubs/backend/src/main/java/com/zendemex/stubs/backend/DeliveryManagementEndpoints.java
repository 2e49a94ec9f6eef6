/*
 * The delivery management part of the backend stand-in (part delmgmt): one-off changes of a week's delivery
 * (POST .../one-off-changes, as the ultimate-unpause flow sends it before unpausing the week). A one-off change
 * moves that week only to the delivery option it names: it is applied as the deliveries part's slot change of the
 * week (PATCH .../deliveries/{week}/delivery-option, sent to this same server with the caller's token), so the week
 * reads with its new day and slot, and the same rules refuse it (an unknown option, a week past its cut-off).
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DeliveryManagementEndpoints implements BackendServer.Part {

    private static final Pattern ONE_OFF = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/one-off-changes");

    private final HttpClient client = HttpClient.newHttpClient();

    DeliveryManagementEndpoints(Store store) {
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher oneOff = ONE_OFF.matcher(path);
        if (!oneOff.matches()) return false;
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
            return true;
        }
        if (!method.equals("POST")) {
            BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
            return true;
        }
        Map<String, Object> body = BackendServer.readJson(exchange);
        Object week = body.get("week");
        Object option = body.get("deliveryOption");
        if (week == null || option == null || String.valueOf(option).isEmpty()) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_change", "A one-off change needs week and deliveryOption"));
            return true;
        }
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("deliveryOptionHandle", String.valueOf(option));
        String target = "http://127.0.0.1:" + exchange.getLocalAddress().getPort()
                + "/api/customers/me/subscriptions/" + oneOff.group(1) + "/deliveries/" + week + "/delivery-option";
        HttpRequest request = HttpRequest.newBuilder(URI.create(target))
                .header("Authorization", exchange.getRequestHeaders().getFirst("Authorization"))
                .header("Content-Type", "application/json")
                .method("PATCH", HttpRequest.BodyPublishers.ofString(Json.write(slot), StandardCharsets.UTF_8))
                .build();
        HttpResponse<String> answer;
        try {
            answer = client.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        Object result = answer.body().isEmpty() ? Map.of() : Json.parse(answer.body());
        BackendServer.send(exchange, answer.statusCode(), result);
        return true;
    }
}
