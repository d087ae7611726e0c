/*
 * Holds an OCSP request's hash algorithm and four strings; Lombok generates accessors, equality, a
 * builder and both constructors.
 */
package io.mirora.emobility.ocpp.model_2_0_1.authorization;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows the field order below.
 */
@SuppressWarnings("unused")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OCSPRequestDataType {
    /**
     * No field is validated, so each may be null.
     */
    private  HashAlgorithmEnumType hashAlgorithm;
    private  String issuerNameHash;
    private  String issuerKeyHash;
    private  String serialNumber;
    private  String responderURL;
}
