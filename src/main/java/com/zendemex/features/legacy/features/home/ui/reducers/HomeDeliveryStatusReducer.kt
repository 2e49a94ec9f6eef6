/*
 * Applies a loaded delivery status to the home list by rebuilding the one week row whose weekIndex
 * matches the intent and leaving every other item untouched. The status decides whether the row's
 * calendar part is built by the editable or the non-editable row mapper. The matched row then
 * takes the loaded weekId and status and is made visible. While updating, the reducer also closes
 * an open pause-week journey trace once the paused week's status has reached the list.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeCalendarRowNonEditableStatusUiMapper
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeCalendarRowUiMapper
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.PauseWeekCompleteJourneyTraceFlow
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

class HomeDeliveryStatusReducer @Inject constructor(
    private val homeCalendarRowUiMapper: HomeCalendarRowUiMapper,
    private val homeCalendarRowNonEditableStatusUiMapper: HomeCalendarRowNonEditableStatusUiMapper,
    private val tracer: Tracer
) : Reducer<HomeState, HomeIntents.Internal.ShowDeliveryStatus> {

    /**
     * Only the items list changes; every other field of the state is carried over by copy.
     */
    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.ShowDeliveryStatus
    ): HomeState {
        return old.copy(
            items = updateItems(old.items, intent.weekIndex, intent.domainModel)
        )
    }

    private fun updateItems(
        oldItems: List<UiModel>,
        weekIndex: Int,
        menu: HomeDeliveryModel
    ): List<UiModel> = oldItems.map {
        when {
            // Any delivery row sharing the intent's weekIndex is rebuilt, so duplicates would each
            // be updated; banners, recipes and other models pass through by identity.
            it is HomeDeliveryUiModel && weekIndex == it.weekIndex -> updateDeliveryStatusForWeekId(
                it,
                menu
            )
            else -> it
        }
    }

    private fun updateDeliveryStatusForWeekId(
        uiModel: HomeDeliveryUiModel,
        homeDeliveryModel: HomeDeliveryModel
    ): HomeDeliveryUiModel {
        // This is an exhaustive when over DeliveryStatus with no else, so a new status type will
        // not compile until it is placed in one of the two groups. Undefined is matched by value
        // rather than with is.
        val isEditable = when (homeDeliveryModel.deliveryStatusInfo.deliveryStatus) {
            is DeliveryStatus.Donated,
            is DeliveryStatus.Upcoming,
            is DeliveryStatus.Paused,
            is DeliveryStatus.Blocked,
            is DeliveryStatus.UltimateUnpause,
            DeliveryStatus.Undefined -> true

            is DeliveryStatus.Failed,
            is DeliveryStatus.OnTheWay,
            is DeliveryStatus.Packing,
            is DeliveryStatus.ReadyForFeedback,
            is DeliveryStatus.ReadyToCook -> false
        }
        // For example, OnTheWay gives false and uses the non-editable mapper, while Paused or
        // Undefined give true and use the regular mapper. Both receive the weekIndex as text, so
        // index 3 becomes "3".
        val calendarRowUiModel: HomeCalendarRowUiModel = when (isEditable) {
            false -> homeCalendarRowNonEditableStatusUiMapper.apply(
                homeDeliveryModel,
                uiModel.weekIndex.toString()
            )
            else -> homeCalendarRowUiMapper.apply(
                homeDeliveryModel,
                uiModel.weekIndex.toString()
            )
        }
        // Passes the loaded weekId and status, the values the copy below writes to the row, so the
        // trace check sees the values the row holds after this update.
        stopSuccessfulPauseWeekTracing(homeDeliveryModel.weekId, homeDeliveryModel.deliveryStatusInfo.deliveryStatus)

        // isVisible is set to true on every status update, whatever the status.
        return uiModel.copy(
            weekId = homeDeliveryModel.weekId,
            isVisible = true,
            deliveryStatus = homeDeliveryModel.deliveryStatusInfo.deliveryStatus,
            calendarRowUiModel = calendarRowUiModel
        )
    }

    /**
     * The flow is found by its class, so at most one pause-week trace is checked. If none is open,
     * its weekId differs, or the status is not Paused, the chain returns null and nothing happens.
     */
    private fun stopSuccessfulPauseWeekTracing(deliveryDateId: String, deliveryStatus: DeliveryStatus) {
        tracer.getTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
            ?.takeIf {
                it.weekId == deliveryDateId && deliveryStatus is DeliveryStatus.Paused
            }
            ?.also {
                // The success flag is written before the flow is stopped, so the stopped flow
                // already carries it.
                it.uiUpdateStatus = true
            }
            ?.also {
                tracer.stopTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
            }
    }
}
