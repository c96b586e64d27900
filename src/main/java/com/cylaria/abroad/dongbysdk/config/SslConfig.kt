/*
 * Builds one TLS socket factory and the X509 trust manager behind it on first use, then reuses
 * both. The trust manager comes from a key store that merges every issuer the platform's default
 * trust manager accepts with each certificate read from the files under the assets certs folder.
 * Asking for the socket factory first builds the trust manager through the lazy chain.
 */
package com.cylaria.abroad.dongbysdk.config

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for HttpClient: the platform's trusted certificates plus those the app ships in assets/certs
 * (the servers that API_SERVER may name).
 */
object SslConfig {
    private const val CERT_DIR = "certs"

    private val trustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(buildKeyStore())
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private val socketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    }

    fun sslSocketFactory(): SSLSocketFactory = socketFactory

    fun trustManager(): X509TrustManager = trustManager

    private fun buildKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null store selects the platform's default trust store, whose accepted issuers
        // are copied in as system-n entries.
        system.init(null as KeyStore?)
        system.trustManagers.filterIsInstance<X509TrustManager>().forEach { manager ->
            manager.acceptedIssuers.forEachIndexed { i, cert -> keyStore.setCertificateEntry("system-$i", cert) }
        }
        val assets = WelraroApplication.getApplication().assets
        val certificates = CertificateFactory.getInstance("X.509")
        // A file may hold several certificates, and each gets its own alias from the file name and
        // its index, e.g. asset-a.pem-0 and asset-a.pem-1.
        assets.list(CERT_DIR)?.forEach { name ->
            assets.open("$CERT_DIR/$name").use { input ->
                certificates.generateCertificates(input).forEachIndexed { i, cert ->
                    keyStore.setCertificateEntry("asset-$name-$i", cert as X509Certificate)
                }
            }
        }
        return keyStore
    }
}
