/*
 * Turns the comma-separated cross-selling category string from the browse config into a list of
 * parent ids, wrapped in an already-completed Single.
 */
package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.core.food.browsebycategory.api.domain.model.BrowseConfig
import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

class DefaultGetParentIdsUseCase(private val browseConfigProvider: BrowseConfigProvider) : UseCase<Unit, DefaultGetParentIdsUseCase.Result> {

    /**
     * The config is read when get is called, not when the returned Single is subscribed to.
     */
    override fun get(params: Unit): Single<Result> =
        handleEnabledResult(browseConfigProvider.getBrowseConfig())

    private fun handleEnabledResult(browseResult: BrowseConfig): Single<Result> {
        // The empty check is needed because splitting an empty string gives [""], not an empty
        // list; parts are not trimmed, so "12, 34" gives "12" and " 34".
        return if (browseResult.crossSellingCategories.isEmpty()) {
            Single.just(Result(emptyList()))
        } else {
            Single.just(Result(browseResult.crossSellingCategories.split(",")))
        }
    }

    data class Result(val parentIds: List<String>)
}
