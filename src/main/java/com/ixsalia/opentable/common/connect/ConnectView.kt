/*
 * Callbacks a presenter drives to show connection progress, failures, IP entry or choice.
 */
package com.ixsalia.opentable.common.connect

interface ConnectView {

	fun connect()
	fun onConnecting()
	fun onConnFail()
	fun onConnSuccess()
	fun relogin()

	fun lanRefreshBlock()
	fun onlineRefreshBlock()

	fun inputIP()
	fun choiceIP(ips: Array<String>)

	fun initMain()
}
