/*
 * The food part's endpoints of the backend stand-in: weekly menus (recipes, add-ons, box rules) with the
 * selection each subscription holds for each week (a seeded one marked "preselected" is read as chosen for the
 * customer, "mealsPreselected", until the customer saves the week), saving a selection (checked against the week's rules: cut-off,
 * box size, per-recipe limits, sold-out items), add-on subscriptions (a subscribed add-on is preselected in the
 * following weeks' menus), each week's delivery (its box, which a save may change), the box options of a
 * subscription, the meal preferences (presets) and the customer's food profile, and the categories a week's menu is
 * browsed by (each holding only the recipes and add-ons of that week's menu). Seeded from the "food" section of
 * seed.json; what is saved is what the next read returns.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FoodEndpoints implements BackendServer.Part {

    private static final Pattern MENU = Pattern.compile("/api/menus/([^/]+)");
    private static final Pattern SELECTION = Pattern.compile("/api/menus/([^/]+)/selection");
    private static final Pattern DELIVERY = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/deliveries/([^/]+)");
    private static final Pattern PRODUCT_OPTIONS = Pattern.compile("/api/customers/me/subscriptions/([^/]+)/product-options");

    private final Store store;
    private final List<Map<String, Object>> presets;
    private final Map<String, Map<String, Object>> recipes;
    private final List<Map<String, Object>> boxes;
    /** The browse categories (parents with their items and subcategories), the same for every week's menu. */
    private final List<Object> categories;
    private final Map<String, Map<String, Object>> menusByWeek = new LinkedHashMap<>();
    /** subscription id -> week -> {"courses": {recipeId: quantity}, "addons": {recipeId: quantity}} */
    private final Map<String, Map<String, Map<String, Map<String, Long>>>> selections = new LinkedHashMap<>();
    /** "subscription id/week" of the seeded selections marked "preselected" (chosen for the customer) until a save. */
    private final Set<String> preselected = new HashSet<>();
    /** subscription id -> add-on recipe id -> subscribed quantity per week */
    private final Map<String, Map<String, Long>> addonSubscriptions = new LinkedHashMap<>();
    /** subscription id -> week -> product type handle the week's delivery was moved to */
    private final Map<String, Map<String, String>> deliveryProducts = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    FoodEndpoints(Store store) {
        this.store = store;
        Map<String, Object> food = (Map<String, Object>) store.seedSection("food");
        if (food == null) {
            food = Map.of();
        }
        presets = (List<Map<String, Object>>) (List<?>) food.getOrDefault("presets", List.of());
        recipes = new LinkedHashMap<>();
        for (Object recipe : (List<Object>) food.getOrDefault("recipes", List.of())) {
            Map<String, Object> r = (Map<String, Object>) recipe;
            recipes.put((String) r.get("id"), r);
        }
        boxes = (List<Map<String, Object>>) (List<?>) food.getOrDefault("boxes", List.of());
        categories = (List<Object>) food.getOrDefault("categories", List.of());
        for (Object menu : (List<Object>) food.getOrDefault("menus", List.of())) {
            Map<String, Object> m = (Map<String, Object>) menu;
            menusByWeek.put((String) m.get("week"), m);
        }
        // A menu seeded with "recipesOf" another week offers that week's recipes and add-ons.
        menusByWeek.values().forEach(m -> {
            if (m.get("recipesOf") != null) menusByWeek.get(m.get("recipesOf")).forEach(m::putIfAbsent);
        });
        Map<String, Object> seededSelections = (Map<String, Object>) food.getOrDefault("selections", Map.of());
        seededSelections.forEach((subscription, weeks) -> ((Map<String, Object>) weeks).forEach((week, selection) -> {
            Map<String, Object> s = (Map<String, Object>) selection;
            Map<String, Map<String, Long>> stored = selectionOf(subscription, week);
            toQuantities((List<Object>) s.getOrDefault("courses", List.of()), stored.get("courses"));
            toQuantities((List<Object>) s.getOrDefault("addons", List.of()), stored.get("addons"));
            if (Boolean.TRUE.equals(s.get("preselected"))) preselected.add(subscription + "/" + week);
        }));
        Map<String, Object> seededSubscriptions = (Map<String, Object>) food.getOrDefault("addonSubscriptions", Map.of());
        seededSubscriptions.forEach((subscription, addons) -> ((Map<String, Object>) addons).forEach((recipeId, quantity) ->
                addonSubscriptions.computeIfAbsent(subscription, k -> new LinkedHashMap<>()).put(recipeId, ((Number) quantity).longValue())));
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher m;
        if ("GET".equals(method) && "/api/presets".equals(path)) {
            BackendServer.send(exchange, 200, Map.of("items", presets));
            return true;
        }
        boolean ours = path.startsWith("/api/menus/") || "/api/customers/me/food-profile".equals(path)
                || DELIVERY.matcher(path).matches() || PRODUCT_OPTIONS.matcher(path).matches();
        if (!ours) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is needed"));
            return true;
        }
        if ("GET".equals(method) && "/api/customers/me/food-profile".equals(path)) {
            BackendServer.send(exchange, 200, foodProfile(caller));
        } else if ("PUT".equals(method) && (m = SELECTION.matcher(path)).matches()) {
            saveSelection(exchange, caller, m.group(1), query.get("subscription"));
        } else if ("GET".equals(method) && (m = MENU.matcher(path)).matches()) {
            Map<String, Object> subscription = subscriptionOf(caller, query.get("subscription"));
            Map<String, Object> menu = menusByWeek.get(m.group(1));
            if (subscription == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No such subscription"));
            } else if (menu == null) {
                BackendServer.send(exchange, 404, BackendServer.error("menu_not_found", "No menu for week " + m.group(1)));
            } else {
                BackendServer.send(exchange, 200, menuOf(subscription, menu));
            }
        } else if ((m = DELIVERY.matcher(path)).matches() && ("GET".equals(method) || "PATCH".equals(method))) {
            delivery(exchange, caller, method, m.group(1), m.group(2));
        } else if ("GET".equals(method) && (m = PRODUCT_OPTIONS.matcher(path)).matches()) {
            Map<String, Object> subscription = subscriptionOf(caller, m.group(1));
            if (subscription == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No such subscription"));
            } else {
                BackendServer.send(exchange, 200, Map.of("items", productOptions()));
            }
        } else {
            BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
        }
        return true;
    }

    // ---- menus -------------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> menuOf(Map<String, Object> subscription, Map<String, Object> menu) {
        String subscriptionId = (String) subscription.get("id");
        String week = (String) menu.get("week");
        Map<String, Map<String, Long>> selection = storedSelection(subscriptionId, week);
        Map<String, Long> subscribed = addonSubscriptions.getOrDefault(subscriptionId, Map.of());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("week", week);
        List<Object> courses = new ArrayList<>();
        for (Object item : (List<Object>) menu.getOrDefault("courses", List.of())) {
            Map<String, Object> course = (Map<String, Object>) item;
            String recipeId = (String) course.get("recipe");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("index", course.get("index"));
            c.put("recipe", recipes.get(recipeId));
            c.put("quantity", selection == null ? 0L : selection.get("courses").getOrDefault(recipeId, 0L));
            c.put("selectionLimit", course.getOrDefault("limit", 0L));
            c.put("soldOut", course.getOrDefault("soldOut", false));
            if (course.containsKey("charge")) {
                c.put("charge", Map.of("amount", course.get("charge"), "reason", "premium"));
            }
            if (course.containsKey("variations")) {
                c.put("variations", course.get("variations"));
            }
            courses.add(c);
        }
        out.put("courses", courses);
        List<Object> addons = new ArrayList<>();
        for (Object item : (List<Object>) menu.getOrDefault("addons", List.of())) {
            Map<String, Object> addon = (Map<String, Object>) item;
            String recipeId = (String) addon.get("recipe");
            boolean preselectable = Boolean.TRUE.equals(addon.get("preselectable"));
            long subscribedQuantity = preselectable ? subscribed.getOrDefault(recipeId, 0L) : 0L;
            Map<String, Object> a = new LinkedHashMap<>(addon);
            a.put("recipe", recipes.get(recipeId));
            a.put("prices", pricesOf(addon));
            // A week not chosen yet holds the subscribed add-ons at their subscribed quantity.
            a.put("quantity", selection == null ? subscribedQuantity : selection.get("addons").getOrDefault(recipeId, 0L));
            a.put("preselectedQuantity", subscribedQuantity);
            addons.add(a);
        }
        out.put("addons", addons);
        out.put("addonsSelectionLimit", menu.getOrDefault("addonsSelectionLimit", 0L));
        out.put("mealsPreselected", preselected.contains(subscriptionId + "/" + week));
        out.put("categories", categoriesOf(menu));
        return out;
    }

    /** The add-on's price for each quantity up to its selection limit: as seeded, else the price of one times it. */
    @SuppressWarnings("unchecked")
    private static List<Object> pricesOf(Map<String, Object> addon) {
        List<Object> seeded = (List<Object>) addon.getOrDefault("prices", List.of());
        int limit = Math.max(((Number) addon.getOrDefault("selectionLimit", 1L)).intValue(), seeded.size());
        List<Object> prices = new ArrayList<>();
        for (int quantity = 1; !seeded.isEmpty() && quantity <= limit; quantity++) {
            prices.add(priceFor(addon, quantity));
        }
        return prices;
    }

    /** The add-on's price entry for [quantity]: the seeded one, else the first one's price times the quantity. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> priceFor(Map<String, Object> addon, int quantity) {
        List<Object> seeded = (List<Object>) addon.getOrDefault("prices", List.of());
        for (Object price : seeded) {
            if (((Number) ((Map<String, Object>) price).get("quantity")).intValue() == quantity) return (Map<String, Object>) price;
        }
        Map<String, Object> price = new LinkedHashMap<>(seeded.isEmpty() ? Map.of("price", 0) : (Map<String, Object>) seeded.get(0));
        price.put("quantity", quantity);
        price.put("price", ((Number) price.get("price")).intValue() * quantity);
        return price;
    }

    /**
     * The browse categories over one week's menu: a category or subcategory keeps only the items on that menu, and a
     * subcategory left without items is dropped; its related categories stay as seeded.
     */
    @SuppressWarnings("unchecked")
    private List<Object> categoriesOf(Map<String, Object> menu) {
        List<String> onMenu = new ArrayList<>();
        for (String section : List.of("courses", "addons")) {
            for (Object item : (List<Object>) menu.getOrDefault(section, List.of())) {
                onMenu.add((String) ((Map<String, Object>) item).get("recipe"));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object category : categories) {
            Map<String, Object> parent = new LinkedHashMap<>((Map<String, Object>) category);
            parent.put("items", itemsOn((List<Object>) parent.getOrDefault("items", List.of()), onMenu));
            List<Object> subcategories = new ArrayList<>();
            for (Object sub : (List<Object>) parent.getOrDefault("subcategories", List.of())) {
                Map<String, Object> subcategory = new LinkedHashMap<>((Map<String, Object>) sub);
                List<Object> items = itemsOn((List<Object>) subcategory.getOrDefault("items", List.of()), onMenu);
                if (!items.isEmpty()) {
                    subcategory.put("items", items);
                    subcategories.add(subcategory);
                }
            }
            parent.put("subcategories", subcategories);
            out.add(parent);
        }
        return out;
    }

    /** The category items ({"id": recipe id}) whose recipe is one of [onMenu], in seeded order. */
    @SuppressWarnings("unchecked")
    private static List<Object> itemsOn(List<Object> items, List<String> onMenu) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            if (onMenu.contains((String) ((Map<String, Object>) item).get("id"))) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Checks the selection against the week's rules and holds it: a passed cut-off, an unknown recipe, a sold-out
     * recipe chosen more than before, more of a recipe than its limit or more meals than the largest box of the
     * subscription's family are refused with 422. Subscribable add-ons sent with a subscribed quantity are
     * (re)subscribed; ones that were subscribed and come without one are unsubscribed.
     */
    @SuppressWarnings("unchecked")
    private synchronized void saveSelection(HttpExchange exchange, Store.Customer caller, String week, String subscriptionId)
            throws IOException {
        Map<String, Object> subscription = subscriptionOf(caller, subscriptionId);
        Map<String, Object> menu = menusByWeek.get(week);
        if (subscription == null || menu == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No such subscription or menu"));
            return;
        }
        // The subscription's week as the deliveries part holds it closes at its cut-off (a week moved to a slot has that
        // slot's), else the week's menu at its own.
        Map<String, Map<String, Object>> weeks = store.deliveryWeeks.get(subscriptionId);
        OffsetDateTime cutoff = weeks == null || weeks.get(week) == null ? OffsetDateTime.parse((String) menu.get("cutoff"))
                : OffsetDateTime.parse((String) weeks.get(week).get("cutoffDate"), DeliveriesEndpoints.DATE_TIME);
        if (cutoff.isBefore(OffsetDateTime.now())) {
            BackendServer.send(exchange, 403, BackendServer.error("cutoff_passed", "The week's cut-off has passed"));
            return;
        }
        Map<String, Object> body = BackendServer.readJson(exchange);
        Map<String, Map<String, Long>> previous = storedSelection(subscriptionId, week);
        Map<String, Long> courses = new LinkedHashMap<>();
        Map<String, Long> addons = new LinkedHashMap<>();
        Map<String, Long> subscribe = new LinkedHashMap<>();
        long meals = 0;
        for (Object item : (List<Object>) body.getOrDefault("courses", List.of())) {
            Map<String, Object> c = (Map<String, Object>) item;
            String recipeId = (String) c.get("recipeId");
            long quantity = ((Number) c.get("quantity")).longValue();
            Map<String, Object> course = find(menu, "courses", recipeId);
            String refused = refusal(course, recipeId, quantity, previous == null ? 0 : previous.get("courses").getOrDefault(recipeId, 0L));
            if (refused != null) {
                BackendServer.send(exchange, 422, BackendServer.error("invalid_selection", refused));
                return;
            }
            courses.merge(recipeId, quantity, Long::sum);
            meals += quantity;
        }
        long maxMeals = maxMealsOf(subscription, week);
        if (meals > maxMeals) {
            BackendServer.send(exchange, 422, BackendServer.error("invalid_selection",
                    meals + " meals do not fit the box (at most " + maxMeals + ")"));
            return;
        }
        for (Object item : (List<Object>) body.getOrDefault("addons", List.of())) {
            Map<String, Object> a = (Map<String, Object>) item;
            String recipeId = (String) a.get("recipeId");
            long quantity = ((Number) a.get("quantity")).longValue();
            long preselected = ((Number) a.getOrDefault("preselectedQuantity", 0L)).longValue();
            Map<String, Object> addon = a.get("pairedWith") != null ? findPairing(menu, (String) a.get("pairedWith"), recipeId)
                    : find(menu, "addons", recipeId);
            String refused = refusal(addon, recipeId, quantity,
                    previous == null ? 0 : previous.get("addons").getOrDefault(recipeId, 0L));
            if (refused != null) {
                BackendServer.send(exchange, 422, BackendServer.error("invalid_selection", refused));
                return;
            }
            addons.merge(recipeId, quantity, Long::sum);
            if (Boolean.TRUE.equals(addon.get("preselectable")) && preselected > 0) {
                subscribe.put(recipeId, preselected);
            }
        }
        Map<String, Map<String, Long>> stored = selectionOf(subscriptionId, week);
        preselected.remove(subscriptionId + "/" + week);
        stored.get("courses").clear();
        stored.get("courses").putAll(courses);
        stored.get("addons").clear();
        stored.get("addons").putAll(addons);
        Map<String, Long> subscriptions = addonSubscriptions.computeIfAbsent(subscriptionId, k -> new LinkedHashMap<>());
        for (Object item : (List<Object>) menu.getOrDefault("addons", List.of())) {
            Map<String, Object> addon = (Map<String, Object>) item;
            String recipeId = (String) addon.get("recipe");
            if (Boolean.TRUE.equals(addon.get("preselectable"))) {
                if (subscribe.containsKey(recipeId)) {
                    subscriptions.put(recipeId, subscribe.get(recipeId));
                } else {
                    subscriptions.remove(recipeId);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("week", week);
        answer.put("hasSeamlessDowngraded", meals > 0 && meals < boxOf(subscription, week).meals && smallerBoxExists(subscription, week, meals));
        BackendServer.send(exchange, 200, answer);
    }

    /** Why choosing [quantity] of a menu item is refused, or null when it may be chosen. */
    private static String refusal(Map<String, Object> item, String recipeId, long quantity, long before) {
        if (item == null) {
            return recipeId + " is not on the week's menu";
        }
        if (Boolean.TRUE.equals(item.get("soldOut")) && quantity > before) {
            return recipeId + " is sold out";
        }
        long limit = ((Number) item.getOrDefault("limit", item.getOrDefault("selectionLimit", 0L))).longValue();
        if (limit > 0 && quantity > limit) {
            return recipeId + " may be chosen at most " + limit + " times";
        }
        return null;
    }

    // ---- deliveries and boxes -----------------------------------------------------------------------------

    private synchronized void delivery(HttpExchange exchange, Store.Customer caller, String method, String subscriptionId,
                                       String week) throws IOException {
        Map<String, Object> subscription = subscriptionOf(caller, subscriptionId);
        Map<String, Object> menu = menusByWeek.get(week);
        if (subscription == null || menu == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No delivery for week " + week));
            return;
        }
        if ("PATCH".equals(method)) {
            String handle = BackendServer.stringOrEmpty(BackendServer.readJson(exchange).get("productHandle"));
            if (productOf(familyOf(subscription), handle) == null) {
                BackendServer.send(exchange, 422, BackendServer.error("invalid_product", handle + " is not a box of the subscription"));
                return;
            }
            deliveryProducts.computeIfAbsent(subscriptionId, k -> new LinkedHashMap<>()).put(week, handle);
            BackendServer.send(exchange, 204, null);
            return;
        }
        Box box = boxOf(subscription, week);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", week);
        out.put("subscriptionId", subscriptionId);
        out.put("defaultDeliveryDate", menu.get("deliveryDate"));
        out.put("calculatedDeliveryDate", menu.get("deliveryDate"));
        out.put("productHandle", box.handle);
        out.put("productFamilyHandle", familyOf(subscription));
        out.put("deliveryOptionHandle", BackendServer.stringOrEmpty(((Map<?, ?>) subscription.getOrDefault("deliveryOption", Map.of())).get("handle")));
        out.put("status", "RUNNING");
        out.put("cutoffDate", menu.get("cutoff"));
        out.put("numberOfPeople", box.size);
        out.put("meals", box.meals);
        BackendServer.send(exchange, 200, out);
    }

    @SuppressWarnings("unchecked")
    private List<Object> productOptions() {
        List<Object> options = new ArrayList<>();
        for (Map<String, Object> family : boxes) {
            List<Object> products = new ArrayList<>();
            for (Object item : (List<Object>) family.getOrDefault("products", List.of())) {
                Map<String, Object> p = (Map<String, Object>) item;
                products.add(Map.of(
                        "handle", p.get("handle"),
                        "productFamily", Map.of("handle", family.get("familyHandle")),
                        "specs", Map.of("meals", p.get("meals"), "size", p.get("size"))));
            }
            options.add(Map.of(
                    "handle", family.get("familyHandle"),
                    "products", products,
                    "extraMealsProductHandles", family.getOrDefault("extraMealsProductHandles", List.of())));
        }
        return options;
    }

    private static final class Box {
        final String handle;
        final long meals;
        final long size;

        Box(String handle, long meals, long size) {
            this.handle = handle;
            this.meals = meals;
            this.size = size;
        }
    }

    /** The week's box: the one the delivery was moved to, else the subscription's. */
    @SuppressWarnings("unchecked")
    private Box boxOf(Map<String, Object> subscription, String week) {
        String moved = deliveryProducts.getOrDefault((String) subscription.get("id"), Map.of()).get(week);
        Map<String, Object> product = moved == null ? null : productOf(familyOf(subscription), moved);
        if (product != null) {
            return new Box(moved, ((Number) product.get("meals")).longValue(), ((Number) product.get("size")).longValue());
        }
        Map<String, Object> type = (Map<String, Object>) subscription.get("productType");
        Map<String, Object> specs = (Map<String, Object>) type.get("specs");
        return new Box((String) type.get("handle"), ((Number) specs.get("meals")).longValue(), ((Number) specs.get("size")).longValue());
    }

    /** The most meals a week may hold: its box's, or the largest of the same size its family offers. */
    @SuppressWarnings("unchecked")
    private long maxMealsOf(Map<String, Object> subscription, String week) {
        Box box = boxOf(subscription, week);
        long max = box.meals;
        for (Map<String, Object> family : boxes) {
            if (!familyOf(subscription).equals(family.get("familyHandle"))) {
                continue;
            }
            List<Object> extra = (List<Object>) family.getOrDefault("extraMealsProductHandles", List.of());
            for (Object item : (List<Object>) family.getOrDefault("products", List.of())) {
                Map<String, Object> p = (Map<String, Object>) item;
                if (extra.contains(p.get("handle")) && ((Number) p.get("size")).longValue() == box.size) {
                    max = Math.max(max, ((Number) p.get("meals")).longValue());
                }
            }
        }
        return max;
    }

    @SuppressWarnings("unchecked")
    private boolean smallerBoxExists(Map<String, Object> subscription, String week, long meals) {
        Box box = boxOf(subscription, week);
        for (Map<String, Object> family : boxes) {
            if (familyOf(subscription).equals(family.get("familyHandle"))) {
                for (Object item : (List<Object>) family.getOrDefault("products", List.of())) {
                    Map<String, Object> p = (Map<String, Object>) item;
                    if (((Number) p.get("size")).longValue() == box.size && ((Number) p.get("meals")).longValue() == meals) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> productOf(String familyHandle, String handle) {
        for (Map<String, Object> family : boxes) {
            if (familyHandle.equals(family.get("familyHandle"))) {
                for (Object item : (List<Object>) family.getOrDefault("products", List.of())) {
                    Map<String, Object> p = (Map<String, Object>) item;
                    if (handle.equals(p.get("handle"))) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String familyOf(Map<String, Object> subscription) {
        Map<String, Object> type = (Map<String, Object>) subscription.get("productType");
        return BackendServer.stringOrEmpty(((Map<String, Object>) type.getOrDefault("productFamily", Map.of())).get("handle"));
    }

    // ---- profile and helpers --------------------------------------------------------------------------------

    private Map<String, Object> foodProfile(Store.Customer caller) {
        Map<String, Object> plans = new LinkedHashMap<>();
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            plans.put(BackendServer.stringOrEmpty(subscription.get("customerPlanId")),
                    Map.of("planPreference", BackendServer.stringOrEmpty(subscription.get("preset"))));
        }
        return Map.of("unifiedPreferences", Map.of("plans", plans));
    }

    private Map<String, Object> subscriptionOf(Store.Customer caller, String subscriptionId) {
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            if (subscription.get("id").equals(subscriptionId)) {
                return subscription;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(Map<String, Object> menu, String section, String recipeId) {
        for (Object item : (List<Object>) menu.getOrDefault(section, List.of())) {
            Map<String, Object> entry = (Map<String, Object>) item;
            if (recipeId.equals(entry.get("recipe"))) {
                return entry;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> findPairing(Map<String, Object> menu, String courseRecipeId, String addonRecipeId) {
        Map<String, Object> course = find(menu, "courses", courseRecipeId);
        if (course == null) {
            return null;
        }
        Map<String, Object> pairings = (Map<String, Object>) course.getOrDefault("pairings", Map.of());
        for (Object item : (List<Object>) pairings.getOrDefault("addons", List.of())) {
            Map<String, Object> addon = (Map<String, Object>) ((Map<String, Object>) item).get("addon");
            if (addon != null && addonRecipeId.equals(addon.get("recipe"))) {
                return addon;
            }
        }
        return null;
    }

    private Map<String, Map<String, Long>> storedSelection(String subscriptionId, String week) {
        return selections.getOrDefault(subscriptionId, Map.of()).get(week);
    }

    private Map<String, Map<String, Long>> selectionOf(String subscriptionId, String week) {
        return selections.computeIfAbsent(subscriptionId, k -> new LinkedHashMap<>()).computeIfAbsent(week, k -> {
            Map<String, Map<String, Long>> s = new LinkedHashMap<>();
            s.put("courses", new LinkedHashMap<>());
            s.put("addons", new LinkedHashMap<>());
            return s;
        });
    }

    @SuppressWarnings("unchecked")
    private static void toQuantities(List<Object> items, Map<String, Long> into) {
        for (Object item : items) {
            Map<String, Object> entry = (Map<String, Object>) item;
            into.put((String) entry.get("recipeId"), ((Number) entry.get("quantity")).longValue());
        }
    }
}
