/*
 * Stand-in for the app's backend (which cannot be had here): the payments part. Stored payment
 * tokens, orders and their payments, payment-method changes, cash-credit balances and history,
 * top-up offers and SNAP/EBT transactions, over the "payments" section of the seed. No money moves:
 * the payment processor behind these endpoints is a stand-in that declines every charge (an
 * outstanding order retried with a new default token, a pay-now charge, a top-up) and cannot
 * tokenise new card or wallet data, so those answers are "Refused" with its reason.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zendemex.stubs.backend.BackendServer.error;
import static com.zendemex.stubs.backend.BackendServer.readJson;
import static com.zendemex.stubs.backend.BackendServer.send;
import static com.zendemex.stubs.backend.BackendServer.stringOrEmpty;

final class PaymentsEndpoints implements BackendServer.Part {

    private static final Pattern TOKENS = Pattern.compile("/payments/([a-z]{2})/customers");
    private static final Pattern TOKEN = Pattern.compile("/payments-token/([a-z]{2})/tokens/([^/]+)");
    private static final Pattern CHANGE = Pattern.compile("/payments/([a-z]{2})/change");
    private static final Pattern CHANGE_STATUS =
        Pattern.compile("/payments-status/([a-z]{2})/subscription/([^/]+)/payment-change-status");
    private static final Pattern CHECKOUT_METHODS = Pattern.compile("/checkout/([a-z]{2})/payment/methods");
    private static final Pattern BALANCE = Pattern.compile("/payments/customers/([^/]+)/balance");
    private static final Pattern TOP_UP_APPLY = Pattern.compile("/payments/topups/customers/([^/]+)/apply");
    private static final Pattern TOP_UP_LATEST = Pattern.compile("/payments/topups/customers/([^/]+)/latest");
    private static final Pattern CUSTOMER_TRANSACTIONS =
        Pattern.compile("/gw/payments/api/v1/customers/([^/]+)/transactions");
    private static final Pattern DISTRIBUTABLES = Pattern.compile("/api/customers/([^/]+)/distributables");
    private static final String WALLET = "/api/customers/me/wallet";
    private static final String WALLET_SELECTIONS = "/api/customers/me/wallet/selections";

    private final Store store;
    private final String declineReason;
    private final List<Map<String, Object>> tokens = new ArrayList<>();
    private final List<Map<String, Object>> paymentMethods = new ArrayList<>();
    private final List<Map<String, Object>> clientKeys = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Map<String, Object>> balances = new LinkedHashMap<>();
    private final List<Map<String, Object>> creditTransactions = new ArrayList<>();
    private final List<Map<String, Object>> topUpVariants = new ArrayList<>();
    private final List<Map<String, Object>> topUps = new ArrayList<>();
    private final List<Map<String, Object>> customerTransactions = new ArrayList<>();
    private final List<Map<String, Object>> vouchers = new ArrayList<>();
    /** The vouchers attached to each customer plan (by plan id), oldest first. */
    private final Map<String, List<Map<String, Object>>> planVouchers = new LinkedHashMap<>();
    /** Benefits a plan holds besides its vouchers (e.g. loyalty rewards), by plan id. */
    private final Map<String, List<Map<String, Object>>> walletBenefits = new LinkedHashMap<>();
    /** The benefit chosen for a kind in a week: "plan|week|kind" to promise id. */
    private final Map<String, String> weekSelections = new LinkedHashMap<>();
    /** The outcome of each subscription's last payment-method change: success, pending or failed. */
    private final Map<String, String> changeStatus = new LinkedHashMap<>();
    private long nextTokenId = 1;

    @SuppressWarnings("unchecked")
    PaymentsEndpoints(Store store) {
        this.store = store;
        Map<String, Object> seed = (Map<String, Object>) copy(store.seedSection("payments"));
        if (seed == null) {
            seed = new LinkedHashMap<>();
        }
        declineReason = stringOrEmpty(seed.getOrDefault("declineReason", "Declined by the payment processor"));
        addAll(tokens, seed.get("tokens"));
        addAll(paymentMethods, seed.get("paymentMethods"));
        addAll(clientKeys, seed.get("clientKeys"));
        addAll(orders, seed.get("orders"));
        addAll(creditTransactions, seed.get("creditTransactions"));
        addAll(topUpVariants, seed.get("topUpVariants"));
        addAll(customerTransactions, seed.get("customerTransactions"));
        addAll(vouchers, seed.get("vouchers"));
        Object seededPlanVouchers = seed.get("planVouchers");
        if (seededPlanVouchers instanceof Map) {
            ((Map<String, Object>) seededPlanVouchers).forEach((plan, codes) -> {
                List<Map<String, Object>> attached = new ArrayList<>();
                for (Object code : (List<Object>) codes) {
                    Map<String, Object> voucher = findVoucher(String.valueOf(code));
                    if (voucher != null) {
                        attached.add(voucher);
                    }
                }
                planVouchers.put(plan, attached);
            });
        }
        Object seededBenefits = seed.get("walletBenefits");
        if (seededBenefits instanceof Map) {
            ((Map<String, Object>) seededBenefits).forEach((plan, benefits) -> {
                List<Map<String, Object>> list = new ArrayList<>();
                addAll(list, benefits);
                walletBenefits.put(plan, list);
            });
        }
        Object seededBalances = seed.get("balances");
        if (seededBalances instanceof Map) {
            ((Map<String, Object>) seededBalances).forEach((id, b) -> balances.put(id, (Map<String, Object>) b));
        }
        for (Map<String, Object> token : tokens) {
            nextTokenId = Math.max(nextTokenId, ((Number) token.get("id")).longValue() + 1);
        }
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        Matcher m;
        if (method.equals("GET") && path.equals("/payments/v2/client-keys")) {
            send(exchange, 200, clientKeys);
        } else if (method.equals("GET") && (m = CHECKOUT_METHODS.matcher(path)).matches()) {
            send(exchange, 200, items(paymentMethods));
        } else if (!isPaymentsPath(path)) {
            return false;
        } else if (caller == null) {
            send(exchange, 401, error("unauthorized", "A valid access token is required"));
        } else if (method.equals("GET") && (m = TOKENS.matcher(path)).matches()) {
            send(exchange, 200, items(tokensOf(caller)));
        } else if (method.equals("DELETE") && (m = TOKEN.matcher(path)).matches()) {
            deleteToken(exchange, caller, m.group(2));
        } else if (method.equals("POST") && (m = CHANGE.matcher(path)).matches()) {
            change(exchange, caller);
        } else if (method.equals("GET") && (m = CHANGE_STATUS.matcher(path)).matches()) {
            changeStatus(exchange, caller, m.group(2));
        } else if (method.equals("POST") && path.equals("/payments/v1/checktokenstatus")) {
            checkTokenStatus(exchange, caller);
        } else if (method.equals("POST") && path.equals("/gw/payments/api/v1/pay-interface")) {
            payInterface(exchange, caller, query.get("subscription"));
        } else if (method.equals("GET") && path.equals("/api/customers/me/orders")) {
            send(exchange, 200, items(ordersOf(caller)));
        } else if (method.equals("GET") && (m = BALANCE.matcher(path)).matches()) {
            if (ownUuid(exchange, caller, m.group(1))) {
                send(exchange, 200, balanceOf(caller));
            }
        } else if (method.equals("GET") && path.equals("/payments/balance/transactions")) {
            if (ownUuid(exchange, caller, query.get("customerUUID"))) {
                send(exchange, 200, ownedBy(creditTransactions, caller));
            }
        } else if (method.equals("GET") && path.equals("/payments/v2/topups/eligibilitydetails")) {
            topUpEligibility(exchange, caller);
        } else if (method.equals("POST") && (m = TOP_UP_APPLY.matcher(path)).matches()) {
            if (ownUuid(exchange, caller, m.group(1))) {
                applyTopUp(exchange, caller);
            }
        } else if (method.equals("GET") && (m = TOP_UP_LATEST.matcher(path)).matches()) {
            if (ownUuid(exchange, caller, m.group(1))) {
                latestTopUp(exchange, caller);
            }
        } else if (method.equals("POST") && (m = DISTRIBUTABLES.matcher(path)).matches()) {
            if (ownUuid(exchange, caller, m.group(1))) {
                attachVoucher(exchange, caller);
            }
        } else if (method.equals("GET") && path.equals(WALLET)) {
            wallet(exchange, caller, query);
        } else if (method.equals("POST") && path.equals(WALLET_SELECTIONS)) {
            selectWalletBenefit(exchange, caller);
        } else if (method.equals("GET") && (m = CUSTOMER_TRANSACTIONS.matcher(path)).matches()) {
            if (ownUuid(exchange, caller, m.group(1))) {
                send(exchange, 200, transactionsOfWeek(caller, query.get("hfWeek")));
            }
        } else {
            return false;
        }
        return true;
    }

    private static boolean isPaymentsPath(String path) {
        return path.startsWith("/payments") || path.startsWith("/gw/payments/") || path.equals("/api/customers/me/orders")
            || DISTRIBUTABLES.matcher(path).matches() || path.startsWith(WALLET);
    }

    // --- stored tokens ---

    private synchronized List<Map<String, Object>> tokensOf(Store.Customer customer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> token : ownedBy(tokens, customer)) {
            Map<String, Object> item = new LinkedHashMap<>(token);
            item.remove("customerId");
            out.add(item);
        }
        return out;
    }

    private synchronized Map<String, Object> findToken(Store.Customer customer, String id) {
        for (Map<String, Object> token : ownedBy(tokens, customer)) {
            if (String.valueOf(token.get("id")).equals(id)) {
                return token;
            }
        }
        return null;
    }

    private void deleteToken(HttpExchange exchange, Store.Customer caller, String id) throws IOException {
        synchronized (this) {
            Map<String, Object> token = findToken(caller, id);
            if (token == null) {
                send(exchange, 404, error("not_found", "No payment token " + id));
                return;
            }
            for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
                if (id.equals(defaultTokenId(subscription))) {
                    send(exchange, 409, error("token_in_use", "Payment token " + id + " pays subscription "
                        + subscription.get("id") + "; choose another default first"));
                    return;
                }
            }
            tokens.remove(token);
        }
        send(exchange, 204, null);
    }

    @SuppressWarnings("unchecked")
    private static String defaultTokenId(Map<String, Object> subscription) {
        Object token = subscription.get("paymentToken");
        return token instanceof Map ? stringOrEmpty(((Map<String, Object>) token).get("id")) : "";
    }

    // --- changing the payment method, paying outstanding orders ---

    @SuppressWarnings("unchecked")
    private void change(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String subscriptionId = stringOrEmpty(body.get("subscription_id"));
        Map<String, Object> subscription = subscriptionOf(caller, subscriptionId);
        if (subscription == null) {
            send(exchange, 404, error("not_found", "No subscription " + subscriptionId));
            return;
        }
        Object tokenId = body.get("payment_token_id");
        if (tokenId == null) {
            // New card or wallet data: the stand-in processor cannot tokenise it.
            changeStatus.put(subscriptionId, "failed");
            send(exchange, 200, refused("The payment processor stand-in cannot add new payment methods"));
            return;
        }
        Map<String, Object> token = findToken(caller, String.valueOf(((Number) tokenId).longValue()));
        if (token == null) {
            send(exchange, 404, error("not_found", "No payment token " + tokenId));
            return;
        }
        synchronized (store) {
            // The subscription's token map is shared with the store's own copy, so this is what the
            // next subscription read returns.
            Map<String, Object> paymentToken = (Map<String, Object>) subscription.get("paymentToken");
            paymentToken.put("id", String.valueOf(token.get("id")));
            paymentToken.put("method", token.get("method"));
            paymentToken.put("isDefault", true);
        }
        List<Map<String, Object>> outstanding = outstandingOrders(caller, subscriptionId);
        Map<String, Object> answer;
        if (outstanding.isEmpty()) {
            answer = new LinkedHashMap<>();
            answer.put("result_code", "Authorised");
            changeStatus.put(subscriptionId, "success");
        } else {
            // The outstanding orders are retried with the new default token, and declined.
            for (Map<String, Object> order : outstanding) {
                recordAttempt(order, token, "Refused");
            }
            answer = refused(declineReason);
            changeStatus.put(subscriptionId, "failed");
        }
        send(exchange, 200, answer);
    }

    private void changeStatus(HttpExchange exchange, Store.Customer caller, String subscriptionId) throws IOException {
        if (subscriptionOf(caller, subscriptionId) == null) {
            send(exchange, 404, error("not_found", "No subscription " + subscriptionId));
            return;
        }
        send(exchange, 200, Map.of("status", changeStatus.getOrDefault(subscriptionId, "none")));
    }

    private void checkTokenStatus(HttpExchange exchange, Store.Customer caller) throws IOException {
        boolean valid = true;
        String reason = "";
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            Map<String, Object> token = findToken(caller, defaultTokenId(subscription));
            if (token == null) {
                valid = false;
                reason = "missing_token";
            } else if (isExpired(token)) {
                valid = false;
                reason = "expired_token";
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("is_valid", valid);
        answer.put("reason", reason);
        send(exchange, 200, answer);
    }

    @SuppressWarnings("unchecked")
    private static boolean isExpired(Map<String, Object> token) {
        Object details = token.get("details");
        if (!(details instanceof Map)) {
            return false;
        }
        Object month = ((Map<String, Object>) details).get("expiry_month");
        Object year = ((Map<String, Object>) details).get("expiry_year");
        if (!(month instanceof Number) || !(year instanceof Number)) {
            return false;
        }
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        int expiry = ((Number) year).intValue() * 12 + ((Number) month).intValue();
        return expiry < now.getYear() * 12 + now.getMonthValue();
    }

    private void payInterface(HttpExchange exchange, Store.Customer caller, String subscriptionId) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String orderId = stringOrEmpty(body.get("order_id"));
        Map<String, Object> order = null;
        for (Map<String, Object> candidate : outstandingOrders(caller, subscriptionId)) {
            if (orderId.equals(candidate.get("id"))) {
                order = candidate;
            }
        }
        if (order == null) {
            send(exchange, 404, error("not_found", "No outstanding order " + orderId));
            return;
        }
        Object tokenId = body.get("payment_token_id");
        Map<String, Object> token = tokenId == null ? null : findToken(caller, String.valueOf(((Number) tokenId).longValue()));
        if (token == null) {
            send(exchange, 404, error("not_found", "No payment token " + tokenId));
            return;
        }
        recordAttempt(order, token, "Refused");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("order_id", orderId);
        answer.put("result_code", "Refused");
        answer.put("refusal_reason", declineReason);
        send(exchange, 200, answer);
    }

    @SuppressWarnings("unchecked")
    private synchronized void recordAttempt(Map<String, Object> order, Map<String, Object> token, String result) {
        List<Object> attempts = (List<Object>) order.computeIfAbsent("paymentAttempts", k -> new ArrayList<>());
        Map<String, Object> attempt = new LinkedHashMap<>();
        attempt.put("paymentTokenId", token.get("id"));
        attempt.put("result", result);
        attempt.put("at", now());
        attempts.add(attempt);
    }

    private static Map<String, Object> refused(String reason) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result_code", "Refused");
        answer.put("refusal_reason", reason);
        return answer;
    }

    // --- orders ---

    @SuppressWarnings("unchecked")
    private synchronized List<Map<String, Object>> ordersOf(Store.Customer customer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : ownedBy(orders, customer)) {
            Map<String, Object> item = new LinkedHashMap<>(order);
            item.remove("customerId");
            item.remove("subscriptionId");
            item.remove("paymentAttempts");
            out.add(item);
        }
        return out;
    }

    /** Orders of the subscription with a line whose payment failed or was charged back. */
    @SuppressWarnings("unchecked")
    private synchronized List<Map<String, Object>> outstandingOrders(Store.Customer customer, String subscriptionId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : ownedBy(orders, customer)) {
            if (subscriptionId != null && !subscriptionId.equals(stringOrEmpty(order.get("subscriptionId")))) {
                continue;
            }
            for (Object line : (List<Object>) order.getOrDefault("orderLines", List.of())) {
                String status = stringOrEmpty(((Map<String, Object>) line).get("paymentStatus"));
                if (status.equals("failed") || status.equals("charge_back")) {
                    out.add(order);
                    break;
                }
            }
        }
        return out;
    }

    // --- cash credits and top-ups ---

    private boolean ownUuid(HttpExchange exchange, Store.Customer caller, String uuid) throws IOException {
        if (uuid != null && uuid.equals(caller.profile.get("uuid"))) {
            return true;
        }
        send(exchange, 403, error("forbidden", "Customer " + uuid + " is not the signed-in customer"));
        return false;
    }

    private synchronized Map<String, Object> balanceOf(Store.Customer customer) {
        Map<String, Object> balance = balances.get(customer.id);
        long cash = balance == null ? 0 : ((Number) balance.getOrDefault("cash", 0L)).longValue();
        long bonus = balance == null ? 0 : ((Number) balance.getOrDefault("bonus", 0L)).longValue();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("amount", cash + bonus);
        answer.put("cash", cash);
        answer.put("bonus", bonus);
        answer.put("currency_code", balance == null ? "" : stringOrEmpty(balance.get("currency_code")));
        return answer;
    }

    private void topUpEligibility(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> subscriptions = store.subscriptionsOf(caller);
        Map<String, Object> primary = subscriptions.isEmpty() ? null
            : findToken(caller, defaultTokenId(subscriptions.get(0)));
        boolean eligible = primary != null && !topUpVariants.isEmpty();
        answer.put("eligibility", eligible);
        if (eligible) {
            answer.put("variants", topUpVariants);
            Map<String, Object> token = new LinkedHashMap<>(primary);
            token.remove("customerId");
            answer.put("primary_token", token);
            answer.put("pending_top_up", false);
        }
        send(exchange, 200, answer);
    }

    @SuppressWarnings("unchecked")
    private void applyTopUp(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String optionId = stringOrEmpty(body.get("option_id"));
        Map<String, Object> option = null;
        for (Map<String, Object> variant : topUpVariants) {
            for (Object candidate : (List<Object>) variant.getOrDefault("options", List.of())) {
                if (optionId.equals(((Map<String, Object>) candidate).get("id"))) {
                    option = (Map<String, Object>) candidate;
                }
            }
        }
        if (option == null) {
            send(exchange, 404, error("not_found", "No top-up offer " + optionId));
            return;
        }
        Object paymentData = body.get("payment_data");
        Object tokenId = paymentData instanceof Map ? ((Map<String, Object>) paymentData).get("id") : null;
        if (tokenId == null || findToken(caller, String.valueOf(((Number) tokenId).longValue())) == null) {
            send(exchange, 404, error("not_found", "No payment token " + tokenId));
            return;
        }
        // The stand-in processor declines the top-up's charge, so no credits are added.
        long price = ((Number) option.getOrDefault("price", 0L)).longValue();
        long amount = ((Number) option.getOrDefault("amount", 0L)).longValue();
        Map<String, Object> topUp = new LinkedHashMap<>();
        topUp.put("customerId", caller.id);
        topUp.put("id", "topup-" + UUID.randomUUID());
        topUp.put("status", "failed");
        topUp.put("cash", price);
        topUp.put("bonus", amount - price);
        topUp.put("currency", stringOrEmpty(balanceOf(caller).get("currency_code")));
        topUp.put("refusal_reason", declineReason);
        synchronized (this) {
            topUps.add(topUp);
        }
        Map<String, Object> answer = new LinkedHashMap<>(topUp);
        answer.remove("customerId");
        send(exchange, 200, answer);
    }

    private void latestTopUp(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> latest = null;
        synchronized (this) {
            for (Map<String, Object> topUp : ownedBy(topUps, caller)) {
                latest = topUp;
            }
        }
        if (latest == null) {
            send(exchange, 200, Map.of("status", "none"));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>(latest);
        answer.remove("customerId");
        send(exchange, 200, answer);
    }

    private synchronized List<Map<String, Object>> transactionsOfWeek(Store.Customer customer, String week) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> transaction : ownedBy(customerTransactions, customer)) {
            if (week == null || week.equals(transaction.get("week"))) {
                Map<String, Object> item = new LinkedHashMap<>(transaction);
                item.remove("customerId");
                out.add(item);
            }
        }
        return out;
    }

    // --- vouchers ---

    private Map<String, Object> findVoucher(String code) {
        for (Map<String, Object> voucher : vouchers) {
            if (stringOrEmpty(voucher.get("code")).equalsIgnoreCase(code)) {
                return voucher;
            }
        }
        return null;
    }

    /**
     * The voucher rules: an unknown code is 404; an expired one 422; a plan holds one voucher per
     * kind of benefit (box discount, free shipping, add-on...), so a second one of a kind clashes
     * (409 naming the current one) unless the mode is "replace", which swaps it; a code the plan
     * already holds is 422 not_applicable.
     */
    private void attachVoucher(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String planId = stringOrEmpty(body.get("customer_plan_id"));
        boolean ownPlan = false;
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            ownPlan |= planId.equals(stringOrEmpty(subscription.get("customerPlanId")));
        }
        if (!ownPlan) {
            send(exchange, 404, error("not_found", "No customer plan " + planId));
            return;
        }
        Map<String, Object> voucher = findVoucher(stringOrEmpty(body.get("coupon_code")));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (voucher == null) {
            answer.put("status", "not_found");
            send(exchange, 404, answer);
            return;
        }
        String code = stringOrEmpty(voucher.get("code"));
        answer.put("voucher_code", code);
        if (OffsetDateTime.parse(stringOrEmpty(voucher.get("expires"))).isBefore(OffsetDateTime.now(ZoneOffset.UTC))) {
            answer.put("status", "expired");
            send(exchange, 422, answer);
            return;
        }
        synchronized (this) {
            List<Map<String, Object>> attached = planVouchers.computeIfAbsent(planId, k -> new ArrayList<>());
            Map<String, Object> sameKind = null;
            for (Map<String, Object> current : attached) {
                if (current == voucher) {
                    answer.put("status", "not_applicable");
                    send(exchange, 422, answer);
                    return;
                }
                if (stringOrEmpty(current.get("benefit")).equals(stringOrEmpty(voucher.get("benefit")))) {
                    sameKind = current;
                }
            }
            if (sameKind != null && !"replace".equals(body.get("attachment_mode"))) {
                answer.put("status", "conflict");
                answer.put("current_voucher_code", sameKind.get("code"));
                send(exchange, 409, answer);
                return;
            }
            if (sameKind != null) {
                attached.remove(sameKind);
                answer.put("replaced_voucher_code", sameKind.get("code"));
            }
            attached.add(voucher);
        }
        answer.put("status", "attached");
        send(exchange, 200, answer);
    }

    // --- the wallet: a plan's vouchers and other benefits, one of each kind applied per week ---

    /** The plan's benefits in wallet order: its vouchers (oldest first), then its other benefits. */
    private synchronized List<Map<String, Object>> benefitsOf(String planId) {
        List<Map<String, Object>> out = new ArrayList<>(planVouchers.getOrDefault(planId, List.of()));
        out.addAll(walletBenefits.getOrDefault(planId, List.of()));
        return out;
    }

    private static String promiseId(Map<String, Object> benefit) {
        Object id = benefit.get("id");
        return id != null ? String.valueOf(id) : "promise-" + stringOrEmpty(benefit.get("code"));
    }

    private String planOf(Store.Customer caller, String subscriptionId) {
        Map<String, Object> subscription = subscriptionOf(caller, subscriptionId);
        return subscription == null ? null : stringOrEmpty(subscription.get("customerPlanId"));
    }

    /** The benefit applied to the week for [benefit]'s kind: the chosen one, else the first of the kind. */
    private synchronized String appliedOfKind(String planId, String week, String kind) {
        String chosen = weekSelections.get(planId + "|" + week + "|" + kind);
        if (chosen != null) {
            return chosen;
        }
        for (Map<String, Object> benefit : benefitsOf(planId)) {
            if (kind.equals(stringOrEmpty(benefit.get("benefit"))) && !isExpiredVoucher(benefit)) {
                return promiseId(benefit);
            }
        }
        return null;
    }

    private static boolean isExpiredVoucher(Map<String, Object> voucher) {
        String expires = stringOrEmpty(voucher.get("expires"));
        return !expires.isEmpty() && OffsetDateTime.parse(expires).isBefore(OffsetDateTime.now(ZoneOffset.UTC));
    }

    private void wallet(HttpExchange exchange, Store.Customer caller, Map<String, String> query) throws IOException {
        String subscriptionId = stringOrEmpty(query.get("subscription_id"));
        String planId = planOf(caller, subscriptionId);
        if (planId == null || !planId.equals(stringOrEmpty(query.get("customer_plan_id")))) {
            send(exchange, 404, error("not_found", "No customer plan " + query.get("customer_plan_id")
                + " for subscription " + subscriptionId));
            return;
        }
        String week = stringOrEmpty(query.get("week"));
        List<Map<String, Object>> promises = new ArrayList<>();
        for (Map<String, Object> benefit : benefitsOf(planId)) {
            if (isExpiredVoucher(benefit)) {
                continue;
            }
            String kind = stringOrEmpty(benefit.get("benefit"));
            String id = promiseId(benefit);
            String applied = appliedOfKind(planId, week, kind);
            boolean isApplied = id.equals(applied);
            long boxes = ((Number) benefit.getOrDefault("boxes", 1L)).longValue();
            List<Map<String, Object>> units = new ArrayList<>();
            for (long box = 1; box <= boxes; box++) {
                Map<String, Object> unit = new LinkedHashMap<>();
                unit.put("box", box);
                // In hundredths, as the app reads it: 20% is 2000, 10.00 off is 1000.
                unit.put("value", Math.round(((Number) benefit.get("value")).doubleValue() * 100));
                unit.put("used", false);
                units.add(unit);
            }
            Map<String, Object> promise = new LinkedHashMap<>();
            promise.put("id", id);
            promise.put("voucher_code", stringOrEmpty(benefit.get("code")));
            promise.put("campaign_id", stringOrEmpty(benefit.get("campaignId")));
            promise.put("source", benefit.getOrDefault("source", "default"));
            promise.put("status", "earned");
            promise.put("applicable_to", "free_shipping".equals(kind) ? "SHIPPING" : "MEALBOX");
            promise.put("discount_type", stringOrEmpty(benefit.get("discountType")));
            promise.put("unlimited", false);
            promise.put("expires_at", benefit.get("expires"));
            promise.put("stacking_status", isApplied ? "active" : applied != null ? "swappable" : "none");
            promise.put("applied", isApplied);
            promise.put("title", benefit.get("title"));
            promise.put("units", units);
            promises.add(promise);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("promises", promises);
        answer.put("boxes_shipped", 0L);
        Map<String, Map<String, Object>> weeks = store.deliveryWeeks.get(subscriptionId);
        Map<String, Object> held = weeks == null ? null : weeks.get(week);
        answer.put("is_active_week", held == null || !"PAUSED".equals(held.get("status")));
        send(exchange, 200, answer);
    }

    /** Applies a benefit to a week in place of the applied one of its kind: 204, or 404 for an unknown one. */
    private void selectWalletBenefit(HttpExchange exchange, Store.Customer caller) throws IOException {
        Map<String, Object> body = readJson(exchange);
        String planId = planOf(caller, stringOrEmpty(body.get("subscription_id")));
        if (planId == null) {
            send(exchange, 404, error("not_found", "No subscription " + body.get("subscription_id")));
            return;
        }
        String promiseId = stringOrEmpty(body.get("promise_id"));
        for (Map<String, Object> benefit : benefitsOf(planId)) {
            if (promiseId(benefit).equals(promiseId) && !isExpiredVoucher(benefit)) {
                synchronized (this) {
                    weekSelections.put(planId + "|" + stringOrEmpty(body.get("week")) + "|"
                        + stringOrEmpty(benefit.get("benefit")), promiseId);
                }
                send(exchange, 204, null);
                return;
            }
        }
        send(exchange, 404, error("not_found", "No benefit " + promiseId + " in plan " + planId));
    }

    // --- helpers ---

    private Map<String, Object> subscriptionOf(Store.Customer customer, String id) {
        for (Map<String, Object> subscription : store.subscriptionsOf(customer)) {
            if (String.valueOf(subscription.get("id")).equals(id)) {
                return subscription;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> ownedBy(List<Map<String, Object>> all, Store.Customer customer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : all) {
            if (customer.id.equals(stringOrEmpty(item.get("customerId")))) {
                out.add(item);
            }
        }
        return out;
    }

    private static Map<String, Object> items(List<Map<String, Object>> list) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", list);
        body.put("total", (long) list.size());
        body.put("count", (long) list.size());
        return body;
    }

    @SuppressWarnings("unchecked")
    private static void addAll(List<Map<String, Object>> into, Object seeded) {
        if (seeded instanceof List) {
            for (Object item : (List<Object>) seeded) {
                into.add((Map<String, Object>) item);
            }
        }
    }

    /** A deep copy of seed data, so that changes stay with this server. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> out.put(k, copy(v)));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            ((List<Object>) value).forEach(v -> out.add(copy(v)));
            return out;
        }
        return value;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
