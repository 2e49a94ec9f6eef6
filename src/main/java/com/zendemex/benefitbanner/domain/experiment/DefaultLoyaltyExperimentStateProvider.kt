/*
 * Decides whether the loyalty program is on for the current user. The alpha-users feature flag
 * turns it on outright. Otherwise the country picks an (active, new) pair of experiment keys, and
 * the user, tagged with the subscription's latest activation date, is checked against each key.
 * Countries without keys, and any error in the subscription chain, resolve to false.
 */
package com.zendemex.benefitbanner.domain.experiment

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase

import io.reactivex.rxjava3.core.Single

class DefaultLoyaltyExperimentStateProvider(
    private val country: () -> String,
    private val featureFlagProvider: FeatureFlagProvider,
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val dateTimeUtils: DateTimeUtils
) : LoyaltyExperimentStateProvider {
    companion object {
        private object ExperimentKeys {
            const val PREFIX = "loyalty-program-beta-"
        }
    }

    /**
     * Passed to every decide call made by checkAllocation, with disableExposureEvent set.
     */
    private val options: Options by lazy {
        Options(disableExposureEvent = true)
    }

    override fun isEnabled(): Single<Boolean> {
        if (featureFlagProvider.isEnabled("loyalty-program-alpha-users")) {
            return Single.just(true)
        }
        return checkLoyaltyExperiments()
    }

    private fun checkLoyaltyExperiments(): Single<Boolean> {
        // A null pair, for an unlisted country, skips the subscription lookup entirely. Otherwise
        // the user counts as in if either key places them in an experiment.
        return getExperimentKeys()?.let { keys ->
            val (active, new) = keys
            getUserWithCustomAttribute().map { user ->
                checkAllocation(active, user) || checkAllocation(new, user)
            }
        }
            ?.onErrorReturn { false }
            ?: Single.just(false)
    }

    /**
     * For example, US gives loyalty-program-beta-us-actives and loyalty-program-beta-us-new; NZ
     * has a single key and an empty second one.
     */
    private fun getExperimentKeys(): Pair<String, String>? {
        return when (country()) {
            "AU", "GB" -> "${ExperimentKeys.PREFIX}au-gb-actives" to "${ExperimentKeys.PREFIX}au-gb-new"
            "CA", "DE" -> "${ExperimentKeys.PREFIX}ca-de-actives" to "${ExperimentKeys.PREFIX}ca-de-new"
            "US" -> "${ExperimentKeys.PREFIX}us-actives" to "${ExperimentKeys.PREFIX}us-new"
            "NZ" -> "${ExperimentKeys.PREFIX}nz" to ""
            else -> null
        }
    }

    private fun checkAllocation(key: String, user: ExperimentationUser): Boolean {
        // Catches the empty NZ second key, so decide is never called with it.
        if(key.isBlank()) return false
        return experimentationProvider.decide(key, user, options) != Decision.NotInExperiment
    }

    private fun getUserWithCustomAttribute(): Single<ExperimentationUser> {
        return currentSubscriptionUseCase.get(Unit).map {
            // A reactivation date takes priority over the creation date; it is reformatted from
            // yyyy-MM-dd'T'HH:mm:ssX to yyyyMMdd for the last_activation_date attribute.
            val dateToFormat = it.lastReactivationDate ?: it.createdAt
            val formattedDate = dateTimeUtils.reformatDate(dateToFormat, "yyyy-MM-dd'T'HH:mm:ssX", "yyyyMMdd")
            userProvider.user(
                mapOf(
                    "last_activation_date" to formattedDate
                )
            )
        }
    }
}
