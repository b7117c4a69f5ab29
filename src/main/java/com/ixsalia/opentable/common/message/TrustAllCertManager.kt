/*
 * X509TrustManager that forwards every client check, server check and accepted-issuers request to
 * the platform's default X509 trust manager. That delegate is looked up once, on first use,
 * through TrustManagerFactory with the default algorithm. Any CertificateException from the
 * delegate reaches the caller unchanged.
 */
package com.ixsalia.opentable.common.message

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// 使用系统默认的证书校验
class TrustAllCertManager : X509TrustManager {

    private val delegate: X509TrustManager by lazy { defaultTrustManager() }

    override fun checkClientTrusted(
        chain: Array<X509Certificate>?,
        authType: String?
    ) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>?,
        authType: String?
    ) {
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory load the system's default trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
