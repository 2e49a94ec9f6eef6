/*
 * Builds the full editable "my menu" state for one week by combining the menu core info (delivery
 * date and menu), the menu view interface state and the extra-meals promo card info into a
 * CombinedInfo. Each new combination is then resolved, through GetMyMenuInfoUseCase, into
 * subscription preset and customer data. That data and the combination are passed to
 * EditableMenuItemsProvider to produce the editable item list. The result is packaged as
 * FullMyMenuInfo along with the current country, and it is re-emitted whenever any of the three
 * sources changes.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.usecase

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.MenuCoreInfo
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.features.legacy.features.menu.editable.domain.model.FullMyMenuInfo
import com.zendemex.features.legacy.features.menu.editable.domain.provider.EditableMenuItemsProvider
import com.zendemex.features.menuviewinterface.ui.feature.binder.MenuViewInterfaceBinder
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceState
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.extramealpromocard.domain.usecase.GetExtraMealsPromoCardInfoUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class GetFullMyMenuInfoUseCase @Inject constructor(
    private val getMyMenuInfoUseCase: GetMyMenuInfoUseCase,
    private val getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
    private val countryProvider: CountryProvider,
    private val menuViewInterfaceBinder: MenuViewInterfaceBinder,
    private val getExtraMealsPromoCardInfoUseCase: GetExtraMealsPromoCardInfoUseCase,
    private val editableMenuItemsProvider: EditableMenuItemsProvider,
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState,
) : ObservableUseCase<WeekId, FullMyMenuInfo> {

    /**
     * combineLatest emits nothing until each of the three sources has emitted once, and after that
     * it emits on every emission of any source using the latest values. distinctUntilChanged drops
     * consecutive equal view states so they do not trigger a rebuild, and switchMap disposes any
     * unfinished rebuild when a newer combination arrives, so a slow stale result is never
     * emitted. An error from any source or rebuild terminates the stream.
     */
    override fun observe(params: WeekId): Observable<FullMyMenuInfo> =
        Observable.combineLatest(
            getMenuCoreInfoUseCase.observe(params),
            menuViewInterfaceBinder.bind(params).distinctUntilChanged(),
            getExtraMealsPromoCardInfoUseCase.observe(params),
            { menuCoreInfo: MenuCoreInfo, menuViewInterfaceState: MenuViewInterfaceState, extraMealsPromoCardInfo: ExtraMealsPromoCardInfo ->
                CombinedInfo(
                    deliveryDate = menuCoreInfo.deliveryDate,
                    menu = menuCoreInfo.menu,
                    menuViewInterfaceState = menuViewInterfaceState,
                    weekId = params,
                    extraMealsPromoCardInfo = extraMealsPromoCardInfo,
                )
            },
        ).switchMap(::getFullMyMenuInfo)

    /**
     * Runs once per combination and yields at most one FullMyMenuInfo, since it maps a Single into
     * a Single before converting it to Observable.
     */
    private fun getFullMyMenuInfo(info: CombinedInfo): Observable<FullMyMenuInfo> {
        // The preset and customer are fetched again for each combination, not cached. Values
        // outside the Single are read when this code runs, not observed: the skipped-store flag
        // when the params are built, and the country when the item list maps.
        return getMyMenuInfoUseCase.get(info.weekId).concatMap { myMenuInfo ->
            editableMenuItemsProvider.invoke(
                EditableMenuItemsProvider.Params(
                    deliveryDate = info.deliveryDate,
                    menu = info.menu,
                    subscriptionPresetHandle = myMenuInfo.subscriptionPresetHandle,
                    subscriptionPresetName = myMenuInfo.subscriptionPresetName,
                    menuViewInterfaceState = info.menuViewInterfaceState,
                    extraMealsPromoCardInfo = info.extraMealsPromoCardInfo,
                    weekId = info.weekId,
                    isSkippedStoreEnabled = skippedStoreFeatureFlagState.isEnabled(),
                ),
            ).map { menuItemInfoList: List<EditableMenuItem> ->
                FullMyMenuInfo(
                    country = countryProvider.country,
                    customerId = myMenuInfo.customerId,
                    subscriptionPreset = myMenuInfo.subscriptionPresetHandle,
                    subscriptionPresetName = myMenuInfo.subscriptionPresetName,
                    deliveryDate = info.deliveryDate,
                    editableMenuItemList = menuItemInfoList,
                    singleWeekFeatureAvailabilityInfo = info.menuViewInterfaceState.singleWeekFeatureAvailabilityInfo,
                )
            }
        }.toObservable()
    }

    /**
     * Snapshot of the latest combined source values plus the requested week, used so the rebuild
     * step receives them as one argument.
     */
    data class CombinedInfo(
        val deliveryDate: DeliveryDate,
        val menu: Menu,
        val menuViewInterfaceState: MenuViewInterfaceState,
        val weekId: WeekId,
        val extraMealsPromoCardInfo: ExtraMealsPromoCardInfo,
    )
}
