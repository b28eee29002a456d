package DorreTor;

/**
 * The identity providers a SAML bearer token can come from.
 */
public enum IdentityProvider {
    /**
     * providerOf maps AuthScheme AzureAD and the SAPIAS forms to these.
     */
    AZURE_AD, SAP_IAS
}
