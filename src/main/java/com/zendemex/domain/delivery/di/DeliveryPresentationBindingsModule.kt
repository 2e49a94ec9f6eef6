/*
 * A Hilt module installed in the singleton component that tells Dagger which concrete class to
 * hand out when delivery screens inject one of these interfaces. Each abstract @Binds method maps
 * one interface to its default implementation without writing a factory, so no instance is built
 * here. The companion @Provides method is the only place with construction logic: it builds the
 * range formatter on top of whatever DateShortFormatter this same module binds.
 */
package com.zendemex.domain.delivery.di

import com.zendemex.core.deliverystatusinfo.domain.DefaultDeliveryStatusInfoProvider
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetDeliveryUltimateCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetEventTrackingCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetDeliveryUltimateCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.delivery.deliverydate.DateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DateTimeShortWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateTimeShortWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDeliveryRangeFormatter
import com.zendemex.domain.delivery.deliverydate.DeliveryRangeFormatter
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel.DefaultMenuViewInterfaceBoxContentsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel.MenuViewInterfaceBoxContentsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDisclaimerInfoMapper
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDisclaimerInfoParams
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.food.editableordersummary.ui.mappers.DefaultSelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the deliveries screens (week tabs, delivery header, menu header) ask for by its interface:
 * the delivery state of a week, its cut-off status for tracking, the date formats.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class DeliveryPresentationBindingsModule {

    @Binds
    abstract fun bindDeliveryStatusInfoProvider(provider: DefaultDeliveryStatusInfoProvider): DeliveryStatusInfoProvider

    @Binds
    abstract fun bindGetDeliveryUltimateCutOffStatus(useCase: DefaultGetDeliveryUltimateCutOffStatus): GetDeliveryUltimateCutOffStatus

    @Binds
    abstract fun bindGetEventTrackingCutOffStatus(useCase: DefaultGetEventTrackingCutOffStatus): GetEventTrackingCutOffStatus

    /**
     * Also feeds provideDeliveryRangeFormatter below, so swapping this implementation changes
     * range output as well as short dates.
     */
    @Binds
    abstract fun bindDateShortFormatter(formatter: DefaultDateShortFormatter): DateShortFormatter

    @Binds
    abstract fun bindDateTimeShortWithTimeFormatter(formatter: DefaultDateTimeShortWithTimeFormatter): DateTimeShortWithTimeFormatter

    /**
     * The carousel feature is bound here rather than in a menu module, so delivery screens can
     * inject it by its interface.
     */
    @Binds
    abstract fun bindBoxContentsCarouselFeature(
        feature: DefaultMenuViewInterfaceBoxContentsCarouselFeature,
    ): MenuViewInterfaceBoxContentsCarouselFeature

    /**
     * The binding key is the generic interface with exactly these two type arguments; an injection
     * site asking for MenuViewInterfaceMapper with other arguments, or a raw type, will not match
     * it.
     */
    @Binds
    abstract fun bindDisclaimerInfoMapper(
        mapper: MenuViewInterfaceDisclaimerInfoMapper,
    ): MenuViewInterfaceMapper<MenuViewInterfaceDisclaimerInfoParams, MenuViewInterfaceDisclaimerInfo>

    /**
     * Lets delivery headers reuse the order summary's badge mapper through its interface.
     */
    @Binds
    abstract fun bindSelectedItemsBadgeUiModelMapper(mapper: DefaultSelectedItemsBadgeUiModelMapper): SelectedItemsBadgeUiModelMapper

    companion object {

        /** Times stay as the backend writes them, as the payment banner's formatter does. */
        @Provides
        fun provideDeliveryRangeFormatter(dateShortFormatter: DateShortFormatter): DeliveryRangeFormatter =
            DefaultDeliveryRangeFormatter(dateShortFormatter) { null }
    }
}
