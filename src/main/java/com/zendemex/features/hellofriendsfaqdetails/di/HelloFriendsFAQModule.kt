/*
 * Wires the FAQ feature into the app-wide Hilt graph. The Retrofit-built API feeds the remote
 * source, which together with the mapper backs the repository.
 */
package com.zendemex.features.hellofriendsfaqdetails.di

import com.zendemex.features.hellofriendsfaqdetails.data.DefaultFAQRepository
import com.zendemex.features.hellofriendsfaqdetails.data.datasource.FAQApi
import com.zendemex.features.hellofriendsfaqdetails.data.datasource.RemoteFAQDataSource
import com.zendemex.features.hellofriendsfaqdetails.data.mapper.FAQMapper
import com.zendemex.features.hellofriendsfaqdetails.domain.FAQRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class HelloFriendsFAQModule {

    /**
     * This provider is unscoped, so each injection gets a new repository.
     */
    @Provides
    fun provideFAQRepository(remoteFAQDataSource: RemoteFAQDataSource, faqMapper: FAQMapper): FAQRepository =
        DefaultFAQRepository(remoteFAQDataSource, faqMapper)

    /**
     * Retrofit generates the API implementation from the interface's annotations.
     */
    @Provides
    fun providesFAQApi(retrofit: Retrofit): FAQApi = retrofit.create(FAQApi::class.java)
}
