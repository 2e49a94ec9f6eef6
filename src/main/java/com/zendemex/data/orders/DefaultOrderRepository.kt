/*
 * Serves the customer's orders from an in-memory cache. It falls back to the orders API when the
 * cache is empty or a refresh is forced. Each fetched list is written to the cache before it is
 * mapped. Raw orders, lines and addresses are turned into domain models by private extensions.
 */
package com.zendemex.data.orders

import com.zendemex.data.customer.model.CustomerAddressRaw
import com.zendemex.data.orders.datasource.MemoryOrderDataSource
import com.zendemex.data.orders.datasource.OrderApi
import com.zendemex.data.orders.datasource.model.OrderLineRaw
import com.zendemex.data.orders.datasource.model.OrderRaw
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.domain.orders.repository.model.OrderLines
import com.zendemex.domain.orders.repository.model.OrderPaymentStatus
import com.zendemex.subscription.api.model.CustomerAddress
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.time.OffsetDateTime
import java.util.Date

/**
 * The customer's orders from the orders API, kept in memory until a forced fetch or logout.
 */
class DefaultOrderRepository(
    private val api: OrderApi,
    private val memoryDataSource: MemoryOrderDataSource,
) : OrderRepository {

    override fun getOrders(forceFetch: Boolean): Single<List<Order>> {
        val remote = api.fetchOrders().map { it.items }.doOnSuccess(memoryDataSource::writeOrders)
        // A failing cache read is treated like an empty one, so the API answers instead of the
        // error reaching the caller.
        val cached = memoryDataSource.readOrders().onErrorResumeWith(Maybe.empty())
        // With forceFetch, the cache is skipped but still overwritten by the response.
        return (if (forceFetch) remote else cached.switchIfEmpty(remote)).map { orders -> orders.map { it.toDomain() } }
    }

    override fun clear(): Completable = memoryDataSource.clear()

    private fun OrderRaw.toDomain() = Order(
        createdAt = createdAt,
        grandTotal = grandTotal,
        id = id,
        orderLines = orderLines.map { it.toDomain() },
        paymentTokenServiceId = paymentTokenServiceId.orEmpty(),
        shippingAddress = shippingAddress?.toDomain() ?: CustomerAddress.EMPTY,
    )

    /**
     * A createdAt that is missing or is not an ISO offset date-time becomes null rather than
     * failing the whole order list.
     */
    private fun OrderLineRaw.toDomain() = OrderLines(
        createdAt = createdAt?.let { runCatching { Date.from(OffsetDateTime.parse(it).toInstant()) }.getOrNull() },
        deliveryDate = deliveryDate,
        id = id,
        paymentStatus = OrderPaymentStatus.fromValue(paymentStatus),
        shipped = shipped,
    )

    /**
     * Missing address fields become empty strings; an order with no address gets
     * CustomerAddress.EMPTY instead.
     */
    private fun CustomerAddressRaw.toDomain() = CustomerAddress(
        firstName = firstName.orEmpty(),
        lastName = lastName.orEmpty(),
        address = address.orEmpty(),
        postcode = postcode.orEmpty(),
        city = city.orEmpty(),
        region = region.orEmpty(),
    )
}
