/*
 * The deliveries part of the backend stand-in: each week's delivery of a customer's subscription
 * (its date, cut-off, box, slot, status, tracking and the day the holidays move it to), skipping / unskipping / donating a week,
 * moving it to another slot or box (a one-off change of the ultimate-unpause flow, POST .../one-off-changes, is
 * that week's slot change), and the delivery days and slots on offer. The weeks come from
 * the "deliveries" section of seed.json (their ids match the food section's menus); each week's
 * cut-off is 23:59 UTC six days before its delivery (a slot seeded with "cutoffDaysBefore" has its own, that many
 * days before its day, so a week skipped past its cut-off can still be ordered for it; a week moved to a slot takes the slot's
 * cut-off, its own else the week's). It is ordered before the food part, which also
 * answers a week's delivery (its box) for weeks that have a menu. Self reporting: the delivered boxes of the
 * customer with their recipes (the past deliveries section's weeks, the food section's recipes), the issue
 * categories ("complaintCategories") and the complaints the customer sends, one a delivered week.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DeliveriesEndpoints implements BackendServer.Part {

    private static final Pattern ONE = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/deliveries/([^/]+)(/status|/delivery-option)?");
    private static final Pattern LIST = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/deliveries");
    private static final Pattern ONE_OFF = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/one-off-changes");
    private static final Pattern COMPLAINTS = Pattern.compile("/api/customers/me/complaints(/deliveries)?");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    /** Days between a week's cut-off (end of that day) and its delivery. */
    private static final int CUTOFF_DAYS_BEFORE = 6;

    private final Store store;
    /** Per subscription: its weeks by week id, in date order. */
    private final Map<String, TreeMap<String, Map<String, Object>>> weeks = new LinkedHashMap<>();
    /** Per subscription: the recipe ids of each delivered week (meals, then add-ons). */
    private final Map<String, Map<String, List<String>>> deliveredRecipes = new LinkedHashMap<>();
    /** The recipes by id, from the food section. */
    private final Map<String, Map<String, Object>> recipes = new LinkedHashMap<>();
    /** The issue categories of a recipe ("recipe") and of an ingredient ("ingredient"). */
    private Map<String, Object> complaintCategories = Map.of();
    /** Per subscription: the complaints sent, by week. */
    private final Map<String, Map<String, Map<String, Object>>> complaints = new LinkedHashMap<>();
    /** Per subscription: the slots it can be delivered in. */
    private final Map<String, List<Map<String, Object>>> slots = new LinkedHashMap<>();
    /** Per subscription and week ("5004/2026-W51"): the week's own cut-off, as seeded, whatever slot it is moved to. */
    private final Map<String, String> weekCutoffs = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    DeliveriesEndpoints(Store store) {
        this.store = store;
        store.deliveryWeeks = weeks;
        Object section = store.seedSection("deliveries");
        if (!(section instanceof Map)) return;
        Map<String, Object> subscriptions = (Map<String, Object>) ((Map<String, Object>) section).get("subscriptions");
        if (subscriptions == null) return;
        complaintCategories = (Map<String, Object>) ((Map<String, Object>) section).getOrDefault("complaintCategories", Map.of());
        Object food = store.seedSection("food");
        if (food instanceof Map) {
            for (Object recipe : (List<Object>) ((Map<String, Object>) food).getOrDefault("recipes", List.of())) {
                recipes.put((String) ((Map<String, Object>) recipe).get("id"), (Map<String, Object>) recipe);
            }
        }
        Object past = store.seedSection("pastdeliveries");
        if (past instanceof Map) {
            ((Map<String, Object>) ((Map<String, Object>) past).getOrDefault("subscriptions", Map.of())).forEach((id, list) -> {
                Map<String, List<String>> byWeek = new LinkedHashMap<>();
                for (Object week : (List<Object>) list) {
                    Map<String, Object> w = (Map<String, Object>) week;
                    List<String> ids = new ArrayList<>((List<String>) w.getOrDefault("meals", List.of()));
                    ids.addAll((List<String>) w.getOrDefault("addons", List.of()));
                    byWeek.put((String) w.get("weekId"), ids);
                }
                deliveredRecipes.put(id, byWeek);
            });
        }
        for (Map.Entry<String, Object> entry : subscriptions.entrySet()) {
            Map<String, Object> seed = (Map<String, Object>) entry.getValue();
            String subscriptionId = entry.getKey();
            List<Map<String, Object>> options = (List<Map<String, Object>>) seed.get("deliveryOptions");
            slots.put(subscriptionId, options);
            Map<String, Object> defaultSlot = options.get(0);
            TreeMap<String, Map<String, Object>> byId = new TreeMap<>();
            for (Map<String, Object> week : (List<Map<String, Object>>) seed.get("weeks")) {
                LocalDate date = LocalDate.parse((String) week.get("date"));
                Map<String, Object> delivery = new LinkedHashMap<>();
                delivery.put("id", week.get("id"));
                delivery.put("subscriptionId", subscriptionId);
                delivery.put("defaultDeliveryDate", at(date, (String) defaultSlot.get("deliveryFrom")));
                delivery.put("calculatedDeliveryDate", at(date, (String) defaultSlot.get("deliveryFrom")));
                delivery.put("cutoffDate", cutoffOf(date, CUTOFF_DAYS_BEFORE).atOffset(ZoneOffset.UTC).format(DATE_TIME));
                weekCutoffs.put(subscriptionId + "/" + week.get("id"), (String) delivery.get("cutoffDate"));
                delivery.put("productHandle", seed.get("productHandle"));
                delivery.put("productFamilyHandle", seed.get("productFamilyHandle"));
                delivery.put("numberOfPeople", seed.get("numberOfPeople"));
                delivery.put("meals", seed.get("meals"));
                delivery.put("boxPrice", seed.get("boxPrice"));
                delivery.put("shippingPrice", seed.get("shippingPrice"));
                delivery.put("specialFee", 0);
                putSlot(delivery, date, defaultSlot);
                // A week the holidays move: the day its box comes instead ("holidayDate"), at the slot's time.
                Object holiday = week.get("holidayDate");
                delivery.put("holidayDelivery", holiday == null ? "" : at(LocalDate.parse((String) holiday), (String) defaultSlot.get("deliveryFrom")));
                delivery.put("hasHolidayShift", holiday != null);
                delivery.put("status", week.get("status"));
                delivery.put("state", week.getOrDefault("state", ""));
                delivery.put("subStatus", week.getOrDefault("subStatus", ""));
                delivery.put("isBlocked", Boolean.TRUE.equals(week.get("isBlocked")));
                delivery.put("isPausable", !Boolean.TRUE.equals(week.get("isBlocked")));
                // Meals can be chosen until the week's cut-off; a delivered week is then cooked, not edited.
                delivery.put("isMealChoiceEnabled", LocalDateTime.now(ZoneOffset.UTC).isBefore(cutoffOf(date, CUTOFF_DAYS_BEFORE)));
                delivery.put("isDonatable", Boolean.TRUE.equals(seed.get("isDonatable")));
                delivery.put("isOneOffChangeable", true);
                delivery.put("isNextDayDelivery", false);
                delivery.put("orderId", week.getOrDefault("orderId", ""));
                Map<String, Object> tracking = new LinkedHashMap<>();
                Object code = week.get("trackingCode");
                tracking.put("id", code == null ? "" : code);
                tracking.put("code", code == null ? "" : code);
                tracking.put("link", code == null ? "" : seed.get("trackingBaseUrl") + String.valueOf(code));
                tracking.put("date", code == null ? "" : delivery.get("defaultDeliveryDate"));
                tracking.put("carrier", code == null ? "" : seed.getOrDefault("carrier", ""));
                delivery.put("trackDelivery", tracking);
                byId.put((String) delivery.get("id"), delivery);
            }
            weeks.put(subscriptionId, byId);
        }
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher one = ONE.matcher(path);
        Matcher list = LIST.matcher(path);
        Matcher oneOff = ONE_OFF.matcher(path);
        boolean options = path.equals("/api/delivery-options");
        Matcher complaint = COMPLAINTS.matcher(path);
        boolean categories = path.equals("/api/complaints/categories");
        if (complaint.matches() || categories) {
            if (caller == null) {
                BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
            } else if (categories && method.equals("GET")) {
                BackendServer.send(exchange, 200, complaintCategories);
            } else if (!categories && complaint.group(1) != null && method.equals("GET")) {
                BackendServer.send(exchange, 200, Map.of("items", deliveredBoxes(caller)));
            } else if (!categories && complaint.group(1) == null && method.equals("POST")) {
                complain(exchange, caller, BackendServer.readJson(exchange));
            } else {
                BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
            }
            return true;
        }
        if (!one.matches() && !list.matches() && !oneOff.matches() && !options) return false;
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
            return true;
        }
        if (options && method.equals("GET")) {
            deliveryOptions(exchange, caller, query);
            return true;
        }
        String subscriptionId = one.matches() ? one.group(1) : list.matches() ? list.group(1)
                : oneOff.matches() ? oneOff.group(1) : null;
        TreeMap<String, Map<String, Object>> ofSubscription = subscriptionId == null ? null : weeks.get(subscriptionId);
        if (ofSubscription == null || !ownsSubscription(caller, subscriptionId)) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No subscription " + subscriptionId));
            return true;
        }
        synchronized (ofSubscription) {
            if (oneOff.matches()) {
                oneOffChange(exchange, method, path, subscriptionId, ofSubscription);
                return true;
            }
            if (list.matches() && method.equals("GET")) {
                String from = query.getOrDefault("from", "");
                String to = query.getOrDefault("to", "");
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> week : ofSubscription.values()) {
                    String date = ((String) week.get("defaultDeliveryDate")).substring(0, 10);
                    if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) < 0)) {
                        items.add(week);
                    }
                }
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("items", items);
                BackendServer.send(exchange, 200, body);
                return true;
            }
            Map<String, Object> week = one.matches() ? ofSubscription.get(one.group(2)) : null;
            String action = one.matches() ? one.group(3) : null;
            if (week == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No delivery for " + path));
            } else if (method.equals("GET") && action == null) {
                BackendServer.send(exchange, 200, week);
            } else if (method.equals("PATCH") && action == null && Boolean.TRUE.equals(week.get("isBlocked"))) {
                // A blocked week's box is not changed, as its other changes are refused.
                BackendServer.send(exchange, 422, BackendServer.error("not_editable", "Week " + week.get("id") + " can no longer be changed"));
            } else if (method.equals("PATCH") && action == null) {
                // A box change: kept here (so the week reads with its new box), then handed on
                // unread to the food part, which checks the box and keeps it for the week's menu.
                byte[] raw = exchange.getRequestBody().readAllBytes();
                Object handle = Json.parseObject(raw.length == 0 ? "{}" : new String(raw, StandardCharsets.UTF_8)).get("productHandle");
                Map<String, Object> box = handle == null ? null : boxOf(String.valueOf(handle));
                if (box != null) {
                    week.put("productHandle", handle);
                    week.put("meals", box.get("meals"));
                    week.put("numberOfPeople", box.get("size"));
                }
                exchange.setStreams(new ByteArrayInputStream(raw), null);
                return false;
            } else if (method.equals("PATCH")) {
                change(exchange, subscriptionId, week, action, BackendServer.readJson(exchange));
            } else {
                BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
            }
        }
        return true;
    }

    /** A one-off change: moves the week it names only to its delivery option, as that week's slot change. */
    private void oneOffChange(HttpExchange exchange, String method, String path, String subscriptionId,
                              TreeMap<String, Map<String, Object>> ofSubscription) throws IOException {
        if (!method.equals("POST")) {
            BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
            return;
        }
        Map<String, Object> body = BackendServer.readJson(exchange);
        Object weekId = body.get("week");
        Object option = body.get("deliveryOption");
        if (weekId == null || option == null || String.valueOf(option).isEmpty()) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_change", "A one-off change needs week and deliveryOption"));
            return;
        }
        Map<String, Object> week = ofSubscription.get(String.valueOf(weekId));
        if (week == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No delivery for week " + weekId));
            return;
        }
        change(exchange, subscriptionId, week, "/delivery-option", Map.of("deliveryOptionHandle", String.valueOf(option)));
    }

    /** A skip (PAUSED), unskip (RUNNING) or donation (DONATED), or a slot change, of one week. */
    private void change(HttpExchange exchange, String subscriptionId, Map<String, Object> week, String action,
                        Map<String, Object> body) throws IOException {
        Object slotHandle = "/delivery-option".equals(action) ? body.get("deliveryOptionHandle") : null;
        Map<String, Object> slot = null;
        for (Map<String, Object> candidate : slots.get(subscriptionId)) {
            if (slotHandle != null && slotHandle.equals(candidate.get("handle"))) slot = candidate;
        }
        // A week can be changed until the cut-off of the slot it moves to, else until its own (that of the slot it is in)
        String cutoff = slot != null ? cutoffOf(week, slot) : (String) week.get("cutoffDate");
        boolean beforeCutoff = LocalDateTime.now(ZoneOffset.UTC).isBefore(LocalDateTime.parse(cutoff, DATE_TIME));
        if (!beforeCutoff || Boolean.TRUE.equals(week.get("isBlocked"))) {
            BackendServer.send(exchange, 422, BackendServer.error("not_editable",
                    "Week " + week.get("id") + " can no longer be changed"));
            return;
        }
        Object status = "/status".equals(action) ? body.get("status") : null;
        if (status != null) {
            String value = String.valueOf(status);
            if (!value.equals("PAUSED") && !value.equals("RUNNING") && !value.equals("DONATED")) {
                BackendServer.send(exchange, 400, BackendServer.error("invalid_status", "Unknown status " + value));
                return;
            }
            if (value.equals("DONATED") && !Boolean.TRUE.equals(week.get("isDonatable"))) {
                BackendServer.send(exchange, 422, BackendServer.error("not_donatable", "Week " + week.get("id") + " cannot be donated"));
                return;
            }
            week.put("status", value);
            week.put("state", value);
        }
        if (slotHandle != null) {
            if (slot == null) {
                BackendServer.send(exchange, 400, BackendServer.error("invalid_option", "Unknown delivery option " + slotHandle));
                return;
            }
            LocalDate weekStart = LocalDate.parse(((String) week.get("defaultDeliveryDate")).substring(0, 10))
                    .with(DayOfWeek.MONDAY);
            LocalDate date = weekStart.with(TemporalAdjusters.nextOrSame(
                    DayOfWeek.of(((Number) slot.get("deliveryDay")).intValue())));
            putSlot(week, date, slot);
            week.put("calculatedDeliveryDate", at(date, (String) slot.get("deliveryFrom")));
            // The week takes the slot's cut-off, and its meals can be chosen until then.
            week.put("cutoffDate", cutoff);
            week.put("isMealChoiceEnabled", beforeCutoff);
            // The day the customer picks replaces the holidays' move of the week.
            week.put("holidayDelivery", "");
            week.put("hasHolidayShift", false);
        }
        BackendServer.send(exchange, 200, week);
    }

    /** The days and slots of the caller's subscription over the coming [weeks] weeks. */
    private void deliveryOptions(HttpExchange exchange, Store.Customer caller, Map<String, String> query) throws IOException {
        String subscriptionId = null;
        for (String id : weeks.keySet()) {
            // The caller's subscription of the box asked for ("product"), else the last one
            if (ownsSubscription(caller, id) && (subscriptionId == null || !productOf(subscriptionId).equals(query.get("product")))) subscriptionId = id;
        }
        List<Object> days = new ArrayList<>();
        if (subscriptionId != null) {
            int count = Integer.parseInt(query.getOrDefault("weeks", "4"));
            int taken = 0;
            for (Map<String, Object> week : weeks.get(subscriptionId).values()) {
                LocalDate monday = LocalDate.parse(((String) week.get("defaultDeliveryDate")).substring(0, 10))
                        .with(DayOfWeek.MONDAY);
                Map<DayOfWeek, List<Object>> byDay = new TreeMap<>();
                for (Map<String, Object> slot : slots.get(subscriptionId)) {
                    // A slot is offered while its cut-off (the week's, or its own) is ahead
                    String cutoff = cutoffOf(week, slot);
                    if (LocalDateTime.parse(cutoff, DATE_TIME).isBefore(LocalDateTime.now(ZoneOffset.UTC))) continue;
                    DayOfWeek day = DayOfWeek.of(((Number) slot.get("deliveryDay")).intValue());
                    Map<String, Object> option = new LinkedHashMap<>(slot);
                    option.put("cutoffDate", cutoff);
                    option.put("available", true);
                    byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(option);
                }
                if (byDay.isEmpty() || taken++ >= count) continue;
                for (Map.Entry<DayOfWeek, List<Object>> day : byDay.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("week", week.get("id"));
                    // At the day's first slot, as a week's dates are (its midnight in UTC is the day before in America).
                    entry.put("date", monday.with(TemporalAdjusters.nextOrSame(day.getKey()))
                            .atTime(java.time.LocalTime.parse((String) ((Map<?, ?>) day.getValue().get(0)).get("deliveryFrom")))
                            .atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                    entry.put("isHoliday", false);
                    entry.put("options", day.getValue());
                    days.add(entry);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("days", days);
        BackendServer.send(exchange, 200, body);
    }

    /** A box (product type) of the food part's box options: its meals and size, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> boxOf(String handle) {
        Object food = store.seedSection("food");
        if (!(food instanceof Map)) return null;
        for (Object family : (List<Object>) ((Map<String, Object>) food).getOrDefault("boxes", List.of())) {
            for (Object product : (List<Object>) ((Map<String, Object>) family).getOrDefault("products", List.of())) {
                if (handle.equals(((Map<String, Object>) product).get("handle"))) return (Map<String, Object>) product;
            }
        }
        return null;
    }

    /** The caller's delivered weeks that hold recipes and have no complaint yet, latest first. */
    private List<Object> deliveredBoxes(Store.Customer caller) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, TreeMap<String, Map<String, Object>>> entry : weeks.entrySet()) {
            String subscriptionId = entry.getKey();
            if (!ownsSubscription(caller, subscriptionId)) continue;
            Map<String, List<String>> delivered = deliveredRecipes.getOrDefault(subscriptionId, Map.of());
            synchronized (entry.getValue()) {
                for (Map<String, Object> week : entry.getValue().descendingMap().values()) {
                    String id = (String) week.get("id");
                    if (!"DELIVERED".equals(week.get("status")) || !delivered.containsKey(id)) continue;
                    if (complaints.getOrDefault(subscriptionId, Map.of()).containsKey(id)) continue;
                    List<Object> boxRecipes = new ArrayList<>();
                    List<String> ids = delivered.get(id);
                    for (int index = 0; index < ids.size(); index++) {
                        Map<String, Object> recipe = recipes.get(ids.get(index));
                        if (recipe == null) continue;
                        Map<String, Object> out = new LinkedHashMap<>();
                        out.put("id", recipe.get("id"));
                        out.put("name", recipe.get("name"));
                        out.put("headline", recipe.getOrDefault("headline", ""));
                        out.put("image", recipe.getOrDefault("image", ""));
                        out.put("addon", ids.get(index).startsWith("a-"));
                        out.put("index", index);
                        out.put("orderItemId", week.get("orderId") + "-" + (index + 1));
                        List<Object> ingredients = new ArrayList<>();
                        for (Object ingredient : (List<Object>) recipe.getOrDefault("ingredients", List.of())) {
                            Map<String, Object> i = (Map<String, Object>) ingredient;
                            if (Boolean.FALSE.equals(i.get("shipped"))) continue;
                            ingredients.add(Map.of("sku", i.get("id"), "name", i.get("name")));
                        }
                        out.put("ingredients", ingredients);
                        boxRecipes.add(out);
                    }
                    Map<String, Object> box = new LinkedHashMap<>();
                    box.put("week", id);
                    box.put("subscriptionId", subscriptionId);
                    box.put("orderId", week.get("orderId"));
                    box.put("deliveryDate", week.get("defaultDeliveryDate"));
                    box.put("recipes", boxRecipes);
                    items.add(box);
                }
            }
        }
        return items;
    }

    /**
     * A complaint about a delivered week of the caller (JSON "week", "issues": recipeId, issueType, category...):
     * recorded once a week (409 after that); each recipe it names is credited its share of the box price.
     */
    @SuppressWarnings("unchecked")
    private void complain(HttpExchange exchange, Store.Customer caller, Map<String, Object> body) throws IOException {
        String weekId = String.valueOf(body.get("week"));
        List<Object> issues = (List<Object>) body.getOrDefault("issues", List.of());
        for (Map.Entry<String, TreeMap<String, Map<String, Object>>> entry : weeks.entrySet()) {
            Map<String, Object> week = entry.getValue().get(weekId);
            if (week == null || !ownsSubscription(caller, entry.getKey()) || !"DELIVERED".equals(week.get("status"))) continue;
            synchronized (complaints) {
                Map<String, Map<String, Object>> ofSubscription = complaints.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<>());
                if (issues.isEmpty()) {
                    BackendServer.send(exchange, 400, BackendServer.error("no_issues", "A complaint names at least one issue"));
                } else if (ofSubscription.containsKey(weekId)) {
                    BackendServer.send(exchange, 409, BackendServer.error("already_reported", "Week " + weekId + " was reported"));
                } else {
                    long recipeCount = issues.stream().map(i -> ((Map<String, Object>) i).get("recipeId")).distinct().count();
                    double perMeal = ((Number) week.get("boxPrice")).doubleValue() / ((Number) week.get("meals")).intValue();
                    Map<String, Object> complaint = new LinkedHashMap<>();
                    complaint.put("week", weekId);
                    complaint.put("issues", issues);
                    complaint.put("compensation", String.format(java.util.Locale.ROOT, "%.2f", perMeal * recipeCount));
                    ofSubscription.put(weekId, complaint);
                    BackendServer.send(exchange, 201, complaint);
                }
            }
            return;
        }
        BackendServer.send(exchange, 404, BackendServer.error("not_found", "No delivered week " + weekId));
    }

    private boolean ownsSubscription(Store.Customer caller, String subscriptionId) {
        return store.subscriptionsOf(caller).stream().anyMatch(s -> subscriptionId.equals(String.valueOf(s.get("id"))));
    }

    private static void putSlot(Map<String, Object> delivery, LocalDate date, Map<String, Object> slot) {
        delivery.put("deliveryOptionHandle", slot.get("handle"));
        delivery.put("deliveryDay", date.getDayOfWeek().name());
        delivery.put("deliveryFrom", slot.get("deliveryFrom"));
        delivery.put("deliveryTo", slot.get("deliveryTo"));
        delivery.put("deliveryPriceInCents", slot.getOrDefault("priceInCents", 0));
        delivery.put("defaultDeliveryDate", at(date, (String) slot.get("deliveryFrom")));
    }

    /** The box handle of the subscription's weeks. */
    private String productOf(String subscriptionId) {
        return String.valueOf(weeks.get(subscriptionId).firstEntry().getValue().get("productHandle"));
    }

    /**
     * The cut-off of [slot] in [week]: the week's own, or for a slot seeded with its own "cutoffDaysBefore" (a later
     * cut-off, which a skipped week past its cut-off can still be ordered in) that many days before its day.
     */
    private String cutoffOf(Map<String, Object> week, Map<String, Object> slot) {
        Object days = slot.get("cutoffDaysBefore");
        if (days == null) return weekCutoffs.get(week.get("subscriptionId") + "/" + week.get("id"));
        LocalDate day = LocalDate.parse(((String) week.get("defaultDeliveryDate")).substring(0, 10)).with(DayOfWeek.MONDAY)
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.of(((Number) slot.get("deliveryDay")).intValue())));
        return cutoffOf(day, ((Number) days).longValue()).atOffset(ZoneOffset.UTC).format(DATE_TIME);
    }

    private static LocalDateTime cutoffOf(LocalDate deliveryDate, long daysBefore) {
        return deliveryDate.minusDays(daysBefore).atTime(23, 59, 0);
    }

    private static String at(LocalDate date, String time) {
        return date.atTime(java.time.LocalTime.parse(time)).atOffset(ZoneOffset.UTC).format(DATE_TIME);
    }

}
