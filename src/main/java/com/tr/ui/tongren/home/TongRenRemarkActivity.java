/*
 * Lets the user edit a text, optionally adding dictated words, and hands it back to the calling
 * screen. The starting text comes from the "Remark_Activity" intent extra, and the voice button is
 * shown only when the "remarkvoice" extra is non-empty. Tapping the confirm menu item returns the
 * current text under the same "Remark_Activity" key with RESULT_OK.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tr.R;
import com.tr.iflytek.Speech;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.time.Util;

public class TongRenRemarkActivity extends JBaseActivity implements Speech.SpeechOnRecognizerResultListener{

	private Handler mHandler = new Handler();

	private EditText remarkEt;

	private ImageButton remarkVoice;

	private Menu menu_queren;
	private Speech speech;

	private ScrollView mscrollView;

	private LinearLayout remarkVoicell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongren_activtiy_remark);

		init();
	}

	private void init() {
        mscrollView = (ScrollView) findViewById(R.id.remarkScroll);
		remarkVoicell = (LinearLayout) findViewById(R.id.remarkVoicell);
		remarkEt = (EditText) findViewById(R.id.remarkEt);
		remarkEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		remarkVoice = (ImageButton) findViewById(R.id.remarkVoice);
		remarkVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The speech recognizer is created and initialised on the first tap only and
				 // reused afterwards; its results arrive in onRecognizerResultListener.
				 if (speech == null) {
				        speech = new Speech(TongRenRemarkActivity.this);        
				        speech.init();
				    }
				speech.startSpeech();
			}
		});

		String remark = getIntent().getStringExtra("Remark_Activity");
		if (remark != null) {
			remarkEt.setText(remark);
		}
		String remarkvoice = getIntent().getStringExtra("remarkvoice");
		// The voice button appears only for a non-empty "remarkvoice" extra; a missing or empty
		// one leaves its layout default.
		if(!TextUtils.isEmpty(remarkvoice)){
		 remarkVoice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the edited text under the same key it was read from, so the caller reads it back
	 * with that key.
	 */
	private void doFinish(){
		Intent intent = new Intent();
		intent.putExtra("Remark_Activity", remarkEt.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onRecognizerResultListener(String result) {

		// Recognized text is appended after the existing text rather than replacing it; results
		// that Util.isNull rejects are ignored.
		if(!Util.isNull(result)){
        remarkEt.append(result);
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "项目介绍", false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_createflow, menu);
		// Reuses the shared menu layout, relabelling its create item as the confirm action.
		menu.findItem(R.id.flow_create).setTitle("确定");
		menu_queren = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the confirm item finishes with a result; other items go to the base class.
		if (item.getItemId() == R.id.flow_create){
			doFinish();
		}
		return super.onOptionsItemSelected(item);
	}
}
