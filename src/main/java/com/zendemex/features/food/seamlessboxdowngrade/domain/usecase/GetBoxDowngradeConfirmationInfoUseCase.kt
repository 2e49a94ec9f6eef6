/*
 * Builds the box downgrade confirmation info for a week. It fetches the selected course count and
 * the subscription's product type in parallel. After both arrive, it loads the meals available for
 * the week and maps them through BoxDowngradeInfoMapper. Each source is cut to its first emission,
 * so the result is a one-time snapshot, and an error from any source fails the whole Single.
 */
package com.zendemex.features.food.seamlessboxdowngrade.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.features.food.seamlessboxdowngrade.domain.model.BoxDowngradeConfirmationInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

internal class GetBoxDowngradeConfirmationInfoUseCase(
    private val countryProvider: CountryProvider,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : UseCase<WeekId, BoxDowngradeConfirmationInfo> {

    /**
     * zip waits for both Singles, and flatMap runs only after both succeed. If either one errors,
     * the combined Single errors without calling getBoxDowngradeInfo.
     */
    override fun get(params: WeekId): Single<BoxDowngradeConfirmationInfo> {
        return Single.zip(
            getSelectedCoursesCount(params),
            getProductType(params),
            ::Pair
        ).flatMap { (selectedCoursesCount, subscriptionProductType) ->
            getBoxDowngradeInfo(
                weekId = params,
                selectedCoursesCount = selectedCoursesCount,
                subscriptionProductType = subscriptionProductType
            )
        }
    }

    private fun getBoxDowngradeInfo(
        weekId: WeekId,
        selectedCoursesCount: Int,
        subscriptionProductType: ProductType
    ): Single<BoxDowngradeConfirmationInfo> {
        // A new mapper is built for each emitted value, with the two earlier results and this use
        // case.
        return getMealsAvailableToProductTypeUseCase.get(weekId)
            .map { meal ->
                BoxDowngradeInfoMapper(
                    selectedCoursesCount = selectedCoursesCount,
                    subscriptionProductType = subscriptionProductType,
                    getBoxDowngradeConfirmationInfoUseCase = this
                )(meal)
            }
    }

    private fun getSelectedCoursesCount(weekId: WeekId): Single<Int> {
        // Takes the current count from the observed stream. If the stream completes without a
        // value, firstOrError emits an error.
        return getSelectedCoursesCountUseCase.observe(weekId).firstOrError()
    }

    private fun getProductType(weekId: WeekId): Single<ProductType> {
        // The subscription is looked up by the subscription id carried in the WeekId. Only its
        // productType is kept.
        return singleSubscriptionRepository.getSubscription(weekId.subscriptionId)
            .firstOrError()
            .map { subscription -> subscription.productType }
    }
}
