/*
 * Builds the initial home screen item list from a ShowSegments intent by turning each segment, in
 * order, into zero or more placeholder UI models and flattening them into HomeState.items.
 * Deliveries segments yield an optional section title plus one empty week model per configured
 * index, and the layout style picks the model type. Promotional segments yield an optional title
 * plus banners converted by HomeBannerMapper. Header texts are looked up as localisation keys
 * through StringProvider, and link URLs are built by UrlPresentationFactory.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeSectionTitleUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeWeekActionButtonStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.SubscriptionType
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeBannerMapper
import com.zendemex.features.legacy.features.home.ui.view.component.SectionTitleView
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.home.config.api.model.Header
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory
import java.util.Locale
import javax.inject.Inject

internal class HomeSegmentsReducer @Inject constructor(
    private val homeBannerMapper: HomeBannerMapper,
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) : Reducer<HomeState, HomeIntents.Internal.ShowSegments> {

    /**
     * The result replaces old.items completely, so items from any earlier reduction are dropped
     * while the other state fields are copied unchanged. debugMessage joins each segment's
     * toString with the default ", " separator, so two segments give "Segments to display: A, B".
     */
    override fun invoke(old: HomeState, intent: HomeIntents.Internal.ShowSegments) = with(intent) {
        val segmentsText = segments.joinToString { it.toString() }
        old.copy(
            items = createDefaultsForSegments(
                segments,
                old.subscriptionId,
                isActive,
                isReactivationBannerEnabled,
                locale
            ),
            debugMessage = "Segments to display: $segmentsText"
        )
    }

    /**
     * Output order follows segment order, and a segment may contribute nothing. For example,
     * [Greeting, Reactivation, LoyaltyBanner] yields [HomeUserTitleUiModel(),
     * LoyaltyHomeBannerUiModel.None], because Reactivation maps to an empty list. An empty
     * segments list gives an empty item list.
     */
    private fun createDefaultsForSegments(
        segments: List<Segment>,
        subscriptionId: String,
        isActive: Boolean,
        isBannerEnabled: Boolean,
        locale: Locale
    ): List<UiModel> = segments.map { segment ->
        when (segment) {
            is Segment.Greeting -> listOf(HomeUserTitleUiModel())
            is Segment.Reactivation -> emptyList()
            is Segment.Promotional -> providePromotionalUiModels(
                segment,
                isActive,
                isBannerEnabled,
                subscriptionId
            )
            is Segment.LoyaltyBanner -> listOf(LoyaltyHomeBannerUiModel.None)
            is Segment.Deliveries -> provideDeliveriesUiModels(segment, subscriptionId, locale)
            is Segment.Banner -> listOf(HomeTopBannerPagerUiModel.EMPTY)
        }
    }
        .flatten()

    private fun provideDeliveriesUiModels(
        segment: Segment.Deliveries,
        subscriptionId: String,
        locale: Locale
    ): List<UiModel> = buildList {
        // DEFAULT and NEW read fixedWeekIndexes, while LEGACY reads weekIndexes, so changing a
        // segment's style can change which weeks appear.
        when (segment.homeDeliveryLayoutStyle) {
            HomeDeliveryLayoutStyle.DEFAULT -> {
                // A section title is added only when the header differs from HeaderRaw.EMPTY, and
                // it always comes before the week placeholders.
                if (segment.header != HeaderRaw.EMPTY) {
                    add(getHomeSectionTitleUiModel(segment))
                }
                // Adds one EMPTY copy per index. For example, fixedWeekIndexes [0, 1, 2] gives
                // three placeholders with weekIndex 0, 1 and 2, and duplicate indexes give
                // duplicate placeholders.
                segment.fixedWeekIndexes.forEach { index ->
                    add(
                        HomeDeliveryWeekUiModel.HomeDeliveryUiModel.EMPTY.copy(
                            weekIndex = index.toInt()
                        )
                    )
                }
            }

            HomeDeliveryLayoutStyle.LEGACY -> {
                if (segment.header != HeaderRaw.EMPTY) {
                    add(getHomeSectionTitleUiModel(segment))
                }
                // LEGACY placeholders are the ui.models HomeDeliveryUiModel that
                // WeekActionsReducer later updates by weekId. Only the index and subscriptionId
                // vary between them: text is empty, both flags are false, status is Undefined, the
                // pill and action button are hidden, the type is ACTIVE, and the intent's locale
                // is attached.
                segment.weekIndexes.forEach { index ->
                    add(
                        HomeDeliveryUiModel(
                            index.toInt(),
                            "",
                            subscriptionId,
                            false,
                            false,
                            DeliveryStatus.Undefined,
                            HomeCalendarRowUiModel.EMPTY,
                            emptyList(),
                            HomePillStateUiModel.Hidden,
                            HomeDeliveryUiModel.DeliveryType.ACTIVE,
                            HomeWeekActionButtonStateUiModel.Hidden,
                            locale
                        )
                    )
                }
            }

            // The NEW style never adds a section title, even when the segment has a header.
            HomeDeliveryLayoutStyle.NEW -> {
                segment.fixedWeekIndexes.forEach { index ->
                    add(
                        HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel.EMPTY.copy(
                            weekIndex = index.toInt()
                        )
                    )
                }
            }
        }
    }

    /**
     * Shared by the DEFAULT and LEGACY branches. The title and link texts come from the header's
     * keys through StringProvider, so a key without a translation shows whatever the provider
     * returns for it.
     */
    private fun getHomeSectionTitleUiModel(deliveriesSegment: Segment.Deliveries) = HomeSectionTitleUiModel(
        isVisible = true,
        linkUrl = urlPresentationFactory.fromValue(deliveriesSegment.header.linkURL),
        segment = HomeSectionTitleUiModel.Segment.DELIVERIES,
        model = SectionTitleView.UiModel(
            title = deliveriesSegment.header.titleKey.getDynamicApplangaString(),
            link = deliveriesSegment.header.linkTitleKey.getDynamicApplangaString(),
            linkAccessibility = stringProvider.getString("home.deliveriesSegment.seeMore.accessibility")
        )
    )

    private fun providePromotionalUiModels(
        segment: Segment.Promotional,
        isActive: Boolean,
        isReactivationBannerEnabled: Boolean,
        subscriptionId: String
    ): List<UiModel> = buildList {
        // The promotional header is compared with Header.EMPTY, not HeaderRaw.EMPTY, because this
        // segment carries the config Header type.
        if (segment.header != Header.EMPTY) {
            add(
                HomeSectionTitleUiModel(
                    isVisible = true,
                    linkUrl = urlPresentationFactory.fromValue(segment.header.linkURL),
                    segment = HomeSectionTitleUiModel.Segment.PROMOTIONS,
                    model = SectionTitleView.UiModel(
                        title = segment.header.titleKey.getDynamicApplangaString(),
                        link = segment.header.linkTitleKey.getDynamicApplangaString(),
                        linkAccessibility = stringProvider.getString("home.deliveriesSegment.seeMore.accessibility")
                    )
                )
            )
        }
        // Only an inactive subscription with the reactivation banner enabled gets reactivation
        // banners, which are mapped with REACTIVATION and the subscription ID. Every other
        // combination, whether active or with the flag off, gets homeBanner mapped with ACTIVE and
        // no subscription ID.
        if (!isActive && isReactivationBannerEnabled) {
            // Banners the mapper does not support are filtered out before mapping, so the banner
            // list may shrink to nothing while the title still shows.
            segment.reactivationBanners
                .filter { homeBannerMapper.supportMapping(it) }
                .map { homeBannerMapper.apply(it, SubscriptionType.REACTIVATION, subscriptionId) }
                .let {
                    addAll(it)
                }
        } else {
            segment.homeBanner
                .filter {
                    homeBannerMapper.supportMapping(
                        it
                    )
                }.map { homeBannerMapper.apply(it, SubscriptionType.ACTIVE) }
                .let {
                    addAll(it)
                }
        }
    }

    /**
     * Treats the receiver string as a localisation key passed to StringProvider.
     */
    private fun String.getDynamicApplangaString(): String {
        return stringProvider.getString(key = this)
    }
}
