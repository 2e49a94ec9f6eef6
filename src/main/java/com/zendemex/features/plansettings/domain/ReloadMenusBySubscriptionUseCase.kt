package com.zendemex.features.plansettings.domain

import com.zendemex.domain.menu.repository.MenuRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Drops the menus held in memory after the plan settings page changed a subscription's menus, so
 * they are fetched anew when next shown.
 */
class ReloadMenusBySubscriptionUseCase @Inject constructor(
    private val menuRepository: MenuRepository,
) {
    fun execute(params: Params): Completable = menuRepository.clear()

    data class Params(val subscriptionId: String)
}
