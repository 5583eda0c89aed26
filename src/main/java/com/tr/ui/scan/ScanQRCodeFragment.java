/*
 * Builds the screen in code, with a camera preview above a text field and two buttons, and routes
 * the entered text through handleResult. The browser is started from the host activity for a
 * result, so the field can be cleared when it returns. The preview is stopped when the view goes
 * away.
 */
package com.tr.ui.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseFragment;
import com.tr.ui.bizcard.camera.CameraPreview;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.qr.QrInfoActivity;
import com.zxing.android.ScanHelpActivity;

/**
 * 扫一扫 - 二维码: the camera preview, with the code's text typed or pasted below it (this build
 * has no barcode decoder). A web address opens in the browser (ScanActivity's
 * REQUEST_CODE_BROWERS_ACTIVITY); any other text shows on the QR info page.
 */
public class ScanQRCodeFragment extends JBaseFragment {

    private CameraPreview preview;
    private EditText contentEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = ScreenViews.column(getActivity());
        preview = new CameraPreview(getActivity());
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentEt = ScreenViews.edit(getActivity(), 0, "输入二维码内容");
        root.addView(contentEt);
        root.addView(ScreenViews.button(getActivity(), 0, "识别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a field holding only spaces counts as empty.
                handleResult(contentEt.getText().toString().trim());
            }
        }));
        root.addView(ScreenViews.button(getActivity(), 0, "如何扫描", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScanHelpActivity.class));
            }
        }));
        return root;
    }

    /** Acts on the text of a scanned code. */
    public void handleResult(String content) {
        if (TextUtils.isEmpty(content)) {
            showToast("未识别到二维码");
            return;
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            // Started through the activity, so the result reaches the activity's onActivityResult
            // first; this fragment's handler sees it only when the activity passes it on.
            getActivity().startActivityForResult(intent, ScanActivity.REQUEST_CODE_BROWERS_ACTIVITY);
        } else {
            Intent intent = new Intent(getActivity(), QrInfoActivity.class);
            intent.putExtra("info", content);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empties the field once the browser returns, so the next code starts from a blank entry.
        if (requestCode == ScanActivity.REQUEST_CODE_BROWERS_ACTIVITY) {
            contentEt.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        // preview is null if the view was never created; it is stopped together with the view
        // rather than when the fragment is destroyed.
        if (preview != null) {
            preview.stop();
        }
        super.onDestroyView();
    }
}
