/*
 * Turns raw OCPP-J text frames into model objects with the shared Jackson ObjectMapper. The action
 * is found by deserializing the whole frame as a Request. The element at the Request or Response
 * payload index is then parsed again as the payload class that the Action maps to. A call result
 * carries no action, so callers pass the action of the matching pending request. Error frames are
 * mapped by fixed array positions into an ErrorCallPayload.
 */
package io.mirora.emobility.ocpp.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import io.mirora.emobility.ocpp.model_2_0_1.Action;
import io.mirora.emobility.ocpp.model_2_0_1.Payload;
import io.mirora.emobility.ocpp.model_2_0_1.Request;
import io.mirora.emobility.ocpp.model_2_0_1.Response;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCallPayload;
import io.mirora.emobility.ocpp.model_2_0_1.error.ErrorCode;

import java.io.IOException;
import java.util.HashMap;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@RequiredArgsConstructor
@Component
public class OCPPMessageUtils {

    private final ObjectMapper objectMapper;

    public Payload extractRequestPayload(String message, Action action) throws JsonProcessingException {
        // The cast throws ClassCastException when the frame's top level is not a JSON array.
        ArrayNode request = (ArrayNode) objectMapper.readTree(message);

        //
        // Danger zone: request is valid as the json element will be available
        //
        JsonNode ocppPayloadJsonNode = request.get(Request.PAYLOAD_INDEX);

        // The payload node is printed back to text and parsed again into the request class the
        // action names.
        return objectMapper.readValue(ocppPayloadJsonNode.toPrettyString(), action.getCorrespondingRequestType());
    }

    public Action extractActionForRequest(String message) throws JsonProcessingException {
        final Request request = toRequest(message);

        return request.action();
    }

    public Request toRequest(String message) throws JsonProcessingException {
        return objectMapper.readValue(message, Request.class);
    }

    /**
     * Reads elements 2, 3 and 4 as error code, description and details. For
     * ["4","id","NotSupported","No handler",{}] the details become an empty HashMap. Index 4 is
     * turned into a token stream so it can be bound to the map type.
     */
    public ErrorCallPayload toErrorCall(ArrayNode message) throws IOException {
        TypeReference<HashMap<String, Object>> typeRef = new TypeReference<>() {};

        return ErrorCallPayload.builder()
                .errorCode(ErrorCode.fromString(message.get(2).asText()))
                .errorDescription(message.get(3).asText())
                .errorDetails(objectMapper.readValue(objectMapper.treeAsTokens(message.get(4)), typeRef))
                .build();
    }

    public Payload extractResponsePayload(String message, Action action) throws IOException {
        ArrayNode response = (ArrayNode) objectMapper.readTree(message);

        //
        // Danger zone: response is valid as the json element will be available
        //
        JsonNode ocppPayloadJsonNode = response.get(Response.PAYLOAD_INDEX);

        return objectMapper.readValue(ocppPayloadJsonNode.toPrettyString(), action.getCorrespondingResponseType());
    }

    /**
     * Needs no action, unlike the response path, because positions 2 to 4 are read the same way
     * for every action.
     */
    public Payload extractErrorPayload(String message) throws IOException {
        ArrayNode response = (ArrayNode) objectMapper.readTree(message);
        return toErrorCall(response);
    }
}
