/*
 * Lists the eight id-token kinds; toString returns the text form, which is not always capitalized:
 * E_MAID gives eMAID, while ISO14443 keeps its constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum IdTokenEnumType {
    CENTRAL("Central"),
    E_MAID("eMAID"),
    ISO14443("ISO14443"),
    ISO15693("ISO15693"),
    KEY_CODE("KeyCode"),
    LOCAL("Local"),
    MAC_ADDRESS("MacAddress"),
    NO_AUTHORIZATION("NoAuthorization");

    private final String value;

    IdTokenEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
