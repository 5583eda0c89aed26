package com.tr.model.obj;

/**
 * Serializable affairs summary on top of ResourceBase, holding public fields only and no methods.
 */
public class AffairsMini extends ResourceBase {

	private static final long serialVersionUID = 1L;

	public String content;
	public String demandType;
	public long id;
	public String name;
	public String requirementType;
	public String reserve;
	public String time;
	public String title;
	public int type;
}
