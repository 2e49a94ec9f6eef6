/*
 * Hands the loyalty-program repository to Dagger by calling the module's providesRepository with
 * the memory and remote data sources and the program and enrollment cache mappers, then
 * null-checking the result.
 */
package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.loyaltyprogram.data.datasource.MemoryLoyaltyProgramDataSource;
import com.zendemex.core.loyaltyprogram.data.datasource.RemoteLoyaltyProgramDataSource;
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentCacheMapper;
import com.zendemex.core.loyaltyprogram.data.mapper.ProgramCacheMapper;
import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoyaltyProgramDataModule_ProvidesRepositoryFactory {
  public static LoyaltyProgramRepository providesRepository(LoyaltyProgramDataModule instance,
      MemoryLoyaltyProgramDataSource memoryDataSource, RemoteLoyaltyProgramDataSource remoteDataSource,
      ProgramCacheMapper programCacheMapper, EnrollmentCacheMapper enrollmentCacheMapper) {
    // Preconditions.checkNotNullFromProvides throws if the module method returns null, so a null
    // repository fails here instead of at an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesRepository(memoryDataSource, remoteDataSource, programCacheMapper, enrollmentCacheMapper));
  }
}
