/*
 * Lists three hash algorithms, each holding a string equal to its constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

@SuppressWarnings("unused")
public enum  HashAlgorithmEnumType {
    SHA256("SHA256"),
    SHA384("SHA384"),
    SHA512("SHA512");

    private final String value;

    HashAlgorithmEnumType(String value) {
        this.value = value;
    }

    /**
     * Returns that stored string.
     */
    @Override
    public String toString() {
        return value;
    }
}
