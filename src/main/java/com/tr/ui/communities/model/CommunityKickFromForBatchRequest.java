/*
 * Request for removing several users at once, carrying mucId and the operator's user id.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.List;

public class CommunityKickFromForBatchRequest implements Serializable {
    public List<Long> userIds;
    public Long mucId;
    public String operatorUserId;
}
