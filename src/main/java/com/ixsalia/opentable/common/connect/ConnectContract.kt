/*
 * Declares the presenter's lifecycle, IP-based connection and result-handling operations.
 */
package com.ixsalia.opentable.common.connect

interface ConnectContract {

	fun init()
	fun close()
	fun disconnect()

	fun connectWithIp(ip: String? = null)
	fun onConnFail()
	fun onConnSuccess()
}
