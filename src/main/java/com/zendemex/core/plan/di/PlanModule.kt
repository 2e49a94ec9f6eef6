/*
 * Wires the plan feature into Hilt's singleton component: PlanRepository and HasRtePlanProvider
 * resolve to their default classes, and the PlanAPI service is built from the app's Retrofit
 * instance.
 */
package com.zendemex.core.plan.di

import com.zendemex.core.plan.DefaultHasRtePlanProvider
import com.zendemex.core.plan.api.PlanAPI
import com.zendemex.core.plan.repository.DefaultPlanRepository
import com.zendemex.core.planapi.repository.HasRtePlanProvider
import com.zendemex.core.planapi.repository.PlanRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface PlanModule {
    @Binds
    fun providePlanRepository(defaultPlanRepository: DefaultPlanRepository): PlanRepository

    @Binds
    fun provideHasRtePlanProvider(provider: DefaultHasRtePlanProvider): HasRtePlanProvider

    companion object {
        /**
         * Unscoped, so Dagger calls retrofit.create again for each injection of PlanAPI.
         */
        @Provides
        fun providesPlanApi(retrofit: Retrofit): PlanAPI =
            retrofit.create(PlanAPI::class.java)
    }

}
