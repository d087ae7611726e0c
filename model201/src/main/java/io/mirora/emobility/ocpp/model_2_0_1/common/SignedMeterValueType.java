package io.mirora.emobility.ocpp.model_2_0_1.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the accessors, equals/hashCode, builder and both constructors. Nothing here
 * enforces the fields marked Required, so any of them may be null.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SignedMeterValueType {

    /**
     * Required. This contains the Base64 encoded signed data which might contain more then just the meter value. It can contain information like, transaction-id.
     */
    private String signedMeterData;

    /**
     * Required. Method used to create the digital signature.
     */
    private String signingMethod;

    /**
     * Required. Method used to encode the meter values before signing.
     */
    private String encodingMethod;

    /**
     * Required. Base64 encoded public key. The sending party provides this public key so the receiver can verify the signature.
     */
    private String publicKey;
}
