/*
 * Serves the signed-in customer from a remote source backed by memory and disk caches. Reads start
 * from the memory source; for each emission the session and forceFetch decide whether the cached
 * value is reused or the remote source is asked. Every remote result from fetch or patch goes
 * through storeCustomerLocally, which sets tracking values and writes both caches. Raw records
 * become domain customers through the mapper, and Customer.EMPTY stands in when there is nothing
 * to map.
 */
package com.zendemex.data.customer

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.model.exception.UserNotAuthenticated
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.customer.api.model.CustomerPatch
import com.zendemex.customer.api.model.CustomerPost
import com.zendemex.customer.highriskcustomer.HighRiskCustomerErrorMapper
import com.zendemex.data.customer.datasource.DiskCustomerDataSource
import com.zendemex.data.customer.datasource.MemoryCustomerDataSource
import com.zendemex.data.customer.datasource.RemoteCustomerDataSource
import com.zendemex.data.customer.mapper.CustomerMapper
import com.zendemex.data.customer.model.CustomerRaw
import com.zendemex.storage.Result as StorageResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlin.Result

class DefaultCustomerRepository(
  private val remoteDataSource: RemoteCustomerDataSource,
  private val memoryDataSource: MemoryCustomerDataSource,
  private val diskDataSource: DiskCustomerDataSource,
  private val setUserTrackingIdentifier: (identifier: String) -> Unit,
  private val setTrackingParameter: (key: String, value: String) -> Unit,
  private val customerMapper: CustomerMapper,
  private val countryProvider: CountryProvider,
  private val userSessionState: UserSessionState,
  private val highRiskCustomerErrorMapper: HighRiskCustomerErrorMapper,
) : CustomerRepository {

  override fun clear() {
    diskDataSource.clear()
    memoryDataSource.clear()
  }

  /**
   * Never forces a refresh, so a cached memory value is reused whenever one exists.
   */
  override fun observeCustomerChanges(): Observable<Customer> {
    return fetchCustomer(forceFetch = false, fallbackToEmptyOnError = true)
  }

  /**
   * Without the fallback, UserNotAuthenticated and remote errors reach the subscriber as onError.
   */
  override fun getCustomer(forceFetch: Boolean) =
    fetchCustomer(forceFetch = forceFetch, fallbackToEmptyOnError = false)

  // With fallbackToEmptyOnError, a missing session or a failed remote fetch emits Customer.EMPTY instead of an error.
  private fun fetchCustomer(forceFetch: Boolean, fallbackToEmptyOnError: Boolean): Observable<Customer> {
    return memoryDataSource
      .getCustomer()
      .flatMap {
        // The session is checked before the cache, so a cached customer is not emitted for an
        // unauthenticated user.
        if (!userSessionState.isAuthenticated()) {
          if (fallbackToEmptyOnError) {
            Observable.just(Result.success<CustomerRaw?>(null))
          } else {
            // A throw inside the flatMap mapper is delivered downstream as an onError by RxJava.
            throw UserNotAuthenticated("CustomerRepository::fetchCustomer")
          }
        } else {
          // Only a StorageResult.Success with forceFetch false skips the network; any other
          // storage result, or forceFetch true, fetches remotely.
          if (!forceFetch && it is StorageResult.Success) {
            Observable.just(Result.success<CustomerRaw?>(it.value))
          } else {
            remoteDataSource
              .fetchCustomer()
              .doOnSuccess(::storeCustomerLocally)
              .toObservable()
              .map { result -> Result.success<CustomerRaw?>(result) }
              .onErrorResumeNext { error: Throwable ->
                if (fallbackToEmptyOnError) {
                  // The failure is wrapped rather than emitted, so getOrNull below yields null and
                  // the stream emits Customer.EMPTY.
                  Observable.just(Result.failure<CustomerRaw?>(error))
                } else {
                  // Resuming with the same error passes the original error on to getCustomer
                  // callers.
                  Observable.error<Result<CustomerRaw?>>(error)
                }
              }
          }
        }
      }
      .map {
        // Both a success holding null and a failure end up as Customer.EMPTY here.
        it
          .getOrNull()
          ?.let { customer -> customerMapper.toDomain(customer) }
          ?: Customer.EMPTY
      }
  }

  /**
   * Synchronous and disk only; the memory source and the session are not consulted.
   */
  override fun readCustomer(): Customer {
    return diskDataSource
      .readCustomer()
      ?.let { customerMapper.toDomain(it) }
      ?: Customer.EMPTY
  }

  override fun patchCustomer(customer: CustomerPatch): Single<Customer> {
    return remoteDataSource
      .patchCustomer(customer)
      .doOnSuccess(::storeCustomerLocally)
      .map(customerMapper::toDomain)
      .onErrorResumeNext { Single.error(highRiskCustomerErrorMapper.apply(it)) }
  }

  /**
   * The registered customer is not written to either cache, and errors pass through unmapped.
   */
  override fun registerCustomer(customer: CustomerPost): Single<Customer> {
    return remoteDataSource
      .registerCustomer(customer)
      .map(customerMapper::toDomain)
  }

  /**
   * Runs in doOnSuccess, so it finishes before the mapped value reaches the subscriber, and a
   * throw here turns the success into an error.
   */
  private fun storeCustomerLocally(customer: CustomerRaw) {
    setUserTrackingIdentifier(customer.id)
    setTrackingParameter("Locale", countryProvider.getCountry().locale)
    diskDataSource.persistCustomer(customer)
    memoryDataSource.writeCustomer(customer)
  }
}
