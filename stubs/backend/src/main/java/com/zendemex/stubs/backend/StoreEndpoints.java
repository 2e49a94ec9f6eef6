/*
 * The store part's endpoints of the backend stand-in: the server-driven storefront screens (the widget
 * documents the app's widget framework decodes). Seeded from the "store" section of seed.json: each screen
 * (storefront, storefront_v2) is a list of widgets whose content names the week as "[WEEK_ID]"; a read for a
 * week fills in that week, and is answered only for a week that has a menu (the food section's menus).
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StoreEndpoints implements BackendServer.Part {

    private static final Pattern SCREEN = Pattern.compile("^/api/screens/([^/]+)$");
    private static final Pattern WEEK = Pattern.compile("^\\d{4}-W\\d{2}$");
    private static final String WEEK_PLACEHOLDER = "[WEEK_ID]";

    /** screen name -> its widgets, as seeded (with the week placeholder). */
    private final Map<String, Object> screens;
    private final Set<String> menuWeeks = new HashSet<>();

    @SuppressWarnings("unchecked")
    StoreEndpoints(Store store) {
        Map<String, Object> section = (Map<String, Object>) store.seedSection("store");
        screens = section == null ? Map.of() : (Map<String, Object>) section.getOrDefault("screens", Map.of());
        Map<String, Object> food = (Map<String, Object>) store.seedSection("food");
        if (food != null) {
            for (Object menu : (List<Object>) food.getOrDefault("menus", List.of())) {
                menuWeeks.add((String) ((Map<String, Object>) menu).get("week"));
            }
        }
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher m = SCREEN.matcher(path);
        if (!m.matches() || !"GET".equals(method)) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A customer token is needed"));
            return true;
        }
        Object widgets = screens.get(m.group(1));
        String week = query.get("week");
        if (widgets == null) {
            BackendServer.send(exchange, 404, BackendServer.error("screen_not_found", "No screen " + m.group(1)));
        } else if (week == null || !WEEK.matcher(week).matches()) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_week", "A week like 2026-W52 is required"));
        } else if (!menuWeeks.contains(week)) {
            BackendServer.send(exchange, 404, BackendServer.error("week_not_found", "No menu for week " + week));
        } else {
            // The placeholder is filled in on the JSON text, as the app does with its fallback asset.
            String document = "{\"id\":" + Json.write(m.group(1) + ":" + week) + ",\"name\":" + Json.write(m.group(1))
                + ",\"widgets\":" + Json.write(widgets).replace(WEEK_PLACEHOLDER, week) + "}";
            BackendServer.send(exchange, 200, Json.parse(document));
        }
        return true;
    }
}
