package com.tr.model.obj;

import com.tr.model.user.OrganizationMini;

import java.io.Serializable;

/**
 * Light id, image and name record that toConnections turns into a person-type Connections with a
 * new JTContactMini, and also an OrganizationMini holding the same id.
 */
public class ConnectionsMini implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String image;
	public String name;

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public Connections toConnections() {
		JTContactMini mini = new JTContactMini();
		mini.id = id;
		mini.name = name;
		mini.image = image;
		// The person constructor copies mini.id into the Connections id, so getId returns it
		// directly.
		Connections connections = new Connections(mini);
		// the member pickers read each member's id as organizationMini.mID
		connections.organizationMini = new OrganizationMini();
		connections.organizationMini.mID = id;
		return connections;
	}
}
