/*
 * The account part's endpoints of the backend stand-in: the signed-in customer's email and password
 * changes (each checked against the current password), the account deletion request, the beta
 * programme flag of the profile (v1/profile/me, with a seeded number of places), the customer's web
 * token, and the web pages the app opens in its web views (order history, plan settings, cancellation,
 * cookbook, support pages), seeded in the "account" section of seed.json.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.zendemex.stubs.backend.BackendServer.error;
import static com.zendemex.stubs.backend.BackendServer.readJson;
import static com.zendemex.stubs.backend.BackendServer.send;
import static com.zendemex.stubs.backend.BackendServer.stringOrEmpty;

/**
 * Serves the account, recipe, newsletter and web page routes over the shared Store, with beta
 * members, web pages, recipes, past recipes and favourites held in memory from the seed. Customer
 * fields change under the store's lock, and beta members and favourites each under their own list
 * or map.
 */
final class AccountEndpoints implements BackendServer.Part {

    private static final String CUSTOMERS_ME = "/api/customers/me";
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * Customer records are changed while holding this object's lock, so a check and its write
     * cannot interleave with another request's change.
     */
    private final Store store;
    /**
     * Seeded number of beta places, 0 when the seed has none; with 0 the programme always reports
     * itself as full and nobody can join.
     */
    private final int betaProgramPlaces;
    /**
     * Customer ids of the beta members, guarded by synchronizing on the list itself.
     */
    private final List<String> betaMembers = new ArrayList<>();
    private static final String CANCELLATION_PAGE = "/account-settings/cancellation";
    private final Map<String, Map<String, Object>> webPages = new LinkedHashMap<>();
    private final List<Map<String, Object>> recipes = new ArrayList<>();
    /**
     * Customer id to recipe ids, in list order; read through recipesOf and never changed here.
     */
    private final Map<String, List<String>> pastRecipes = new LinkedHashMap<>();
    /**
     * Customer id to favourite recipe ids, guarded by synchronizing on the map; setFavorite adds
     * to it and recipesOf reads it.
     */
    private final Map<String, List<String>> favorites = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    AccountEndpoints(Store store) {
        this.store = store;
        // A seed without an "account" section gives an empty map, so every later lookup falls back
        // to its default.
        Map<String, Object> section = (Map<String, Object>) store.seedSection("account");
        if (section == null) {
            section = Map.of();
        }
        Map<String, Object> beta = (Map<String, Object>) section.getOrDefault("betaProgram", Map.of());
        // The places count can be any JSON number; intValue drops a fraction, so 2.9 gives 2
        // places.
        betaProgramPlaces = ((Number) beta.getOrDefault("places", 0L)).intValue();
        // Members are stored as text, so a seeded numeric member 7 becomes "7" and is compared
        // with customer ids as a string.
        for (Object member : (List<Object>) beta.getOrDefault("members", List.of())) {
            betaMembers.add(String.valueOf(member));
        }
        for (Map.Entry<String, Object> page : ((Map<String, Object>) section.getOrDefault("webPages", Map.of())).entrySet()) {
            webPages.put(page.getKey(), (Map<String, Object>) page.getValue());
        }
        for (Object recipe : (List<Object>) section.getOrDefault("recipes", List.of())) {
            recipes.add((Map<String, Object>) recipe);
        }
        for (Map.Entry<String, Object> past : ((Map<String, Object>) section.getOrDefault("pastRecipes", Map.of())).entrySet()) {
            // The seeded lists are copied into ArrayLists, which give every customer a list that
            // can be changed.
            pastRecipes.put(past.getKey(), new ArrayList<>((List<String>) past.getValue()));
        }
        for (Map.Entry<String, Object> favorite : ((Map<String, Object>) section.getOrDefault("favorites", Map.of())).entrySet()) {
            favorites.put(favorite.getKey(), new ArrayList<>((List<String>) favorite.getValue()));
        }
    }

