/*
 * Supplies FAQ data by fetching it from the remote data source and converting the result into the
 * domain model.
 */
package com.zendemex.features.hellofriendsfaqdetails.data

import com.zendemex.features.hellofriendsfaqdetails.data.datasource.RemoteFAQDataSource
import com.zendemex.features.hellofriendsfaqdetails.data.mapper.FAQMapper
import com.zendemex.features.hellofriendsfaqdetails.domain.FAQRepository
import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQ
import io.reactivex.rxjava3.core.Single

/**
 * @see FAQRepository
 */
internal class DefaultFAQRepository(
    private val remoteFAQDataSource: RemoteFAQDataSource,
    private val faqMapper: FAQMapper,
) : FAQRepository {
    /**
     * map converts only a successful value; an error from the remote Single passes through to the
     * subscriber unchanged.
     */
    override fun getHelloFriendsFAQ(): Single<FAQ> = remoteFAQDataSource.getHelloFriendsFAQ().map(faqMapper::toDomain)
}
