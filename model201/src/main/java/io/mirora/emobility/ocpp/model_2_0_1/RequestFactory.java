/*
 * Builds each outgoing request type as a Request, drawing a new message id from the
 * MessageIdGenerator on every call. The field-based methods for status notifications, transaction
 * events and reports also take the current time from the DateTimeProvider. Most messages are built
 * from a prebuilt payload that the caller supplies and the factory forwards unchanged. A few take
 * loose fields instead, and status notifications and transaction events offer both forms. The
 * factory holds no state besides its two collaborators, so sequence numbers and request ids remain
 * the caller's responsibility.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import io.mirora.emobility.ocpp.model_2_0_1.authorization.AuthorizeRequest;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityRequest;
import io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat.HeartbeatRequest;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.ConnectorStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationRequest;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.common.EVSEType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenType;
import io.mirora.emobility.ocpp.model_2_0_1.common.OperationalStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateRequest;
import io.mirora.emobility.ocpp.model_2_0_1.configuration.InstallCertificateUse;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferRequest;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequest;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequest;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareRequest;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequest;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootNotificationRequest;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootReasonEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.ChargingStationType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.GetBaseReportRequest;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.NotifyReportRequest;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportBaseEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.ReportDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetRequest;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesRequest;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableDataType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesRequest;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionRequest;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionRequest;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorRequest;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequest;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventRequestPayload;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionType;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TriggerReasonEnumType;

import java.util.List;

/**
 * Request factory. uses setup MessageIdGenerator and DateTimeProvider for generating values.
 */
public class RequestFactory {

    /**
     * Queried exactly once per factory method, so each built request receives its own generate()
     * result. Whether ids are unique depends only on the generator implementation.
     */
    private final MessageIdGenerator messageIdGenerator;

    /**
     * Read only by the field-based statusNotificationRequest and transactionEventRequest and by
     * notifyReportRequest; the payload-taking overloads never consult it.
     */
    private final DateTimeProvider dateTimeProvider;

    /**
     * Neither argument is checked for null. A null generator surfaces as a NullPointerException on
     * the first factory call; a null provider surfaces only when one of the three time-stamped
     * methods runs.
     */
    public RequestFactory(final MessageIdGenerator messageIdGenerator, final DateTimeProvider dateTimeProvider) {
        this.messageIdGenerator = messageIdGenerator;
        this.dateTimeProvider = dateTimeProvider;
    }

    /**
     * A heartbeat carries nothing but the generated id.
     */
    public Request heartbeatRequest() {
        return new HeartbeatRequest(messageIdGenerator.generate());
    }

    public Request bootNotificationRequest(final BootReasonEnumType reason, final ChargingStationType chargingStation) {
        return new BootNotificationRequest(messageIdGenerator.generate(), reason, chargingStation);
    }

    //Availability
    public Request changeAvailabilityRequest(final OperationalStatusEnumType operationalStatus, final EVSEType evse) {
        return new ChangeAvailabilityRequest(messageIdGenerator.generate(), operationalStatus, evse);
    }

    //Authorization
    public Request authorizeRequest(final IdTokenType idTokenType) {
        // Only the id token is supplied. The second and fourth constructor arguments are passed as
        // null, so a request built here never sets them.
        return new AuthorizeRequest(messageIdGenerator.generate(), null, idTokenType, null);
    }

    public Request statusNotificationRequest(final ConnectorStatusEnumType connectorStatus, final Integer evseId, final Integer connectorId) {
        // The timestamp is taken when the request is built, not when it is sent, so a request held
        // back before sending carries the earlier time.
        return new StatusNotificationRequest(messageIdGenerator.generate(), dateTimeProvider.now(), connectorStatus, evseId, connectorId);
    }

    public Request statusNotificationRequest(final StatusNotificationRequestPayload payload) {
        // Forwards the payload as given and reads no time from the provider, so whatever timestamp
        // the payload already holds is what gets sent.
        return new StatusNotificationRequest(messageIdGenerator.generate(), payload);
    }

