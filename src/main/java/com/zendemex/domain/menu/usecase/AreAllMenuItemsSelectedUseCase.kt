/*
 * Use case that emits true only when every course and every addon in the given lists is selected,
 * and false as soon as one is not.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class AreAllMenuItemsSelectedUseCase @Inject constructor() : UseCase<AreAllMenuItemsSelectedUseCase.Params, Boolean> {
    override fun get(params: Params): Single<Boolean> {
        // The return inside forEach leaves get itself, so items after the first unselected one are
        // never checked; when both lists are empty the result is true.
        params.courses.forEach { course ->
            if (!course.isSelected) {
                return Single.just(false)
            }
        }

        params.addons.forEach { addon ->
            if (!addon.isSelected) {
                return Single.just(false)
            }
        }

        return Single.just(true)
    }

    data class Params(
        val courses: List<Course>,
        val addons: List<Addon>
    )
}
