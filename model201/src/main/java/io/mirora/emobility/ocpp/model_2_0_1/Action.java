/*
 * Binds each supported OCPP 2.0.1 action to the name used on the wire and to the Payload
 * subclasses of its request and response. The wire name is the lookup key. Request stores
 * getValue() in its action slot and later recovers the constant with fromValue. toString also
 * yields the wire name, so logging an Action prints BootNotification rather than
 * BOOT_NOTIFICATION. The class pairs are only held and returned; nothing here instantiates them.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import io.mirora.emobility.ocpp.model_2_0_1.authorization.AuthorizeRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.authorization.AuthorizeResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat.HeartbeatRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat.HeartbeatResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootNotificationResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.GetBaseReportRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.GetBaseReportResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.NotifyReportRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.NotifyReportResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.security.SecurityEventNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.security.SecurityEventNotificationResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageResponsePayload;

import java.util.Arrays;

/**
 * Enumeration of all supported OCPP 2.0.1 messages
 */
public enum Action {
    /**
     * Each constant passes three constructor arguments in a fixed order: wire name, request
     * payload class, response payload class. fromValue matches wire names by exact, case-sensitive
     * equals, so a new constant must spell its name exactly as it appears in messages. Swapping
     * the two classes would silently invert which type a caller gets for each direction.
     */
    HEARTBEAT("Heartbeat", HeartbeatRequestPayload.class, HeartbeatResponsePayload.class),
    BOOT_NOTIFICATION("BootNotification", BootNotificationRequestPayload.class, BootNotificationResponsePayload.class),
    CHANGE_AVAILABILITY("ChangeAvailability", ChangeAvailabilityRequestPayload.class, ChangeAvailabilityResponsePayload.class),
    AUTHORIZE("Authorize", AuthorizeRequestPayload.class, AuthorizeResponsePayload.class),
    STATUS_NOTIFICATION("StatusNotification", StatusNotificationRequestPayload.class, StatusNotificationResponsePayload.class),
    TRANSACTION_EVENT("TransactionEvent", TransactionEventRequestPayload.class, TransactionEventResponsePayload.class),
    SET_VARIABLES("SetVariables", SetVariablesRequestPayload.class, SetVariablesResponsePayload.class),
    GET_VARIABLES("GetVariables", GetVariablesRequestPayload.class, GetVariablesResponsePayload.class),
    REQUEST_START_TRANSACTION("RequestStartTransaction", RequestStartTransactionRequestPayload.class, RequestStartTransactionResponsePayload.class),
    REQUEST_STOP_TRANSACTION("RequestStopTransaction", RequestStopTransactionRequestPayload.class, RequestStopTransactionResponsePayload.class),
    RESET("Reset", ResetRequestPayload.class, ResetResponsePayload.class),
    TRIGGER_MESSAGE("TriggerMessage", TriggerMessageRequestPayload.class, TriggerMessageResponsePayload.class),
    GET_BASE_REPORT("GetBaseReport", GetBaseReportRequestPayload.class, GetBaseReportResponsePayload.class),
    NOTIFY_REPORT("NotifyReport", NotifyReportRequestPayload.class, NotifyReportResponsePayload.class),
    NOTIFY_EVENT("NotifyEvent", NotifyEventRequestPayload.class, NotifyEventResponsePayload.class),
    METER_VALUES("MeterValues", MeterValuesRequestPayload.class, MeterValuesResponsePayload.class),
    UNLOCK_CONNECTOR("UnlockConnector", UnlockConnectorRequestPayload.class, UnlockConnectorResponsePayload.class),
    DATA_TRANSFER("DataTransfer", DataTransferRequestPayload.class, DataTransferResponsePayload.class),
    INSTALL_CERTIFICATE("InstallCertificate", InstallCertificateRequestPayload.class, InstallCertificateResponsePayload.class),
    SECURITY_EVENT_NOTIFICATION("SecurityEventNotification", SecurityEventNotificationRequestPayload.class, SecurityEventNotificationResponsePayload.class),
    FIRMWARE_STATUS_NOTIFICATION("FirmwareStatusNotification", FirmwareStatusNotificationRequestPayload.class,FirmwareStatusNotificationResponsePayload.class),
    UPDATE_FIRMWARE("UpdateFirmware", UpdateFirmwareRequestPayload.class, UpdateFirmwareResponsePayload.class);

    /**
     * Wire name and lookup key. It must be unique across constants: fromValue returns the first
     * match in declaration order, so a duplicate would make the later constant unreachable by
     * name.
     */
    private final String value;

    /**
     * Class bound to the outgoing call of this action. It is typed as a Payload subclass so any
     * lookup result can be handled through the common base.
     */
    private final Class<? extends Payload> correspondingRequestType;

    /**
     * Class bound to the matching result; for every constant it is a different type from the
     * request class.
     */
    private final Class<? extends Payload> correspondingResponseType;

    Action(String value, Class<? extends Payload> correspondingRequestType, Class<? extends Payload> correspondingResponseType) {
        this.value = value;
        this.correspondingRequestType = correspondingRequestType;
        this.correspondingResponseType = correspondingResponseType;
    }

    /**
     * Gets OCPP action by its message name
     *
     * @throws IllegalArgumentException when the action name provided is not supported
     * @return OCPP action
     */
    public static Action fromValue(String value) {
        // Scans all 22 constants in declaration order and calls equals on the constant's value. A
        // null argument therefore causes no NullPointerException here; it matches nothing and ends
        // in the IllegalArgumentException. Example: fromValue("MeterValues") returns METER_VALUES,
        // while fromValue("METER_VALUES") and fromValue("metervalues") both throw, because neither
        // the constant name nor a different case is compared.
        return Arrays.stream(values())
                .filter(action -> action.value.equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported action: " + value));
    }

    /**
     * Overrides the default enum toString, which would return the constant name, so string
     * concatenation such as Request.toString shows the wire name. Code that needs the constant
     * name must call name() instead.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Gets value
     *
     * @return value
     */
    public String getValue() {
        // Same string as toString. Request writes it into its action slot, so it must round-trip
        // through fromValue.
        return this.value;
    }

    /**
     * Gets request class type
     *
     * @return Request class type
     */
    public Class<? extends Payload> getCorrespondingRequestType() {
        // Returns the request class given at construction, e.g. HeartbeatRequestPayload.class for
        // HEARTBEAT.
        return this.correspondingRequestType;
    }

    /**
     * Gets response class type
     *
     * @return Response class type
     */
    public Class<? extends Payload> getCorrespondingResponseType() {
        // Response-side counterpart of getCorrespondingRequestType, e.g.
        // BootNotificationResponsePayload.class for BOOT_NOTIFICATION.
        return this.correspondingResponseType;
    }
}
