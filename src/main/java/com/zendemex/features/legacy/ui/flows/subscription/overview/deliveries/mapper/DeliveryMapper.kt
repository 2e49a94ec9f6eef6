/*
 * Combines a DeliveryDate, its DeliveryStatus and the flags in Params into one Delivery model.
 * apply computes the early-or-delayed decision once and passes it to both the page-type choice and
 * BadgeIconMapper, so the page and the badge use the same value. The page type is picked by
 * status. Statuses not matched explicitly, and donated weeks past cut-off, go to
 * PostCutoffDeliveryPageTypeMapper, which decides from the delivery date and the early/delayed
 * flag.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.AdditionalDeliveryInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryOnScreenViewStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import javax.inject.Inject

/**
 * Builds one week of the deliveries screen from its delivery and status: the page it shows (the
 * week-state rules) and its tab badge.
 */
class DeliveryMapper @Inject constructor(
    private val postCutoffDeliveryPageTypeMapper: PostCutoffDeliveryPageTypeMapper,
    private val badgeIconMapper: BadgeIconMapper,
) {

    fun apply(params: Params): Delivery {
        val status = params.deliveryStatus
        // Only the Early and Delayed statuses give true; every other status, Upcoming or Paused
        // for example, gives false.
        val showEarlyAndDelayedStatus = status is DeliveryStatus.Early || status is DeliveryStatus.Delayed
        // The model's id is the delivery date's id, so each Delivery is identified by its week.
        return Delivery(
            id = params.deliveryDate.id,
            deliveryDate = params.deliveryDate,
            status = status,
            pageType = getPageType(params.deliveryDate, status, showEarlyAndDelayedStatus),
            badgeType = badgeIconMapper.apply(
                BadgeIconMapper.Params(
                    deliveryDate = params.deliveryDate,
                    showEarlyAndDelayedStatus = showEarlyAndDelayedStatus,
                    shouldShowHolidayDeliveryShiftSeasonalExperience = params.isHolidaySeasonalBannerEnabled,
                    ultimateUnpauseState = params.additionalDeliveryInfo.ultimateUnpauseState,
                    deliveryStatus = status,
                )
            ),
            hasMenu = params.additionalDeliveryInfo.hasMenu,
            hasTracking = params.isTrackingAvailable,
            showEarlyAndDelayedStatus = showEarlyAndDelayedStatus,
            onScreenViewStatus = params.deliveryOnScreenViewStatus,
        )
    }

    /**
     * Blocked weeks show the blocked page and skipped weeks past cut-off that can still be
     * unpaused the unpause offer. Before cut-off a week is editable unless skipped or donated;
     * after it, the post cut-off rules decide.
     */
    private fun getPageType(deliveryDate: DeliveryDate, status: DeliveryStatus, showEarlyAndDelayedStatus: Boolean): DeliveryPageType =
        when (status) {
            is DeliveryStatus.Blocked -> DeliveryPageType.BLOCKED_DELIVERY
            is DeliveryStatus.UltimateUnpause -> DeliveryPageType.ULTIMATE_UNPAUSE
            is DeliveryStatus.Upcoming -> DeliveryPageType.EDITABLE
            is DeliveryStatus.Paused -> DeliveryPageType.NO_DELIVERY
            is DeliveryStatus.Donated -> if (status.isBeforeCutOff) {
                // A week donated before cut-off shows the placeholder, the same page as a paused
                // week.
                DeliveryPageType.NO_DELIVERY
            } else {
                // Past cut-off, a donated week gets the same page rules as any other post cut-off
                // status, so its page depends on the date and the early/delayed flag rather than
                // on the donation.
                postCutoffDeliveryPageTypeMapper.apply(deliveryDate, showEarlyAndDelayedStatus)
            }
            else -> postCutoffDeliveryPageTypeMapper.apply(deliveryDate, showEarlyAndDelayedStatus)
        }

    /**
     * The caller gathers these inputs. hasMenu and ultimateUnpauseState come from
     * additionalDeliveryInfo, isTrackingAvailable becomes hasTracking, and
     * isHolidaySeasonalBannerEnabled only affects the badge.
     */
    data class Params(
        val additionalDeliveryInfo: AdditionalDeliveryInfo,
        val deliveryDate: DeliveryDate,
        val isTrackingAvailable: Boolean,
        val isDeliveryFlagEnabled: Boolean,
        val deliveryOnScreenViewStatus: DeliveryOnScreenViewStatus,
        val isHolidaySeasonalBannerEnabled: Boolean,
        val deliveryStatus: DeliveryStatus,
    )
}
