/*
 * Lists the three report bases a get-base-report call can ask for; toString gives text such as
 * FullInventory.
 */
package io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports;

public enum ReportBaseEnumType {
    CONFIGURATION_INVENTORY("ConfigurationInventory"),
    FULL_INVENTORY("FullInventory"),
    SUMMARY_INVENTORY("SummaryInventory");

    private final String value;

    ReportBaseEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
