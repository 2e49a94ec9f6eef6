/*
 * Combines the minimum course count, maximum meal size, number of people and cut-off date for one
 * week into a stream of DeliveryDateInfo. The three Single sources become Observables and are
 * joined with combineLatest, so nothing is emitted until every source has produced a value. After
 * that, a new DeliveryDateInfo follows each changed cut-off date from the delivery status stream.
 */
package com.zendemex.food.editableordersummary.domain.provider

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.food.editableordersummary.domain.model.DeliveryDateInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase

import io.reactivex.rxjava3.core.Observable

class DefaultDeliveryDateInfoProvider(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val numberOfPeopleProvider: NumberOfPeopleProvider,
    private val getMinCoursesUseCase: GetMinCoursesUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeProvider
) : DeliveryDateInfoProvider {

    override fun provide(weekId: WeekId): Observable<DeliveryDateInfo> =
        Observable.combineLatest(
            getMinCoursesUseCase.get(weekId).toObservable(),
            getMaxMealSizeUseCase.provide(weekId).toObservable(),
            numberOfPeopleProvider.provideNumberOfPeople(weekId).toObservable(),
            deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId.id).map { it.deliveryInfo.dates.cutOffDate }.distinctUntilChanged(),
            { minCourses, maxMealSize, numberOfPeople, cutOffDate ->
                DeliveryDateInfo(
                    minCoursesSize = minCourses,
                    maxMealsSize = maxMealSize,
                    numberOfPeople = numberOfPeople,
                    cutOffDate = cutOffDate
                )
            }
        )
}
