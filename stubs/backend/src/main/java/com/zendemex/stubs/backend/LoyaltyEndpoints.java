/*
 * Stand-in for the app's backend (which cannot be had here): the loyalty program of each country,
 * the customers' enrollments in it with their progress (the boxes they received) and the flags the
 * loyalty onboarding keeps per customer. Seeded from the "loyalty" section of seed.json. Also the
 * activation of a loyalty challenge reward, on the challenge enrollments the "main" section holds
 * (MainEndpoints serves them): a reached reward gets its voucher, one voucher at a time.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes requests on method and exact path and answers from three in-memory maps filled once from
 * the seed in the constructor, so enrollments and flags set through the API last only as long as
 * the process. Requests under /api/loyalty/ need a caller, and an unknown one there gets 404 here
 * instead of passing to another part; the about page needs no caller. Reads and changes of
 * enrollments and onboarding flags run under this object's lock. Progress and milestones are
 * worked out on each request from the customer's boxesReceived, not stored.
 */
final class LoyaltyEndpoints implements BackendServer.Part {

    private static final String PROGRAM = "/api/loyalty/programs/current";
    private static final String ENROLLMENTS = "/api/loyalty/enrollments";
    private static final String MY_ENROLLMENT = ENROLLMENTS + "/me";
    private static final String ONBOARDING_FLAGS = "/api/loyalty/onboarding-flags";
    private static final String ABOUT_PAGE = "/loyalty/about";
    private static final String ACTIVATE_CHALLENGE_REWARD = "/api/loyalty-challenge/rewards/activate";

    private final Store store;
    private final List<Map<String, Object>> programs = new ArrayList<>();
    /** Enrollments by customer id. */
    private final Map<String, Map<String, Object>> enrollments = new LinkedHashMap<>();
    /** Onboarding flags by customer id: flag name to value. */
    private final Map<String, Map<String, Object>> onboardingFlags = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    LoyaltyEndpoints(Store store) {
        this.store = store;
        Map<String, Object> seed = (Map<String, Object>) store.seedSection("loyalty");
        if (seed == null) {
            return;
        }
        for (Object program : (List<Object>) seed.getOrDefault("programs", List.of())) {
            programs.add((Map<String, Object>) program);
        }
        for (Object item : (List<Object>) seed.getOrDefault("enrollments", List.of())) {
            Map<String, Object> enrollment = new LinkedHashMap<>((Map<String, Object>) item);
            enrollments.put(String.valueOf(enrollment.get("customerId")), enrollment);
        }
        Map<String, Object> flags = (Map<String, Object>) seed.getOrDefault("onboardingFlags", Map.of());
        flags.forEach((customerId, values) ->
            onboardingFlags.put(customerId, new LinkedHashMap<>((Map<String, Object>) values)));
    }

