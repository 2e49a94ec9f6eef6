/*
 * Supplies the menu for a subscription's week as an Observable. It fails at once with
 * MenuNotFoundError when the week lies after the subscription's latest menu week. Otherwise it
 * fetches the delivery date, then checks whether free add-ons are enabled for it, then requests
 * the menu. The menu request prefers values from the delivery date and falls back to the
 * subscription's own. Each menu emitted has its add-ons' quantity options rebuilt from their price
 * catalog before it reaches the subscriber.
 */
package com.zendemex.core.food.menu.providers.delegates

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.food.sortfilter.api.domain.SortAndFilterFeatureStateProvider
import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.GetMenuRepositoryParams
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.MenuNotFoundError
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.menu.usecase.IsFreeAddOnsForLifeEnabledUseCase
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable

class MenuDelegate(
    private val isFreeAddOnsForLifeEnabledUseCase: IsFreeAddOnsForLifeEnabledUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val menuRepository: MenuRepository,
    private val sortAndFilterFlag: SortAndFilterFeatureStateProvider
) : ProviderDelegate<MenuDelegateParams, Menu> {

    override fun invoke(input: MenuDelegateParams): Observable<Menu> = if (
        isWeekWithoutMenu(
            subscription = input.subscriptionWithPreset.subscription,
            week = input.weekId
        )
    ) {
        Observable.error(MenuNotFoundError)
    } else {
        loadMenu(
            subscriptionWithPreset = input.subscriptionWithPreset,
            weekId = input.weekId,
            forceFetch = input.forceFetch
        )
    }

    // A week is without menu when it lies after the subscription's latest menu week.
    private fun isWeekWithoutMenu(subscription: Subscription, week: String): Boolean {
        // An empty latest-menu week falls back to the requested week, so the weeks compare equal
        // and the week counts as having a menu.
        val weekWithLatestMenu = subscription.weekWithLatestMenu.ifEmpty { week }
        return HFCalendar.YearWeek.of(week) > HFCalendar.YearWeek.of(weekWithLatestMenu)
    }

    /**
     * switchMap drops the menu request of an earlier delivery date once a new one is emitted. The
     * sort-and-filter flag is read again for each delivery date.
     */
    private fun loadMenu(
        subscriptionWithPreset: SubscriptionWithPreset,
        weekId: String,
        forceFetch: Boolean
    ): Observable<Menu> = deliveryDateRepository
        .getDeliveryDate(
            subscriptionId = subscriptionWithPreset.subscription.id,
            weekId = weekId
        )
        .switchMap { deliveryDate ->
            isFreeAddOnsForLifeEnabledUseCase.get(
                IsFreeAddOnsForLifeEnabledUseCase.Params(
                    deliveryDate.productFamilyHandle,
                    subscriptionWithPreset.subscription.id
                )
            ).flatMapObservable { isFreeAddOnsEnabled ->
                menuRepository.getMenu(
                    menuParams(
                        subscriptionWithPreset,
                        forceFetch,
                        deliveryDate,
                        sortAndFilterFlag.isEnabled(),
                        isFreeAddOnsEnabled
                    )
                ).map { getQuantityOption(it) }
            }
        }

    /**
     * Empty delivery option and product handles fall back to the subscription's delivery time and
     * SKU. An invalid number of people in the box specs falls back to the size of the
     * subscription's product type specs.
     */
    private fun menuParams(
        subscriptionWithPreset: SubscriptionWithPreset,
        forceFetch: Boolean,
        deliveryDate: DeliveryDate,
        withFilters: Boolean,
        isFreeAddOnsEnabled: Boolean
    ) = GetMenuRepositoryParams(
        forceFetch = forceFetch,
        deliveryTime = deliveryDate.deliveryOption.handle.ifEmpty {
            subscriptionWithPreset.subscription.deliveryTime
        },
        postcode = subscriptionWithPreset.subscription.shippingAddress.postcode,
        presetId = subscriptionWithPreset.preset.handle,
        sku = deliveryDate.productHandle.ifEmpty {
            subscriptionWithPreset.subscription.product.sku
        },
        numberOfPeople = if (deliveryDate.boxSpecs.isValidNumberOfPeople()) {
            deliveryDate.boxSpecs.numberOfPeople
        } else {
            subscriptionWithPreset.subscription.productType.specs.size
        },
        subscriptionId = subscriptionWithPreset.subscription.id,
        deliveryDateId = deliveryDate.id,
        customerPlanId = subscriptionWithPreset.subscription.customerPlanId,
        isFreeAddOnsEnabled = isFreeAddOnsEnabled,
        seasonalEnabled = withFilters
    )

    private fun getQuantityOption(menu: Menu): Menu {
        // Each rebuilt option list starts with this all-zero entry, ahead of the catalog prices.
        val defaultOption = listOf(QuantityOption(quantity = 0, price = 0, people = 0))
        // Add-ons without a price catalog or price list keep their current options unchanged.
        val updatedAddOn = menu.extras.addons.map { addon ->
            addon.priceCatalog?.pricePerQuantity?.map {
                QuantityOption(
                    quantity = it.quantity,
                    price = it.price,
                    people = getPeopleByQuantity(addon, it.quantity),
                    baseTotalPrice = it.basePrice
                )
            }?.let { addon.copy(quantityOptions = defaultOption.plus(it)) } ?: addon
        }
        return menu.copy(extras = menu.extras.copy(addons = updatedAddOn))
    }

    private fun getPeopleByQuantity(addon: Addon, quantity: Int): Int {
        // People are read from the add-on's options before they are replaced, matched by quantity.
        // Example: existing options [(quantity 2, people 4)] with catalog quantities 1 and 2 give
        // people 0 and 4.
        return addon.quantityOptions.firstOrNull { it.quantity == quantity }?.people ?: 0
    }
}
