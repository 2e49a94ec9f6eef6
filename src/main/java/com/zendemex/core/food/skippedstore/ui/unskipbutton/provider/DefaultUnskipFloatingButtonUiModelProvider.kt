package com.zendemex.core.food.skippedstore.ui.unskipbutton.provider

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import io.reactivex.rxjava3.core.Observable

/**
 * Shows the unskip button while the week is skipped (before its cutoff) and hides it otherwise.
 */
class DefaultUnskipFloatingButtonUiModelProvider(
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val stringProvider: StringProvider,
) : UnskipFloatingButtonUiModelProvider {

    override fun get(weekId: String): Observable<UnskipFloatingButtonUiModel> =
        editableWeekStatusProvider.get(weekId).map { status ->
            when (status) {
                is EditableWeekStatus.Skipped ->
                    UnskipFloatingButtonUiModel.Default(stringProvider.getString("delivery-info.cta.unskip"))
                else -> UnskipFloatingButtonUiModel.Hidden
            }
        }
}
