/*
 * Constructs EnrollmentMilestoneRawMapper from a milestone status raw mapper and a
 * BenefitStatusRawMapper. get resolves both from providers and calls newInstance. The two create
 * overloads build the factory from either javax.inject or Dagger providers. newInstance lets
 * callers build a mapper from instances they already hold.
 */
package com.zendemex.core.loyaltyprogram.data.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EnrollmentMilestoneRawMapper_Factory implements Factory<EnrollmentMilestoneRawMapper> {
  private final Provider<EnrollmentMilestoneStatusRawMapper> milestoneStatusRawMapperProvider;

  private final Provider<BenefitStatusRawMapper> benefitStatusRawMapperProvider;

  public EnrollmentMilestoneRawMapper_Factory(
      Provider<EnrollmentMilestoneStatusRawMapper> milestoneStatusRawMapperProvider,
      Provider<BenefitStatusRawMapper> benefitStatusRawMapperProvider) {
    this.milestoneStatusRawMapperProvider = milestoneStatusRawMapperProvider;
    this.benefitStatusRawMapperProvider = benefitStatusRawMapperProvider;
  }

  @Override
  public EnrollmentMilestoneRawMapper get() {
    // Each get creates a new EnrollmentMilestoneRawMapper. The factory keeps no built instance
    // between calls.
    return newInstance(milestoneStatusRawMapperProvider.get(), benefitStatusRawMapperProvider.get());
  }

  public static EnrollmentMilestoneRawMapper_Factory create(
      javax.inject.Provider<EnrollmentMilestoneStatusRawMapper> milestoneStatusRawMapperProvider,
      javax.inject.Provider<BenefitStatusRawMapper> benefitStatusRawMapperProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so it fits the
    // constructor's Dagger Provider field types.
    return new EnrollmentMilestoneRawMapper_Factory(Providers.asDaggerProvider(milestoneStatusRawMapperProvider), Providers.asDaggerProvider(benefitStatusRawMapperProvider));
  }

  public static EnrollmentMilestoneRawMapper_Factory create(
      Provider<EnrollmentMilestoneStatusRawMapper> milestoneStatusRawMapperProvider,
      Provider<BenefitStatusRawMapper> benefitStatusRawMapperProvider) {
    // Dagger providers are stored as given, with no wrapping.
    return new EnrollmentMilestoneRawMapper_Factory(milestoneStatusRawMapperProvider, benefitStatusRawMapperProvider);
  }

  public static EnrollmentMilestoneRawMapper newInstance(
      EnrollmentMilestoneStatusRawMapper milestoneStatusRawMapper,
      BenefitStatusRawMapper benefitStatusRawMapper) {
    // Arguments reach the constructor in declared order, milestone status mapper first.
    return new EnrollmentMilestoneRawMapper(milestoneStatusRawMapper, benefitStatusRawMapper);
  }
}
