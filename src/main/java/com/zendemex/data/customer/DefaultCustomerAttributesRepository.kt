/*
 * Keeps the installation's ids on disk and fetches them from the backend only while no public id
 * is stored. The read methods only read the disk, so they return whatever it holds until
 * persistPublicIdIfEmpty has completed.
 */
package com.zendemex.data.customer

import com.zendemex.data.customer.datasource.DiskCustomerAttributesDataSource
import com.zendemex.data.customer.datasource.RemoteCustomerAttributesDataSource
import com.zendemex.data.customer.model.CustomerAttributesRequestRaw
import io.reactivex.rxjava3.core.Completable

/**
 * Fetches the ids from the backend (telling it the country, app version, advertising id and
 * whether this is a production build) and keeps them on disk.
 */
class DefaultCustomerAttributesRepository(
    private val remoteDataSource: RemoteCustomerAttributesDataSource,
    private val diskDataSource: DiskCustomerAttributesDataSource,
    private val isProductionBuild: Boolean,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val countryProvider: () -> String,
    private val appVersionProvider: () -> String,
) : CustomerAttributesRepository {

    /**
     * defer runs the disk check at subscription time, not when the Completable is built, so each
     * subscription sees the id stored at that moment.
     */
    override fun persistPublicIdIfEmpty(): Completable = Completable.defer {
        if (diskDataSource.read().publicId.isNotEmpty()) {
            Completable.complete()
        } else {
            // Only a successful fetch writes to disk. A failed fetch errors the Completable and
            // stores nothing, so the next call fetches again.
            remoteDataSource.fetchCustomerAttributes(
                CustomerAttributesRequestRaw(
                    country = countryProvider(),
                    appVersion = appVersionProvider(),
                    advertisingId = advertisingIdProvider.getAdvertisingId(),
                    isProductionBuild = isProductionBuild
                )
            ).doOnSuccess { diskDataSource.write(CustomerAttributes(it.publicId, it.uuid)) }
                .ignoreElement()
        }
    }

    override fun readCustomerAttributes(): CustomerAttributes = diskDataSource.read()

    /**
     * The uuid is blanked, so this method never hands out the device id.
     */
    override fun readPublicCustomerAttributes(): CustomerAttributes =
        CustomerAttributes(publicId = diskDataSource.read().publicId, uuid = "")

    override fun readUuid(): String = diskDataSource.read().uuid
}
