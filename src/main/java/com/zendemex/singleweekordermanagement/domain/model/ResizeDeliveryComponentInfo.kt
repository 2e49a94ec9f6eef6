/*
 * The three states the resize-delivery control can take, chosen by
 * ResizeDeliveryComponentInfoMapper.
 */
package com.zendemex.singleweekordermanagement.domain.model

sealed class ResizeDeliveryComponentInfo {
    data object Hidden : ResizeDeliveryComponentInfo()
    data object Enabled : ResizeDeliveryComponentInfo()
    data object Disabled : ResizeDeliveryComponentInfo()
}
