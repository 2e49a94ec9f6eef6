package com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider

import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import io.reactivex.rxjava3.core.Observable

/**
 * The unskip button of the week [weekId], following the week's status.
 */
interface UnskipFloatingButtonUiModelProvider {
    fun get(weekId: String): Observable<UnskipFloatingButtonUiModel>
}
