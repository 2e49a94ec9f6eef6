/*
 * Answers the load command with one InitialDataLoaded event, built once the plans URL for the
 * page's button arrives. Texts are read from the string provider by key, and the promo banner is
 * filled only when the configured sustainability toggle is on, else left EMPTY.
 */
package com.zendemex.features.shoplanding.ui.middleware

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.url.GetPlansUrlUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.shoplanding.model.ShopLandingCommand
import com.zendemex.features.shoplanding.model.ShopLandingEvent
import com.zendemex.features.shoplanding.model.ShopLandingUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Loads the shop landing page: its texts, the web plans page of the country its button opens, and
 * the sustainability promo banner where the country's configuration switches it on.
 */
class ShopLandingLoadInitialDataMiddleware @Inject constructor(
    private val stringProvider: StringProvider,
    private val getPlansUrlUseCase: GetPlansUrlUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val urlGenerator: UrlGenerator,
) : SimpleMiddleware<ShopLandingCommand.LoadInitialData, ShopLandingEvent.Internal> {

    /**
     * The plans URL comes from a one-shot use case; the model is built inside map, so strings and
     * the banner are read only after the URL arrives, and a failing URL reaches the store as an
     * error with no event. bigImage is always empty here.
     */
    override fun execute(command: ShopLandingCommand.LoadInitialData): Observable<ShopLandingEvent.Internal> =
        getPlansUrlUseCase.get(GetPlansUrlUseCase.Params())
            .map<ShopLandingEvent.Internal> { plansUrl ->
                ShopLandingEvent.Internal.InitialDataLoaded(
                    ShopLandingUiModel(
                        toolBarTitle = stringProvider.getString("shop_tab"),
                        firstPartTitle = stringProvider.getString("shopLanding.title.firstPart"),
                        secondPartTitle = stringProvider.getString("shopLanding.title.secondPart"),
                        bigImage = "",
                        message = stringProvider.getString("shopLanding.message"),
                        shopPromoBanner = getShopPromoBanner(),
                        buttonText = stringProvider.getString("shopLanding.button"),
                        buildYourPlanUrl = plansUrl,
                        webViewTitle = stringProvider.getString("plansRevamp.navigation.title"),
                    ),
                )
            }
            .toObservable()

    /**
     * The configuration and the toggle are read again on every load, so a changed configuration
     * shows on the next load.
     */
    private fun getShopPromoBanner(): SustainabilityPromoUiModel =
        if (universalToggle.isFeatureEnabled(configurationRepository.getConfiguration().features.sustainabilityPromoShop)) {
            // isDeeplink is false, so the link is treated as a web URL: the base URL with the
            // locale and the "sustainability" path appended.
            SustainabilityPromoUiModel(
                title = stringProvider.getString("sustainabilityPromo.shop.title"),
                description = stringProvider.getString("sustainabilityPromo.shop.description"),
                linkText = stringProvider.getString("sustainabilityPromo.shop.link"),
                linkUrl = urlGenerator.appendPathAndLocaleToBaseUrl(SUSTAINABILITY_PATH),
                isDeeplink = false,
            )
        } else {
            // When the feature is off the banner gets the empty model.
            SustainabilityPromoUiModel.EMPTY
        }

    private companion object {
        /**
         * Path appended to the base URL for the banner's link.
         */
        const val SUSTAINABILITY_PATH = "sustainability"
    }
}
