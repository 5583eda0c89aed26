package com.common.category;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tr.model.newcategory.CategoryBeanReponse;

/**
 * Parses the directory replies ({"notification": ..., "responseData": {"list": [...]}}).
 */
public class JSONParseHolder {

	/** A reply that cannot be parsed gives a response whose fields are null. */
	public static CategoryBeanReponse parseCategoryList(String json) {
		CategoryBeanReponse response = null;
		if (json != null) {
			try {
				response = new Gson().fromJson(json, CategoryBeanReponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return response != null ? response : new CategoryBeanReponse();
	}
}
