/*
 * Shows a bottom-anchored dialog whose child views each open a different screen for the given
 * userId, then close the dialog.
 */
package com.tr.ui.flow.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tr.R;
import com.tr.navigate.ENavigate;

public class CreateDynamicDialogUtil {

    /**
     * Every click branch casts context to Activity, so context must be an Activity.
     */
    public static void showDialog(@NonNull final Context context, final long userId){

        // Inflated with a null parent, so the root's own layout params are dropped; setLayout
        // below sizes the window instead.
        final ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.create_dynamic_dialog, null);
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        if(window != null){
            // Full width, content height, pinned to the bottom, with the RichEditorBottomAnim
            // window animation.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.RichEditorBottomAnim);
        }

        // Each direct child of the inflated root gets a listener that dispatches on view id. A
        // child whose id matches no case only dismisses the dialog.
        for (int i = 0, count = contentView.getChildCount(); i < count; i++){
            View view = contentView.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.connections:
                            // userId is passed as its decimal string in every branch.
                            ENavigate.startMyConnections((Activity) context, true, 1, userId+"");
                            break;
                        case R.id.community:
                            ENavigate.startMyCommunities((Activity) context,true,userId+"");
                            break;
                        case R.id.demand:
                            ENavigate.startMyDemandActivity((Activity) context, true, 1, userId+"");
                            break;
                        case R.id.character_pic:
                            ENavigate.startCreateFlowActivity((Activity) context,  userId+"");
                            break;
                        case R.id.knowledge:
                            ENavigate.startMyKnowledgeActivity((Activity) context, true, 1, userId+"");
                            break;
                        case R.id.rl_client:
                            ENavigate.startCustomerActivity((Activity) context, true, userId+"");
                            break;
                    }
                    dialog.dismiss();
                }
            });

            if(!dialog.isShowing()){

            }
            dialog.show();
        }

    }
}
