/*
 * Supplies the home-screen greeting and promotion settings from the configuration held by
 * ConfigurationRepository. Each getter takes the first home segment of its type and maps it
 * through HomeDomainSegmentMapper, or falls back to the type's EMPTY value. The lookup runs when
 * the method is called, not when the Single is subscribed, and the result is wrapped with
 * Single.just.
 */
package com.zendemex.home.config

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.SegmentRaw
import com.zendemex.home.config.api.model.HomeGreetings
import com.zendemex.home.config.api.model.HomePromotions
import com.zendemex.home.config.api.provider.HomeGreetingsConfigurationProvider
import com.zendemex.home.config.api.provider.HomePromotionalConfigurationProvider
import com.zendemex.home.config.domain.HomeDomainSegmentMapper
import io.reactivex.rxjava3.core.Single

internal class DefaultHomeConfigurationProvider(
    private val configurationRepository: ConfigurationRepository,
    private val homeDomainSegmentMapper: HomeDomainSegmentMapper
) : HomeGreetingsConfigurationProvider,
    HomePromotionalConfigurationProvider {

    override fun getHomeGreetings(): Single<HomeGreetings> {
        // Only the first Greeting segment counts. With segments [Promotional, Greeting A, Greeting
        // B], Greeting A is mapped and B is ignored.
        val segment = configurationRepository.configuration
            .home
            .segments
            .filterIsInstance<SegmentRaw.Greeting>()
            .firstOrNull() ?: return Single.just(HomeGreetings.EMPTY)

        return Single.just(homeDomainSegmentMapper.mapTopGreetings(segment))
    }

    override fun getHomePromotions(): Single<HomePromotions> {
        // Same rule as for greetings: the first Promotional segment wins, and if there is none,
        // HomePromotions.EMPTY is returned.
        val segment = configurationRepository.configuration
            .home
            .segments
            .filterIsInstance<SegmentRaw.Promotional>()
            .firstOrNull() ?: return Single.just(HomePromotions.EMPTY)

        return Single.just(homeDomainSegmentMapper.mapToPromotional(segment))
    }
}
