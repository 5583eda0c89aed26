/*
 * Holds two lists of TemplateData, tzTemplateList and rzTemplateList, which stay null until
 * assigned.
 */
package com.tr.model.demand;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateList implements Serializable{
	public ArrayList<TemplateData> tzTemplateList;
	public ArrayList<TemplateData> rzTemplateList;
}
