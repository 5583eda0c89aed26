/*
 * Result for one user in a batch removal: user id, code, type and a message to show.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

public class CommunityKickFromForBatch implements Serializable {
    public String userId;
    public String code;
    public String type;
    public String tipMessage;
}