    @Override
    public boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                         Store.Customer caller) throws IOException {
        if (method.equals("GET") && path.equals(ABOUT_PAGE)) {
            aboutPage(exchange, query.get("country"));
            return true;
        }
        if (method.equals("POST") && path.equals(ACTIVATE_CHALLENGE_REWARD)) {
            if (caller == null) {
                BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
            } else {
                activateChallengeReward(exchange, caller, BackendServer.readJson(exchange));
            }
            return true;
        }
        if (!path.startsWith("/api/loyalty/")) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A valid access token is required"));
        } else if (method.equals("GET") && path.equals(PROGRAM)) {
            BackendServer.send(exchange, 200, programFor(caller));
        } else if (method.equals("GET") && path.equals(MY_ENROLLMENT)) {
            Map<String, Object> enrollment = enrollmentOf(caller);
            if (enrollment == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "The customer is not enrolled"));
            } else {
                BackendServer.send(exchange, 200, enrollment);
            }
        } else if (method.equals("POST") && path.equals(ENROLLMENTS)) {
            enroll(exchange, caller, BackendServer.readJson(exchange));
        } else if (method.equals("GET") && path.equals(ONBOARDING_FLAGS)) {
            BackendServer.send(exchange, 200, Map.of("items", flagsOf(caller)));
        } else if (method.equals("PUT") && path.equals(ONBOARDING_FLAGS)) {
            Map<String, Object> flag = BackendServer.readJson(exchange);
            Object key = flag.get("key");
            if (!(key instanceof String) || ((String) key).isEmpty()) {
                throw new IllegalArgumentException("key is required");
            }
            synchronized (this) {
                onboardingFlags.computeIfAbsent(caller.id, id -> new LinkedHashMap<>()).put((String) key, flag.get("value"));
            }
            BackendServer.send(exchange, 204, null);
        } else {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", method + " " + path));
        }
        return true;
    }

    /** The web page that explains a country's program: its levels and one-off rewards, in order. */
    @SuppressWarnings("unchecked")
    private void aboutPage(HttpExchange exchange, String country) throws IOException {
        Map<String, Object> program = null;
        for (Map<String, Object> candidate : programs) {
            if (String.valueOf(candidate.get("country")).equalsIgnoreCase(String.valueOf(country))) {
                program = candidate;
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>ZendeMex Plus</title></head><body>");
        if (program == null) {
            html.append("<h1>ZendeMex Plus</h1><p>There is no loyalty program in your country yet.</p>");
        } else {
            html.append("<h1>ZendeMex Plus</h1><p>Every box you receive moves you forward. Reach a level to keep its benefits, ")
                .append("and pick up extra rewards along the way.</p><ul>");
            for (Object item : (List<Object>) program.getOrDefault("milestones", List.of())) {
                Map<String, Object> milestone = (Map<String, Object>) item;
                String name = "ONE_OFF_REWARD".equals(milestone.get("type")) ? "Reward" : "Level " + milestone.get("number");
                html.append("<li>").append(name).append(" at box ").append(milestone.get("atProgress")).append(": ");
                List<String> descriptions = new ArrayList<>();
                for (Object b : (List<Object>) milestone.getOrDefault("benefits", List.of())) {
                    descriptions.add(escape(String.valueOf(((Map<String, Object>) b).getOrDefault("description", ""))));
                }
                html.append(String.join(", ", descriptions)).append("</li>");
            }
            html.append("</ul>");
        }
        byte[] bytes = html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Activates a reward of one of the caller's challenge enrollments: only a reached one (TO_ACTIVATE),
     * and not while another reward's voucher is activated and unused (409). The voucher lasts until the
     * challenge ends.
     */
    @SuppressWarnings("unchecked")
    private synchronized void activateChallengeReward(HttpExchange exchange, Store.Customer caller, Map<String, Object> body)
        throws IOException {
        Map<String, Object> main = (Map<String, Object>) store.seedSection("main");
        Map<String, Object> bySubscription = main == null ? Map.of()
            : (Map<String, Object>) main.getOrDefault("challengeEnrollments", Map.of());
        Map<String, Object> enrollment = null;
        for (Map<String, Object> subscription : store.subscriptionsOf(caller)) {
            for (Object item : (List<Object>) bySubscription.getOrDefault(String.valueOf(subscription.get("id")), List.of())) {
                if (String.valueOf(((Map<String, Object>) item).get("enrollmentId")).equals(String.valueOf(body.get("enrollmentId")))) {
                    enrollment = (Map<String, Object>) item;
                }
            }
        }
        if (enrollment == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No enrollment " + body.get("enrollmentId") + " of the customer"));
            return;
        }
        Map<String, Object> reward = null;
        boolean voucherActive = false;
        for (Object step : (List<Object>) enrollment.getOrDefault("steps", List.of())) {
            Map<String, Object> candidate = (Map<String, Object>) ((Map<String, Object>) step).get("reward");
            if (String.valueOf(candidate.get("id")).equals(String.valueOf(body.get("rewardId")))) {
                reward = candidate;
            } else if ("ACTIVATED".equals(candidate.get("status"))) {
                voucherActive = true;
            }
        }
        if (reward == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No reward " + body.get("rewardId") + " in the enrollment"));
        } else if (!"TO_ACTIVATE".equals(reward.get("status"))) {
            BackendServer.send(exchange, 400, BackendServer.error("not_activatable", "The reward is " + reward.get("status")));
        } else if (voucherActive) {
            BackendServer.send(exchange, 409, BackendServer.error("voucher_conflict", "Another reward's voucher is active"));
        } else {
            reward.put("status", "ACTIVATED");
            // The voucher code and expiry are built from the reward id and the enrollment's
            // endDate, and the reward map taken from the seed section is changed in place, so a
            // second activation of the same reward gets 400.
            reward.put("voucherCode", "CHALLENGE" + reward.get("id"));
            reward.put("expiryDate", enrollment.get("endDate"));
            Map<String, Object> claimed = new LinkedHashMap<>();
            claimed.put("enrollmentId", enrollment.get("enrollmentId"));
            claimed.put("rewardId", reward.get("id"));
            claimed.put("status", reward.get("status"));
            claimed.put("voucherCode", reward.get("voucherCode"));
            claimed.put("expiryDate", reward.get("expiryDate"));
            BackendServer.send(exchange, 200, claimed);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The program the customer can opt in to: none for a member, closed when its enrollments are. */
    private synchronized Map<String, Object> programFor(Store.Customer customer) {
        Map<String, Object> program = programOfCountry(customer);
        Map<String, Object> body = new LinkedHashMap<>();
        if (program == null || enrollments.containsKey(customer.id)) {
            body.put("status", "NO_PROGRAM_FOUND");
        } else if (!Boolean.TRUE.equals(program.get("enrollmentsOpen"))) {
            body.put("status", "ENROLLMENTS_CLOSED");
        } else {
            long progress = progressOf(customer);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", program.get("id"));
            out.put("wasOffset", progress > 0);
            out.put("progress", progress);
            out.put("milestone", firstLevel(program, progress));
            Map<String, Object> metadata = new LinkedHashMap<>();
            metadata.put("preOptInPillCta", program.getOrDefault("preOptInPillCta", "CONTROL"));
            metadata.put("campaignVariation", program.getOrDefault("campaignVariation", ""));
            out.put("metadata", metadata);
            body.put("status", "AVAILABLE");
            body.put("program", out);
        }
        return body;
    }

    private void enroll(HttpExchange exchange, Store.Customer customer, Map<String, Object> request) throws IOException {
        Map<String, Object> enrollment;
        synchronized (this) {
            Map<String, Object> program = programOfCountry(customer);
            Object programId = request.get("programId");
            if (program == null || programId == null || !String.valueOf(program.get("id")).equals(String.valueOf(programId))) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No program " + programId + " in the customer's country"));
                return;
            }
            if (enrollments.containsKey(customer.id)) {
                BackendServer.send(exchange, 409, BackendServer.error("already_enrolled", "The customer is enrolled already"));
                return;
            }
            if (!Boolean.TRUE.equals(program.get("enrollmentsOpen"))) {
                BackendServer.send(exchange, 409, BackendServer.error("enrollments_closed", "The program takes no new members"));
                return;
            }
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("customerId", customer.id);
            // The id is built from the customer id, so customer 42 gets enr-42; one customer can
            // hold only one enrollment, as the 409 check above keeps.
            stored.put("id", "enr-" + customer.id);
            stored.put("programId", program.get("id"));
            // Boxes received before opting in count: such a customer starts "cold" with progress.
            stored.put("isColdStart", progressOf(customer) > 0);
            stored.put("surveyEnrollmentSource", String.valueOf(request.getOrDefault("source", "app")));
            enrollments.put(customer.id, stored);
            enrollment = enrollmentOf(customer);
        }
        BackendServer.send(exchange, 201, enrollment);
    }

    /** The customer's enrollment as sent to the app: milestones reached by the boxes received so far. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> enrollmentOf(Store.Customer customer) {
        Map<String, Object> stored = enrollments.get(customer.id);
        if (stored == null) {
            return null;
        }
        Map<String, Object> program = programById(stored.get("programId"));
        long progress = progressOf(customer);
        List<Map<String, Object>> milestones = new ArrayList<>();
        if (program != null) {
            for (Object item : (List<Object>) program.getOrDefault("milestones", List.of())) {
                Map<String, Object> milestone = (Map<String, Object>) item;
                long atProgress = ((Number) milestone.get("atProgress")).longValue();
                boolean reached = atProgress <= progress;
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", String.valueOf(milestone.get("id")));
                out.put("type", milestone.getOrDefault("type", "NORMAL"));
                out.put("number", milestone.get("number"));
                out.put("atProgress", atProgress);
                out.put("status", reached ? "REACHED" : "LOCKED");
                List<Map<String, Object>> benefits = new ArrayList<>();
                for (Object b : (List<Object>) milestone.getOrDefault("benefits", List.of())) {
                    Map<String, Object> benefit = (Map<String, Object>) b;
                    Map<String, Object> outBenefit = new LinkedHashMap<>();
                    String campaignId = String.valueOf(benefit.get("voucherCampaignId"));
                    outBenefit.put("voucherCampaignId", campaignId);
                    // A reached milestone's voucher is issued to the customer and active.
                    outBenefit.put("voucherCode", reached ? campaignId + "-" + customer.id : null);
                    outBenefit.put("description", benefit.getOrDefault("description", ""));
                    outBenefit.put("status", reached ? "ACTIVATED" : "LOCKED");
                    outBenefit.put("distanceToUnlock", Math.max(0, atProgress - progress));
                    benefits.add(outBenefit);
                }
                out.put("benefits", benefits);
                milestones.add(out);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", stored.get("id"));
        body.put("progress", progress);
        body.put("isColdStart", stored.getOrDefault("isColdStart", false));
        body.put("milestones", milestones);
        // No progressUpdateDate: the progress holds every box up to now, and the weeks past their cut-off are on
        // their way or delivered (not running), so the app's pill takes no box off it for the week's cut-off.
        body.put("surveyEnrollmentSource", stored.get("surveyEnrollmentSource"));
        return body;
    }

    private synchronized List<Map<String, Object>> flagsOf(Store.Customer customer) {
        List<Map<String, Object>> items = new ArrayList<>();
        onboardingFlags.getOrDefault(customer.id, Map.of()).forEach((key, value) -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", key);
            item.put("value", value);
            items.add(item);
        });
        return items;
    }

    /** The level opting in reaches first (the lowest numbered milestone), with its benefits still locked. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstLevel(Map<String, Object> program, long progress) {
        Map<String, Object> first = null;
        for (Object item : (List<Object>) program.getOrDefault("milestones", List.of())) {
            Map<String, Object> milestone = (Map<String, Object>) item;
            if (!"ONE_OFF_REWARD".equals(milestone.get("type"))
                && (first == null || ((Number) milestone.get("atProgress")).longValue() < ((Number) first.get("atProgress")).longValue())) {
                first = milestone;
            }
        }
        if (first == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", first.get("id"));
        out.put("atProgress", first.get("atProgress"));
        out.put("number", first.get("number"));
        out.put("type", "NORMAL");
        out.put("status", ((Number) first.get("atProgress")).longValue() <= progress ? "UNLOCKED" : "LOCKED");
        List<Map<String, Object>> benefits = new ArrayList<>();
        for (Object b : (List<Object>) first.getOrDefault("benefits", List.of())) {
            Map<String, Object> benefit = (Map<String, Object>) b;
            Map<String, Object> outBenefit = new LinkedHashMap<>();
            outBenefit.put("id", String.valueOf(benefit.get("voucherCampaignId")));
            outBenefit.put("description", benefit.getOrDefault("description", ""));
            outBenefit.put("voucherCampaignId", String.valueOf(benefit.get("voucherCampaignId")));
            outBenefit.put("status", "LOCKED");
            benefits.add(outBenefit);
        }
        out.put("benefits", benefits);
        return out;
    }

    private Map<String, Object> programOfCountry(Store.Customer customer) {
        Object country = customer.profile.get("country");
        for (Map<String, Object> program : programs) {
            if (String.valueOf(program.get("country")).equalsIgnoreCase(String.valueOf(country))) {
                return program;
            }
        }
        return null;
    }

    private Map<String, Object> programById(Object id) {
        for (Map<String, Object> program : programs) {
            if (String.valueOf(program.get("id")).equals(String.valueOf(id))) {
                return program;
            }
        }
        return null;
    }

    /** Progress is the number of boxes the customer has received. */
    private static long progressOf(Store.Customer customer) {
        Object boxes = customer.profile.get("boxesReceived");
        return boxes instanceof Number ? ((Number) boxes).longValue() : 0L;
    }
}
