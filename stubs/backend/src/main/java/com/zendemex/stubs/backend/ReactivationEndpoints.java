/*
 * The reactivation part of the backend stand-in: the cancelled subscription a customer would
 * reactivate (as the reactivation BFF sends it, with the first delivery date a reactivation would
 * bring; a customer with none cancelled gets the active one), the reactivation home's tips and banners, voucher checks, the price of a reactivation with
 * a voucher, and the reactivation itself, after which the subscription is active again (no
 * cancellation time, its next delivery the first a reactivation brings) in what the subscriptions endpoints
 * return; and the web reactivation page, whose form reactivates and then tells the app's JavaScript bridge
 * (MobileApp) that it succeeded. Vouchers, tips, banners, product
 * names, currencies and the shipping fee come from the "reactivation" section of seed.json.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReactivationEndpoints implements BackendServer.Part {

    private static final String SUBSCRIPTION = "/api/reactivation/subscription";
    private static final String HOME = "/api/reactivation/home";
    private static final String PAGE = "/reactivation";
    private static final Pattern VOUCHER = Pattern.compile("/api/reactivation/subscriptions/([^/]+)/vouchers/([^/]+)");
    private static final Pattern PRICE = Pattern.compile("/api/reactivation/subscriptions/([^/]+)/price");
    private static final Pattern REACTIVATE = Pattern.compile("/api/reactivation/subscriptions/([^/]+)/reactivate");
    /** Days from today before the first delivery a reactivation can bring. */
    private static final int LEAD_DAYS = 5;

    private final Store store;
    private final Map<String, Object> vouchers;
    private final Map<String, Object> productNames;
    private final Map<String, Object> currencies;
    private final List<Object> tips;
    private final List<Object> banners;
    private final long shippingFee;

    @SuppressWarnings("unchecked")
    ReactivationEndpoints(Store store) {
        this.store = store;
        Map<String, Object> section = (Map<String, Object>) store.seedSection("reactivation");
        if (section == null) {
            section = Map.of();
        }
        vouchers = (Map<String, Object>) section.getOrDefault("vouchers", Map.of());
        productNames = (Map<String, Object>) section.getOrDefault("productNames", Map.of());
        currencies = (Map<String, Object>) section.getOrDefault("currencies", Map.of());
        tips = (List<Object>) section.getOrDefault("tips", List.of());
        banners = (List<Object>) section.getOrDefault("banners", List.of());
        shippingFee = ((Number) section.getOrDefault("shippingFee", 0)).longValue();
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        if (path.equals(PAGE)) {
            page(exchange, method, query, caller == null ? customerOfCookie(exchange) : caller);
            return true;
        }
        if (!path.startsWith("/api/reactivation/")) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "Sign in first"));
            return true;
        }
        Matcher m;
        if (method.equals("GET") && path.equals(SUBSCRIPTION)) {
            Map<String, Object> subscription = latestCanceled(caller);
            if (subscription == null && !store.subscriptionsOf(caller).isEmpty()) {
                // no plan cancelled: the active one, without a cancellation time, which the app refuses to reactivate
                subscription = store.subscriptionsOf(caller).get(0);
            }
            if (subscription == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No subscription"));
            } else {
                BackendServer.send(exchange, 200, toBff(caller, subscription));
            }
        } else if (method.equals("GET") && path.equals(HOME)) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("tips", tips);
            body.put("banners", banners);
            BackendServer.send(exchange, 200, body);
        } else if (method.equals("GET") && (m = VOUCHER.matcher(path)).matches()) {
            Map<String, Object> subscription = canceledOf(caller, m.group(1));
            if (subscription == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No such cancelled subscription"));
                return true;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", m.group(2));
            body.put("valid", voucher(m.group(2)) != null);
            BackendServer.send(exchange, 200, body);
        } else if (method.equals("POST") && (m = PRICE.matcher(path)).matches()) {
            Map<String, Object> subscription = canceledOf(caller, m.group(1));
            if (subscription == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No such cancelled subscription"));
                return true;
            }
            String code = BackendServer.stringOrEmpty(BackendServer.readJson(exchange).get("voucher"));
            if (!code.isEmpty() && voucher(code) == null) {
                BackendServer.send(exchange, 422, BackendServer.error("invalid_voucher", "Voucher " + code + " can't be applied"));
                return true;
            }
            BackendServer.send(exchange, 200, price(caller, subscription, code));
        } else if (method.equals("POST") && (m = REACTIVATE.matcher(path)).matches()) {
            String code = BackendServer.stringOrEmpty(BackendServer.readJson(exchange).get("voucherCode"));
            if (!code.isEmpty() && voucher(code) == null) {
                BackendServer.send(exchange, 422, BackendServer.error("invalid_voucher", "Voucher " + code + " can't be applied"));
            } else if (!reactivate(caller, m.group(1), code)) {
                BackendServer.send(exchange, 409, BackendServer.error("not_cancelled", "No such cancelled subscription"));
            } else {
                BackendServer.send(exchange, 204, null);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Reactivates the caller's cancelled subscription [id] with [code]; false when there is none. */
    private boolean reactivate(Store.Customer caller, String id, String code) {
        Map<String, Object> subscription = canceledOf(caller, id);
        return subscription != null
            && store.reactivateSubscription(caller, id, code, firstDeliveryDate(subscription).toString());
    }

    /**
     * The reactivation web page of the subscription in the query ("subscriptionId", the voucher in "c"): the plan
     * and a form that posts the reactivation; the post reactivates and answers with a page that tells the app's
     * bridge the reactivation succeeded (to the menu, or to the settings when entered from there).
     */
    private void page(HttpExchange exchange, String method, Map<String, String> query, Store.Customer customer)
        throws IOException {
        String id = query.getOrDefault("subscriptionId", "");
        String code = query.getOrDefault("c", "");
        Map<String, Object> subscription = customer == null ? null : canceledOf(customer, id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        int status = 200;
        if (customer == null) {
            status = 401;
            html.append("<p>Please sign in.</p>");
        } else if (method.equals("POST")) {
            if (!code.isEmpty() && voucher(code) == null) {
                status = 422;
                html.append("<p>Voucher ").append(escape(code)).append(" can't be applied.</p>");
            } else if (!reactivate(customer, id, code)) {
                status = 409;
                html.append("<p>No such cancelled subscription.</p>");
            } else {
                String direction = "settings".equals(query.get("appEntryPoint")) ? "reactivationSuccessSettings" : "reactivationSuccessMyMenu";
                html.append("<h1>Your plan is active again</h1><script>window.MobileApp.postMessage(JSON.stringify(")
                    .append("{type: 'redirection', direction: '").append(direction).append("'}));</script>");
            }
        } else if (subscription == null) {
            status = 404;
            html.append("<p>No such cancelled subscription.</p>");
        } else {
            html.append("<h1>Reactivate your plan</h1><p>Subscription ").append(escape(id))
                .append(", first delivery ").append(firstDeliveryDate(subscription)).append("</p>");
            if (!code.isEmpty()) {
                html.append("<p>Voucher ").append(escape(code)).append("</p>");
            }
            html.append("<form method=\"post\" action=\"").append(PAGE).append("?subscriptionId=").append(escape(id))
                .append("&amp;c=").append(escape(code)).append("&amp;appEntryPoint=").append(escape(query.getOrDefault("appEntryPoint", "")))
                .append("\"><button type=\"submit\">Reactivate</button></form>");
        }
        byte[] bytes = html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The customer whose access token the web view's cookie carries, or null. */
    private Store.Customer customerOfCookie(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("access_token")) {
                return store.customerForAccessToken(pair[1]);
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> voucher(String code) {
        Object voucher = vouchers.get(code.toUpperCase(java.util.Locale.ROOT));
        return voucher instanceof Map ? (Map<String, Object>) voucher : null;
    }

    /** The caller's cancelled subscription of that id, or null. */
    private Map<String, Object> canceledOf(Store.Customer caller, String id) {
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            if (id.equals(subscription.get("id")) && subscription.get("canceledAt") != null) {
                return subscription;
            }
        }
        return null;
    }

    /** The caller's most recently cancelled subscription, or null when none is cancelled. */
    private Map<String, Object> latestCanceled(Store.Customer caller) {
        Map<String, Object> latest = null;
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            Object canceledAt = subscription.get("canceledAt");
            if (canceledAt != null && (latest == null
                    || String.valueOf(canceledAt).compareTo(String.valueOf(latest.get("canceledAt"))) > 0)) {
                latest = subscription;
            }
        }
        return latest;
    }

    private String currencyOf(Store.Customer caller) {
        return BackendServer.stringOrEmpty(currencies.get(BackendServer.stringOrEmpty(caller.profile.get("country"))));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toBff(Store.Customer caller, Map<String, Object> subscription) {
        Map<String, Object> productType = (Map<String, Object>) subscription.getOrDefault("productType", Map.of());
        Map<String, Object> product = (Map<String, Object>) subscription.getOrDefault("product", Map.of());
        Map<String, Object> address = (Map<String, Object>) subscription.getOrDefault("shippingAddress", Map.of());
        Map<String, Object> option = (Map<String, Object>) subscription.getOrDefault("deliveryOption", Map.of());
        String family = BackendServer.stringOrEmpty(((Map<String, Object>) productType.getOrDefault("productFamily", Map.of())).get("handle"));

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", subscription.get("id"));
        body.put("customerPlanId", BackendServer.stringOrEmpty(subscription.get("customerPlanId")));
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("uuid", BackendServer.stringOrEmpty(caller.profile.get("uuid")));
        customer.put("firstName", BackendServer.stringOrEmpty(caller.profile.get("firstName")));
        customer.put("locale", BackendServer.stringOrEmpty(caller.profile.get("locale")));
        body.put("customer", customer);
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("handle", BackendServer.stringOrEmpty(productType.get("handle")));
        type.put("name", productNames.containsKey(family) ? productNames.get(family) : family);
        type.put("specs", productType.getOrDefault("specs", Map.of()));
        body.put("productType", type);
        body.put("preset", BackendServer.stringOrEmpty(subscription.get("preset")));
        body.put("price", product.getOrDefault("price", 0));
        body.put("currency", currencyOf(caller));
        body.put("canceledAt", subscription.get("canceledAt"));
        Map<String, Object> shipping = new LinkedHashMap<>();
        shipping.put("address", BackendServer.stringOrEmpty(address.get("address")));
        shipping.put("address2", address.get("address2"));
        shipping.put("city", BackendServer.stringOrEmpty(address.get("city")));
        shipping.put("postcode", BackendServer.stringOrEmpty(address.get("postcode")));
        shipping.put("region", Map.of("code", BackendServer.stringOrEmpty(address.get("region"))));
        body.put("shippingAddress", shipping);
        Map<String, Object> reactivationOption = new LinkedHashMap<>();
        reactivationOption.put("handle", BackendServer.stringOrEmpty(option.get("handle")));
        reactivationOption.put("deliveryDate", firstDeliveryDate(subscription).toString());
        body.put("reactivationDeliveryOption", reactivationOption);
        return body;
    }

    /** The first delivery day of the subscription's weekday (1 = Monday) at least {@link #LEAD_DAYS} from today. */
    private static LocalDate firstDeliveryDate(Map<String, Object> subscription) {
        Object weekday = subscription.get("deliveryWeekday");
        int day = weekday instanceof Number ? ((Number) weekday).intValue() : 1;
        // no week before the next cut-off's can still be ordered
        LocalDate earliest = Collections.max(List.of(LocalDate.now(ZoneOffset.UTC).plusDays(LEAD_DAYS), SeedDates.firstOpenMonday()));
        return earliest.with(TemporalAdjusters.nextOrSame(DayOfWeek.of(Math.min(Math.max(day, 1), 7))));
    }

    /** The box and shipping in minor units, with the voucher's discount (a percentage or an amount) on the box. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> price(Store.Customer caller, Map<String, Object> subscription, String code) {
        Map<String, Object> product = (Map<String, Object>) subscription.getOrDefault("product", Map.of());
        long base = Math.round(((Number) product.getOrDefault("price", 0)).doubleValue() * 100);
        long discount = 0;
        Map<String, Object> voucher = code.isEmpty() ? null : voucher(code);
        if (voucher != null) {
            if (voucher.get("percent") instanceof Number) {
                discount = base * ((Number) voucher.get("percent")).longValue() / 100;
            } else if (voucher.get("amount") instanceof Number) {
                discount = Math.min(base, ((Number) voucher.get("amount")).longValue());
            }
        }
        String currency = currencyOf(caller);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("voucher", voucher == null ? "" : code);
        body.put("discount", money(discount, currency));
        body.put("base", money(base, currency));
        body.put("final", money(base - discount, currency));
        Map<String, Object> shipping = new LinkedHashMap<>();
        shipping.put("discount", money(0, currency));
        shipping.put("tax", money(0, currency));
        shipping.put("base", money(shippingFee, currency));
        shipping.put("premium", money(0, currency));
        shipping.put("final", money(shippingFee, currency));
        body.put("shipping", shipping);
        return body;
    }

    private static Map<String, Object> money(long amount, String currency) {
        Map<String, Object> money = new LinkedHashMap<>();
        money.put("amount", amount);
        money.put("currency", currency);
        return money;
    }
}