    //Transaction events
    public Request transactionEventRequest(final TransactionEventEnumType type, final TriggerReasonEnumType triggerReason, final Integer seqNo, final TransactionType transactionInfo) {
        // Fills type, current time, trigger reason, seqNo and transaction info, and passes null
        // for the seven other optional arguments. The factory keeps no counter, so the caller must
        // advance seqNo between calls; passing 3 twice yields two requests that both carry 3.
        return new TransactionEventRequest(messageIdGenerator.generate(), type, dateTimeProvider.now(), triggerReason, seqNo, null, null, null, null, transactionInfo, null, null, null);
    }

    public Request transactionEventRequest(final TransactionEventRequestPayload payload) {
        // Use this overload when an event needs any of the optional fields that the field-based
        // variant leaves null.
        return new TransactionEventRequest(messageIdGenerator.generate(), payload);
    }

    /**
     * The list goes straight to the request constructor; the factory does not check it for null or
     * emptiness.
     */
    public Request setVariablesRequest(final List<SetVariableDataType> setVariableData) {
        return new SetVariablesRequest(messageIdGenerator.generate(), setVariableData);
    }

    public Request getVariablesRequest(final List<GetVariableDataType> getVariableData) {
        return new GetVariablesRequest(messageIdGenerator.generate(), getVariableData);
    }

    //Remote control
    public Request requestStartTransactionRequest(final RequestStartTransactionRequestPayload payload) {
        return new RequestStartTransactionRequest(messageIdGenerator.generate(), payload);
    }

    public Request requestStopTransactionRequest(final RequestStopTransactionRequestPayload payload) {
        return new RequestStopTransactionRequest(messageIdGenerator.generate(), payload);
    }


    public Request resetRequest(final ResetRequestPayload payload) {
        return new ResetRequest(messageIdGenerator.generate(), payload);
    }

    public Request notifyEvent(final NotifyEventRequestPayload payload) {
        return new NotifyEventRequest(messageIdGenerator.generate(), payload);
    }

    /**
     * requestId is chosen by the caller, and nothing here links it to later notifyReportRequest
     * calls; any pairing between them is up to the caller.
     */
    public Request getBaseReportRequest(final Integer requestId, final ReportBaseEnumType reportBase) {
        return new GetBaseReportRequest(messageIdGenerator.generate(), requestId, reportBase);
    }

    public Request notifyReportRequest(final Integer requestId, final boolean tbc, final Integer seqNo, final List<ReportDataType> data) {
        // Stamps the current time at build time. tbc is a primitive boolean, so unlike the boxed
        // Integer parameters it can never be null. seqNo and requestId are passed through as
        // given.
        return new NotifyReportRequest(messageIdGenerator.generate(), requestId, dateTimeProvider.now(), tbc, seqNo, data);
    }

    public Request meterValuesRequest(final MeterValuesRequestPayload payload) {
        return new MeterValuesRequest(messageIdGenerator.generate(), payload);
    }

    public Request unlockConnectorRequest(final UnlockConnectorRequestPayload payload) {
        return new UnlockConnectorRequest(messageIdGenerator.generate(), payload);
    }

    /**
     * Two distinct ids are involved. The generated message id goes first, while msgId is the
     * caller's own data-transfer identifier, passed on together with the generic data and the
     * vendorId.
     */
    public <T> Request dataTransferRequest(final String msgId, final T data, final String vendorId){
        return new DataTransferRequest<T>(messageIdGenerator.generate(), msgId, data, vendorId);
    }

    /**
     * The certificate string is passed through without any parsing or checking here.
     */
    public Request installCertificateRequest(final InstallCertificateUse certificateType, final String certificate) {
        return  new InstallCertificateRequest(messageIdGenerator.generate(), certificateType, certificate);
    }

    /**
     * Forwards the caller's payload with a fresh id and adds no timestamp.
     */
    public Request updateFirmwareRequest(final UpdateFirmwareRequestPayload payload) {
        return new UpdateFirmwareRequest(messageIdGenerator.generate(), payload);
    }

    public Request firmwareStatusNotificationRequest(final FirmwareStatusNotificationRequestPayload payload) {
        return new FirmwareStatusNotificationRequest(messageIdGenerator.generate(), payload);
    }
}
