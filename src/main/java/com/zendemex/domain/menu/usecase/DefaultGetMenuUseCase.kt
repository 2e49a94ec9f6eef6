package com.zendemex.domain.menu.usecase

import com.zendemex.core.food.menu.providers.delegates.MenuDelegateParams
import com.zendemex.core.food.menu.providers.delegates.ProviderDelegate
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.domain.menu.model.Menu
import io.reactivex.rxjava3.core.Observable

/**
 * The menu of a week of any of the customer's subscriptions (with its preset), through the same
 * menu delegate the current subscription's providers use.
 */
class DefaultGetMenuUseCase(
    private val getSubscriptionByIdWithPresetUseCase: GetSubscriptionByIdWithPresetUseCase,
    private val menuDelegate: ProviderDelegate<MenuDelegateParams, Menu>
) : GetMenuUseCase {

    override fun observe(params: GetMenuUseCase.Params): Observable<Menu> =
        getSubscriptionByIdWithPresetUseCase.get(GetSubscriptionByIdWithPresetUseCase.Params(params.subscriptionId, false))
            .flatMapObservable { subscriptionWithPreset ->
                menuDelegate(MenuDelegateParams(subscriptionWithPreset, params.weekId, params.shouldFetch))
            }
}
