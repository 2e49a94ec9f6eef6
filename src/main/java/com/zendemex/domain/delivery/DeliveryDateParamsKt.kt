/*
 * Turns a menu WeekId into GetDeliveryDateUseCase parameters, with its id used as the delivery
 * date id.
 */
@file:JvmName("DeliveryDateParamsKt")

package com.zendemex.domain.delivery

import com.zendemex.food.menu.api.WeekId

fun WeekId.toDeliveryDateParams(): GetDeliveryDateUseCase.Params =
    GetDeliveryDateUseCase.Params(subscriptionId = subscriptionId, deliveryDateId = id)
