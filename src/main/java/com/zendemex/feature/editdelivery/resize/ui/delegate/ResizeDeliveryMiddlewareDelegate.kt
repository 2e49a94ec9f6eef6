/*
 * Turns each resize command into a stream of events. LoadInitialData and UpdatePrice both use
 * info, which combines the week's box options, its meal limit and its current box. ConfirmResize
 * fetches only the options and the current box, finds the box matching the chosen people and
 * meals, and writes it to the week only when it differs from the current one. Every non-analytics
 * branch ends in onErrorReturn, so a failure arrives as an error event with a mapped message
 * rather than as a stream error.
 */
package com.zendemex.feature.editdelivery.resize.ui.delegate

import com.zendemex.core.editdelivery.domain.usecase.CalculateBoxPriceUseCase
import com.zendemex.core.editdelivery.domain.usecase.GetDeliveryWeekProductOptionsUseCase
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.feature.editdelivery.resize.domain.model.ResizeDeliveryInfo
import com.zendemex.feature.editdelivery.resize.ui.mapper.MealsSizeSelectorUiModelMapper
import com.zendemex.feature.editdelivery.resize.ui.mapper.PeopleSizeSelectorUiModelMapper
import com.zendemex.feature.editdelivery.resize.ui.middleware.ResizeDeliveryAnalyticsMiddleware
import com.zendemex.feature.editdelivery.resize.ui.middleware.UpdatePriceAnalyticsMiddleware
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryCommand
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.price.monitoring.domain.ZipCodeEncodeEncryptor
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject

/**
 * Runs the resize screen's commands: loads the sizes the week's box family offers, prices a choice
 * and moves the week to the box of the chosen size. Analytics commands go to the two tracking
 * middlewares: a price shown and a confirmed size.
 */
