package com.zendemex.features.deliverycheckin.ui.view

/** Argument keys of the delivery check-in sheet, and the request key of the web report page. */
const val DELIVERY_DATE_ID_KEY = "DELIVERY_DATE_ID_KEY"
const val DELIVERY_CHECK_IN_ACCESS_FLOW_KEY = "DELIVERY_CHECK_IN_ACCESS_FLOW_KEY"
const val DELIVERY_CHECK_IN_DELIVERY_TIMESTAMP = "DELIVERY_CHECK_IN_DELIVERY_TIMESTAMP"
const val DELIVERY_CHECK_IN_CERT_WEB_ACTION_KEY = "DELIVERY_CHECK_IN_CERT_WEB_ACTION_KEY"
