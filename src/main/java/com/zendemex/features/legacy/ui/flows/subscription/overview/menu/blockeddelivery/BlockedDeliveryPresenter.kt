/*
 * Builds the blocked-delivery model from four string keys once a view is attached, and passes the
 * learn-more tap back to the view so it opens a web page.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.model.BlockedDeliveryUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Fills the blocked-delivery page from its texts and opens its "learn more" page.
 */
class BlockedDeliveryPresenter @Inject constructor(
    private val stringProvider: StringProvider,
) : BasePresenter<BlockedDeliveryContract.View>() {

    /**
     * Runs on every attach, so the texts are read again each time.
     */
    override fun onPostAttach() {
        // view is null-checked, so with no attached view nothing is rendered.
        view?.renderModel(
            BlockedDeliveryUiModel(
                title = stringProvider.getString("myDeliveries.blockedDelivery.title"),
                description = stringProvider.getString("myDeliveries.blockedDelivery.description"),
                ctaText = stringProvider.getString("myDeliveries.blockedDelivery.cta"),
                url = stringProvider.getString("myDeliveries.blockedDelivery.url"),
            ),
        )
    }

    /**
     * The url and title are forwarded unchanged; the view decides how to open them.
     */
    fun onLearnMoreClick(url: String, title: String) {
        view?.openWebView(url, title)
    }
}
