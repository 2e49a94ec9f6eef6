/*
 * The cart part of the backend stand-in: the price calculation of a week's order, as the app's price
 * summary asks it (CartOrderSummaryApi). The box prices, shipping and premium delivery fees come from
 * the "cart" section of seed.json; the meals' surcharges and the add-ons' prices from the food
 * section's menus; the plan's vouchers and the customer's cash credits from the payments section.
 * Nothing is fixed: each answer is worked out from the products the app sends.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartEndpoints implements BackendServer.Part {

    private static final String CALCULATE = "/api/prices/calculate";

    private final Store store;
    private final String currency;
    private final Map<String, Object> boxPrices;
    private final int shippingAmount;
    private final Map<String, Object> premiumDeliveryOptions;
    private final Map<String, Map<String, Object>> menus = new LinkedHashMap<>();
    private final Map<String, Object> vouchers = new LinkedHashMap<>();
    private final Map<String, Object> planVouchers;
    private final Map<String, Object> balances;

    @SuppressWarnings("unchecked")
    CartEndpoints(Store store) {
        this.store = store;
        Map<String, Object> section = (Map<String, Object>) store.seedSection("cart");
        if (section == null) {
            section = Map.of();
        }
        currency = (String) section.getOrDefault("currency", "USD");
        boxPrices = (Map<String, Object>) section.getOrDefault("boxPrices", Map.of());
        shippingAmount = ((Number) section.getOrDefault("shippingAmount", 0)).intValue();
        premiumDeliveryOptions = (Map<String, Object>) section.getOrDefault("premiumDeliveryOptions", Map.of());
        Map<String, Object> food = (Map<String, Object>) store.seedSection("food");
        if (food != null) {
            for (Object menu : (List<Object>) food.getOrDefault("menus", List.of())) {
                Map<String, Object> m = (Map<String, Object>) menu;
                menus.put((String) m.get("week"), m);
            }
        }
        Map<String, Object> payments = (Map<String, Object>) store.seedSection("payments");
        if (payments == null) {
            payments = Map.of();
        }
        for (Object voucher : (List<Object>) payments.getOrDefault("vouchers", List.of())) {
            Map<String, Object> v = (Map<String, Object>) voucher;
            vouchers.put((String) v.get("code"), v);
        }
        planVouchers = (Map<String, Object>) payments.getOrDefault("planVouchers", Map.of());
        balances = (Map<String, Object>) payments.getOrDefault("balances", Map.of());
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        if (!path.equals(CALCULATE)) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
        } else if (!method.equals("POST")) {
            BackendServer.send(exchange, 405, BackendServer.error("method_not_allowed", method + " " + path));
        } else {
            calculate(exchange, caller, BackendServer.readJson(exchange));
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void calculate(HttpExchange exchange, Store.Customer caller, Map<String, Object> request) throws IOException {
        String subscriptionId = BackendServer.stringOrEmpty(request.get("subscriptionId"));
        String week = BackendServer.stringOrEmpty(request.get("week"));
        Map<String, Object> subscription = null;
        for (Map<String, Object> s : store.subscriptionsOf(caller)) {
            if (subscriptionId.equals(s.get("id"))) {
                subscription = s;
            }
        }
        if (subscription == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No subscription " + subscriptionId));
            return;
        }
        Map<String, Object> menu = menus.get(week);
        if (menu == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No menu for week " + week));
            return;
        }
        List<Map<String, Object>> products = (List<Map<String, Object>>) request.getOrDefault("products", List.of());
        if (products.isEmpty()) {
            BackendServer.send(exchange, 422, BackendServer.error("no_products", "The order holds no box"));
            return;
        }
        Map<String, Object> box = products.get(0);
        String boxHandle = BackendServer.stringOrEmpty(box.get("flexComponentCode"));
        Number boxPrice = (Number) boxPrices.get(boxHandle);
        if (boxPrice == null) {
            BackendServer.send(exchange, 422, BackendServer.error("unknown_product", "No price for box " + boxHandle));
            return;
        }
        int servings = servingsOf(boxHandle, subscription);
        List<Object> calculated = new ArrayList<>();

        // The box: its price and the premium meals' surcharges (per serving, times the box's servings).
        int surcharges = 0;
        List<Object> boxCharges = new ArrayList<>();
        for (Map<String, Object> perCourse : (List<Map<String, Object>>) box.getOrDefault("quantityPerCourses", List.of())) {
            int index = ((Number) perCourse.get("course")).intValue();
            int quantity = ((Number) perCourse.get("quantity")).intValue();
            Map<String, Object> course = find((List<Object>) menu.getOrDefault("courses", List.of()), "index", index);
            if (course == null) {
                BackendServer.send(exchange, 422, BackendServer.error("unknown_course", "No meal " + index + " in " + week));
                return;
            }
            Number charge = (Number) course.get("charge");
            if (charge != null && quantity > 0) {
                int amount = charge.intValue() * servings * quantity;
                surcharges += amount;
                boxCharges.add(Map.of("reason", "PREMIUM", "course", index, "quantity", quantity, "amount", units(amount)));
            }
        }
        String planId = BackendServer.stringOrEmpty(subscription.get("customerPlanId"));
        String deliveryDate = BackendServer.stringOrEmpty(menu.get("deliveryDate"));
        Map<String, Object> boxVoucher = null;
        Map<String, Object> shippingVoucher = null;
        for (Object code : (List<Object>) planVouchers.getOrDefault(planId, List.of())) {
            Map<String, Object> voucher = (Map<String, Object>) vouchers.get(code);
            if (voucher == null || expired(voucher, deliveryDate)) {
                continue;
            }
            if ("box_discount".equals(voucher.get("benefit")) && boxVoucher == null) {
                boxVoucher = voucher;
            } else if ("free_shipping".equals(voucher.get("benefit")) && shippingVoucher == null) {
                shippingVoucher = voucher;
            }
        }
        int boxDiscount = boxVoucher == null ? 0 : discount(boxVoucher, boxPrice.intValue());
        Map<String, Object> boxProduct = new LinkedHashMap<>();
        boxProduct.put("handle", boxHandle);
        boxProduct.put("quantity", 1);
        boxProduct.put("unitPrice", units(boxPrice.intValue()));
        boxProduct.put("paidPrice", units(boxPrice.intValue() - boxDiscount));
        boxProduct.put("couponCode", boxVoucher == null ? "" : boxVoucher.get("code"));
        boxProduct.put("couponMoneyValue", units(boxDiscount));
        boxProduct.put("charges", boxCharges);
        boxProduct.put("benefits", boxVoucher == null ? List.of() : List.of(benefit(boxVoucher, "BOX")));
        calculated.add(boxProduct);

        // The add-ons: each at the menu's price for the quantity chosen.
        int addons = 0;
        for (Map<String, Object> product : products.subList(1, products.size())) {
            String sku = BackendServer.stringOrEmpty(product.get("productId"));
            Map<String, Object> addon = find((List<Object>) menu.getOrDefault("addons", List.of()), "sku", sku);
            if (addon == null) {
                BackendServer.send(exchange, 422, BackendServer.error("unknown_addon", "No add-on " + sku + " in " + week));
                return;
            }
            int quantity = 0;
            for (Map<String, Object> perCourse : (List<Map<String, Object>>) product.getOrDefault("quantityPerCourses", List.of())) {
                quantity += ((Number) perCourse.get("quantity")).intValue();
            }
            int unitPrice = ((Number) FoodEndpoints.priceFor(addon, 1).get("price")).intValue();
            int paid = ((Number) FoodEndpoints.priceFor(addon, quantity).get("price")).intValue();
            addons += paid;
            Map<String, Object> addonProduct = new LinkedHashMap<>();
            addonProduct.put("handle", sku);
            addonProduct.put("quantity", quantity);
            addonProduct.put("unitPrice", units(unitPrice));
            addonProduct.put("paidPrice", units(paid));
            addonProduct.put("charges", List.of(Map.of("reason", "ADDON", "course", ((Number) addon.get("index")).intValue(),
                "quantity", quantity, "amount", units(paid))));
            calculated.add(addonProduct);
        }

        String deliveryOption = BackendServer.stringOrEmpty(
            ((Map<String, Object>) subscription.getOrDefault("deliveryOption", Map.of())).get("handle"));
        int premiumShipping = ((Number) premiumDeliveryOptions.getOrDefault(deliveryOption, 0)).intValue();
        int shipping = shippingAmount + premiumShipping;
        int shippingDiscount = shippingVoucher == null ? 0 : discount(shippingVoucher, shippingAmount);
        int subTotal = boxPrice.intValue() + surcharges + addons + shipping;
        int discounts = boxDiscount + shippingDiscount;
        Map<String, Object> balance = (Map<String, Object>) balances.get(caller.id);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("currency", balance == null ? currency : balance.getOrDefault("currency_code", currency));
        answer.put("calculatedProducts", calculated);
        answer.put("subTotal", units(subTotal));
        answer.put("shippingAmount", units(shipping));
        answer.put("shippingDiscountAmount", units(shippingDiscount));
        answer.put("premiumShippingAmount", units(premiumShipping));
        answer.put("discountAmount", units(discounts));
        answer.put("grandTotal", units(subTotal - discounts));
        answer.put("cashCredits", units(balance == null ? 0 : ((Number) balance.getOrDefault("cash", 0)).intValue()));
        if (shippingVoucher != null) {
            answer.put("shippingBenefit", benefit(shippingVoucher, "SHIPPING"));
        }
        BackendServer.send(exchange, 200, answer);
    }

    /** The servings of the box [handle] (its product's size in the food section), else the subscription's. */
    @SuppressWarnings("unchecked")
    private int servingsOf(String handle, Map<String, Object> subscription) {
        Map<String, Object> food = (Map<String, Object>) store.seedSection("food");
        if (food != null) {
            for (Object family : (List<Object>) food.getOrDefault("boxes", List.of())) {
                Map<String, Object> product = find(
                    (List<Object>) ((Map<String, Object>) family).getOrDefault("products", List.of()), "handle", handle);
                if (product != null) {
                    return ((Number) product.get("size")).intValue();
                }
            }
        }
        Map<String, Object> specs = (Map<String, Object>) ((Map<String, Object>) subscription
            .getOrDefault("productType", Map.of())).getOrDefault("specs", Map.of());
        return ((Number) specs.getOrDefault("size", 2)).intValue();
    }

    /** The voucher's discount off [amount] cents: a percentage of it, or its fixed value (whole units), at most the amount. */
    private static int discount(Map<String, Object> voucher, int amount) {
        int value = ((Number) voucher.get("value")).intValue();
        int off = "percentage".equals(voucher.get("discountType")) ? amount * value / 100 : value * 100;
        return Math.min(off, amount);
    }

    /** The benefit a voucher gives, as the price summary reads it (a percentage in hundredths, a fixed value in cents). */
    private static Map<String, Object> benefit(Map<String, Object> voucher, String applicableTo) {
        boolean percentage = "percentage".equals(voucher.get("discountType"));
        int value = ((Number) voucher.get("value")).intValue();
        return Map.of(
            "source", "loyalty".equals(voucher.get("source")) ? "LOYALTY" : "VOUCHER",
            "applicableTo", applicableTo,
            "discountStrategy", percentage ? "PERCENT" : "FIXED",
            "discount", value * 100);
    }

    private static boolean expired(Map<String, Object> voucher, String deliveryDate) {
        Object expires = voucher.get("expires");
        if (expires == null || deliveryDate.isEmpty()) {
            return false;
        }
        return OffsetDateTime.parse((String) expires).toLocalDate().isBefore(LocalDate.parse(deliveryDate));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(List<Object> items, String key, int value) {
        for (Object item : items) {
            Object v = ((Map<String, Object>) item).get(key);
            if (v instanceof Number && ((Number) v).intValue() == value) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(List<Object> items, String key, String value) {
        for (Object item : items) {
            if (value.equals(((Map<String, Object>) item).get(key))) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }

    /** Cents as the price endpoint's units: 599 is 5.99. */
    private static BigDecimal units(int cents) {
        return BigDecimal.valueOf(cents, 2);
    }
}
