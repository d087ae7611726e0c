/*
 * Builds the outgoing Response object for each OCPP 2.0.1 message this side answers, from the
 * incoming message id plus whatever values that reply carries. Every method takes the message id
 * first and returns a new object typed as the common Response base. Some methods pass caller
 * values straight to the constructor, others supply null for the remaining arguments. The only
 * shared state is the DateTimeProvider, which heartbeat and boot-notification replies read. There
 * is no call order to keep: methods do not depend on one another.
 */
package io.mirora.emobility.ocpp.model_2_0_1;

import io.mirora.emobility.ocpp.model_2_0_1.authorization.AuthorizeResponse;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityResponse;
import io.mirora.emobility.ocpp.model_2_0_1.availability.change.ChangeAvailabilityStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.availability.heartbeat.HeartbeatResponse;
import io.mirora.emobility.ocpp.model_2_0_1.availability.status.StatusNotificationResponse;
import io.mirora.emobility.ocpp.model_2_0_1.common.GenericDeviceModelStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.common.IdTokenInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.common.StatusInfoType;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponse;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.datatransfer.DataTransferStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventResponse;
import io.mirora.emobility.ocpp.model_2_0_1.diagnostics.NotifyEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.FirmwareStatusNotificationResponse;
import io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate.UpdateFirmwareResponse;
import io.mirora.emobility.ocpp.model_2_0_1.metervalues.MeterValuesResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.BootNotificationResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.booting.RegistrationStatusEnumType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.GetBaseReportResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reports.NotifyReportResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.reset.ResetResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.GetVariablesResponse;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariableResultType;
import io.mirora.emobility.ocpp.model_2_0_1.provisioning.variables.SetVariablesResponse;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponse;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStartTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponse;
import io.mirora.emobility.ocpp.model_2_0_1.remote.RequestStopTransactionResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponse;
import io.mirora.emobility.ocpp.model_2_0_1.remote.UnlockConnectorResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.security.SecurityEventNotificationResponse;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventResponse;
import io.mirora.emobility.ocpp.model_2_0_1.transactions.TransactionEventResponsePayload;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageResponse;
import io.mirora.emobility.ocpp.model_2_0_1.triggerMessage.TriggerMessageResponsePayload;

import java.util.List;

public class ResponseFactory {
    /**
     * Read on every heartbeat and boot-notification call rather than cached, so each of those
     * replies carries the time at which it was built.
     */
    private final DateTimeProvider dateTimeProvider;

    /**
     * Stores the provider with no null check; a null provider only shows up as a
     * NullPointerException on the first heartbeatResponse or bootNotificationResponse call.
     */
    public  ResponseFactory(final DateTimeProvider dateTimeProvider){
        this.dateTimeProvider = dateTimeProvider;
    }

    /**
     * The timestamp comes from dateTimeProvider.now() at call time, so two heartbeats answered a
     * second apart carry times a second apart.
     */
    public Response heartbeatResponse(String messageId){
        return new HeartbeatResponse(messageId, dateTimeProvider.now());
    }

    /**
     * Takes the same time source as heartbeats; interval and status pass through unchanged, and
     * the constructor's last argument is always null here.
     */
    public Response bootNotificationResponse(String messageId, int interval, RegistrationStatusEnumType status){
        return new BootNotificationResponse(messageId, dateTimeProvider.now(), interval, status, null);
    }

    /**
     * Only the status is supplied; the constructor's last argument is left null.
     */
    public Response changeAvailabilityResponse(String messageId, ChangeAvailabilityStatusEnumType status){
        return new ChangeAvailabilityResponse(messageId, status, null);
    }

    /**
     * Null fills the argument between the message id and idTokenInfo, so only the token info is
     * set.
     */
    public Response authorizeResponse(String messageId, IdTokenInfoType idTokenInfo){
        return new AuthorizeResponse(messageId, null , idTokenInfo);
    }

