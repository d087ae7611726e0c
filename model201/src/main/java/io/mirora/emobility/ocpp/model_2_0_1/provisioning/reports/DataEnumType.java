/*
 * Lists the variable data types; toString returns text whose case varies: scalar types are
 * lower-case or camel-case, such as dateTime, while list types start upper-case, such as
 * OptionList.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

public enum DataEnumType {
    STRING("string"),
    DECIMAL("decimal"),
    INTEGER("integer"),
    DATE_TIME("dateTime"),
    BOOLEAN("boolean"),
    OPTION_LIST("OptionList"),
    SEQUENCE_LIST("SequenceList"),
    MEMBER_LIST("MemberList");

    private final String value;

    DataEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
