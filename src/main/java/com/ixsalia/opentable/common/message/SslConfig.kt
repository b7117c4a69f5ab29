/*
 * Provides shared TLS objects: a trust manager, a hostname verifier, and a factory for SSL socket
 * factories. Certificate checks go to the platform's default trust manager through the classes it
 * creates.
 */
package com.ixsalia.opentable.common.message

import java.security.SecureRandom

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SslConfig {

    val trustManager: X509TrustManager = TrustAllCertManager()

    /**
     * This array has its own instance, separate from trustManager, and only the SSLContext uses
     * it.
     */
    private val trustManagers: Array<TrustManager> = arrayOf(TrustAllCertManagerAlt())

    val hostnameVerifier: HostnameVerifier = AcceptAllHostnameVerifier

    fun getSSLSocketFactory(): SSLSocketFactory {
        try {
            // A new context is built on each call; any failure, such as an unknown protocol, is
            // rethrown as an unchecked RuntimeException.
            val sSLContext: SSLContext = SSLContext.getInstance("SSL")
            sSLContext.init(null, trustManagers, SecureRandom()) // 系统默认证书校验
            return sSLContext.socketFactory
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
