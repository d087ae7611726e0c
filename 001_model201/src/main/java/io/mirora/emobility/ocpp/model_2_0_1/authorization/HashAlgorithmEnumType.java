package io.mirora.emobility.ocpp.model_2_0_1.authorization;

/**
 * With no constants declared, only null can be assigned to fields of this type.
 */
@SuppressWarnings("unused")
public enum  HashAlgorithmEnumType {
    ;
}
