/*
 * Stores and returns the connection IP; close releases the model.
 */
package com.ixsalia.opentable.common.connect

interface ConnectModel {
	fun saveIp(ip: String?)
	fun getIp(): String?
	fun close()
}
