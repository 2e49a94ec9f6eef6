package com.zendemex.core.food.skippedstore.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.food.browsebycategories.providers.DefaultEditableWeekStatusProvider
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipAction
import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog
import com.zendemex.core.food.skippedstore.domain.storeunskip.DefaultStoreUnskipAction
import com.zendemex.core.food.skippedstore.ui.unskipbutton.provider.DefaultUnskipFloatingButtonUiModelProvider
import com.zendemex.core.food.skippedstore.ui.unskipdrawer.provider.SuccessfulUnskipUiModelUiModelMapper
import com.zendemex.core.food.skippedstore.ui.unskipdrawer.view.DefaultSuccessfulUnskipDialog
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The skipped store: a skipped week's status, its toolbar title, the unskip button and action, and the drawer shown
 * after an unskip.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SkippedStoreModule {

    companion object {

        /**
         * The toolbar title of a skipped week, naming the week's delivery date.
         */
        @Provides
        fun providesSkipToolbarTitleProvider(
            stringProvider: StringProvider,
            deliveryFormatter: DeliveryFormatter,
        ): Mapper<DeliveryInfo, String> = object : Mapper<DeliveryInfo, String> {
            override fun apply(input: DeliveryInfo): String =
                stringProvider.getString("skippedStore.top-bar.title")
                    .replace("[DATE]", deliveryFormatter.formatDateShort(input.dates.deliveryDate))
        }

        @Provides
        fun provideEditableWeekStatusProvider(
            deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        ): EditableWeekStatusProvider = DefaultEditableWeekStatusProvider(deliveryStatusInfoProvider)

        @Provides
        fun provideUnskipFloatingButtonUiModelProvider(
            editableWeekStatusProvider: EditableWeekStatusProvider,
            stringProvider: StringProvider,
        ): UnskipFloatingButtonUiModelProvider =
            DefaultUnskipFloatingButtonUiModelProvider(editableWeekStatusProvider, stringProvider)

        @Provides
        fun provideStoreUnskipAction(
            unskipDeliveryAction: UnskipDeliveryAction,
            getDeliveryDateUseCase: GetDeliveryDateUseCase,
            stringProvider: StringProvider,
            dateTimeUtils: DateTimeUtils,
            deliveryFormatter: DeliveryFormatter,
        ): StoreUnskipAction = DefaultStoreUnskipAction(
            unskipDeliveryAction,
            getDeliveryDateUseCase,
            SuccessfulUnskipUiModelUiModelMapper(stringProvider, dateTimeUtils, deliveryFormatter),
            stringProvider,
        )

        @Provides
        fun provideSuccessfulUnskipDialog(skippedStoreTracker: SkippedStoreTracker): SuccessfulUnskipDialog =
            DefaultSuccessfulUnskipDialog(skippedStoreTracker)
    }
}
