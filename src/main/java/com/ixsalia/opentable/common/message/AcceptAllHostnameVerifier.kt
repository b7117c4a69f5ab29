/*
 * Returns whatever the platform's default HTTPS hostname verifier decides for the same hostname
 * and session.
 */
package com.ixsalia.opentable.common.message

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
