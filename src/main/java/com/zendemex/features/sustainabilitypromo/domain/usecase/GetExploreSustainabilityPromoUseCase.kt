/*
 * At subscription, reads the promotion's toggle from the configuration and asks UniversalToggle
 * whether it is enabled. If it is, the result is ExplorePromo.Data built from three localised
 * strings and a website URL; otherwise it is NoData. fromCallable defers all of this until
 * subscription, and any exception thrown inside becomes the Single's error.
 */
package com.zendemex.features.sustainabilitypromo.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.sustainabilitypromo.domain.model.ExplorePromo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.weburl.UrlGenerator
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The explore tab's sustainability promotion, where the configuration switches it on: it links to the
 * sustainability page of the brand's website.
 */
class GetExploreSustainabilityPromoUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val stringProvider: StringProvider,
    private val urlGenerator: UrlGenerator,
) : UseCase<Unit, ExplorePromo> {

    override fun get(params: Unit): Single<ExplorePromo> = Single.fromCallable {
        // The configuration property is read synchronously on each subscription, not when the use
        // case is created.
        val toggle = configurationRepository.configuration.features.sustainabilityPromoExploreToggle
        if (universalToggle.isFeatureEnabled(toggle)) {
            // The link is the base website URL with the locale and SUSTAINABILITY_PATH appended.
            // ExplorePromoUiModelMapper opens a link starting with "http" as a web page.
            ExplorePromo.Data(
                title = stringProvider.getString("explore.sustainabilityPromo.title"),
                description = stringProvider.getString("explore.sustainabilityPromo.description"),
                linkText = stringProvider.getString("explore.sustainabilityPromo.link"),
                linkUrl = urlGenerator.appendPathAndLocaleToBaseUrl(SUSTAINABILITY_PATH),
            )
        } else {
            // A disabled toggle gives NoData.
            ExplorePromo.NoData
        }
    }

    private companion object {
        /**
         * The path segment passed to UrlGenerator for the sustainability page.
         */
        const val SUSTAINABILITY_PATH = "sustainability"
    }
}