    /**
     * Routes that need no access token come first and may fall back to the access_token cookie;
     * for the others an unknown path returns false, and any path this part owns is answered here
     * (401 without a caller).
     */
    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        if (method.equals("GET") && path.equals("/newsletter/confirm")) {
            confirmNewsletter(exchange, query.get("token"));
            return true;
        }
        // This exact match must stay ahead of the "/api/recipes/" prefix below, which would
        // otherwise look up a recipe with the id "search".
        if (method.equals("GET") && path.equals("/api/recipes/search")) {
            send(exchange, 200, page(search(query), query));
            return true;
        }
        if (method.equals("GET") && path.equals("/api/recipes/filters")) {
            send(exchange, 200, filterOptions());
            return true;
        }
        // The rest of the path is the recipe id, so "/api/recipes/r12" looks up "r12"; an unknown
        // id gives 404.
        if (method.equals("GET") && path.startsWith("/api/recipes/")) {
            Map<String, Object> recipe = recipe(path.substring("/api/recipes/".length()));
            send(exchange, recipe == null ? 404 : 200, recipe == null ? error("not_found", "No recipe " + path) : recipe);
            return true;
        }
        if (method.equals("POST") && path.equals(CANCELLATION_PAGE)) {
            // The cancellation form is posted from a web view, which carries the cookie rather
            // than an access token header.
            cancelSubscription(exchange, query, caller == null ? customerOfCookie(exchange) : caller);
            return true;
        }
        if (method.equals("GET") && webPages.containsKey(path)) {
            webPage(exchange, path, query, caller == null ? customerOfCookie(exchange) : caller);
            return true;
        }
        // Paths this part claims; anything else returns false so that the server can offer the
        // request to its other parts.
        boolean ours = path.equals(CUSTOMERS_ME + "/email") || path.equals(CUSTOMERS_ME + "/password")
            || path.equals(CUSTOMERS_ME + "/deletion-request") || path.equals("/v1/profile/me")
            || (path.startsWith("/api/customers/") && path.endsWith("/token"))
            || path.startsWith(CUSTOMERS_ME + "/favorites") || path.equals(CUSTOMERS_ME + "/recipes/past");
        if (!ours) {
            return false;
        }
        // Every owned path below needs a signed-in caller, whatever the method.
        if (caller == null) {
            send(exchange, 401, error("unauthorized", "A valid access token is required"));
        } else if (method.equals("PUT") && path.equals(CUSTOMERS_ME + "/email")) {
            changeEmail(exchange, caller);
        } else if (method.equals("PUT") && path.equals(CUSTOMERS_ME + "/password")) {
            changePassword(exchange, caller);
        } else if (method.equals("POST") && path.equals(CUSTOMERS_ME + "/deletion-request")) {
            requestDeletion(exchange, caller);
        } else if (method.equals("GET") && path.equals("/v1/profile/me")) {
            send(exchange, 200, betaStatus(caller));
        } else if (method.equals("PUT") && path.equals("/v1/profile/me")) {
            updateBetaStatus(exchange, caller);
        } else if (method.equals("GET") && path.equals(CUSTOMERS_ME + "/recipes/past")) {
            send(exchange, 200, page(recipesOf(pastRecipes, caller), Map.of()));
        } else if (method.equals("GET") && path.equals(CUSTOMERS_ME + "/favorites")) {
            send(exchange, 200, page(recipesOf(favorites, caller), Map.of()));
        } else if (path.startsWith(CUSTOMERS_ME + "/favorites/") && (method.equals("PUT") || method.equals("DELETE"))) {
            setFavorite(exchange, caller, path.substring((CUSTOMERS_ME + "/favorites/").length()), method.equals("PUT"));
        } else if (method.equals("GET") && path.startsWith("/api/customers/")) {
            customerToken(exchange, path, caller);
        } else {
            send(exchange, 404, error("not_found", method + " " + path));
        }
        return true;
    }

    /** A new email needs the current password, a valid address and one no other account has. */
    private void changeEmail(HttpExchange exchange, Store.Customer caller) throws IOException {
        // The body is read before taking the store lock, so a slow upload does not hold up other
        // requests.
        Map<String, Object> body = readJson(exchange);
        String email = stringOrEmpty(body.get("email")).trim();
        synchronized (store) {
            if (!passwordMatches(caller, stringOrEmpty(body.get("password")))) {
                send(exchange, 403, error("wrong_password", "The current password is wrong"));
            } else if (!email.contains("@") || email.startsWith("@") || email.endsWith("@")) {
                send(exchange, 400, error("invalid_email", "A valid email is required"));
            } else if (store.findByEmail(email) != null && store.findByEmail(email) != caller) {
                send(exchange, 409, error("email_taken", "An account with this email exists"));
            } else {
                // The email is kept both on the customer and in the profile map so that the two
                // stay in step.
                caller.email = email;
                caller.profile.put("email", email);
                send(exchange, 204, null);
            }
        }
    }

    /** A new password needs the current one and at least eight characters. */
    private void changePassword(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String newPassword = stringOrEmpty(body.get("new_password"));
        synchronized (store) {
            if (!passwordMatches(caller, stringOrEmpty(body.get("current_password")))) {
                send(exchange, 403, error("wrong_password", "The current password is wrong"));
            } else if (newPassword.length() < MIN_PASSWORD_LENGTH) {
                send(exchange, 400, error("invalid_password", "The password needs " + MIN_PASSWORD_LENGTH + " characters"));
            } else {
                caller.password = newPassword;
                send(exchange, 204, null);
            }
        }
    }

    /**
     * Deletes the account's data: the customer can no longer sign in, the sessions end, and the GDPR
     * check reports the subscriber as deleted.
     */
    private void requestDeletion(HttpExchange exchange, Store.Customer caller) throws IOException {
        synchronized (store) {
            // With no password, passwordMatches is false for every input, so later email and
            // password changes of this account answer 403.
            caller.password = null;
            caller.profile.put("gdprDeleted", true);
            caller.profile.put("deletionRequestedAt", java.time.Instant.now().toString());
        }
        send(exchange, 204, null);
    }

    /**
     * Both flags are read under one lock, so they describe the same moment; with 2 places and 2
     * members is_program_full is true.
     */
    private Map<String, Object> betaStatus(Store.Customer caller) {
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (betaMembers) {
            body.put("is_beta_user", betaMembers.contains(caller.id));
            body.put("is_program_full", betaMembers.size() >= betaProgramPlaces);
        }
        return body;
    }

    /** Joining takes a free place (409 when there is none); leaving frees it. */
    private void updateBetaStatus(HttpExchange exchange, Store.Customer caller) throws IOException {
        // Only a JSON true joins; false, a missing field or any other value counts as leaving.
        boolean join = Boolean.TRUE.equals(readJson(exchange).get("is_beta_user"));
        synchronized (betaMembers) {
            // Joining when already a member changes nothing and still answers 204, as does leaving
            // when not a member.
            if (join && !betaMembers.contains(caller.id)) {
                // The size check and the add share one lock, so two concurrent joins cannot both
                // take the last place.
                if (betaMembers.size() >= betaProgramPlaces) {
                    send(exchange, 409, error("program_full", "The beta programme has no free place"));
                    return;
                }
                betaMembers.add(caller.id);
            } else if (!join) {
                betaMembers.remove(caller.id);
            }
        }
        send(exchange, 204, null);
    }

    /** The token the brand's web pages know the customer by; only the customer's own. */
    private void customerToken(HttpExchange exchange, String path, Store.Customer caller) throws IOException {
        // Cuts the prefix and the "/token" suffix: "/api/customers/42/token" gives "42", which
        // must equal the caller's own id.
        String id = path.substring("/api/customers/".length(), path.length() - "/token".length());
        if (!id.equals(caller.id)) {
            send(exchange, 403, error("forbidden", "Not your customer id"));
            return;
        }
        String token;
        synchronized (store) {
            // The token is made on first request and then stays the same; confirmNewsletter finds
            // the customer by this token through findByWebToken.
            token = (String) caller.profile.computeIfAbsent("webToken", key -> UUID.randomUUID().toString());
        }
        send(exchange, 200, Map.of("token", token));
    }

    /**
     * A seeded web page. A page that shows the customer's data (order history) lists the subscriptions
     * of the customer whose token came with the request (header or cookie); without one it asks to
     * sign in.
     */
    private void webPage(HttpExchange exchange, String path, Map<String, String> query, Store.Customer customer)
        throws IOException {
        // Callers reach this only for a path in webPages, so page is never null here.
        Map<String, Object> page = webPages.get(path);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
            .append(escape(stringOrEmpty(page.get("title")))).append("</title></head><body><h1>")
            .append(escape(stringOrEmpty(page.get("title")))).append("</h1><p>")
            .append(escape(stringOrEmpty(page.get("text")))).append("</p>");
        // A missing or non-boolean "listsSubscriptions" counts as false.
        if (Boolean.TRUE.equals(page.get("listsSubscriptions"))) {
            if (customer == null) {
                html.append("<p>Please sign in.</p>");
            } else {
                html.append("<ul>");
                for (Map<String, Object> subscription : store.subscriptionsOf(customer)) {
                    html.append("<li>Subscription ").append(escape(String.valueOf(subscription.get("id"))))
                        .append(", next delivery ").append(escape(String.valueOf(subscription.get("nextDelivery"))))
                        .append("</li>");
                }
                html.append("</ul>");
            }
        }
        // The form appears only on a page marked cancelsSubscription, for a known customer, when
        // the query names a subscription.
        String subscriptionId = query.get("subscription");
        if (Boolean.TRUE.equals(page.get("cancelsSubscription")) && customer != null && subscriptionId != null) {
            // The funnel's last step: the form posts the cancellation of the chosen subscription.
            html.append("<form method=\"post\" action=\"").append(CANCELLATION_PAGE).append("?subscription=")
                .append(escape(subscriptionId)).append("\"><button type=\"submit\">Cancel my plan</button></form>");
        }
        Object action = page.get("mobileAction");
        // Only the exact value "false" hides the button; a missing or any other showBackButton
        // value draws it.
        if (action != null && !"false".equals(query.get("showBackButton"))) {
            // The page's button posts its mobile action to the app's JavaScript bridge; a page the app asks
            // without its back button (the cookbook as a tab: showBackButton=false) draws none.
            html.append("<button onclick='window.MobileApp.postMessage(")
                .append(escape(Json.write(action))).append(")'>")
                .append(escape(stringOrEmpty(page.get("actionLabel")))).append("</button>");
        }
        html.append("<p>locale ").append(escape(query.getOrDefault("locale", ""))).append("</p></body></html>");
        byte[] bytes = html.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        // The length is of the UTF-8 bytes, not of the characters, so text outside ASCII is
        // counted correctly.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The cancellation form's post: cancels the subscription of the signed-in customer (from the cookie the app
     * sets) and answers with a page that pushes the "CancelSubscription" event to its analytics data layer,
     * which the app hears. Another customer's or an unknown subscription is not found.
     */
    private void cancelSubscription(HttpExchange exchange, Map<String, String> query, Store.Customer customer)
        throws IOException {
        // A missing subscription gives the empty id, which store.cancelSubscription is asked about
        // like any other.
        String subscriptionId = query.getOrDefault("subscription", "");
        int code;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        // 401 without a customer, 404 when the store refuses, 200 with the analytics script only
        // when the cancellation went through.
        if (customer == null) {
            code = 401;
            html.append("<p>Please sign in.</p>");
        } else if (!store.cancelSubscription(customer, subscriptionId)) {
            code = 404;
            html.append("<p>No such subscription.</p>");
        } else {
            code = 200;
            html.append("<h1>Your plan is cancelled</h1><script>window.dataLayer = window.dataLayer || [];")
                .append("window.dataLayer.push({event: 'gaEventTrigger', gaEventCategory: 'Cancellation', gaEventAction: 'CancelSubscription', gaEventLabel: '")
                .append(escape(subscriptionId)).append("'});</script>")
                .append("<button onclick=\"window.dataLayer.push({event: 'gaEventTrigger', gaEventAction: 'LeaveCancellation'})\">Done</button>");
        }
        // The closing tags are appended once here for all three outcomes.
        byte[] bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The double opt-in of the newsletter: the link mailed to the customer carries their web token; opening
     * it confirms their subscription.
     */
    private void confirmNewsletter(HttpExchange exchange, String token) throws IOException {
        Store.Customer customer;
        synchronized (store) {
            // A missing token and an unknown token both leave customer null and give the 404 page.
            customer = token == null ? null : store.findByWebToken(token);
            if (customer != null) {
                // Confirming again only sets the same flag, so opening the link twice still
                // answers 200.
                customer.profile.put("newsletterConfirmed", true);
            }
        }
        String text = customer == null ? "This confirmation link is not valid." : "Your newsletter subscription is confirmed.";
        byte[] bytes = ("<!DOCTYPE html><html><body><h1>" + escape(text) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(customer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The recipes matching the search: the text in the name, headline or an ingredient; at most maxTime
     * minutes and maxCalories; any of the cuisines; all of the ingredients (by id or name); Thermomix
     * recipes only when asked; sorted by sort ("-date" newest first, "rating", "time", "calories", "-" for
     * descending).
     */
    private List<Map<String, Object>> search(Map<String, String> query) {
        // Lowercased to match searchText, so "Pasta" and "pasta" find the same recipes.
        String text = query.getOrDefault("q", "").trim().toLowerCase();
        // A maxTime that is not an integer throws NumberFormatException from parseInt, as does a
        // bad maxCalories.
        Integer maxTime = query.containsKey("maxTime") ? Integer.parseInt(query.get("maxTime")) : null;
        Integer maxCalories = query.containsKey("maxCalories") ? Integer.parseInt(query.get("maxCalories")) : null;
        List<String> cuisines = csv(query.get("cuisine"));
        List<String> ingredients = csv(query.get("ingredient"));
        boolean thermomix = "true".equals(query.get("thermomix"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> recipe : recipes) {
            if (!text.isEmpty() && !searchText(recipe).contains(text)) continue;
            // A recipe without a numeric prepTime counts as 0 minutes and so passes any time
            // limit; calories are treated the same way.
            if (maxTime != null && number(recipe.get("prepTime")) > maxTime) continue;
            if (maxCalories != null && number(recipe.get("calories")) > maxCalories) continue;
            // Any one shared cuisine is enough: cuisine=thai,italian keeps a recipe tagged only
            // Italian.
            if (!cuisines.isEmpty() && disjoint(cuisines, lower(recipe.get("cuisines")))) continue;
            // Every filter ingredient must match an id or a name of the recipe; with no ingredient
            // filter the list is empty and containsAll is true.
            if (!ingredientNames(recipe).containsAll(ingredients)) continue;
            if (thermomix && !lower(recipe.get("tags")).contains("thermomix")) continue;
            found.add(recipe);
        }
        // Without a sort, recipes come newest first by createdAt.
        String sort = query.getOrDefault("sort", "-date");
        boolean descending = sort.startsWith("-");
        // All hyphens are dropped, so "-rating" sorts by averageRating descending and "time" by
        // prepTime ascending; an unknown key such as "name" falls back to createdAt.
        String key = switch (sort.replace("-", "")) {
            case "rating" -> "averageRating";
            case "time" -> "prepTime";
            case "calories" -> "calories";
            default -> "createdAt";
        };
        // createdAt is compared as text, the other keys as numbers.
        java.util.Comparator<Map<String, Object>> order = key.equals("createdAt")
            ? java.util.Comparator.comparing(recipe -> String.valueOf(recipe.get(key)))
            : java.util.Comparator.comparingDouble(recipe -> ((Number) recipe.get(key)).doubleValue());
        // found is a new list, so sorting it leaves the order of the seeded recipes alone.
        found.sort(descending ? order.reversed() : order);
        return found;
    }

    /** The cuisines and ingredients of the recipes, each once, in order of first appearance. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> filterOptions() {
        Map<String, Map<String, Object>> cuisines = new LinkedHashMap<>();
        Map<String, Map<String, Object>> ingredients = new LinkedHashMap<>();
        for (Map<String, Object> recipe : recipes) {
            for (Object cuisine : (List<Object>) recipe.getOrDefault("cuisines", List.of())) {
                String name = String.valueOf(cuisine);
                // Keyed by the lowercased name, so "Thai" and "thai" give one entry whose name
                // keeps the spelling seen first.
                cuisines.putIfAbsent(name.toLowerCase(), Map.of("id", name.toLowerCase(), "name", name));
            }
            for (Object ingredient : (List<Object>) recipe.getOrDefault("ingredients", List.of())) {
                Map<String, Object> item = (Map<String, Object>) ingredient;
                // Ingredients are keyed by id, so two recipes listing id "i1" under different
                // names give one entry with the first name.
                ingredients.putIfAbsent(stringOrEmpty(item.get("id")), Map.of("id", stringOrEmpty(item.get("id")), "name", stringOrEmpty(item.get("name"))));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("cuisines", new ArrayList<>(cuisines.values()));
        body.put("ingredients", new ArrayList<>(ingredients.values()));
        return body;
    }

    /**
     * Pages a list by skip and take: with 5 items, skip=3 and take=4 give items 3 and 4
     * (subList(3, 5)) and total 5; without take the rest of the list is returned.
     */
    private Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> query) {
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        int take = Integer.parseInt(query.getOrDefault("take", String.valueOf(all.size())));
        Map<String, Object> body = new LinkedHashMap<>();
        // Both ends are clamped to the size, so a skip past the end gives an empty page rather
        // than an exception.
        body.put("items", all.subList(Math.min(skip, all.size()), Math.min(skip + take, all.size())));
        body.put("total", (long) all.size());
        return body;
    }

    /**
     * A linear scan; it matches only when the seeded id equals the given text, and null means no
     * such recipe.
     */
    private Map<String, Object> recipe(String id) {
        for (Map<String, Object> recipe : recipes) {
            if (id.equals(recipe.get("id"))) return recipe;
        }
        return null;
    }

    /**
     * Recipe ids with no matching recipe are dropped; the rest keep their stored order.
     */
    private List<Map<String, Object>> recipesOf(Map<String, List<String>> byCustomer, Store.Customer customer) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Locks the map passed in, the same lock setFavorite takes on favorites, so the list is
        // not read while being changed.
        synchronized (byCustomer) {
            for (String id : byCustomer.getOrDefault(customer.id, List.of())) {
                Map<String, Object> recipe = recipe(id);
                if (recipe != null) list.add(recipe);
            }
        }
        return list;
    }

    /** Marks (PUT) or unmarks (DELETE) a recipe of the archive as the customer's favourite. */
    private void setFavorite(HttpExchange exchange, Store.Customer customer, String recipeId, boolean favorite) throws IOException {
        // Only recipes in the archive can be marked; an unknown id gives 404 before the favourites
        // are touched.
        if (recipe(recipeId) == null) {
            send(exchange, 404, error("not_found", "No recipe " + recipeId));
            return;
        }
        synchronized (favorites) {
            List<String> ids = favorites.computeIfAbsent(customer.id, key -> new ArrayList<>());
            // Removing first keeps each id at most once: a repeated PUT moves the recipe to the
            // end, and a DELETE of an id that is not a favourite still answers 204.
            ids.remove(recipeId);
            if (favorite) ids.add(recipeId);
        }
        send(exchange, 204, null);
    }

    @SuppressWarnings("unchecked")
    private static String searchText(Map<String, Object> recipe) {
        // Name, headline and ingredient names are joined with spaces, so a search text can match
        // across two of them, such as the end of the name and the start of the headline.
        StringBuilder text = new StringBuilder(stringOrEmpty(recipe.get("name"))).append(' ').append(stringOrEmpty(recipe.get("headline")));
        for (Object ingredient : (List<Object>) recipe.getOrDefault("ingredients", List.of())) {
            text.append(' ').append(stringOrEmpty(((Map<String, Object>) ingredient).get("name")));
        }
        return text.toString().toLowerCase();
    }

    @SuppressWarnings("unchecked")
    private static List<String> ingredientNames(Map<String, Object> recipe) {
        List<String> names = new ArrayList<>();
        for (Object ingredient : (List<Object>) recipe.getOrDefault("ingredients", List.of())) {
            Map<String, Object> item = (Map<String, Object>) ingredient;
            names.add(stringOrEmpty(item.get("id")).toLowerCase());
            names.add(stringOrEmpty(item.get("name")).toLowerCase());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<String> lower(Object values) {
        List<String> list = new ArrayList<>();
        for (Object value : (List<Object>) (values == null ? List.of() : values)) list.add(String.valueOf(value).toLowerCase());
        return list;
    }

    /**
     * Splits on commas, trims, lowercases and drops blanks: " Thai , ,Italian" gives ["thai",
     * "italian"]; null gives an empty list.
     */
    private static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.isBlank()) list.add(part.trim().toLowerCase());
            }
        }
        return list;
    }

    private static boolean disjoint(List<String> a, List<String> b) {
        return java.util.Collections.disjoint(a, b);
    }

    /**
     * Anything that is not a Number, null included, counts as 0.
     */
    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * Reads the access_token cookie: "lang=de; access_token=abc" gives the customer of "abc"; the
     * first such cookie wins and a missing header or cookie gives null.
     */
    private Store.Customer customerOfCookie(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            // The limit of 2 keeps any "=" inside the value, so "access_token=a=b" looks up "a=b".
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("access_token")) {
                return store.customerForAccessToken(pair[1]);
            }
        }
        return null;
    }

    /**
     * A null stored password never matches, whatever is given.
     */
    private static boolean passwordMatches(Store.Customer customer, String password) {
        return customer.password != null && customer.password.equals(password);
    }

    private static String escape(String text) {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
