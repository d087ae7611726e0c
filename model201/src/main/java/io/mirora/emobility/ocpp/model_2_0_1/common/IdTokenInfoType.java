package io.mirora.emobility.ocpp.model_2_0_1.common;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IdTokenInfoType {
    /**
     * Required. This field indicates whether the associated idToken is valid, blocked, expired, etc. This element is required.
     */
    private AuthorizationStatusEnumType status;

    /**
     * Optional. This field indicates the time at which this idToken requires renewed verification.
     */
    private OffsetDateTime cacheExpiryDateTime;

    /**
     * Optional. Priority from a business point of view. Default priority is 0, The range is from -9 to 9. Higher values indicate a higher priority.
     * The chargingPriority in TransactionEventResponse overrules this one.
     */
    private Integer chargingPriority;

    /**
     * Optional. Preferred user interface language of identifier user.
     */
    private String language1;

    /**
     * Optional. Only used when transactionBasedAuthorization and AuthorizeRemoteStart are both true. Then this field shall contain the evseId of the EVSE for which the AuthorizeRequest has been sent.
     * It serves no practical purpose other than making it possible for a 3rd party to distinguish between two transaction-based authorizations for different EVSEs of the same Charging Station.
     */
    private Integer evseId;

    /**
     * Optional. Second preferred user interface language of identifier user. Don’t use when language1 is omitted, has to be different from language1.
     */
    private String language2;

    /**
     * Optional. The Id of the Group Identifier that this token belongs to and which might or might not be present in the AuthorizationList.
     */
    private IdTokenType groupIdToken;

    /**
     * Optional. A message to show to the EV Driver.
     */
    private MessageContentType personalMessage;
}
