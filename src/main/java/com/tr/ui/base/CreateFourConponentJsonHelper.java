/*
 * Declares one static method whose body is empty, so calling it has no effect.
 */
package com.tr.ui.base;

public class CreateFourConponentJsonHelper
{

	public static void convertPeopleToJson()
	{

	}

}
