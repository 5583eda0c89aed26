/*
 * Gson target for one user template: its id, name and type string, plus the list of modules
 * holding the controls of that template.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GTUserTemplateInfo implements Serializable {
	/**
	 * {"templateId":
	 * 5675b395e4b05ee7882a2a27,"templateType":0,"templateName":"外部人员模板
	 * "},
	 */
	public String templateId;
	public String templateName;
	public String templateType;;
	public ArrayList<GTUserTemplateModuleInfo> moudles;
}
