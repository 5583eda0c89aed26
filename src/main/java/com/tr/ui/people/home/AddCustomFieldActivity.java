/*
 * An Android screen for creating, editing or deleting one named module of label/content field
 * pairs, which it returns to its caller as an activity result. The intent extras fill the fields,
 * and each field row is a NewCustomView placed in customLl. Saving checks every row and copies the
 * rows into PersonContact units on the module, then sends the module back with its position.
 * Deleting sends back a null module in place of the module.
 */
package com.tr.ui.people.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.cread.view.NewCustomView;
import com.tr.ui.people.model.details.PersonContact;
import com.tr.ui.people.model.details.PersonCustom;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCustomFieldActivity extends JBaseActivity {
    @BindView(R.id.add_custom_layout)
    LinearLayout add_custom_layout;
    @BindView(R.id.custom_Ll)
    LinearLayout customLl;
    @BindView(R.id.custom_modular)
    EditText customModular;
    @BindView(R.id.delete_custom_modular)
    TextView deleteCustomModular;
    /**
     * This list is handed to every NewCustomView created here, and the save handler reads it as
     * the module's rows, so its order becomes the order of the saved units.
     */
    ArrayList<NewCustomView> lists;
    /**
     * This is the module passed in for editing, or a new empty one if none came, and it is set to
     * null by delete.
     */
    PersonCustom personcustom;
    /**
     * The position is echoed back in the result only when doLimit is true; otherwise the result
     * always carries 0.
     */
    private int position;
    boolean isEditeFrom = false;
    /**
     * doLimit also caps how many rows the add button can create.
     */
    private boolean doLimit = true;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "自定义模块", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custom_activity);
        ButterKnife.bind(this);
        // The extras must be read before the delete button's visibility and the row setup, because
        // both depend on the fields they fill.
        getIntentData();
        if (this.isEditeFrom) {
            this.deleteCustomModular.setVisibility(View.VISIBLE);
        } else {
            this.deleteCustomModular.setVisibility(View.GONE);
        }
        inintViewData();
    }

    /**
     * An existing module gets one row per unit with its name pre-filled. Without one, a fresh
     * PersonCustom and a single blank row are made, so save always has a non-null module to fill.
     */
    private void inintViewData() {
        this.lists = new ArrayList<>();
        if (this.personcustom != null) {
            this.customModular.setText(this.personcustom.getName());
            for (int i = 0; i < this.personcustom.getCustomUnits().size(); i++) {
                NewCustomView customActivityEtvs = new NewCustomView(this.context);
                customActivityEtvs.addItemCustom(this.context, this.personcustom.getCustomUnits().get(i), this.customLl, true, false, true, this.lists);
            }
        } else {
            this.personcustom = new PersonCustom();
            NewCustomView customActivityEtvs = new NewCustomView(this.context);
            customActivityEtvs.addItemCustom(this.context, null, this.customLl, true, false, true, this.lists);
        }
        // Each tap adds one blank row. The cap counts customLl's children, so with 4 rows a tap
        // makes 5 and the next tap is ignored; with doLimit false there is no cap.
        this.add_custom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the limit on, at most 5 custom fields can be added
                if (!AddCustomFieldActivity.this.doLimit || AddCustomFieldActivity.this.customLl.getChildCount() < 5) {
                    NewCustomView customActivityEtvs = new NewCustomView(AddCustomFieldActivity.this.context);
                    customActivityEtvs.addItemCustom(AddCustomFieldActivity.this.context, null, AddCustomFieldActivity.this.customLl, true, false, true, AddCustomFieldActivity.this.lists);
                }
            }
        });
        this.deleteCustomModular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null module in the result tells the caller to delete it
                Intent i = new Intent();
                AddCustomFieldActivity.this.personcustom = null;
                if (AddCustomFieldActivity.this.doLimit) {
                    i.putExtra("PersonCustom_position", AddCustomFieldActivity.this.position);
                } else {
                    i.putExtra("PersonCustom_position", 0);
                }
                i.putExtra("PersonCustom_details", AddCustomFieldActivity.this.personcustom);
                AddCustomFieldActivity.this.setResult(RESULT_OK, i);
                AddCustomFieldActivity.this.finish();
            }
        });
    }

    private void getIntentData() {
        this.doLimit = getIntent().getBooleanExtra("doLimit", true);
        this.isEditeFrom = getIntent().getBooleanExtra("isEdite", false);
        this.position = getIntent().getIntExtra("PersonCustom_position", 0);
        this.personcustom = (PersonCustom) getIntent().getSerializableExtra("PersonCustom_details");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 101 is matched in onOptionsItemSelected, and show-as-action value 2 is
        // SHOW_AS_ACTION_ALWAYS, so Save stays in the action bar.
        menu.add(0, 101, 0, "保存").setShowAsAction(2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (101 == item.getItemId()) {
            // An empty module name or having no rows blocks the save, and the screen stays open.
            if (this.customModular.getText().toString().equals("") || this.lists.size() < 1) {
                showToast("模块名称不能为空");
            } else {
                List<PersonContact> customUnits = new ArrayList<>();
                for (int i = 0; i < this.lists.size(); i++) {
                    PersonContact personcontact = new PersonContact();
                    // A row with a blank label or blank content aborts the whole save and returns
                    // false. The module is only changed after the loop, so nothing is partly
                    // applied.
                    if (this.lists.get(i).getLable().equals("") && this.lists.get(i).getContent().equals("")) {
                        showToast("自定义字段内容或标题不能为空");
                        return false;
                    } else if (EUtil.isEmpty(this.lists.get(i).getLable()) || EUtil.isEmpty(this.lists.get(i).getContent())) {
                        showToast("自定义字段内容或标题不能为空");
                        return false;
                    } else {
                        personcontact.setName(this.lists.get(i).getLable());
                        personcontact.setContent(this.lists.get(i).getContent());
                        customUnits.add(personcontact);
                    }
                }
                // The module's units are replaced wholesale by the checked rows, in list order.
                this.personcustom.setName(this.customModular.getText().toString());
                this.personcustom.setCustomUnits(customUnits);
                Intent i = new Intent();
                if (this.doLimit) {
                    i.putExtra("PersonCustom_position", this.position);
                } else {
                    i.putExtra("PersonCustom_position", 0);
                }
                i.putExtra("PersonCustom_details", this.personcustom);
                setResult(RESULT_OK, i);
                finish();
            }
        }
        // Other items, such as home, fall through to the base class, and so does 101 after a save
        // or a failed check.
        return super.onOptionsItemSelected(item);
    }
}
