package io.mirora.emobility.ocpp.model_2_0_1.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IdTokenType {
    /**
     * Required. IdToken is case insensitive. Might hold the hidden id of an RFID tag, but can for example also contain a GUID.
     */
    private String idToken;

    /**
     * Required. Type of the idToken.
     */
    private IdTokenEnumType type;

    /**
     * Optional. This field can be used to provide additional type information (“Type” is too limited for this extra information) about the token.
     * For example, this field could be used to convey the actual provider of the card.
     */
    private List<AdditionalInfoType> additionalInfo;

}
