/*
 * Keeps the referral configuration and translation in a shared Cache under one namespace, each
 * under its own fixed key. Write methods call put at once, while read methods cast what the cache
 * returns and wrap it in a Maybe that is empty when nothing is stored. clear wipes the whole
 * namespace, so both entries go together, but only once its Completable is subscribed.
 */
package com.zendemex.core.hellofriends.data.datasource

import com.zendemex.core.hellofriends.data.datasource.model.ReferralConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralTranslationRaw
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * Stores referral data in an in-memory cache.
 *
 * @property [cache] in-memory cache.
 */
class MemoryReferralDataSource(private val cache: Cache) {
    /**
     * Because the work sits inside fromAction, calling clear without subscribing leaves the cache
     * untouched.
     */
    fun clear(): Completable {
        return Completable.fromAction {
            cache.clearNamespace(NAMESPACE_REFERRAL_REPOSITORY)
        }
    }

    /**
     * This is a plain synchronous call, not wrapped in an Rx type, so the value is handed to the
     * cache before this method returns.
     */
    fun writeReferralConfiguration(referralConfiguration: ReferralConfigurationRaw) {
        cache.put(
            key = KEY_REFERRAL_CONFIGURATION,
            value = referralConfiguration,
            namespace = NAMESPACE_REFERRAL_REPOSITORY,
        )
    }

    fun readReferralConfiguration(): Maybe<ReferralConfigurationRaw> {
        // The lookup runs when the method is called, not on subscription, so the Maybe holds a
        // snapshot of that moment. A stored value of another type under this key makes the cast
        // throw here.
        val referralConfiguration =
            cache.get(
                key = KEY_REFERRAL_CONFIGURATION,
                namespace = NAMESPACE_REFERRAL_REPOSITORY,
            ) as ReferralConfigurationRaw?

        return if (referralConfiguration != null) {
            Maybe.just(referralConfiguration)
        } else {
            Maybe.empty()
        }
    }

    fun writeReferralTranslation(referralTranslationRaw: ReferralTranslationRaw) {
        cache.put(
            key = KEY_REFERRAL_TRANSLATION,
            value = referralTranslationRaw,
            namespace = NAMESPACE_REFERRAL_REPOSITORY,
        )
    }

    /**
     * Works like readReferralConfiguration, using let and the elvis operator to choose between a
     * filled and an empty Maybe.
     */
    fun readReferralTranslation(): Maybe<ReferralTranslationRaw> {
        val referralTranslation =
            cache.get(
                key = KEY_REFERRAL_TRANSLATION,
                namespace = NAMESPACE_REFERRAL_REPOSITORY,
            ) as ReferralTranslationRaw?

        return referralTranslation?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    companion object {
        private const val KEY_REFERRAL_CONFIGURATION = "KEY_REFERRAL_CONFIGURATION"
        private const val KEY_REFERRAL_TRANSLATION = "KEY_REFERRAL_TRANSLATION"
        private const val NAMESPACE_REFERRAL_REPOSITORY = "NAMESPACE_REFERRAL_REPOSITORY"
    }
}
