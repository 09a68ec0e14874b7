/*
 * Declares a single hook that takes an X.509 certificate and returns a certificate in its place.
 */
package unnamed

import java.security.cert.X509Certificate

interface CertificateMapper {
  fun map(certificate: X509Certificate): X509Certificate
}
