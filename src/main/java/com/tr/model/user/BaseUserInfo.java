/*
 * Empty serializable class that declares no fields or methods of its own.
 */
package com.tr.model.user;

import java.io.Serializable;

public class BaseUserInfo implements Serializable {
	
}
