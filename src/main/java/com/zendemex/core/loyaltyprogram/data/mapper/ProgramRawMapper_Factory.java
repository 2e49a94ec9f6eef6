/*
 * Assembles ProgramRawMapper from four mappers: milestone type, benefit status, milestone status
 * and opt-in flag variation. get fetches one of each from its provider and passes them to
 * newInstance, which calls the constructor. The two create overloads build the factory from
 * javax.inject or Dagger providers, converting javax.inject providers with
 * Providers.asDaggerProvider.
 */
package com.zendemex.core.loyaltyprogram.data.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProgramRawMapper_Factory implements Factory<ProgramRawMapper> {
  /**
   * The field order here matches the constructor parameter order that get and newInstance pass
   * along.
   */
  private final Provider<ProgramMilestoneTypeRawMapper> milestoneTypeMapperProvider;

  private final Provider<BenefitStatusRawMapper> benefitStatusMapperProvider;

  private final Provider<ProgramMilestoneStatusRawMapper> milestoneStatusMapperProvider;

  /**
   * Supplies the ProgramMetaDataOptInFlagVariationRawMapper, which is passed as the fourth
   * constructor argument.
   */
  private final Provider<ProgramMetaDataOptInFlagVariationRawMapper> programPreOptInFlagMapperProvider;

  public ProgramRawMapper_Factory(Provider<ProgramMilestoneTypeRawMapper> milestoneTypeMapperProvider,
      Provider<BenefitStatusRawMapper> benefitStatusMapperProvider,
      Provider<ProgramMilestoneStatusRawMapper> milestoneStatusMapperProvider,
      Provider<ProgramMetaDataOptInFlagVariationRawMapper> programPreOptInFlagMapperProvider) {
    this.milestoneTypeMapperProvider = milestoneTypeMapperProvider;
    this.benefitStatusMapperProvider = benefitStatusMapperProvider;
    this.milestoneStatusMapperProvider = milestoneStatusMapperProvider;
    this.programPreOptInFlagMapperProvider = programPreOptInFlagMapperProvider;
  }

  @Override
  public ProgramRawMapper get() {
    // Providers are read in field order, and a fresh ProgramRawMapper is made on every call.
    return newInstance(milestoneTypeMapperProvider.get(), benefitStatusMapperProvider.get(), milestoneStatusMapperProvider.get(), programPreOptInFlagMapperProvider.get());
  }

  public static ProgramRawMapper_Factory create(
      javax.inject.Provider<ProgramMilestoneTypeRawMapper> milestoneTypeMapperProvider,
      javax.inject.Provider<BenefitStatusRawMapper> benefitStatusMapperProvider,
      javax.inject.Provider<ProgramMilestoneStatusRawMapper> milestoneStatusMapperProvider,
      javax.inject.Provider<ProgramMetaDataOptInFlagVariationRawMapper> programPreOptInFlagMapperProvider) {
    // Each of the four javax.inject providers is wrapped separately, so they can come from
    // different sources.
    return new ProgramRawMapper_Factory(Providers.asDaggerProvider(milestoneTypeMapperProvider), Providers.asDaggerProvider(benefitStatusMapperProvider), Providers.asDaggerProvider(milestoneStatusMapperProvider), Providers.asDaggerProvider(programPreOptInFlagMapperProvider));
  }

  public static ProgramRawMapper_Factory create(
      Provider<ProgramMilestoneTypeRawMapper> milestoneTypeMapperProvider,
      Provider<BenefitStatusRawMapper> benefitStatusMapperProvider,
      Provider<ProgramMilestoneStatusRawMapper> milestoneStatusMapperProvider,
      Provider<ProgramMetaDataOptInFlagVariationRawMapper> programPreOptInFlagMapperProvider) {
    // The Dagger providers are stored as given, in the same four-argument order.
    return new ProgramRawMapper_Factory(milestoneTypeMapperProvider, benefitStatusMapperProvider, milestoneStatusMapperProvider, programPreOptInFlagMapperProvider);
  }

  public static ProgramRawMapper newInstance(ProgramMilestoneTypeRawMapper milestoneTypeMapper,
      BenefitStatusRawMapper benefitStatusMapper,
      ProgramMilestoneStatusRawMapper milestoneStatusMapper,
      ProgramMetaDataOptInFlagVariationRawMapper programPreOptInFlagMapper) {
    // This static entry needs no providers: callers pass ready mappers in constructor order.
    return new ProgramRawMapper(milestoneTypeMapper, benefitStatusMapper, milestoneStatusMapper, programPreOptInFlagMapper);
  }
}
