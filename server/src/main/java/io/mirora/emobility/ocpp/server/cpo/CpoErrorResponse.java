package io.mirora.emobility.ocpp.server.cpo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Pairs a single error reason with the list of issues behind it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CpoErrorResponse {

	/**
	* Reason of the error.
	*/
    private CpoErrorReason reason;

    /**
	 * Issues of the error.
	 */
    private List<CpoError> issues;

}
