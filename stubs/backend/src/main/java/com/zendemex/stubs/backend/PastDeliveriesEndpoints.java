/*
 * The past deliveries part of the backend stand-in: each subscription's delivered weeks with the
 * recipes that came in them (latest first, a page at a time), and the customer's ratings of the
 * recipes they received. The weeks come from the "pastdeliveries" section of seed.json, the recipes
 * themselves from the food section's recipes; a rating saved here is what the next read of the
 * rating and of the past deliveries returns.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PastDeliveriesEndpoints implements BackendServer.Part {

    private static final Pattern PAST = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/past-deliveries");
    private static final Pattern RATING = Pattern.compile("/api/customers/me/ratings/([^/]+)");
    private static final int MAX_RATING = 5;

    private final Store store;
    private final int pageSize;
    /** Per subscription: its delivered weeks, latest first. */
    private final Map<String, List<Map<String, Object>>> weeks = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> recipes = new LinkedHashMap<>();
    /** Per customer id: recipe id -> {"rating", "comment"}. */
    private final Map<String, Map<String, Map<String, Object>>> ratings = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    PastDeliveriesEndpoints(Store store) {
        this.store = store;
        Map<String, Object> section = (Map<String, Object>) store.seedSection("pastdeliveries");
        if (section == null) {
            section = Map.of();
        }
        pageSize = ((Number) section.getOrDefault("pageSize", 2)).intValue();
        ((Map<String, Object>) section.getOrDefault("subscriptions", Map.of())).forEach((subscription, list) -> {
            List<Map<String, Object>> sorted = new ArrayList<>((List<Map<String, Object>>) list);
            sorted.sort((a, b) -> ((String) b.get("weekId")).compareTo((String) a.get("weekId")));
            weeks.put(subscription, sorted);
        });
        ((Map<String, Object>) section.getOrDefault("ratings", Map.of())).forEach((customer, byRecipe) -> {
            Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
            ((Map<String, Object>) byRecipe).forEach((recipe, rating) -> copy.put(recipe, new LinkedHashMap<>((Map<String, Object>) rating)));
            ratings.put(customer, copy);
        });
        Map<String, Object> food = (Map<String, Object>) store.seedSection("food");
        if (food != null) {
            for (Object recipe : (List<Object>) food.getOrDefault("recipes", List.of())) {
                Map<String, Object> r = (Map<String, Object>) recipe;
                recipes.put((String) r.get("id"), r);
            }
        }
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher past = PAST.matcher(path);
        Matcher rating = RATING.matcher(path);
        if (!past.matches() && !rating.matches()) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
        } else if (past.matches() && method.equals("GET")) {
            pastDeliveries(exchange, caller, past.group(1), query.getOrDefault("week", ""));
        } else if (rating.matches() && method.equals("GET")) {
            BackendServer.send(exchange, 200, ratingOf(caller, rating.group(1)));
        } else if (rating.matches() && method.equals("PUT")) {
            rate(exchange, caller, rating.group(1));
        } else {
            BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
        }
        return true;
    }

    /** The page of the subscription's delivered weeks that starts at [week] (the latest when empty). */
    private void pastDeliveries(HttpExchange exchange, Store.Customer caller, String subscriptionId, String week) throws IOException {
        if (!owns(caller, subscriptionId)) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No subscription " + subscriptionId));
            return;
        }
        List<Map<String, Object>> delivered = weeks.getOrDefault(subscriptionId, List.of());
        int start = 0;
        while (!week.isEmpty() && start < delivered.size() && ((String) delivered.get(start).get("weekId")).compareTo(week) > 0) {
            start++;
        }
        int end = Math.min(start + pageSize, delivered.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> seeded : delivered.subList(start, end)) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("weekId", seeded.get("weekId"));
            out.put("deliveryDate", seeded.get("deliveryDate"));
            out.put("meals", recipesOf(caller, seeded.get("meals")));
            out.put("addons", recipesOf(caller, seeded.get("addons")));
            page.add(out);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("weeks", page);
        body.put("nextWeek", end < delivered.size() ? delivered.get(end).get("weekId") : null);
        BackendServer.send(exchange, 200, body);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> recipesOf(Store.Customer caller, Object ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : ids == null ? List.of() : (List<Object>) ids) {
            Map<String, Object> recipe = recipes.get((String) id);
            if (recipe == null) continue;
            Map<String, Object> copy = new LinkedHashMap<>(recipe);
            Map<String, Object> rating = ratingOf(caller, (String) id);
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("rating", rating.get("rating"));
            feedback.put("comment", rating.get("comment"));
            copy.put("feedback", feedback);
            out.add(copy);
        }
        return out;
    }

    private Map<String, Object> ratingOf(Store.Customer caller, String recipeId) {
        Map<String, Object> stored;
        synchronized (ratings) {
            stored = ratings.getOrDefault(caller.id, Map.of()).get(recipeId);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("recipeId", recipeId);
        out.put("rating", stored == null ? 0 : stored.get("rating"));
        out.put("comment", stored == null ? null : stored.get("comment"));
        return out;
    }

    /** A rating of 1 to 5 stars of a recipe the customer received; the comment is kept as sent. */
    private void rate(HttpExchange exchange, Store.Customer caller, String recipeId) throws IOException {
        Map<String, Object> body = BackendServer.readJson(exchange);
        Object stars = body.get("rating");
        int value = stars instanceof Number ? ((Number) stars).intValue() : 0;
        if (value < 1 || value > MAX_RATING) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_rating", "A rating is 1 to " + MAX_RATING + " stars"));
            return;
        }
        if (!received(caller, recipeId)) {
            BackendServer.send(exchange, 404, BackendServer.error("not_delivered", "Recipe " + recipeId + " was not delivered to you"));
            return;
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("rating", value);
        rating.put("comment", body.get("comment"));
        rating.put("origin", body.get("origin"));
        rating.put("week", body.get("week"));
        synchronized (ratings) {
            ratings.computeIfAbsent(caller.id, k -> new LinkedHashMap<>()).put(recipeId, rating);
        }
        BackendServer.send(exchange, 204, null);
    }

    @SuppressWarnings("unchecked")
    private boolean received(Store.Customer caller, String recipeId) {
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            for (Map<String, Object> week : weeks.getOrDefault(String.valueOf(subscription.get("id")), List.of())) {
                List<Object> all = new ArrayList<>((List<Object>) week.getOrDefault("meals", List.of()));
                all.addAll((List<Object>) week.getOrDefault("addons", List.of()));
                if (all.contains(recipeId)) return true;
            }
        }
        return false;
    }

    private boolean owns(Store.Customer caller, String subscriptionId) {
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            if (subscriptionId.equals(String.valueOf(subscription.get("id")))) return true;
        }
        return false;
    }
}
