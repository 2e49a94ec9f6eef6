/*
 * Stand-in for the referral ("raf", Hello Friends) endpoints of the app's backend: the customer's
 * referral configuration, links and texts, free boxes and Hello Share invites, the rewards earned
 * through them, a referral challenge and the referral FAQ. Seeded from the "raf" section of
 * seed.json, per customer id; invites and reward claims change what the next read returns.
 */
package com.zendemex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers referral HTTP routes for the calling customer, and returns false for paths it does not
 * match. Each customer's state is a deep copy of that customer's seed entry, and it holds invite
 * lists, rewards, a challenge and counters. GET routes build their bodies from that state: totals
 * and counts come from the invite and reward lists. POST routes for invites, resends and reward
 * claims change that state, so later reads see the changes. `serve` is synchronized, so the shared
 * maps and the invite-id counter change for one request at a time. A call without a caller gets
 * 401, and a caller with no seeded entry gets 404, before any route is tried.
 */
final class RafEndpoints implements BackendServer.Part {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern CONFIGURATION = Pattern.compile("^/referrals/v2/configuration/([^/]+)$");
    private static final Pattern CHALLENGES = Pattern.compile("^/referrals/challenges/customers/(\\d+)$");
    private static final Pattern CREDIT_ACHIEVEMENT = Pattern.compile("^/referrals/credit-achievement/([^/]+)$");
    private static final Pattern FREEBIE_RESEND = Pattern.compile("^/referrals/freebies/([^/]+)/resend$");
    private static final Pattern HELLOSHARE_RESEND = Pattern.compile("^/referrals/helloshare/invites/([^/]+)/resend$");
    private static final Pattern REDEEM = Pattern.compile("^/referrals/rewards/([^/]+)/redeem$");

    private final Store store;
    private final Map<String, Object> translations;
    private final List<Object> faq;
    private final Map<String, Object> plans;
    /** Each customer's referral state, by customer id (a copy of the seed, changed by the calls). */
    private final Map<String, Map<String, Object>> referrals = new LinkedHashMap<>();
    private int nextInviteId = 1;

    @SuppressWarnings("unchecked")
    RafEndpoints(Store store) {
        this.store = store;
        Map<String, Object> section = (Map<String, Object>) store.seedSection("raf");
        if (section == null) {
            section = Map.of();
        }
        translations = (Map<String, Object>) section.getOrDefault("translations", Map.of());
        faq = (List<Object>) section.getOrDefault("faq", List.of());
        plans = (Map<String, Object>) section.getOrDefault("plans", Map.of());
        Map<String, Object> customers = (Map<String, Object>) section.getOrDefault("customers", Map.of());
        for (Map.Entry<String, Object> entry : customers.entrySet()) {
            Map<String, Object> referral = (Map<String, Object>) Json.parse(Json.write(entry.getValue()));
            datedChallenge((Map<String, Object>) referral.get("challenge"));
            referrals.put(entry.getKey(), referral);
        }
    }

    /** A seeded challenge runs from "started_days_ago" days before the stand-in starts to "ends_in_days" after. */
    private static void datedChallenge(Map<String, Object> challenge) {
        if (challenge == null || challenge.containsKey("start_date")) {
            return;
        }
        OffsetDateTime now = OffsetDateTime.now();
        challenge.put("start_date", now.minusDays(number(challenge.remove("started_days_ago"))).toString());
        challenge.put("end_date", now.plusDays(number(challenge.remove("ends_in_days"))).toString());
    }

