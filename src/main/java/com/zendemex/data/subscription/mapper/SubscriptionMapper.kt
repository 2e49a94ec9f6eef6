package com.zendemex.data.subscription.mapper

import com.zendemex.data.customer.model.CustomerAddressRaw
import com.zendemex.data.subscription.datasource.model.SubscriptionDeliveryOptionRaw
import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import com.zendemex.subscription.api.model.BaseProductInfo
import com.zendemex.subscription.api.model.CustomerAddress
import com.zendemex.subscription.api.model.PaymentToken
import com.zendemex.subscription.api.model.ProductFamily
import com.zendemex.subscription.api.model.ProductSpecs
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionCustomer
import com.zendemex.subscription.api.model.SubscriptionDeliveryOption
import com.zendemex.subscription.api.model.VoucherInfo
import javax.inject.Inject

/**
 * Maps the backend's subscription to the domain one; missing values become empty strings, the
 * EMPTY objects or 0.
 */
class SubscriptionMapper @Inject constructor() {

    /**
     * Product family tags for which ProductFamily.TagType.fromTag gives null are dropped by
     * mapNotNull, so unknown tags vanish rather than fail, and a null tag list gives no tags.
     * Specs fall back to 0 meals and 0 size when the specs object or either field is missing.
     * Shipping and billing addresses go through the same CustomerAddressRaw conversion.
     * deliveryWeekday, deliveryInterval, deliveryTime, createdAt, isBlocked, lastReactivationDate,
     * cancellationReasons and reactivationCount are passed through as they are, with no default
     * added here.
     */
    fun toDomain(raw: SubscriptionRaw): Subscription = Subscription(
        id = raw.id,
        customer = SubscriptionCustomer(raw.customer.id, raw.customer.locale.orEmpty()),
        productType = raw.productType.let { type ->
            ProductType(
                handle = type.handle,
                family = type.productFamily?.let { family ->
                    ProductFamily(family.handle, family.tags.orEmpty().mapNotNull(ProductFamily.TagType::fromTag))
                } ?: ProductFamily.EMPTY,
                specs = ProductSpecs(type.specs?.meals ?: 0, type.specs?.size ?: 0)
            )
        },
        product = BaseProductInfo(raw.product.sku, raw.product.price),
        shippingAddress = raw.shippingAddress.toDomain(),
        deliveryWeekday = raw.deliveryWeekday,
        deliveryInterval = raw.deliveryInterval,
        deliveryStart = raw.deliveryStart.orEmpty(),
        deliveryTime = raw.deliveryTime,
        couponCode = raw.couponCode.orEmpty(),
        preset = raw.preset.orEmpty(),
        nextDelivery = raw.nextDelivery.orEmpty(),
        nextModifiableDeliveryDate = raw.nextModifiableDeliveryDate.orEmpty(),
        nextDeliveryOption = raw.nextDeliveryOption.toDomain(),
        deliveryOption = raw.deliveryOption.toDomain(),
        firstDeliveryDate = raw.firstDeliveryDate.orEmpty(),
        firstDeliveryWeek = raw.firstDeliveryWeek.orEmpty(),
        voucherInfo = raw.voucherInfo?.let { VoucherInfo(it.code.orEmpty(), it.shippedDiscountedBoxes) } ?: VoucherInfo.EMPTY,
        weekWithLatestMenu = raw.weekWithLatestMenu.orEmpty(),
        canceledAt = raw.canceledAt.orEmpty(),
        paymentMethod = raw.paymentMethod.orEmpty(),
        paymentTokenServiceId = raw.paymentTokenServiceId.orEmpty(),
        paymentToken = raw.paymentToken?.let { PaymentToken(it.id, it.method, it.isDefault) } ?: PaymentToken.EMPTY,
        billingAddress = raw.billingAddress.toDomain(),
        createdAt = raw.createdAt,
        isBlocked = raw.isBlocked,
        nextCutoffDate = raw.nextCutoffDate.orEmpty(),
        customerPlanId = raw.customerPlanId.orEmpty(),
        lastReactivationDate = raw.lastReactivationDate,
        cancellationReasons = raw.cancellationReasons,
        reactivationCount = raw.reactivationCount
    )

    /**
     * Each null address field becomes an empty string. The receiver is non-null, so both addresses
     * must be present on the raw subscription for this call to compile.
     */
    private fun CustomerAddressRaw.toDomain() = CustomerAddress(
        firstName = firstName.orEmpty(),
        lastName = lastName.orEmpty(),
        address = address.orEmpty(),
        postcode = postcode.orEmpty(),
        city = city.orEmpty(),
        region = region.orEmpty()
    )

    /**
     * Declared on a nullable receiver so that nextDeliveryOption and deliveryOption can be passed
     * straight through. A null option becomes SubscriptionDeliveryOption.EMPTY, never null.
     */
    private fun SubscriptionDeliveryOptionRaw?.toDomain() = this?.let {
        SubscriptionDeliveryOption(it.handle, it.deliveryFrom, it.deliveryTo, it.deliveryDay)
    } ?: SubscriptionDeliveryOption.EMPTY
}
