/*
 * Draws four concentric web rings with spokes and axis titles, then one translucent filled polygon
 * per data row, each value scaled against mMaxValue. setData stores the rows, marks a notification
 * pending and posts a main-thread task; whichever runs first, the next onDraw or that task, calls
 * onDrawFinished and clears the flag, so the listener hears once even if the view never draws.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 资源雷达图：四个方向依次是组织、知识、需求、人脉；每行数据画成一个多边形（我的、好友的、平台的）
 */
public class RadarView extends View {

	public interface onDrawListener {
		void onDrawFinished();
	}

	private static final String[] TITLES = { "组织", "知识", "需求", "人脉" };
	/**
	 * Fill colours with alpha 0x88; rows beyond the third reuse them in turn.
	 */
	private static final int[] COLORS = { 0x882e8ee5, 0x88f5a623, 0x8850c878 };
	private static final int LAYERS = 4;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each row is one polygon; entry i is the value for title i.
	 */
	private int[][] mData = new int[0][];
	private int mMaxValue = 1;
	private onDrawListener mListener;
	/**
	 * Set by setData and cleared by the first notifyFinished, so one setData yields one callback.
	 */
	private boolean mPendingNotify;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setColor(Color.parseColor("#cccccc"));
		mTextPaint.setColor(Color.parseColor("#666666"));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		mAreaPaint.setStyle(Paint.Style.FILL);
	}

	/** 最外圈代表的数值（小于 1 时按 1） */
	public void setMaxValue(Context context, int maxValue) {
		mMaxValue = Math.max(1, maxValue);
	}

	public void setListener(onDrawListener listener) {
		mListener = listener;
	}

	public void setData(int[][] data) {
		mData = data == null ? new int[0][] : data;
		mPendingNotify = true;
		invalidate();
		// 视图还没显示时不会画，仍然告知调用者数据已就绪
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				notifyFinished();
			}
		});
	}

	private void notifyFinished() {
		if (mPendingNotify) {
			mPendingNotify = false;
			if (mListener != null) {
				mListener.onDrawFinished();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Leaves two text heights of margin for the titles; on a view too small for that nothing
		// is drawn, but the listener is still notified.
		float radius = Math.min(getWidth(), getHeight()) / 2f - mTextPaint.getTextSize() * 2;
		if (radius > 0) {
			int n = TITLES.length;
			for (int layer = 1; layer <= LAYERS; layer++) {
				// Ring radii are quarters of the full radius, e.g. 25, 50, 75 and 100 for radius
				// 100.
				float r = radius * layer / LAYERS;
				Path path = new Path();
				for (int i = 0; i < n; i++) {
					float[] p = point(cx, cy, r, i, n);
					if (i == 0) {
						path.moveTo(p[0], p[1]);
					} else {
						path.lineTo(p[0], p[1]);
					}
				}
				path.close();
				canvas.drawPath(path, mLinePaint);
			}
			for (int i = 0; i < n; i++) {
				float[] p = point(cx, cy, radius, i, n);
				canvas.drawLine(cx, cy, p[0], p[1], mLinePaint);
				// Titles sit one text size beyond the outer ring; adding a third of the text size
				// shifts the baseline so they centre on that point.
				float[] t = point(cx, cy, radius + mTextPaint.getTextSize(), i, n);
				canvas.drawText(TITLES[i], t[0], t[1] + mTextPaint.getTextSize() / 3, mTextPaint);
			}
			for (int row = 0; row < mData.length; row++) {
				if (mData[row] == null) {
					continue;
				}
				Path area = new Path();
				// A row with fewer than four entries gives a polygon with fewer corners; entries
				// past the fourth are ignored.
				for (int i = 0; i < n && i < mData[row].length; i++) {
					// Values above the maximum are capped at the outer ring; with max 10, value 5
					// and radius 100 the point lies 50 from the centre.
					float value = Math.min(mData[row][i], mMaxValue) / (float) mMaxValue;
					float[] p = point(cx, cy, radius * value, i, n);
					if (i == 0) {
						area.moveTo(p[0], p[1]);
					} else {
						area.lineTo(p[0], p[1]);
					}
				}
				area.close();
				mAreaPaint.setColor(COLORS[row % COLORS.length]);
				canvas.drawPath(area, mAreaPaint);
			}
		}
		notifyFinished();
	}

	/** 第 i 个方向（从正上方起顺时针）半径 r 处的点 */
	private static float[] point(float cx, float cy, float r, int i, int n) {
		// Subtracting a quarter turn puts index 0 at the top; with four titles 组织 is top, 知识
		// right, 需求 bottom and 人脉 left, as screen y grows downward.
		double angle = Math.PI * 2 * i / n - Math.PI / 2;
		return new float[] { (float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)) };
	}
}
