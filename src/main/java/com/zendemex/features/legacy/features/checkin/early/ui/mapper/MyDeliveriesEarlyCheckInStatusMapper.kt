/*
 * Routes each early check-in status to the mapper for its case: none maps straight to the empty UI
 * model, while details, simple and highlight statuses go to their own injected mappers, which
 * build the text and models.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.mapper

import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel
import javax.inject.Inject

class MyDeliveriesEarlyCheckInStatusMapper @Inject constructor(
    private val detailsMapper: MyDeliveriesEarlyCheckInDetailsStatusMapper,
    private val simpleMapper: MyDeliveriesEarlyCheckInSimpleStatusMapper,
    private val highlightMapper: MyDeliveriesEarlyCheckInHighlightStatusMapper
) {

    fun apply(item: MyDeliveriesEarlyCheckInStatus): MyDeliveriesEarlyCheckInUiModel =
        when (item) {
            // None is matched by equality, not with is, so it is treated as a single instance
            // rather than a type.
            MyDeliveriesEarlyCheckInStatus.None -> MyDeliveriesEarlyCheckInUiModel.None
            is MyDeliveriesEarlyCheckInStatus.Details -> detailsMapper.apply(item)
            is MyDeliveriesEarlyCheckInStatus.Simple -> simpleMapper.apply(item)
            is MyDeliveriesEarlyCheckInStatus.Highlight -> highlightMapper.apply(item)
        }
}
