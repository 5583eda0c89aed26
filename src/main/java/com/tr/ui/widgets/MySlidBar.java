/*
 * Draws the letters in equal slices of the view's height and maps each touch's y position to a
 * slice. While a finger is down or moving, the bar gets a light shade and the touched letter is
 * highlighted and reported; on release or cancel the shade and highlight clear and the letter
 * under the finger is reported once more. redrawLetters swaps the letter set and clears the
 * highlight.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按住或滑动时回调当前所在的字母
 */
public class MySlidBar extends View {

	public interface OnTouchLetterChangeListenner {
		void onTouchLetterChange(MotionEvent event, String s);
	}

	private String[] mLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index of the highlighted letter, -1 when none.
	 */
	private int mChoose = -1;
	private OnTouchLetterChangeListenner mListener;

	public MySlidBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
		mListener = listener;
	}

	/** 换成只显示这些字母 */
	public void redrawLetters(String[] letters) {
		// A null array becomes empty, which makes drawing and touch handling do nothing.
		mLetters = letters == null ? new String[0] : letters;
		mChoose = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = getHeight() / (float) mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#2e8ee5") : Color.parseColor("#666666"));
			// Centres each letter in its slice; adding a third of the text size shifts the
			// baseline so the glyph sits roughly mid-slice.
			float y = singleHeight * i + singleHeight / 2 + mPaint.getTextSize() / 3;
			canvas.drawText(mLetters[i], width / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLetters.length == 0 || getHeight() <= 0) {
			return true;
		}
		// Y 150 on a 270 px bar with 27 letters gives slice 15, "P"; the clamp covers drags above
		// or below the bar.
		int index = (int) (event.getY() / getHeight() * mLetters.length);
		index = Math.max(0, Math.min(mLetters.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			if (mListener != null) {
				mListener.onTouchLetterChange(event, mLetters[index]);
			}
			break;
		default:
			setBackgroundColor(0x22000000);
			if (index != mChoose) {
				mChoose = index;
			}
			if (mListener != null) {
				mListener.onTouchLetterChange(event, mLetters[index]);
			}
			break;
		}
		invalidate();
		return true;
	}
}
