/*
 * Serializable holder of a single status string, null until assigned.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 项目（招聘）
 */
public class Status implements Serializable{

	public String status;
}
