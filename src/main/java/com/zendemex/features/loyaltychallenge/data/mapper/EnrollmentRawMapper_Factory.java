/*
 * Builds EnrollmentRawMapper instances for Dagger from four mapper dependencies: step,
 * current-step translation keys, status and challenge category. The constructor only stores the
 * four providers. get() pulls one value from each in that order and passes them to newInstance,
 * which calls the mapper constructor. The two create overloads build the factory from either
 * javax.inject or Dagger providers.
 */
package com.zendemex.features.loyaltychallenge.data.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EnrollmentRawMapper_Factory implements Factory<EnrollmentRawMapper> {
  /**
   * Stored as Dagger's own Provider type. javax.inject providers are adapted by the first create
   * overload before they reach these fields.
   */
  private final Provider<ChallengeStepMapper> stepMapperProvider;

  private final Provider<CurrentStepTranslationKeysMapper> currentStepTranslationKeysMapperProvider;

  private final Provider<EnrollmentStatusMapper> statusMapperProvider;

  private final Provider<ChallengeCategoryMapper> challengeCategoryMapperProvider;

  public EnrollmentRawMapper_Factory(Provider<ChallengeStepMapper> stepMapperProvider,
      Provider<CurrentStepTranslationKeysMapper> currentStepTranslationKeysMapperProvider,
      Provider<EnrollmentStatusMapper> statusMapperProvider,
      Provider<ChallengeCategoryMapper> challengeCategoryMapperProvider) {
    this.stepMapperProvider = stepMapperProvider;
    this.currentStepTranslationKeysMapperProvider = currentStepTranslationKeysMapperProvider;
    this.statusMapperProvider = statusMapperProvider;
    this.challengeCategoryMapperProvider = challengeCategoryMapperProvider;
  }

  @Override
  public EnrollmentRawMapper get() {
    // Nothing is cached here, so each call asks the providers again and constructs a new
    // EnrollmentRawMapper. Arguments are passed in newInstance's parameter order.
    return newInstance(stepMapperProvider.get(), currentStepTranslationKeysMapperProvider.get(), statusMapperProvider.get(), challengeCategoryMapperProvider.get());
  }

  public static EnrollmentRawMapper_Factory create(
      javax.inject.Provider<ChallengeStepMapper> stepMapperProvider,
      javax.inject.Provider<CurrentStepTranslationKeysMapper> currentStepTranslationKeysMapperProvider,
      javax.inject.Provider<EnrollmentStatusMapper> statusMapperProvider,
      javax.inject.Provider<ChallengeCategoryMapper> challengeCategoryMapperProvider) {
    // Providers.asDaggerProvider adapts each javax.inject provider to the Dagger Provider type the
    // constructor expects.
    return new EnrollmentRawMapper_Factory(Providers.asDaggerProvider(stepMapperProvider), Providers.asDaggerProvider(currentStepTranslationKeysMapperProvider), Providers.asDaggerProvider(statusMapperProvider), Providers.asDaggerProvider(challengeCategoryMapperProvider));
  }

  public static EnrollmentRawMapper_Factory create(
      Provider<ChallengeStepMapper> stepMapperProvider,
      Provider<CurrentStepTranslationKeysMapper> currentStepTranslationKeysMapperProvider,
      Provider<EnrollmentStatusMapper> statusMapperProvider,
      Provider<ChallengeCategoryMapper> challengeCategoryMapperProvider) {
    // Dagger providers already match the field type and are passed through unchanged.
    return new EnrollmentRawMapper_Factory(stepMapperProvider, currentStepTranslationKeysMapperProvider, statusMapperProvider, challengeCategoryMapperProvider);
  }

  public static EnrollmentRawMapper newInstance(ChallengeStepMapper stepMapper,
      CurrentStepTranslationKeysMapper currentStepTranslationKeysMapper,
      EnrollmentStatusMapper statusMapper, ChallengeCategoryMapper challengeCategoryMapper) {
    return new EnrollmentRawMapper(stepMapper, currentStepTranslationKeysMapper, statusMapper, challengeCategoryMapper);
  }
}
