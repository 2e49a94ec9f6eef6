package com.zendemex.core.plan.di

import com.zendemex.core.plan.DefaultHasVmsPlanProvider
import com.zendemex.core.planapi.repository.HasVmsPlanProvider
import com.zendemex.core.planapi.repository.PlanRepository
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The VMS plan check, and the plans' part in logging out (the cached plans are dropped).
 */
@Module
@InstallIn(SingletonComponent::class)
interface PlanProvidersModule {
    @Binds
    fun bindHasVmsPlanProvider(provider: DefaultHasVmsPlanProvider): HasVmsPlanProvider

    @Binds
    @IntoSet
    fun bindPlanLogoutBehaviour(planRepository: PlanRepository): LogoutBehaviour.Async
}
