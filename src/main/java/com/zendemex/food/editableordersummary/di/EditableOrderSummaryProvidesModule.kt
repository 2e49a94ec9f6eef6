/*
 * Supplies the editable order summary's dependencies to the Hilt singleton graph, mostly by
 * adapting domain use cases into the small provider interfaces the feature consumes. Each method
 * is a standalone factory with no shared state. None of them carries a scope annotation, so Dagger
 * builds a new adapter whenever the returned type is requested.
 */
package com.zendemex.food.editableordersummary.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.deliverydate.DateTimeLongWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateTimeLongWithTimeFormatter
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.provider.GetMaxMealSizeProvider
import com.zendemex.food.editableordersummary.domain.provider.NumberOfPeopleProvider
import com.zendemex.food.editableordersummary.ui.mapper.DefaultMaxNumberOfMealsReachedMessageProvider
import com.zendemex.food.editableordersummary.ui.mapper.MaxNumberOfMealsReachedMessageProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.usecase.UseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object EditableOrderSummaryProvidesModule {

    /**
     * Hands the mapper only the bound getString function rather than the whole StringProvider,
     * together with the auto-save flag state it reads.
     */
    @Provides
    internal fun provideMaxNumberOfMealsReachedMessageProvider(
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        stringProvider: StringProvider
    ): MaxNumberOfMealsReachedMessageProvider =
        DefaultMaxNumberOfMealsReachedMessageProvider(
            autoSaveFeatureFlagState,
            stringProvider::getString
        )

    /**
     * Turns the observed delivery date for the week into a single value. The WeekId is split into
     * subscription id and week id for the use case params, and only the first emission's people
     * count is kept. A stream that completes without emitting ends in an error instead.
     */
    @Provides
    internal fun provideNumberOfPeopleProvider(
        getDeliveryDateUseCase: GetDeliveryDateUseCase
    ): NumberOfPeopleProvider =
        NumberOfPeopleProvider { weekId ->
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    weekId.subscriptionId,
                    weekId.id
                )
            ).map { deliveryDate -> deliveryDate.boxSpecs.numberOfPeople }
                .firstOrError()
        }

    @Provides
    internal fun provideMaxMealSizeProvider(
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase
    ): GetMaxMealSizeProvider =
        GetMaxMealSizeProvider { weekId -> getMaxMealSizeUseCase.get(weekId) }

    /**
     * Returns the same instance, exposing it under the generic UseCase type so callers can depend
     * on the interface keyed by WeekId.
     */
    @Provides
    internal fun bindGetMealsAvailableToProductTypeUseCase(
        useCase: GetMealsAvailableToProductTypeUseCase
    ): UseCase<WeekId, Map<Int, ProductType>> = useCase

    /** The delivery section's cut-off, with date and time. */
    @Provides
    internal fun provideDateTimeLongWithTimeFormatter(dateTimeUtils: DateTimeUtils): DateTimeLongWithTimeFormatter =
        DefaultDateTimeLongWithTimeFormatter(dateTimeUtils)
}
