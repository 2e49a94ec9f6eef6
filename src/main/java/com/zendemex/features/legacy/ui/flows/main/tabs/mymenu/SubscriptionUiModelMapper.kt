/*
 * Builds one display row per subscription and gets all visible text from the string provider and
 * the product utility. apply maps each item on its own and keeps list order. The box name,
 * description and delivery line each come from a private helper that picks a string key from the
 * subscription's fields. Two flags are copied unchanged to every row, while enablement and the
 * reactivate button state come from the item itself.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.utils.ProductUtil
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.model.Subscription

class SubscriptionUiModelMapper(
    private val dateTimeUtils: DateTimeUtils,
    private val productUtil: ProductUtil,
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {
    fun apply(
        items: List<Subscription>,
        isActiveSubscription: Boolean,
        isCellEnabled: Boolean,
        showTime: Boolean,
    ): List<SubscriptionUiModel> {
        // An empty list gives an empty list, and the reactivate text is looked up once per item
        // with the same key.
        return items.map { item ->
            SubscriptionUiModel(
                id = item.id,
                boxName = getBoxName(item),
                productDescription = getProductDescription(item.productType),
                deliveryInformation = getDeliveryInformation(item, showTime),
                reactivateButtonText = stringProvider.getString("reactivation_title"),
                productTypeFamilyHandle = item.productType.family.handle,
                isSeasonal = item.isSeasonal,
                isReactivateButtonEnabled = !isReactivateButtonDisabled(item),
                isActiveSubscription = isActiveSubscription,
                isCellEnabled = isCellEnabled,
                isEnabled = item.isAccessible,
            )
        }
    }

    /**
     * Seasonal subscriptions use a key built from the family handle. Otherwise a non-empty preset
     * wins over the family's product name.
     */
    private fun getBoxName(subscription: Subscription): String {
        val productType = subscription.productType
        return if (subscription.isSeasonal) {
            getSeasonalName(productType.family.handle)
        } else {
            getProductName(subscription, productType)
        }
    }

    private fun getSeasonalName(handle: String): String = stringProvider.getString(
        "seasonal.benefits.name.$handle",
    )

    private fun getProductName(subscription: Subscription, productType: ProductType): String {
        return if (subscription.preset.isNotEmpty()) {
            getMenuPreferenceName(subscription.preset)
        } else {
            productUtil.getProductName(productType.family.handle)
        }
    }

    /**
     * The preset's own name is looked up first and then passed as the argument of the
     * preference.title string.
     */
    private fun getMenuPreferenceName(preset: String) = stringProvider.getString(
        "preference.title",
        stringProvider.getString(
            "subscription-settings.preset.name.$preset",
        ),
    )

    private fun getProductDescription(productType: ProductType) = productUtil.getSubscriptionSpecsToDisplay(productType.specs)

    /**
     * When nextDelivery is empty, the row falls back to the delivery weekday, named in the
     * customer's locale.
     */
    private fun getDeliveryInformation(subscription: Subscription, showTime: Boolean): String = if (subscription.nextDelivery.isEmpty()) {
        getPastDeliveryInformation(subscription)
    } else {
        getNextDeliveryInformation(subscription, showTime)
    }

    private fun getPastDeliveryInformation(subscription: Subscription): String = stringProvider.getString(
        "subscriptionsList.subscription.delivery.deliveredOn",
        dateTimeUtils.getDayName(subscription.deliveryWeekday, subscription.customer.locale),
    )

    private fun getNextDeliveryInformation(subscription: Subscription, showTime: Boolean): String {
        val deliveryDate = stringProvider.getString(
            "subscriptionsList.subscription.delivery.upcomingDate",
            deliveryFormatter.formatDateShort(subscription.nextDelivery),
        )

        val deliveryOption = subscription.nextDeliveryOption
        // The deliveryTo text is appended after a space only when showTime is true and the option
        // has no preference; every other combination shows the date alone.
        return if (showTime && deliveryOption.isNoPreference) {
            String.format(
                "%s %s",
                deliveryDate,
                stringProvider.getString("subscriptionsList.subscription.deliveryTo", deliveryOption.deliveryTo),
            )
        } else {
            deliveryDate
        }
    }

    /**
     * The button is disabled when canceledAt is empty or the subscription is seasonal, so it is
     * enabled only for a non-seasonal item with a non-empty canceledAt.
     */
    private fun isReactivateButtonDisabled(item: Subscription) = item.canceledAt.isEmpty() || item.isSeasonal

    companion object
}
