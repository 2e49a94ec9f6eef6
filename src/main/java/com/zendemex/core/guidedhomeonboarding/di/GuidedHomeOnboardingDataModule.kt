package com.zendemex.core.guidedhomeonboarding.di

import com.zendemex.core.guidedhomeonboarding.data.datasource.OnboardingApi
import retrofit2.Retrofit

class GuidedHomeOnboardingDataModule {

    /**
     * Retrofit builds the implementation from the annotations on OnboardingApi.
     */
    fun providesOnboardingApi(retrofit: Retrofit): OnboardingApi =
        retrofit.create(OnboardingApi::class.java)
}
