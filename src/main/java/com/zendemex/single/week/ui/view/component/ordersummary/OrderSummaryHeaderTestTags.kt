/*
 * Default test-tag strings for the order summary delivery section, so the UI and its tests can
 * find the wrapper, title, message and icon nodes by the same tag.
 */
package com.zendemex.single.week.ui.view.component.ordersummary

data class OrderSummaryHeaderTestTags(
    val wrapper: String = "TAG_ORDER_SUMMARY_DELIVERY_SECTION_WRAPPER",
    val title: String = "TAG_ORDER_SUMMARY_DELIVERY_SECTION_TITLE",
    private val messageWrapper: String = "TAG_ORDER_SUMMARY_DELIVERY_SECTION_MESSAGE_WRAPPER",
    val message: String = "TAG_ORDER_SUMMARY_DELIVERY_SECTION_MESSAGE",
    val icon: String = "TAG_ORDER_SUMMARY_DELIVERY_SECTION_ICON",
)
