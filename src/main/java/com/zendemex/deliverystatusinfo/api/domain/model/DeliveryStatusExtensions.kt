package com.zendemex.deliverystatusinfo.api.domain.model

/** A week the customer can open and act on: every state but an unknown one. */
fun DeliveryStatus.isActionable(): Boolean = this !is DeliveryStatus.Undefined