class ResizeDeliveryMiddlewareDelegate @Inject constructor(
    private val getDeliveryWeekProductOptionsUseCase: GetDeliveryWeekProductOptionsUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val errorMessageMapper: ErrorMessageMapper,
    private val stringProvider: StringProvider,
    editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    calculateBoxPriceUseCase: CalculateBoxPriceUseCase,
    @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
    screenNameProvider: ScreenNameProvider,
    zipCodeEncodeEncryptor: ZipCodeEncodeEncryptor,
    getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : MiddlewareDelegate<ResizeDeliveryCommand, ResizeDeliveryEvent> {

    /**
     * The two selector mappers are built here from the same stringProvider rather than injected.
     */
    private val peopleSizeSelectorUiModelMapper = PeopleSizeSelectorUiModelMapper(stringProvider)
    private val mealsSizeSelectorUiModelMapper = MealsSizeSelectorUiModelMapper(stringProvider)
    /**
     * The analytics middlewares are built from constructor parameters that are not kept as fields,
     * so these two objects are the only users of the tracking dependencies.
     */
    private val resizeDeliveryAnalyticsMiddleware = ResizeDeliveryAnalyticsMiddleware(
        editDeliveryTrackingHelper, getEditDeliveryTrackingUseCase, getDeliveryDateUseCase, calculateBoxPriceUseCase,
    )
    private val updatePriceAnalyticsMiddleware = UpdatePriceAnalyticsMiddleware(
        calculateBoxPriceUseCase, trackingEventProcessor, screenNameProvider, zipCodeEncodeEncryptor, getCurrentSubscriptionUseCase,
    )

    /**
     * Each non-analytics branch is a Single turned into an Observable, so it emits exactly one
     * event: the success event or its own error event. Because onErrorReturn comes after map, a
     * failure while building the model is also caught.
     */
    override fun processCommands(command: ResizeDeliveryCommand): Observable<ResizeDeliveryEvent> = when (command) {
        is ResizeDeliveryCommand.LoadInitialData -> info(command.weekId)
            .map<ResizeDeliveryEvent> { info ->
                ResizeDeliveryEvent.Internal.InitialDataLoaded(
                    ResizeDeliveryUiModel(
                        title = stringProvider.getString("mydeliveries.manageweek.changesize.title"),
                        description = stringProvider.getString("mydeliveries.manageweek.changesize.description"),
                        peopleSizeSelector = peopleSizeSelectorUiModelMapper.apply(info),
                        mealsSizeSelector = mealsSizeSelectorUiModelMapper.apply(info),
                        price = price(info, info.selectedNumberOfPeople, info.selectedNumberOfMeals),
                        cancelButtonText = stringProvider.getString("mydeliveries.manageweek.cancel"),
                        confirmButtonText = stringProvider.getString("mydeliveries.manageweek.confirm"),
                    )
                )
            }
            .onErrorReturn { ResizeDeliveryEvent.Internal.LoadInitialDataError(errorMessageMapper.apply(it)) }
            .toObservable()

        is ResizeDeliveryCommand.UpdatePrice -> info(command.weekId)
            .map<ResizeDeliveryEvent> { ResizeDeliveryEvent.Internal.OnPriceUpdated(price(it, command.selectedPeopleOption, command.selectedMealsOption)) }
            .onErrorReturn { ResizeDeliveryEvent.Internal.OnCalculationError(errorMessageMapper.apply(it)) }
            .toObservable()

        is ResizeDeliveryCommand.ConfirmResize -> getDeliveryWeekProductOptionsUseCase.get(command.weekId)
            .zipWith(getDeliveryDateUseCase.observe(command.weekId.toDeliveryDateParams()).firstOrError()) { options, week -> options to week }
            .flatMap<ResizeDeliveryEvent> { (options, week) ->
                val box = options.products.first {
                    // first throws NoSuchElementException when no box has both the chosen people
                    // count and meal count. Inside flatMap, that error becomes
                    // OnResizeDeliveryError. When several boxes match, the earliest one in the
                    // list wins.
                    it.specs.size == command.selectedNumberOfPeople && it.specs.meals == command.selectedNumberOfMeals
                }
                // If the matching box is the one the week already has, the repository is not
                // called at all. For example, choosing the current 2 people and 3 meals gives
                // OnSizeUnchanged.
                if (box.handle == week.productHandle) {
                    Single.just(ResizeDeliveryEvent.Internal.OnSizeUnchanged)
                } else {
                    // updateDeliveryDateProduct completes without a value, so toSingleDefault
                    // emits OnSizeChanged with the new handle only after the update succeeds. If
                    // the update fails, the error falls through to onErrorReturn.
                    deliveryDateRepository.updateDeliveryDateProduct(
                        command.weekId.subscriptionId,
                        command.weekId.id,
                        DeliveryDateRepository.UpdateProductType(box.handle),
                    ).toSingleDefault(ResizeDeliveryEvent.Internal.OnSizeChanged(box.handle))
                }
            }
            .onErrorReturn { ResizeDeliveryEvent.Internal.OnResizeDeliveryError(errorMessageMapper.apply(it)) }
            .toObservable()

        is ResizeDeliveryCommand.Analytics.SendUpdatePrice ->
            updatePriceAnalyticsMiddleware.execute(command).cast(ResizeDeliveryEvent::class.java)

        is ResizeDeliveryCommand.Analytics.SendConfirmResizeClicked ->
            resizeDeliveryAnalyticsMiddleware.execute(command).cast(ResizeDeliveryEvent::class.java)
    }

    /**
     * Single.zip subscribes to all three sources and fails if any of them fails. firstOrError
     * takes only the first value of the delivery-date stream and errors if that stream completes
     * empty. The current people and meals come from the week's boxSpecs, not from the options.
     */
    private fun info(weekId: WeekId): Single<ResizeDeliveryInfo> = Single.zip(
        getDeliveryWeekProductOptionsUseCase.get(weekId),
        getMaxMealSizeUseCase.get(weekId),
        getDeliveryDateUseCase.observe(weekId.toDeliveryDateParams()).firstOrError(),
    ) { options, maxMeals, week ->
        ResizeDeliveryInfo(options, maxMeals, week.boxSpecs.numberOfPeople, week.boxSpecs.meals)
    }

    /** The price of the box of the chosen size when the box options name one, else none. */
    private fun price(info: ResizeDeliveryInfo, people: Int, meals: Int): ResizeDeliveryUiModel.Price {
        // The match here is the same as in ConfirmResize, but firstOrNull means a size with no box
        // yields no price instead of an error.
        val box = info.productOptions.products.firstOrNull { it.specs.size == people && it.specs.meals == meals }
        val cents = box?.price ?: 0
        // A zero or negative amount, as well as a missing box, gives a Normal price whose two
        // texts are both empty.
        if (cents <= 0) return ResizeDeliveryUiModel.Price.Normal("", "")
        // Converts cents to a two-decimal amount; Locale.ROOT keeps the decimal separator a dot in
        // every locale. For example, 1299 becomes "12.99" and 500 becomes "5.00".
        val total = String.format(Locale.ROOT, "%.2f", cents / 100.0)
        // The first field is the localized template with [PRICE] replaced by the amount, and the
        // second is the bare amount.
        return ResizeDeliveryUiModel.Price.Normal(
            stringProvider.getString("mydeliveries.manageweek.changesize.price").replace("[PRICE]", total),
            total,
        )
    }
}
