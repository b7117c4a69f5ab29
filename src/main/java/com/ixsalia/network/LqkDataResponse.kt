/*
 * Pairs a network status with a typed payload in one return value.
 */
package com.ixsalia.network

data class LqkDataResponse<T>(val lqkResponse: NetworkResponse, val data: T)
