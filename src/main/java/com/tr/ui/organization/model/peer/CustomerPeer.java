/*
 * Serializable container that pairs an id with a list of peer entries and a list of
 * CustomerPersonalLine records.
 */
package com.tr.ui.organization.model.peer;

import com.tr.ui.organization.model.profile.CustomerPersonalLine;

import java.io.Serializable;
import java.util.List;

public class CustomerPeer implements Serializable {
	public static final long serialVersionUID = 2784654355513431563L;
	public long id;
	public List<CustomerPeerInfo> peerList;
	public List<CustomerPersonalLine> personalLineList;

}