    public Response statusNotificationResponse(String messageId){
        return new StatusNotificationResponse(messageId);
    }

    /**
     * Bare form: all four arguments after the message id are null. Use the overload below when the
     * reply must carry content.
     */
    public Response transactionEventResponse(String messageId){
        return new TransactionEventResponse(messageId, null, null, null, null);
    }

    /**
     * Hands over a payload the caller has already built, so any field of the reply can be set
     * without the nulls used above.
     */
    public Response transactionEventResponse(String messageId, TransactionEventResponsePayload payload){
        return new TransactionEventResponse(messageId, payload);
    }

    /**
     * The result list goes to the constructor as given; building it, for example one entry per
     * requested variable, is the caller's job.
     */
    public Response setVariablesResponse(final String messageId, final List<SetVariableResultType> setVariableResult){
        return new SetVariablesResponse(messageId, setVariableResult);
    }

    public Response getVariablesResponse(final String messageId, final List<GetVariableResultType> getVariableResult) {
        return new GetVariablesResponse(messageId, getVariableResult);
    }

    /**
     * Like the stop, reset, trigger, notify-event and unlock methods, this one passes a ready-made
     * payload through unchanged.
     */
    public Response requestStartTransactionResponse(final String messageId, final RequestStartTransactionResponsePayload payload){
        return new RequestStartTransactionResponse(messageId, payload);
    }

    public Response requestStopTransactionResponse(final String messageId, final RequestStopTransactionResponsePayload payload){
        return new RequestStopTransactionResponse(messageId, payload);
    }

    public Response resetResponse(final String messageId, final ResetResponsePayload payload){
        return new ResetResponse(messageId, payload);
    }

    public Response triggerMessageResponse(final String messageId, final TriggerMessageResponsePayload payload) {
        return  new TriggerMessageResponse(messageId, payload);
    }

    /**
     * Unlike most methods here, the name lacks the Response suffix, so search for notifyEvent when
     * tracing NotifyEventResponse construction.
     */
    public Response notifyEvent(final  String messageId, final NotifyEventResponsePayload payload){
        return new NotifyEventResponse(messageId, payload);
    }

    /**
     * The status is passed on and the constructor's last argument is null.
     */
    public Response getBaseReportResponse(final String messageId, final GenericDeviceModelStatusEnumType status){
        return new GetBaseReportResponse(messageId, status, null);
    }

    /**
     * Takes no content beyond the message id, as do the meter-values, security-event and firmware
     * methods further down.
     */
    public Response notifyReportResponse(final String messageId){
        return new NotifyReportResponse(messageId);
    }

    public Response meterValuesResponse(final String messageId){
        return new MeterValuesResponse(messageId);
    }

    public Response unlockConnectorResponse(final String messageId, final UnlockConnectorResponsePayload payload){
        return  new UnlockConnectorResponse(messageId, payload);
    }

    /**
     * T is the type of the data argument and is bound explicitly on DataTransferResponse, so a
     * String data gives DataTransferResponse<String>.
     */
    public <T> Response dataTransferResponse(final String messageId, final DataTransferStatusEnumType status,
                                         final T data, final StatusInfoType statusInfo){
        return new DataTransferResponse<T>(messageId, status,data, statusInfo);
    }

    /**
     * The diamond infers the response's type argument from the payload's T, keeping data and
     * response types aligned.
     */
    public <T> Response dataTransferResponse(final String messageId, final DataTransferResponsePayload<T> payload){
        return new DataTransferResponse<>(messageId,payload);
    }

    public Response securityEventNotificationResponse(String messageId) {
        return new SecurityEventNotificationResponse(messageId);
    }

    public Response updateFirmwareResponse(final String messageId) {
        return new UpdateFirmwareResponse(messageId);
    }

    public Response firmwareStatusNotificationResponse(String messageId) {
        return new FirmwareStatusNotificationResponse(messageId);
    }
}
