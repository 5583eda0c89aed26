/*
 * Screen where the user picks who can see an item: everyone, only themselves, or a chosen set of
 * contacts. The starting choice comes from the launching intent. Taps on the rows, or a result
 * from a contact picker, change two shared fields, the selected contact list and the private flag.
 * updateUI redraws the check marks and summary text from those fields. Leaving through back or the
 * home button always returns RESULT_OK carrying either the private flag or the contact list.
 */
package com.tr.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.obj.Connections;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.common.Util;

import java.util.ArrayList;

public class DynamicPermissionSetting extends JBaseActivity implements View.OnClickListener {
    
    /**
     * Passed to the contact picker and matched in onActivityResult so only that picker's result
     * updates the selection.
     */
    public static final int REQUEST_CODE_MIDDLE_PERMISSION = 1002;
    /**
     * Selected contacts; a non-empty list means partly visible, while an empty list means public
     * or private depending on noPermission.
     */
    private ArrayList<Connections> listMiddlePermission = new ArrayList<Connections>();
    /**
     * Passed to the picker as-is; stays null if the launching intent lacks this extra.
     */
    private ArrayList<Connections> vList = new ArrayList<Connections>();
    private Context context;
    private RelativeLayout rlPublicity;
    private RelativeLayout rlPriacy;
    private ImageView ivPublic;
    private ImageView ivPrivate;
    private RelativeLayout rl_partly_visible;
    private TextView middlePermissionContentTv;
    /**
     * True means private; only shown when the contact list is empty, because a non-empty list
     * resets it.
     */
    private boolean noPermission = false;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, this.jabGetActionBar(),
                "谁可以看", false, null, false, true);
        this.jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_permission);
        context = this;
        readParams();
        initComponent();
    }

    void readParams() {
        Intent intent = getIntent();
        //权限
        ArrayList<Connections> listMiddlePermission = (ArrayList<Connections>) intent.getSerializableExtra("listMiddlePermission");
        vList = (ArrayList<Connections>) intent.getSerializableExtra("listMiddlePermissionWhoCan");
        // The field is replaced only by a non-empty list; otherwise it keeps its empty list and
        // the private flag is read instead, so a passed-in list leaves noPermission false.
        if(listMiddlePermission != null && listMiddlePermission.size() > 0){
            this.listMiddlePermission = listMiddlePermission;
        }else{
            //是否是私有
            noPermission = intent.getBooleanExtra("noPermission", false);
        }
    }

    private void initComponent() {
        rlPublicity = (RelativeLayout) findViewById(R.id.rl_publicity);
        rlPriacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        ivPrivate = (ImageView) findViewById(R.id.iv_private);
        rlPriacy.setOnClickListener(this);
        rlPublicity.setOnClickListener(this);
        rl_partly_visible = (RelativeLayout) findViewById(R.id.rl_partly_visible);
        rl_partly_visible.setOnClickListener(this);
        middlePermissionContentTv = (TextView) findViewById(R.id.middlePermissionContentTv);
        this.ivPublic = (ImageView) findViewById(R.id.iv_publicity);
        // Must run after every view above is assigned, since updateUI touches both icons and the
        // summary text.
        this.updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the bar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button takes the same path as back, so the caller still gets a result.
                this.finishBack();
                break;
            default:
                break;
        }
        return true;
    }
    
    @Override
    public void onBackPressed() {
        this.finishBack();
    }

    private void finishBack() {
        Intent data = new Intent();

        // The picker result can set the list to null if its "datas" extra is absent.
        if (listMiddlePermission == null) {
            listMiddlePermission = new ArrayList<Connections>();
        }
        // Examples: private gives noPermission=true only; two contacts give the list only; empty
        // and not private gives noPermission=false, meaning public.
        if (noPermission || listMiddlePermission.size() == 0) {
            data.putExtra("noPermission", noPermission);
        } else {
            data.putExtra("listMiddlePermission", listMiddlePermission);
        }
        setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_MIDDLE_PERMISSION == requestCode && resultCode == RESULT_OK) {
            // The picker's list replaces the current one wholesale; updateUI then clears the
            // private flag if the list is non-empty.
            listMiddlePermission = (ArrayList<Connections>) data.getSerializableExtra("datas");
            this.updateUI();
        }
    }

    void updateUI() {
        // Both marks are cleared first so that at most one ends up checked; partly visible checks
        // neither and shows the names instead.
        ivPublic.setImageResource(R.drawable.permission_uncheck);
        ivPrivate.setImageResource(R.drawable.permission_uncheck);

        if (listMiddlePermission.size() > 0) {
            // A non-empty list wins over an earlier private choice.
            noPermission = false;
            middlePermissionContentTv.setText(Util.listPermission2Str(listMiddlePermission));
        } else if (listMiddlePermission.size() <= 0) {
            middlePermissionContentTv.setText("（选中朋友可见）");
            if (noPermission) {
                ivPrivate.setImageResource(R.drawable.permission_checked);
            } else {
                ivPublic.setImageResource(R.drawable.permission_checked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Marks are reset here as well, though updateUI at the end redraws them.
        ivPublic.setImageResource(R.drawable.permission_uncheck);
        ivPrivate.setImageResource(R.drawable.permission_uncheck);
        switch (v.getId()) {

            case R.id.rl_publicity:
                // Emptying the list together with clearing the flag yields the public state.
                listMiddlePermission.clear();
                noPermission = false;
                break;

            case R.id.rl_partly_visible:
                // The selection does not change here; it updates only when the picker returns
                // through onActivityResult, so updateUI below just redraws the current state.
                ENavigate.startIMRelationSelectActivity(this, REQUEST_CODE_MIDDLE_PERMISSION,
                        1, vList, listMiddlePermission,
                        false, false, true, false);
                break;
            case R.id.rl_privacy:
                listMiddlePermission.clear();
                noPermission = true;
                break;
        }
        updateUI();
    }
}
