/*
 * Serializable type that declares no fields or methods.
 */
package com.tr.model.model;

import java.io.Serializable;

public class FunctionData implements Serializable {

}
