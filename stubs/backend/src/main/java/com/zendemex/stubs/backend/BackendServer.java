/*
 * Stand-in for the app's backend, which cannot be had here: a plain JDK HTTP server on 127.0.0.1
 * implementing the REST endpoints the app's Retrofit interfaces call (sign-in and tokens, customer
 * profile, subscriptions, app configuration, GDPR check, onboarding config, MCI analytics upload, Statsig's configs,
 * Snowplow collector), with real logic over
 * the in-memory Store seeded from seed.json: passwords are checked, tokens expire, a refresh
 * rotates them, a logout revokes them, and authenticated endpoints answer 401 without a valid
 * token. Mails the backend would send (magic links, password resets) go to an outbox that
 * GET /stub/outbox?email=... shows.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {

    private static final String CUSTOMERS_ME = "/api/customers/me";
    private static final String SUBSCRIPTIONS = CUSTOMERS_ME + "/subscriptions";
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * A part's own endpoints (one class per part of the app, built with the store): serves a call and
     * returns true, or returns false when the call is none of its own. {@code caller} is the customer of
     * the call's valid access token, or null.
     */
    interface Part {
        boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                      Store.Customer caller) throws IOException;
    }

    /** The parts' endpoints, asked in this order after the sign-in and customer endpoints above. */
    private static final List<Function<Store, Part>> PARTS = List.of(
        PaymentsEndpoints::new,
        LoyaltyEndpoints::new,
        DeliveriesEndpoints::new,
        FoodEndpoints::new,
        AccountEndpoints::new,
        RafEndpoints::new,
        StoreEndpoints::new,
        PastDeliveriesEndpoints::new,
        MainEndpoints::new,
        CartEndpoints::new,
        ReactivationEndpoints::new,
        SeasonalEndpoints::new
    );

    private final HttpServer server;
    private final Store store;
    private final List<Part> parts = new ArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> mciEvents = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> snowplowEvents = new CopyOnWriteArrayList<>();

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        for (Function<Store, Part> part : PARTS) {
            parts.add(part.apply(store));
        }
    }

    /**
     * Starts the stand-in on 127.0.0.1:{@code port} (0 = any free port) with the data of
     * {@code seed}, its dates moved to now ({@link SeedDates}); {@link #port()} tells the port taken.
     */
    public static BackendServer start(int port, Path seed) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) SeedDates.moved(Json.parseObject(Files.readString(seed, StandardCharsets.UTF_8)));
        Store store = new Store(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, store);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return backend;
    }

    /** Usage: BackendServer PORT [SEED_JSON] (default seed: seed.json beside the working dir). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Paths.get(args[1]) : Paths.get("seed.json");
        BackendServer backend = start(port, seed);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        System.out.println("PORT=" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting must hold, e.g. http://127.0.0.1:8080/. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** Shortens or lengthens the lifetime of access tokens issued from now on (tests of expiry). */
    public void setAccessTokenLifetimeSeconds(long seconds) {
        store.setAccessTokenLifetimeSeconds(seconds);
    }

    /**
     * The requests served so far, oldest first, as "METHOD /path", followed by
     * " as EMAIL token=TOKEN" when a valid customer access token came with it.
     */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    /** The analytics events the app uploaded to MCI (POST /api/mci/events), oldest first. */
    public List<Map<String, Object>> mciEvents() {
        return List.copyOf(mciEvents);
    }

    /** The events the Snowplow tracker posted to this stand-in as its collector, oldest first (tp2 payload fields). */
    public List<Map<String, Object>> snowplowEvents() {
        return List.copyOf(snowplowEvents);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error("bad_request", e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error("server_error", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Store.Customer caller = store.customerForAccessToken(bearer(exchange));
        requests.add(method + " " + path + (caller == null ? "" : " as " + caller.email + " token=" + bearer(exchange)));

        if (method.equals("POST") && path.equals("/auth/token")) {
            anonymousToken(exchange);
        } else if (method.equals("POST") && path.equals("/login")) {
            login(exchange);
        } else if (method.equals("POST") && path.equals("/refresh")) {
            refresh(exchange);
        } else if (method.equals("POST") && path.equals("/logout")) {
            logout(exchange);
        } else if (method.equals("GET") && path.startsWith("/api/email/status/")) {
            String email = URLDecoder.decode(path.substring("/api/email/status/".length()), StandardCharsets.UTF_8);
            send(exchange, 200, Map.of("is_registered", store.findByEmail(email) != null));
        } else if (method.equals("POST") && path.equals("/v1/register")) {
            register(exchange, query);
        } else if (method.equals("POST") && path.equals("/v1/passwordless/start")) {
            passwordlessStart(exchange);
        } else if (method.equals("GET") && path.equals("/v1/passwordless/magic-link/finish")) {
            passwordlessFinish(exchange, query);
        } else if (method.equals("POST") && path.equals("/api/social/login")) {
            // No social provider can vouch for an account here, so no social account is linked.
            send(exchange, 404, error("SOCIAL_ACCOUNT_NOT_LINKED", "No account is linked to this social account"));
        } else if (method.equals("POST") && path.equals("/api/social/signup")) {
            send(exchange, 403, Map.of("error_code",
                "SOCIAL_LOGIN_ACCOUNT_ASSOCIATION_NOT_ALLOWED_UNAUTHENTICATED_USER"));
        } else if (method.equals("POST") && path.equals("/api/customers/password-reset")) {
            passwordReset(exchange);
        } else if (method.equals("POST") && path.equals("/api/customers")) {
            registerCustomer(exchange, query);
        } else if (method.equals("GET") && path.equals("/api/configurations")) {
            Object configuration = store.configurationFor(query.get("country"));
            if (configuration == null) {
                send(exchange, 404, error("not_found", "No configuration for country " + query.get("country")));
            } else {
                send(exchange, 200, configuration);
            }
        } else if (method.equals("POST") && path.equals("/api/customer-attributes")) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("public_id", UUID.randomUUID().toString());
            body.put("uuid", UUID.randomUUID().toString());
            send(exchange, 200, body);
        } else if (method.equals("POST") && path.equals("/api/subscriber/is-gdpr-deleted")) {
            gdprStatus(exchange, query);
        } else if (method.equals("POST") && path.equals("/api/mci/events")) {
            mciEvents.add(readJson(exchange));
            send(exchange, 204, null);
        } else if (method.equals("GET") && path.startsWith("/v1/download_config_specs/")) {
            // Statsig's configs, gates and experiments for its SDK stand-in; "{base_url}" names this stand-in (the Snowplow collector).
            send(exchange, 200, Json.parse(Json.write(store.seedSection("statsig")).replace("{base_url}", baseUrl())));
        } else if (method.equals("POST") && path.equals("/com.snowplowanalytics.snowplow/tp2")) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> events = (List<Map<String, Object>>) readJson(exchange).get("data");
            snowplowEvents.addAll(events);
            send(exchange, 200, null);
        } else if (method.equals("GET") && path.equals("/stub/outbox")) {
            send(exchange, 200, Map.of("items", store.mailsTo(query.get("email"))));
        } else if (!servedByPart(exchange, method, path, query, caller)) {
            customerRoute(exchange, method, path, query, caller);
        }
    }

    private boolean servedByPart(HttpExchange exchange, String method, String path, Map<String, String> query,
                                 Store.Customer caller) throws IOException {
        for (Part part : parts) {
            if (part.serve(exchange, method, path, query, caller)) {
                return true;
            }
        }
        return false;
    }

    private void customerRoute(HttpExchange exchange, String method, String path, Map<String, String> query,
                               Store.Customer customer) throws IOException {
        if (!path.startsWith(CUSTOMERS_ME) && !path.equals("/onboarding/config")) {
            send(exchange, 404, error("not_found", method + " " + path));
        } else if (customer == null) {
            send(exchange, 401, error("unauthorized", "A valid access token is required"));
        } else if (method.equals("GET") && path.equals(CUSTOMERS_ME)) {
            send(exchange, 200, customer.profile);
        } else if (method.equals("PATCH") && path.equals(CUSTOMERS_ME)) {
            Map<String, Object> changes = customerPart(readJson(exchange));
            synchronized (store) {
                for (String field : List.of("firstName", "lastName", "locale")) {
                    if (changes.get(field) != null) {
                        customer.profile.put(field, changes.get(field));
                    }
                }
            }
            send(exchange, 200, customer.profile);
        } else if (method.equals("GET") && path.equals(SUBSCRIPTIONS)) {
            List<Map<String, Object>> items = store.subscriptionsOf(customer);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("items", items);
            body.put("total", (long) items.size());
            body.put("count", (long) items.size());
            send(exchange, 200, body);
        } else if (method.equals("GET") && path.startsWith(SUBSCRIPTIONS + "/")) {
            String id = path.substring(SUBSCRIPTIONS.length() + 1);
            Map<String, Object> found = findSubscription(customer, id);
            if (found == null) {
                send(exchange, 404, error("not_found", "No subscription " + id));
            } else {
                send(exchange, 200, found);
            }
        } else if (method.equals("GET") && path.equals(CUSTOMERS_ME + "/plans")) {
            List<Map<String, Object>> plans = store.plansOf(customer);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("items", plans);
            body.put("total", (long) plans.size());
            body.put("count", (long) plans.size());
            send(exchange, 200, body);
        } else if (method.equals("GET") && path.startsWith(CUSTOMERS_ME + "/plans/")) {
            String id = path.substring((CUSTOMERS_ME + "/plans/").length());
            Map<String, Object> plan = null;
            for (Map<String, Object> candidate : store.plansOf(customer)) {
                if (id.equals(candidate.get("id"))) {
                    plan = candidate;
                }
            }
            if (plan == null) {
                send(exchange, 404, error("not_found", "No plan " + id));
            } else {
                send(exchange, 200, plan);
            }
        } else if (method.equals("GET") && path.equals("/onboarding/config")) {
            Map<String, Object> subscription = findSubscription(customer, query.get("subscription_id"));
            if (subscription == null) {
                send(exchange, 404, error("not_found", "No subscription " + query.get("subscription_id")));
            } else {
                // Guided onboarding is for a subscription's first delivery week only.
                boolean enabled = Boolean.TRUE.equals(subscription.get("guidedHomeOnboarding"))
                    && String.valueOf(subscription.get("firstDeliveryWeek")).equals(query.get("first_delivery_week"));
                send(exchange, 200, Map.of("guided_home_onboarding_enabled", enabled));
            }
        } else {
            send(exchange, 404, error("not_found", method + " " + path));
        }
    }

    private Map<String, Object> findSubscription(Store.Customer customer, String id) {
        for (Map<String, Object> subscription : store.subscriptionsOf(customer)) {
            if (String.valueOf(subscription.get("id")).equals(id)) {
                return subscription;
            }
        }
        return null;
    }

    private void anonymousToken(HttpExchange exchange) throws IOException {
        if (!hasClientCredentials(exchange)) {
            send(exchange, 401, error("invalid_client", "Unknown client"));
            return;
        }
        send(exchange, 200, store.issueTokens(null));
    }

    private void login(HttpExchange exchange) throws IOException {
        if (!hasClientCredentials(exchange)) {
            send(exchange, 401, error("invalid_client", "Unknown client"));
            return;
        }
        Map<String, String> form = parseForm(readBody(exchange));
        Store.Customer customer = store.findByEmail(form.get("username"));
        if (customer == null || customer.password == null || !customer.password.equals(form.get("password"))) {
            send(exchange, 401, error("invalid_grant", "Invalid credentials"));
            return;
        }
        send(exchange, 200, store.issueTokens(customer.id));
    }

    private void refresh(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        String customerId = store.consumeRefreshToken(form.getOrDefault("refresh_token", ""));
        if (customerId == null) {
            send(exchange, 401, error("invalid_grant", "Refresh token is invalid or was already used"));
            return;
        }
        send(exchange, 200, store.issueTokens(customerId));
    }

    private void logout(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        store.revoke(form.get("refresh_token"), bearer(exchange));
        send(exchange, 204, null);
    }

    private void register(HttpExchange exchange, Map<String, String> query) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String email = stringOrEmpty(body.get("email")).trim();
        String password = stringOrEmpty(body.get("password"));
        boolean passwordless = Boolean.TRUE.equals(body.get("initial_passwordless_status"));
        if (!email.contains("@")) {
            send(exchange, 400, error("invalid_email", "A valid email is required"));
            return;
        }
        if (!passwordless && password.length() < MIN_PASSWORD_LENGTH) {
            send(exchange, 400, error("invalid_password", "The password needs " + MIN_PASSWORD_LENGTH + " characters"));
            return;
        }
        if (store.findByEmail(email) != null) {
            send(exchange, 409, error("email_taken", "An account with this email exists"));
            return;
        }
        Store.Customer customer = store.createCustomer(email, passwordless ? null : password,
            query.getOrDefault("locale", ""), query.getOrDefault("country", ""));
        send(exchange, 200, store.issueTokens(customer.id));
    }

    private void registerCustomer(HttpExchange exchange, Map<String, String> query) throws IOException {
        Map<String, Object> fields = customerPart(readJson(exchange));
        String email = stringOrEmpty(fields.get("email")).trim();
        String password = stringOrEmpty(fields.get("password"));
        if (!email.contains("@") || password.length() < MIN_PASSWORD_LENGTH) {
            send(exchange, 400, error("invalid_customer", "A valid email and password are required"));
            return;
        }
        if (store.findByEmail(email) != null) {
            send(exchange, 409, error("email_taken", "An account with this email exists"));
            return;
        }
        Store.Customer customer = store.createCustomer(email, password,
            stringOrEmpty(fields.getOrDefault("locale", query.getOrDefault("locale", ""))),
            query.getOrDefault("country", ""));
        synchronized (store) {
            customer.profile.put("firstName", stringOrEmpty(fields.get("firstName")));
            customer.profile.put("lastName", stringOrEmpty(fields.get("lastName")));
        }
        send(exchange, 200, customer.profile);
    }

    private void passwordlessStart(HttpExchange exchange) throws IOException {
        Map<String, Object> body = readJson(exchange);
        Store.Customer customer = store.findByEmail(stringOrEmpty(body.get("email")));
        // Unknown emails get no mail, but the answer is the same, so accounts cannot be probed.
        if (customer != null) {
            store.createMagicLink(customer, (String) body.get("redirect_url"));
        }
        send(exchange, 204, null);
    }

    private void passwordlessFinish(HttpExchange exchange, Map<String, String> query) throws IOException {
        Store.MagicLink link = store.consumeMagicLink(query.get("token"));
        Store.Customer customer = link == null ? null : store.findById(link.customerId);
        if (customer == null) {
            send(exchange, 401, error("invalid_magic_link", "The link is unknown, used or expired"));
            return;
        }
        Map<String, Object> body = store.issueTokens(customer.id);
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("email", customer.email);
        userData.put("public_id", customer.profile.getOrDefault("uuid", customer.id));
        body.put("user_data", userData);
        body.put("redirect_url", link.redirectUrl);
        send(exchange, 200, body);
    }

    private void passwordReset(HttpExchange exchange) throws IOException {
        Map<String, Object> body = readJson(exchange);
        Store.Customer customer = store.findByEmail(stringOrEmpty(body.get("email")));
        if (customer != null) {
            store.sendPasswordResetMail(customer);
        }
        send(exchange, 204, null);
    }

    private void gdprStatus(HttpExchange exchange, Map<String, String> query) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String uuid = stringOrEmpty(body.get("customer_uuid"));
        Store.Customer found = store.findByUuid(uuid);
        if (found == null) {
            send(exchange, 404, error("not_found", "No subscriber " + uuid));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("country", found.profile.getOrDefault("country", query.getOrDefault("country", "")));
        answer.put("customer_id", Long.parseLong(found.id));
        answer.put("customer_uuid", uuid);
        answer.put("is_gdpr_deleted", Boolean.TRUE.equals(found.profile.get("gdprDeleted")));
        send(exchange, 200, answer);
    }

    private boolean hasClientCredentials(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon > 0 && store.isClient(decoded.substring(0, colon), decoded.substring(colon + 1));
    }

    static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> customerPart(Map<String, Object> body) {
        Object customer = body.get("customer");
        return customer instanceof Map ? (Map<String, Object>) customer : body;
    }

    static Map<String, Object> readJson(HttpExchange exchange) throws IOException {
        String body = readBody(exchange);
        return body.isBlank() ? new LinkedHashMap<>() : Json.parseObject(body);
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static String stringOrEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        body.put("error_description", message);
        return body;
    }

    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
