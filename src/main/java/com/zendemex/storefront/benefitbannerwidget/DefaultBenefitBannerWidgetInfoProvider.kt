/*
 * Builds the store benefit banner widget for the widget framework. processContent fetches the
 * current subscription id and combines it with the week from the decoded content info into a
 * WeekId. It then streams banner data for the STORE source and turns each emission into a content
 * UI model. Loading always yields one fixed model, and every processing error is reported as
 * Ignored.
 */
package com.zendemex.storefront.benefitbannerwidget

import com.zendemex.benefitbanner.api.BenefitBannerDataProvider
import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.benefitbannerwidget.domain.BenefitBannerWidgetContentInfo
import com.zendemex.storefront.benefitbannerwidget.ui.model.IllegalBenefitBannerInfoTypeException
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetContentUiModel
import com.zendemex.storefront.benefitbannerwidget.ui.model.StoreBenefitBannerWidgetLoadingUiModel
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import io.reactivex.rxjava3.core.Observable

class DefaultBenefitBannerWidgetInfoProvider(
    private val benefitBannerDataProvider: BenefitBannerDataProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : WidgetUiModelProvider<BenefitBannerWidgetContentInfo> {

    override fun processContent(info: BenefitBannerWidgetContentInfo): Observable<WidgetUiModel.Content> {
        return currentSubscriptionIdProvider.getId()
            .flatMapObservable {
                val weekId = WeekId(id = info.week, subscriptionId = it)
                // Each banner info is paired with its WeekId so the later mapping step can carry
                // the week into the UI model.
                benefitBannerDataProvider.provide(weekId, BannerSource.STORE).map { weekId to it }
            }.map {
                it.toStorefrontWidgetContent()
            }
    }

    override fun processLoading(): WidgetUiModel.Loading {
        return StoreBenefitBannerWidgetLoadingUiModel
    }

    /**
     * The exception is not inspected, so any failure yields the same Ignored result.
     */
    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error.Ignored {
        return WidgetUiModel.Error.Ignored
    }

    /**
     * Only the Store variant is accepted. Any other subtype throws, and because this runs inside
     * map, the stream ends with that error.
     */
    private fun Pair<WeekId, BenefitBannerInfo>.toStorefrontWidgetContent() = when (val info = second) {
        is BenefitBannerInfo.Store -> {
            StoreBenefitBannerWidgetContentUiModel(
                title = info.title,
                benefitsCount = info.benefitsCount,
                weekId = first
            )
        }

        else -> throw IllegalBenefitBannerInfoTypeException(info)
    }
}