    @Override
    public synchronized boolean serve(HttpExchange exchange, String method, String path, Map<String, String> query,
                                      Store.Customer caller) throws IOException {
        if (!path.startsWith("/referral") && !path.equals("/plans/config")) {
            return false;
        }
        if (caller == null) {
            BackendServer.send(exchange, 401, BackendServer.error("unauthorized", "A customer token is needed"));
            return true;
        }
        Map<String, Object> referral = referrals.get(caller.id);
        if (referral == null) {
            BackendServer.send(exchange, 404, BackendServer.error("not_found", "No referral programme for this customer"));
            return true;
        }
        Matcher m;
        if (method.equals("GET") && (m = CONFIGURATION.matcher(path)).matches()) {
            if (!m.group(1).equals(caller.profile.get("uuid"))) {
                BackendServer.send(exchange, 403, BackendServer.error("forbidden", "Another customer's configuration"));
            } else {
                BackendServer.send(exchange, 200, configuration(referral));
            }
        } else if (method.equals("GET") && path.equals("/referralinfo/v2/link")) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("share_credit_configuration_value", referral.get("share_credit"));
            body.put("referral_link", referral.get("referral_link"));
            BackendServer.send(exchange, 200, body);
        } else if (method.equals("POST") && path.equals("/referrals/short-url/generate")) {
            BackendServer.send(exchange, 200, Map.of("short_url", shortUrl(referral)));
        } else if (method.equals("GET") && path.equals("/referrals/invite/link/sharing-medium/whatsapp")) {
            String voucher = query.getOrDefault("voucher", "");
            BackendServer.send(exchange, 200, Map.of("link", referral.get("referral_link") + "?medium=whatsapp&c=" + voucher));
        } else if (method.equals("GET") && path.equals("/referrals/translations")) {
            Object translation = translations.get(query.get("segmentId"));
            if (translation == null) {
                BackendServer.send(exchange, 404, BackendServer.error("not_found", "No texts for this segment"));
            } else {
                BackendServer.send(exchange, 200, translation);
            }
        } else if (method.equals("GET") && path.equals("/referrals/freebies")) {
            BackendServer.send(exchange, 200, Map.of("freebies_left", number(referral.get("freebies_left"))));
        } else if (method.equals("GET") && path.equals("/referrals/overview")) {
            BackendServer.send(exchange, 200, overview(referral));
        } else if (method.equals("GET") && (m = CHALLENGES.matcher(path)).matches()) {
            Object challenge = referral.get("challenge");
            if (!m.group(1).equals(caller.id)) {
                BackendServer.send(exchange, 403, BackendServer.error("forbidden", "Another customer's challenges"));
            } else if (challenge == null) {
                BackendServer.send(exchange, 204, null);
            } else {
                BackendServer.send(exchange, 200, Map.of("challenges", List.of(challenge)));
            }
        } else if (method.equals("GET") && (m = CREDIT_ACHIEVEMENT.matcher(path)).matches()) {
            BackendServer.send(exchange, 200, creditAchievement(referral));
        } else if (method.equals("GET") && path.equals("/plans/config")) {
            BackendServer.send(exchange, 200, plans);
        } else if (method.equals("GET") && path.equals("/referrals/freebies/history")) {
            BackendServer.send(exchange, 200, Map.of("items", freebieHistory(referral)));
        } else if (method.equals("GET") && path.equals("/referrals/helloshare/history")) {
            BackendServer.send(exchange, 200, Map.of("items", helloShareHistory(referral)));
        } else if (method.equals("POST") && path.equals("/referrals/freebies/invite")) {
            inviteFreebie(exchange, referral);
        } else if (method.equals("POST") && path.equals("/referrals/helloshare/invite")) {
            inviteHelloShare(exchange, referral);
        } else if (method.equals("POST") && (m = FREEBIE_RESEND.matcher(path)).matches()) {
            resend(exchange, invites(referral, "freebie_invites"), decode(m.group(1)));
        } else if (method.equals("POST") && (m = HELLOSHARE_RESEND.matcher(path)).matches()) {
            resend(exchange, invites(referral, "helloshare_invites"), decode(m.group(1)));
        } else if (method.equals("POST") && (m = REDEEM.matcher(path)).matches()) {
            redeem(exchange, referral, decode(m.group(1)));
        } else if (method.equals("GET") && path.equals("/referrals/faq")) {
            BackendServer.send(exchange, 200, Map.of("items", faq));
        } else {
            return false;
        }
        return true;
    }

    private static Map<String, Object> configuration(Map<String, Object> referral) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", referral.get("configuration_id"));
        body.put("discount_code", referral.get("discount_code"));
        body.put("reward_value", referral.get("reward_value"));
        body.put("is_merged_program", Boolean.TRUE.equals(referral.get("is_merged_program")));
        body.put("initiative_group", referral.get("initiative_group"));
        body.put("metadata", Map.of("segment_id", BackendServer.stringOrEmpty(referral.get("segment_id"))));
        return body;
    }

    /** One short link per customer, made on the first ask and given again after. */
    private static String shortUrl(Map<String, Object> referral) {
        Object shortUrl = referral.get("short_url");
        if (shortUrl == null) {
            shortUrl = "https://zdx.example/r/" + Integer.toString(Math.abs(
                String.valueOf(referral.get("configuration_id")).hashCode()), 36);
            referral.put("short_url", shortUrl);
        }
        return (String) shortUrl;
    }

    /** Totals and counts over the invites and the rewards they earned; only unclaimed rewards are listed. */
    private static Map<String, Object> overview(Map<String, Object> referral) {
        List<Map<String, Object>> invites = invites(referral, "helloshare_invites");
        List<Map<String, Object>> rewards = invites(referral, "rewards");
        long notConverted = 0;
        long notConvertedTotal = 0;
        for (Map<String, Object> invite : invites) {
            if (!Boolean.TRUE.equals(invite.get("redeemed"))) {
                notConverted++;
                notConvertedTotal += number(invite.get("credit"));
            }
        }
        long claimed = 0;
        long claimedTotal = 0;
        long unclaimed = 0;
        long unclaimedTotal = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reward : rewards) {
            long value = number(reward.get("value"));
            if ("issued".equals(reward.get("status"))) {
                claimed++;
                claimedTotal += value;
            } else {
                unclaimed++;
                unclaimedTotal += value;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("reward_uuid", reward.get("uuid"));
            item.put("status", reward.get("status"));
            item.put("redeem_reward_value", value);
            item.put("referee_email", reward.get("referee_email"));
            item.put("first_name", reward.get("first_name"));
            item.put("last_name", reward.get("last_name"));
            list.add(item);
        }
        Map<String, Object> amounts = new LinkedHashMap<>();
        amounts.put("referrals_invite_sent_total", invites.size());
        amounts.put("converted_referrals_rewards_total", claimedTotal + unclaimedTotal);
        amounts.put("not_converted_referrals_rewards_total", notConvertedTotal);
        amounts.put("claimed_rewards_total", claimedTotal);
        amounts.put("unclaimed_rewards_total", unclaimedTotal);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("referrals_invite_sent", invites.size());
        counts.put("converted_referrals_rewards", rewards.size());
        counts.put("not_converted_referrals_rewards", notConverted);
        counts.put("claimed_rewards", claimed);
        counts.put("unclaimed_rewards", unclaimed);
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("reward_amounts", amounts);
        summary.put("reward_counts", counts);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("reward_summary", summary);
        body.put("reward_list", list);
        return body;
    }

    /** Credit earned (rewards claimed), credit still pending on invited friends, invites that can go again. */
    private static Map<String, Object> creditAchievement(Map<String, Object> referral) {
        long achieved = 0;
        for (Map<String, Object> reward : invites(referral, "rewards")) {
            if ("issued".equals(reward.get("status"))) {
                achieved += number(reward.get("value"));
            }
        }
        long pending = 0;
        long resendable = 0;
        for (Map<String, Object> invite : invites(referral, "helloshare_invites")) {
            if (!Boolean.TRUE.equals(invite.get("redeemed"))) {
                pending += number(invite.get("credit"));
                resendable++;
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pending_credit", pending);
        body.put("achieved_credit", achieved);
        body.put("resendable_invites", resendable);
        return body;
    }

    private static List<Map<String, Object>> freebieHistory(Map<String, Object> referral) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> invite : invites(referral, "freebie_invites")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(invite.get("id")));
            item.put("email", invite.get("email"));
            item.put("is_eligible_for_resend", !Boolean.TRUE.equals(invite.get("redeemed")));
            item.put("is_redeemed", Boolean.TRUE.equals(invite.get("redeemed")));
            items.add(item);
        }
        return items;
    }

    private static List<Map<String, Object>> helloShareHistory(Map<String, Object> referral) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> invite : invites(referral, "helloshare_invites")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", number(invite.get("id")));
            item.put("referee_email", invite.get("email"));
            item.put("is_eligible_for_resend", !Boolean.TRUE.equals(invite.get("redeemed")));
            item.put("is_redeemed", Boolean.TRUE.equals(invite.get("redeemed")));
            item.put("credit_to_be_issued", number(invite.get("credit")));
            items.add(item);
        }
        return items;
    }

    /** Sends one of the customer's free boxes to a friend: 400 for an invalid email, 404 when none is left. */
    private void inviteFreebie(HttpExchange exchange, Map<String, Object> referral) throws IOException {
        String email = BackendServer.stringOrEmpty(BackendServer.readJson(exchange).get("email")).trim();
        long left = number(referral.get("freebies_left"));
        if (!EMAIL.matcher(email).matches()) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_email", "Not an email address: " + email));
        } else if (left <= 0) {
            BackendServer.send(exchange, 404, BackendServer.error("no_freebies_left", "No free box left to send"));
        } else {
            referral.put("freebies_left", left - 1);
            Map<String, Object> invite = newInvite(email);
            invites(referral, "freebie_invites").add(invite);
            BackendServer.send(exchange, 200, Map.of("id", String.valueOf(invite.get("id"))));
        }
    }

    /**
     * Sends the customer's discount to a friend (400 for an invalid email); the invite counts towards a running
     * challenge.
     */
    private void inviteHelloShare(HttpExchange exchange, Map<String, Object> referral) throws IOException {
        String email = BackendServer.stringOrEmpty(BackendServer.readJson(exchange).get("referee_email")).trim();
        if (!EMAIL.matcher(email).matches()) {
            BackendServer.send(exchange, 400, BackendServer.error("invalid_email", "Not an email address: " + email));
            return;
        }
        Map<String, Object> invite = newInvite(email);
        invite.put("credit", number(referral.get("reward_value")));
        invites(referral, "helloshare_invites").add(invite);
        countTowardsChallenge(referral);
        BackendServer.send(exchange, 200, Map.of("id", String.valueOf(invite.get("id"))));
    }

    @SuppressWarnings("unchecked")
    private static void countTowardsChallenge(Map<String, Object> referral) {
        Map<String, Object> challenge = (Map<String, Object>) referral.get("challenge");
        if (challenge == null || challenge.get("completion_date") != null) {
            return;
        }
        List<Map<String, Object>> steps = (List<Map<String, Object>>) challenge.get("steps");
        boolean complete = true;
        boolean counted = false;
        for (Map<String, Object> step : steps) {
            long done = number(step.get("completed_actions"));
            long total = number(step.get("total_actions"));
            if (!counted && done < total) {
                step.put("completed_actions", ++done);
                counted = true;
            }
            complete &= done >= total;
        }
        if (complete) {
            challenge.put("completion_date", OffsetDateTime.now().toString());
        }
    }

    private void resend(HttpExchange exchange, List<Map<String, Object>> invites, String id) throws IOException {
        for (Map<String, Object> invite : invites) {
            if (String.valueOf(invite.get("id")).equals(id)) {
                if (Boolean.TRUE.equals(invite.get("redeemed"))) {
                    BackendServer.send(exchange, 409, BackendServer.error("already_redeemed", "The friend already ordered"));
                } else {
                    invite.put("resent", number(invite.get("resent")) + 1);
                    BackendServer.send(exchange, 200, Map.of("id", id));
                }
                return;
            }
        }
        BackendServer.send(exchange, 404, BackendServer.error("not_found", "No invite " + id));
    }

    /** Claims a reward into the customer's credit: 200 with the credit, 409 when claimed before. */
    private static void redeem(HttpExchange exchange, Map<String, Object> referral, String uuid) throws IOException {
        for (Map<String, Object> reward : invites(referral, "rewards")) {
            if (uuid.equals(reward.get("uuid"))) {
                if ("issued".equals(reward.get("status"))) {
                    BackendServer.send(exchange, 409, BackendServer.error("already_claimed", "Reward " + uuid + " was claimed"));
                } else {
                    reward.put("status", "issued");
                    long credit = number(reward.get("value"));
                    referral.put("credit_balance", number(referral.get("credit_balance")) + credit);
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("reward_uuid", uuid);
                    body.put("credit", credit);
                    BackendServer.send(exchange, 200, body);
                }
                return;
            }
        }
        BackendServer.send(exchange, 404, BackendServer.error("not_found", "No reward " + uuid));
    }

    private Map<String, Object> newInvite(String email) {
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("id", (long) nextInviteId++ + 9000);
        invite.put("email", email);
        invite.put("redeemed", false);
        return invite;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> invites(Map<String, Object> referral, String key) {
        Object list = referral.get(key);
        if (list == null) {
            list = new ArrayList<>();
            referral.put(key, list);
        }
        return (List<Map<String, Object>>) list;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
