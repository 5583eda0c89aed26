/*
 * Serializable ViewBase subtype that adds only its own serialVersionUID.
 */
package com.tr.model.knowledge;

import com.tr.model.obj.ViewBase;

import java.io.Serializable;

public class KnowledgeViewBase extends ViewBase implements Serializable {
	private static final long serialVersionUID = 1L;

}
