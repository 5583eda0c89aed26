/*
 * Builds a JSON object holding the category id pId for a request for a second-level category list.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

public class JDemandNetUtil extends ReqBase {

    public static void getSecondCategoryList(Context context,
                                             IBindData iBindData, Handler handler, int pId) {
        JSONObject obj = new JSONObject();
        try {
            // The id is stored under the key pId exactly as passed, with no check of its range.
            obj.put("pId", pId);
            obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
