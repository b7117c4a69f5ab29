/*
 * Response to a rank request, adding nothing to the inherited msg_no.
 */
package com.ixsalia.version.model.rank;

import com.ixsalia.version.model.BaseResponse;

public class RankResponse extends BaseResponse {
}
