/*
 * Lists the four data-transfer outcomes; toString gives the text form, so UNKNOWN_VENDOR_ID gives
 * UnknownVendorId.
 */
package io.mirora.emobility.ocpp.model_2_0_1.datatransfer;

public enum DataTransferStatusEnumType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    UNKNOWN_MESSAGE_ID("UnknownMessageId"),
    UNKNOWN_VENDOR_ID("UnknownVendorId");

    private final String value;

    DataTransferStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
