/*
 * Serializable set of joint results in four groups, knowledge, organisation, people and
 * requirement, each a list of classified groups with its own total.
 */
package com.tr.model.joint;

import java.io.Serializable;
import java.util.ArrayList;

public class JointResource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no getter, so it is read by direct field access only.
	 */
	public int jointType;
	/**
	 * Each list starts empty; each total is a separate int, not computed from the list, so a total
	 * can exceed what the list holds.
	 */
	public ArrayList<JointResource_classify> knos = new ArrayList<JointResource_classify>();
	public int knosTotal;
	public ArrayList<JointResource_classify> orgs = new ArrayList<JointResource_classify>();
	public int orgsTotal;
	public ArrayList<JointResource_classify> peoples = new ArrayList<JointResource_classify>();
	public int peoplesTotal;
	public ArrayList<JointResource_classify> reqs = new ArrayList<JointResource_classify>();
	public int reqsTotal;

	public ArrayList<JointResource_classify> getKnos() {
		return knos;
	}

	public int getKnosTotal() {
		return knosTotal;
	}

	public ArrayList<JointResource_classify> getOrgs() {
		return orgs;
	}

	public int getOrgsTotal() {
		return orgsTotal;
	}

	public ArrayList<JointResource_classify> getPeoples() {
		return peoples;
	}

	public int getPeoplesTotal() {
		return peoplesTotal;
	}

	public ArrayList<JointResource_classify> getReqs() {
		return reqs;
	}

	public int getReqsTotal() {
		return reqsTotal;
	}
}
