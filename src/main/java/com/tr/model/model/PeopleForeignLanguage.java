/*
 * Foreign-language entry with an id, a language type and a level type, plus BaseObject's audit
 * fields.
 */
package com.tr.model.model;

//外国语水平
public class PeopleForeignLanguage extends BaseObject {

	public static final long serialVersionUID = 1142114251549329786L;

	public Long id;

	public String type;

	public String levelType;// 水平：类别

}
