/*
 * Serves referral configuration, referral links and discount-scheme translations by calling the
 * remote data source and mapping raw results into domain models. Configuration and translation are
 * also cached in the memory data source: reads try memory first and fall back to a remote fetch,
 * which writes its result back to memory on success. Link requests always go to the remote source
 * and are never cached. The cache lives until clear() is subscribed.
 */
package com.zendemex.core.hellofriends.data.repository

import com.zendemex.core.hellofriends.data.datasource.MemoryReferralDataSource
import com.zendemex.core.hellofriends.data.datasource.RemoteReferralDataSource
import com.zendemex.core.hellofriends.data.datasource.mapper.InHouseShortReferralLinkMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.InHouseShortReferralLinkRequestMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralConfigurationsMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralLinkConfigurationsMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ReferralTranslationMapper
import com.zendemex.core.hellofriends.data.datasource.mapper.ViralLoopReferralLinkMapper
import com.zendemex.core.hellofriends.data.datasource.model.ReferralConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralTranslationRaw
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLink
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLinkRequest
import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import com.zendemex.core.hellofriends.domain.model.ReferralLinkConfigurations
import com.zendemex.core.hellofriends.domain.model.ViralLoopReferralLink
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class DefaultReferralRepository(
    private val remoteDataSource: RemoteReferralDataSource,
    private val memoryDataSource: MemoryReferralDataSource,
    private val translationMapper: ReferralTranslationMapper,
    private val configurationsMapper: ReferralConfigurationsMapper,
    private val linkConfigurationsMapper: ReferralLinkConfigurationsMapper,
    private val inHouseShortReferralLinkMapper: InHouseShortReferralLinkMapper,
    private val viralLoopReferralLinkMapper: ViralLoopReferralLinkMapper,
    private val inHouseShortReferralLinkRequestMapper: InHouseShortReferralLinkRequestMapper
) : ReferralRepository {

    /**
     * Fetches the referral configuration, optionally forcing the refresh
     * or used from memory if available
     */
    override fun getReferralConfiguration(
        forceFetch: Boolean,
        customerUUID: String
    ): Single<ReferralConfiguration> {
        // A failed memory read is turned into an empty result, so any cache error falls through to
        // the remote fetch rather than failing the call.
        val memoryConfiguration = memoryDataSource.readReferralConfiguration()
            .onErrorResumeWith(Maybe.empty())
        // Built on every call, but only subscribed when the cache is bypassed or empty.
        val freshConfiguration = fetchConfigurationAndWrite(customerUUID)
        // With forceFetch true, takeIf yields null and the elvis picks the remote fetch alone;
        // with false, a cached value wins and the remote Single runs only if memory completes
        // empty.
        val configuration = memoryConfiguration
            .takeIf { !forceFetch }
            ?.switchIfEmpty(freshConfiguration)
            ?: freshConfiguration

        // Mapping happens after the cache choice, so memory stores raw configuration and both
        // paths share one mapper.
        return configuration
            .map(configurationsMapper::toDomain)
    }

    override fun getReferralLinkConfigurations(
        customerFirstName: String,
        customerUUID: String
    ): Single<ReferralLinkConfigurations> =
        remoteDataSource
            .fetchReferralLinkConfigurations(customerFirstName, customerUUID)
            .map(linkConfigurationsMapper::toDomain)

    /**
     * The domain request is converted to its raw form before the remote call.
     */
    override fun getInHouseReferralShortLink(shortReferralLinkRequest: InHouseShortReferralLinkRequest): Single<InHouseShortReferralLink> =
        remoteDataSource
            .fetchInHouseShortReferralLink(inHouseShortReferralLinkRequestMapper.toRaw(shortReferralLinkRequest))
            .map(inHouseShortReferralLinkMapper::toDomain)

    override fun getViralLoopReferralLink(discountCode: String): Single<ViralLoopReferralLink> =
        remoteDataSource
            .fetchViralLoopReferralLink(discountCode)
            .map(viralLoopReferralLinkMapper::toDomain)

    /**
     * Fetches the referral translation, using the cache if possible
     */
    override fun getReferralTranslation(
        segmentId: String
    ): Single<CDPDiscountSchemeTranslation> {
        // The memory read takes no segmentId, so a cached translation is returned whatever
        // segmentId is passed, and segmentId only shapes the remote fetch.
        return memoryDataSource.readReferralTranslation()
            .onErrorResumeWith(Maybe.empty())
            .switchIfEmpty(fetchCDPTranslationAndWrite(segmentId))
            .map(translationMapper::toDomain)
    }

    /**
     * Clear the cache with referral configuration and translations
     */
    override fun clear(): Completable =
        Completable.fromCallable {
            // Wrapped in fromCallable, so the cache is cleared only when the Completable is
            // subscribed, not when clear() is called.
            memoryDataSource.clear()
        }

    /**
     * doOnSuccess writes to memory only after a successful fetch; a remote error reaches the
     * caller and leaves the cache unchanged.
     */
    private fun fetchConfigurationAndWrite(
        customerUUID: String
    ): Single<ReferralConfigurationRaw> =
        remoteDataSource
            .fetchReferralConfiguration(customerUUID)
            .doOnSuccess(memoryDataSource::writeReferralConfiguration)

    /**
     * Same write-on-success rule as the configuration fetch, writing to the translation slot.
     */
    private fun fetchCDPTranslationAndWrite(
        segmentId: String
    ): Single<ReferralTranslationRaw> =
        remoteDataSource
            .fetchTranslation(segmentId)
            .doOnSuccess(memoryDataSource::writeReferralTranslation)
}
