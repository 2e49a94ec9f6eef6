/*
 * Binds BenefitDrawerFeature, the entry point other features use, to its default implementation.
 */
package com.zendemex.features.benefitdrawer.di

import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.features.benefitdrawer.DefaultBenefitDrawerFeature
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitRequestInfoRouteMapper
import com.zendemex.navigation.RouteCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The benefits drawer as other features open it: through its routes.
 */
@Module
@InstallIn(SingletonComponent::class)
class BenefitDrawerFeatureModule {

    /**
     * Unscoped, so each request builds a new feature with the RouteCoordinator and a new
     * BenefitRequestInfoRouteMapper, the same mapper type the loyalty navigator gets in
     * BenefitDrawerModule.
     */
    @Provides
    fun provideBenefitDrawerFeature(routeCoordinator: RouteCoordinator): BenefitDrawerFeature =
        DefaultBenefitDrawerFeature(routeCoordinator, BenefitRequestInfoRouteMapper())
}
