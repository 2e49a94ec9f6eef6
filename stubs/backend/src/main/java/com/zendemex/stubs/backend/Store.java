/*
 * Stand-in for the app's backend (which cannot be had here): the in-memory store, seeded from a
 * JSON file: API clients, customers with passwords, subscriptions and app configurations per
 * country, plus the tokens, magic links and mails the running stand-in creates.
 */
package com.zendemex.stubs.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** A customer account; {@code profile} holds the fields sent as the customer JSON. */
    static final class Customer {
        final String id;
        String email;
        String password;
        final Map<String, Object> profile;

        Customer(String id, String email, String password, Map<String, Object> profile) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.profile = profile;
        }
    }

    /** An issued access token: whose it is (null for a guest) and until when it is valid. */
    static final class AccessToken {
        final String customerId;
        final long expiresAtMillis;
        final String refreshToken;

        AccessToken(String customerId, long expiresAtMillis, String refreshToken) {
            this.customerId = customerId;
            this.expiresAtMillis = expiresAtMillis;
            this.refreshToken = refreshToken;
        }
    }

    /** A magic link sent by mail: for whom, and which app page it opens afterwards. */
    static final class MagicLink {
        final String customerId;
        final String redirectUrl;
        final long expiresAtMillis;

        MagicLink(String customerId, String redirectUrl, long expiresAtMillis) {
            this.customerId = customerId;
            this.redirectUrl = redirectUrl;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    private static final long MAGIC_LINK_LIFETIME_MILLIS = 15 * 60 * 1000L;
    /** Per subscription: its weeks by week id as the deliveries part holds them now. */
    Map<String, ? extends Map<String, Map<String, Object>>> deliveryWeeks = Map.of();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, Customer> customersById = new LinkedHashMap<>();
    private final List<Map<String, Object>> subscriptions = new ArrayList<>();
    private final Map<String, Object> configurations;
    private final Map<String, AccessToken> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, MagicLink> magicLinks = new HashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    private final String magicLinkBase;
    private final Map<String, Object> seed;
    private volatile long accessTokenLifetimeSeconds;
    private long nextCustomerId;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed) {
        this.seed = seed;
        for (Object client : (List<Object>) seed.getOrDefault("clients", List.of())) {
            Map<String, Object> c = (Map<String, Object>) client;
            clients.put((String) c.get("id"), (String) c.get("secret"));
        }
        long maxId = 0;
        for (Object item : (List<Object>) seed.getOrDefault("customers", List.of())) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) item);
            String password = (String) c.remove("password");
            Customer customer = new Customer((String) c.get("id"), (String) c.get("email"), password, c);
            customersById.put(customer.id, customer);
            maxId = Math.max(maxId, parseLongOrZero(customer.id));
        }
        nextCustomerId = maxId + 1;
        for (Object item : (List<Object>) seed.getOrDefault("subscriptions", List.of())) {
            subscriptions.add(new LinkedHashMap<>((Map<String, Object>) item));
        }
        configurations = (Map<String, Object>) seed.getOrDefault("configurations", Map.of());
        accessTokenLifetimeSeconds = ((Number) seed.getOrDefault("access_token_lifetime_seconds", 3600L)).longValue();
        magicLinkBase = (String) seed.getOrDefault("magic_link_base", "zendemex://login/magic-link");
    }

    /** A part's own top-level section of the seed (its data, read when the part is built), or null. */
    Object seedSection(String key) {
        return seed.get(key);
    }

    synchronized boolean isClient(String id, String secret) {
        return id != null && secret != null && secret.equals(clients.get(id));
    }

    void setAccessTokenLifetimeSeconds(long seconds) {
        accessTokenLifetimeSeconds = seconds;
    }

    long getAccessTokenLifetimeSeconds() {
        return accessTokenLifetimeSeconds;
    }

    synchronized Customer findByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Customer customer : customersById.values()) {
            if (customer.email.equalsIgnoreCase(email.trim())) {
                return customer;
            }
        }
        return null;
    }

    synchronized Customer findByUuid(String uuid) {
        for (Customer customer : customersById.values()) {
            if (uuid != null && uuid.equals(customer.profile.get("uuid"))) {
                return customer;
            }
        }
        return null;
    }

    /** The customer whose web token (the account part's token for the brand's web pages) is [token], or null. */
    synchronized Customer findByWebToken(String token) {
        for (Customer customer : customersById.values()) {
            if (token.equals(customer.profile.get("webToken"))) {
                return customer;
            }
        }
        return null;
    }

    synchronized Customer findById(String id) {
        return customersById.get(id);
    }

    synchronized Customer createCustomer(String email, String password, String locale, String country) {
        String id = String.valueOf(nextCustomerId++);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", id);
        profile.put("uuid", randomToken(16));
        profile.put("email", email.trim());
        profile.put("firstName", "");
        profile.put("lastName", "");
        profile.put("locale", locale);
        profile.put("country", country);
        profile.put("boxesReceived", 0L);
        Customer customer = new Customer(id, email.trim(), password, profile);
        customersById.put(id, customer);
        return customer;
    }

    /** Issues an access and refresh token pair; a guest (null customer) gets no refresh token. */
    synchronized Map<String, Object> issueTokens(String customerId) {
        String access = randomToken(24);
        String refresh = customerId == null ? "" : randomToken(24);
        long lifetime = accessTokenLifetimeSeconds;
        accessTokens.put(access, new AccessToken(customerId, System.currentTimeMillis() + lifetime * 1000L, refresh));
        if (customerId != null) {
            refreshTokens.put(refresh, customerId);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", access);
        body.put("refresh_token", refresh);
        body.put("token_type", "Bearer");
        body.put("expires_in", lifetime);
        return body;
    }

    /** Spends a refresh token: it and the access tokens issued with it stop working. */
    synchronized String consumeRefreshToken(String refreshToken) {
        String customerId = refreshTokens.remove(refreshToken);
        if (customerId != null) {
            accessTokens.values().removeIf(token -> refreshToken.equals(token.refreshToken));
        }
        return customerId;
    }

    /** Revokes the session of a refresh token and/or an access token. */
    synchronized void revoke(String refreshToken, String accessToken) {
        if (refreshToken != null && !refreshToken.isEmpty()) {
            consumeRefreshToken(refreshToken);
        }
        if (accessToken != null) {
            AccessToken token = accessTokens.remove(accessToken);
            if (token != null && token.refreshToken != null) {
                refreshTokens.remove(token.refreshToken);
            }
        }
    }

    /** The customer a valid, unexpired access token belongs to, or null. */
    synchronized Customer customerForAccessToken(String accessToken) {
        AccessToken token = accessToken == null ? null : accessTokens.get(accessToken);
        if (token == null || token.customerId == null || token.expiresAtMillis <= System.currentTimeMillis()) {
            return null;
        }
        return customersById.get(token.customerId);
    }

    synchronized String createMagicLink(Customer customer, String redirectUrl) {
        String token = randomToken(24);
        magicLinks.put(token, new MagicLink(customer.id, redirectUrl,
            System.currentTimeMillis() + MAGIC_LINK_LIFETIME_MILLIS));
        String link = magicLinkBase + (magicLinkBase.contains("?") ? "&" : "?") + "token=" + token;
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", customer.email);
        mail.put("subject", "Your sign-in link");
        mail.put("link", link);
        mail.put("token", token);
        outbox.add(mail);
        return link;
    }

    /** Spends a magic link; null when unknown, used or expired. */
    synchronized MagicLink consumeMagicLink(String token) {
        MagicLink link = token == null ? null : magicLinks.remove(token);
        if (link == null || link.expiresAtMillis <= System.currentTimeMillis()) {
            return null;
        }
        return link;
    }

    synchronized void sendPasswordResetMail(Customer customer) {
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", customer.email);
        mail.put("subject", "Reset your password");
        mail.put("token", randomToken(16));
        outbox.add(mail);
    }

    synchronized List<Map<String, Object>> mailsTo(String email) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> mail : outbox) {
            if (email == null || ((String) mail.get("to")).equalsIgnoreCase(email)) {
                result.add(mail);
            }
        }
        return result;
    }

    /**
     * Cancels [subscriptionId] of [customer] now (a cancelled subscription carries its cancellation time);
     * false when the customer holds no such subscription.
     */
    synchronized boolean cancelSubscription(Customer customer, String subscriptionId) {
        for (Map<String, Object> subscription : subscriptions) {
            if (customer.id.equals(subscription.get("customerId")) && subscriptionId.equals(subscription.get("id"))) {
                subscription.put("canceledAt", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Reactivates the cancelled [subscriptionId] of [customer] now: it loses its cancellation time, counts
     * one more reactivation, takes [voucherCode] (when not empty) as its coupon, delivers next on
     * [nextDelivery] and becomes the customer's active subscription; false when the customer holds no such
     * cancelled subscription.
     */
    synchronized boolean reactivateSubscription(Customer customer, String subscriptionId, String voucherCode,
                                                String nextDelivery) {
        for (Map<String, Object> subscription : subscriptions) {
            if (customer.id.equals(subscription.get("customerId")) && subscriptionId.equals(subscription.get("id"))
                    && subscription.get("canceledAt") != null) {
                subscription.put("canceledAt", null);
                subscription.put("nextDelivery", nextDelivery);
                subscription.put("lastReactivationDate", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString());
                Object count = subscription.get("reactivationCount");
                subscription.put("reactivationCount", (count instanceof Number ? ((Number) count).intValue() : 0) + 1);
                if (!voucherCode.isEmpty()) {
                    subscription.put("couponCode", voucherCode);
                }
                customer.profile.put("activeSubscriptionId", subscriptionId);
                return true;
            }
        }
        return false;
    }

    /** The customer's subscriptions as sent to the app, with the customer's id and locale inside. */
    synchronized List<Map<String, Object>> subscriptionsOf(Customer customer) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> subscription : subscriptions) {
            if (customer.id.equals(subscription.get("customerId"))) {
                Map<String, Object> out = new LinkedHashMap<>(subscription);
                out.remove("customerId");
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("id", customer.id);
                owner.put("locale", customer.profile.getOrDefault("locale", ""));
                out.put("customer", owner);
                result.add(out);
            }
        }
        return result;
    }

    /**
     * The customer's plans, one per customerPlanId of their subscriptions: canceled (with the
     * latest cancellation) only when every subscription of the plan is canceled.
     */
    synchronized List<Map<String, Object>> plansOf(Customer customer) {
        Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
        for (Map<String, Object> subscription : subscriptions) {
            Object planId = subscription.get("customerPlanId");
            if (!customer.id.equals(subscription.get("customerId")) || planId == null) {
                continue;
            }
            Object canceledAt = subscription.get("canceledAt");
            Map<String, Object> plan = plans.get(planId.toString());
            if (plan == null) {
                plan = new LinkedHashMap<>();
                plan.put("id", planId.toString());
                plan.put("customerId", customer.id);
                plan.put("canceledAt", canceledAt);
                plan.put("planType", subscription.getOrDefault("planType", "meal_kit"));
                plans.put(planId.toString(), plan);
            } else if (canceledAt == null) {
                plan.put("canceledAt", null);
            } else if (plan.get("canceledAt") != null && canceledAt.toString().compareTo(plan.get("canceledAt").toString()) > 0) {
                plan.put("canceledAt", canceledAt);
            }
        }
        return new ArrayList<>(plans.values());
    }

    synchronized Object configurationFor(String country) {
        return country == null ? null : configurations.get(country.toUpperCase());
    }

    private String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
