/*
 * Wraps an EdDSA algorithm code in a serializable parameter spec; the constructor throws for any
 * code other than 3, 4, 5 or 6.
 */
package DorreTor;

import java.io.Serializable;
import java.security.spec.AlgorithmParameterSpec;

class EdDsaParameterSpec implements Serializable, AlgorithmParameterSpec {

    private int algorithm;

    public EdDsaParameterSpec(int algorithm) throws SignatureParameterException {
        if ((algorithm != 3 && algorithm != 4 &&
                algorithm != 5 && algorithm != 6)) {
            throw new SignatureParameterException(280, "Invalid EdDSA algorithm.");
        }
        // Reached only after validation, so getAlgorithm returns 3 to 6.
        this.algorithm = algorithm;
    }

    public int getAlgorithm() {
        return algorithm;
    }
}
