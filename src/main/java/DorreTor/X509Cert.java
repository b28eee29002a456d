package DorreTor;

/**
 * One X.509 certificate, kept as its encoding.
 */
class X509Cert extends EncodedValue {
}
