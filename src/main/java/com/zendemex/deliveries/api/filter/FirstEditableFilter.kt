/*
 * Supplies one predicate for the filter lists taken by WeekFilterMapper and
 * FilteredDeliveryListFlow: it returns true exactly when isPostCutOff is false.
 */
package com.zendemex.deliveries.api.filter

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo

/**
 * This aims to filter a list of delivery status infos
 * to return only editable delivery status information,
 * that is only dates which are not post cutoff.
 **/
public class FirstEditableFilter : FilterInterface {
    override fun invoke(deliveryStatusInfo: DeliveryStatusInfo): Boolean {
        // keep only dates that are not post cutoff
        return deliveryStatusInfo.deliveryInfo.isPostCutOff.not()
    }
}
