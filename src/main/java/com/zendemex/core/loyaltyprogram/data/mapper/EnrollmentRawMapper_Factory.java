/*
 * Creates EnrollmentRawMapper instances. Each one wraps a single EnrollmentMilestoneRawMapper,
 * resolved from a provider on each get. create accepts either javax.inject or Dagger providers.
 */
package com.zendemex.core.loyaltyprogram.data.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EnrollmentRawMapper_Factory implements Factory<EnrollmentRawMapper> {
  private final Provider<EnrollmentMilestoneRawMapper> milestoneRawMapperProvider;

  public EnrollmentRawMapper_Factory(Provider<EnrollmentMilestoneRawMapper> milestoneRawMapperProvider) {
    this.milestoneRawMapperProvider = milestoneRawMapperProvider;
  }

  @Override
  public EnrollmentRawMapper get() {
    // A new EnrollmentRawMapper is built on every call, each with a newly fetched milestone
    // mapper.
    return newInstance(milestoneRawMapperProvider.get());
  }

  public static EnrollmentRawMapper_Factory create(
      javax.inject.Provider<EnrollmentMilestoneRawMapper> milestoneRawMapperProvider) {
    // The javax.inject provider is adapted with Providers.asDaggerProvider before it is stored.
    return new EnrollmentRawMapper_Factory(Providers.asDaggerProvider(milestoneRawMapperProvider));
  }

  public static EnrollmentRawMapper_Factory create(
      Provider<EnrollmentMilestoneRawMapper> milestoneRawMapperProvider) {
    return new EnrollmentRawMapper_Factory(milestoneRawMapperProvider);
  }

  public static EnrollmentRawMapper newInstance(EnrollmentMilestoneRawMapper milestoneRawMapper) {
    return new EnrollmentRawMapper(milestoneRawMapper);
  }
}
