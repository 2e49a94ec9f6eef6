/*
 * The seasonal box part of the backend stand-in: the seasonal box a seasonal voucher opens, with the products
 * of that box still on sale (their order cut-off not yet past), and a seasonal box by its handle (a seasonal
 * subscription's product family). Vouchers and their boxes come from the "seasonal" section of seed.json
 * ("vouchers": code, box handle and expiry; "boxes": handle to title and products).
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SeasonalEndpoints implements BackendServer.Part {

    private static final Pattern VOUCHER = Pattern.compile("^/api/seasonal-box/vouchers/([^/]+)$");
    private static final Pattern BOX = Pattern.compile("^/api/seasonal-box/boxes/([^/]+)$");

    private final List<Object> vouchers;
    private final Map<String, Object> boxes;

    @SuppressWarnings("unchecked")
    SeasonalEndpoints(Store store) {
        Map<String, Object> section = (Map<String, Object>) store.seedSection("seasonal");
        if (section == null) {
            section = Map.of();
        }
        vouchers = (List<Object>) section.getOrDefault("vouchers", List.of());
        boxes = (Map<String, Object>) section.getOrDefault("boxes", Map.of());
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher m = VOUCHER.matcher(path);
        Matcher byHandle = BOX.matcher(path);
        if (!(m.matches() || byHandle.matches()) || !"GET".equals(method)) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "Sign in first"));
            return true;
        }
        if (byHandle.matches()) {
            Map<String, Object> box = (Map<String, Object>) boxes.get(byHandle.group(1));
            if (box == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No seasonal box " + byHandle.group(1)));
            } else {
                BackendServer.send(exchange, 200, body("", byHandle.group(1), box));
            }
            return true;
        }
        Map<String, Object> voucher = null;
        for (Object item : vouchers) {
            if (String.valueOf(((Map<String, Object>) item).get("code")).equalsIgnoreCase(m.group(1))) {
                voucher = (Map<String, Object>) item;
            }
        }
        Map<String, Object> box = voucher == null ? null : (Map<String, Object>) boxes.get(String.valueOf(voucher.get("box")));
        if (box == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No seasonal box voucher " + m.group(1)));
        } else if (Instant.parse(String.valueOf(voucher.get("expires"))).isBefore(Instant.now())) {
            BackendServer.send(exchange, 422, BackendServer.error("expired", "Voucher " + m.group(1) + " has expired"));
        } else {
            BackendServer.send(exchange, 200, body(voucher.get("code"), voucher.get("box"), box));
        }
        return true;
    }

    /** The box as the app reads it, with only the products whose order cut-off is not yet past. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Object code, Object handle, Map<String, Object> box) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Object> products = new ArrayList<>();
        for (Object product : (List<Object>) box.getOrDefault("products", List.of())) {
            if (!LocalDate.parse(String.valueOf(((Map<String, Object>) product).get("cutoffDate"))).isBefore(today)) {
                products.add(product);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("handle", handle);
        body.put("title", box.get("title"));
        body.put("products", products);
        return body;
    }
}
