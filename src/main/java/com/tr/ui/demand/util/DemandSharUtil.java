/*
 * Builds a JTFile that describes a demand, with its title, content, type and id plus the current
 * user's id, and opens the create-flow screen with it.
 */
package com.tr.ui.demand.util;

import android.content.Context;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;

public class DemandSharUtil {


    /**
     * @param title
     * @param content
     * @param type
     * @param id
     * @param context
     */
    public static void shareDemand(String title , String content , String type , String id , Context context) {

        JTFile jtFile = new JTFile();

        jtFile.fileName = title;
        jtFile.mType = 15;
        jtFile.mTaskId = id;
        jtFile.reserved2 = type;
        jtFile.reserved1 = content;
        jtFile.mSuffixName = content;
        jtFile.reserved3 = App.getUserID();

        // The current user id is also passed to the navigation call itself, together with true as
        // the final flag.
        ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID(), true);
    }
}
