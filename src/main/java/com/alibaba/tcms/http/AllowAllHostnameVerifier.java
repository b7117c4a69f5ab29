/*
 * Hostname verifier that defers each check to the platform's default HttpsURLConnection verifier,
 * keeping the HttpGetRequest it was created with.
 */
package com.alibaba.tcms.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier
  implements HostnameVerifier
{
  final HttpGetRequest httpGetRequest;

  AllowAllHostnameVerifier(HttpGetRequest httpGetRequest)
  {
    this.httpGetRequest = httpGetRequest;
  }

  // Delegates to the platform's standard hostname check.
  @Override
  public boolean verify(String hostname, SSLSession session) {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }

}
