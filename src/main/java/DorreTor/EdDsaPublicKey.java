/*
 * Wraps raw EdDSA public key bytes and their parameter set as a java.security.PublicKey.
 * getEncoded builds a PublicKeyInfo from an algorithm identifier, looked up by the parameter set's
 * name, and the raw key bytes. Equality and hashing use only the key bytes.
 */
package DorreTor;

import java.security.PublicKey;

class EdDsaPublicKey implements PublicKey
{

    private byte[] keyBytes;
    private EdDsaParameters params;

    public EdDsaPublicKey(byte[] keyBytes, EdDsaParameters params)
    {
        this.params = params;
        this.keyBytes = keyBytes;
    }

    public int getBitLength()
    {
        // Returns eight bits per byte, so 32 key bytes give 256; null key bytes give 0.
        return keyBytes == null ? 0 : keyBytes.length * 8;
    }

    @Override
    public byte[] getEncoded()
    {
        PublicKeyInfo info = new PublicKeyInfo();

        info.algorithm = AlgorithmIdentifiers.forName(params.getName());
        info.keyData = keyBytes;

        return info.encode();
    }

    public EdDsaParameters getParams()
    {
        return params;
    }

    public byte[] getKeyBytes()
    {
        return keyBytes;
    }

    @Override
    public String getAlgorithm()
    {
        return "EdDSA";
    }

    @Override
    public String getFormat()
    {
        return "";
    }

    @Override
    public boolean equals(Object other)
    {
        if(!(other instanceof EdDsaPublicKey))
        {
            return false;
        }

        EdDsaPublicKey otherKey = (EdDsaPublicKey)other;

        // Parameters are not compared, so two keys with the same bytes under different parameter
        // sets are equal; this matches hashCode, which also uses only the bytes.
        return ByteArrays.areEqual(getKeyBytes(), otherKey.getKeyBytes());
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode returns 0 for a null array, so a key without bytes still hashes.
        return java.util.Arrays.hashCode(keyBytes);
    }
}
