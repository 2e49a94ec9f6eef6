/*
 * Three concurrent maps keyed subscription|week hold a menu subject, the parameters each week was
 * last read with, and a shared in-flight fetch. Reads fill the subject. Saving the cart refetches
 * the week with the remembered parameters and pushes the result into the same subject.
 */
package com.zendemex.data.menu

import com.zendemex.data.menu.datasource.MenuApi
import com.zendemex.data.menu.mapper.MenuDomainMapper
import com.zendemex.domain.menu.model.GetMenuRepositoryParams
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.repository.MenuRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds each fetched week's menu in memory (one subject per subscription and week, so readers see a
 * menu fetched anew after a save) until logout.
 */
internal class DefaultMenuRepository(
    private val menuApi: MenuApi,
    private val menuDomainMapper: MenuDomainMapper,
    private val selectionRawMapper: SelectionRawMapper
) : MenuRepository {

    private val menus = ConcurrentHashMap<String, BehaviorSubject<Menu>>()
    /**
     * Written on every read, even one served from memory, so a later refetch uses the newest
     * parameters.
     */
    private val lastParams = ConcurrentHashMap<String, GetMenuRepositoryParams>()
    /**
     * Only reads that are not forced share this fetch; it is removed when it ends.
     */
    private val fetching = ConcurrentHashMap<String, Single<Menu>>()

    /**
     * A forced fetch, or the first fetch into an empty subject, writes the subject. A shared fetch
     * therefore cannot overwrite a menu that a save put there meanwhile. Two forced reads make two
     * requests.
     */
    override fun getMenu(params: GetMenuRepositoryParams): Observable<Menu> {
        val key = key(params.subscriptionId, params.deliveryDateId)
        lastParams[key] = params
        val subject = menus.getOrPut(key) { BehaviorSubject.create() }
        return if (!params.forceFetch && subject.hasValue()) {
            subject.distinctUntilChanged()
        } else {
            // Readers that come while the week's menu is being fetched wait for that fetch
            val fetched = if (params.forceFetch) fetch(params) else fetching.getOrPut(key) { fetch(params).doFinally { fetching.remove(key) }.cache() }
            // Returns the subject rather than the fetched menu, so the reader goes on receiving
            // menus refetched after later saves.
            fetched.flatMapObservable { menu ->
                if (params.forceFetch || !subject.hasValue()) subject.onNext(menu)
                subject
            }.distinctUntilChanged()
        }
    }

    /**
     * A snapshot taken at subscription of every week that holds a menu, in the map's order;
     * subjects never filled are skipped.
     */
    override fun getAllMenus(): Observable<List<Menu>> =
        Observable.fromCallable { menus.values.mapNotNull { it.value } }

    /**
     * The week is refetched before success is reported, so readers already hold the new menu when
     * the facade hears of the save. A refetch error fails the returned Single, and the facade is
     * then not told.
     */
    override fun saveCartSelection(
        compositeDisposable: CompositeDisposable?,
        cartFacade: MenuRepository.CartFacade,
        data: SaveCartSelectionData
    ): Single<MenuRepository.SaveCartSelectionState> {
        val weekId = data.weekId
        return menuApi.saveSelection(weekId.id, weekId.subscriptionId, selectionRawMapper.apply(data))
            .flatMap { response -> refetch(weekId.subscriptionId, weekId.id).toSingleDefault(response) }
            .doOnSuccess { cartFacade.onCartSaved(weekId.id, weekId.subscriptionId) }
            .map { MenuRepository.SaveCartSelectionState(hasSeamlessDowngraded = it.hasSeamlessDowngraded) }
    }

    override fun clear(): Completable = Completable.fromAction {
        menus.clear()
        lastParams.clear()
        fetching.clear()
    }

    /**
     * Fetches the saved week's menu anew with the parameters it was last read with; a week never read
     * is only dropped from memory.
     */
    private fun refetch(subscriptionId: String, week: String): Completable {
        val key = key(subscriptionId, week)
        // Removing the subject makes the next read create a fresh one and fetch.
        val params = lastParams[key] ?: return Completable.fromAction { menus.remove(key) }
        // Writes unconditionally, unlike getMenu, so a save always replaces the held menu.
        return fetch(params).doOnSuccess { menus.getOrPut(key) { BehaviorSubject.create() }.onNext(it) }.ignoreElement()
    }

    /**
     * The servings value goes both to the request and to the mapper.
     */
    private fun fetch(params: GetMenuRepositoryParams): Single<Menu> =
        menuApi.getMenu(
            week = params.deliveryDateId,
            subscriptionId = params.subscriptionId,
            sku = params.sku,
            servings = params.numberOfPeople,
            preference = params.presetId,
            postcode = params.postcode,
            deliveryOption = params.deliveryTime
        ).map { menuDomainMapper.apply(it, params.numberOfPeople) }

    private fun key(subscriptionId: String, week: String) = "$subscriptionId|$week"
}
