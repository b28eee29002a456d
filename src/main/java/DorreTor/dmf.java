package DorreTor;

/**
 * The identity providers a SAML bearer token can come from.
 */
public enum dmf {
    AZURE_AD, SAP_IAS
}
