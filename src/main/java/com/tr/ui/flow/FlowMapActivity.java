/*
 * Reads the location from the launching intent, builds a vertical layout in code with the place
 * name and a detail line, and adds a map button only when there is something to look up. The
 * button passes coordinates parsed once from the dimension string to openMap, which builds a geo
 * URI for any app that handles ACTION_VIEW. The field is protected so subclasses share the same
 * data and parsing.
 */
package com.tr.ui.flow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.obj.DynamicLocation;

/**
 * 显示一个位置（"location"：DynamicLocation，坐标为 "纬度#经度"），可交给地图应用查看
 */
public class FlowMapActivity extends JBaseActivity {

    /**
     * Null when the intent carries no such extra; every use below checks for that first.
     */
    protected DynamicLocation location;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "位置", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = (DynamicLocation) getIntent().getSerializableExtra("location");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView nameTv = new TextView(this);
        nameTv.setTextSize(17);
        TextView detailTv = new TextView(this);
        root.addView(nameTv);
        root.addView(detailTv);
        if (location != null) {
            nameTv.setText(location.getName());
            // The detail line joins secondLevel and detailName with one space and skips whichever
            // is empty, so "A" and "B" give "A B" and only "B" gives "B".
            StringBuilder detail = new StringBuilder();
            if (!TextUtils.isEmpty(location.secondLevel)) {
                detail.append(location.secondLevel);
            }
            if (!TextUtils.isEmpty(location.detailName)) {
                if (detail.length() > 0) {
                    detail.append(" ");
                }
                detail.append(location.detailName);
            }
            detailTv.setText(detail.toString());
        } else {
            nameTv.setText("暂无位置信息");
        }
        final double[] latLng = parseDimension();
        // The button appears if coordinates parsed or a name exists; with neither, a map app would
        // have nothing to show.
        if (latLng != null || (location != null && !TextUtils.isEmpty(location.getName()))) {
            Button mapBtn = new Button(this);
            mapBtn.setText("在地图中查看");
            mapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMap(latLng);
                }
            });
            root.addView(mapBtn);
        }
        setContentView(root);
    }

    /** dimension 为 "纬度#经度"，无法解析时为 null */
    protected double[] parseDimension() {
        if (location == null || TextUtils.isEmpty(location.dimension) || !location.dimension.contains("#")) {
            return null;
        }
        // Java's split drops trailing empty parts, so "30.5#" yields one element, parts[1] throws
        // and the catch returns null; "39.9#116.4" yields {39.9, 116.4}.
        String[] parts = location.dimension.split("#");
        try {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            // A 0,0 pair is treated as no coordinates rather than as a real point.
            if (lat == 0 && lng == 0) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    private void openMap(double[] latLng) {
        // Falls back to an empty name so Uri.encode never receives null.
        String name = location == null || location.getName() == null ? "" : location.getName();
        // With coordinates the URI centres on them and labels the pin with the name; without,
        // geo:0,0?q=name asks the map app to search by name.
        Uri uri = latLng != null
                ? Uri.parse("geo:" + latLng[0] + "," + latLng[1] + "?q=" + latLng[0] + "," + latLng[1] + "(" + Uri.encode(name) + ")")
                : Uri.parse("geo:0,0?q=" + Uri.encode(name));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的地图应用");
        }
    }
}
