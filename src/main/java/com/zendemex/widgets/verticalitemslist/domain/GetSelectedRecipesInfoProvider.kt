/*
 * Contract for streaming selected-recipes info for one week id.
 */
package com.zendemex.widgets.verticalitemslist.domain

import io.reactivex.rxjava3.core.Observable

internal fun interface GetSelectedRecipesInfoProvider {
    fun provide(weekId: String): Observable<SelectedRecipesInfo>
}
