/*
 * Lists what caused a meter reading; toString returns a dotted text form, so SAMPLE_PERIODIC gives
 * Sample.Periodic, while single-word constants such as OTHER and TRIGGER give plain Other and
 * Trigger.
 */
package io.mirora.emobility.ocpp.model_2_0_1.common;

public enum ReadingContextEnumType {
    INTERRUPTION_BEGIN("Interruption.Begin"),
    INTERRUPTION_END("Interruption.End"),
    OTHER("Other"),
    SAMPLE_CLOCK("Sample.Clock"),
    SAMPLE_PERIODIC("Sample.Periodic"),
    TRANSACTION_BEGIN("Transaction.Begin"),
    TRANSACTION_END("Transaction.End"),
    TRIGGER("Trigger");

    private final String value;

    ReadingContextEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
