/*
 * Gives the singleton component a RewardRedemptionApi generated by Retrofit.
 */
package com.zendemex.features.manualcreditpopup.di

import com.zendemex.features.manualcreditpopup.data.RewardRedemptionApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ManualCreditPopupModule {

    /**
     * The binding has no scope annotation, so each injection calls retrofit.create again.
     */
    @Provides
    fun provideRewardRedemptionApi(retrofit: Retrofit): RewardRedemptionApi = retrofit.create(RewardRedemptionApi::class.java)
}
