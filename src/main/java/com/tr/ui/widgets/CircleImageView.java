/*
 * Keeps a Bitmap copy of the current drawable, refreshed by each setImage override, and draws it
 * through a BitmapShader clipped to a circle. onDraw builds the shader and its centerCrop-style
 * matrix lazily and rebuilds them only when the bitmap changes or the content size differs from
 * the one they were made for. While a bitmap is drawn, the view's scaleType plays no part, since
 * ImageView's own drawing is skipped.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按 centerCrop 裁进视图内切圆里画出来
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;
	/**
	 * -1 never matches a real content size, marking that no shader size has been recorded.
	 */
	private int mShaderWidth = -1;
	private int mShaderHeight = -1;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initializeBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		initializeBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		initializeBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		initializeBitmap();
	}

	private void initializeBitmap() {
		mBitmap = getBitmapFromDrawable(getDrawable());
		// Clearing the shader makes onDraw rebuild it for the new bitmap.
		mBitmapShader = null;
		invalidate();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			// ColorDrawable and drawables without an intrinsic size are drawn into a 2x2 bitmap,
			// which the shader then stretches over the circle.
			int w = drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 ? 2 : drawable.getIntrinsicWidth();
			int h = drawable instanceof ColorDrawable || drawable.getIntrinsicHeight() <= 0 ? 2 : drawable.getIntrinsicHeight();
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (Throwable e) {
			return null;
		}
	}

	private void updateShader(int width, int height) {
		mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale;
		float dx = 0;
		float dy = 0;
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		// Compares aspect ratios without dividing: a 200x100 bitmap in 100x100 content scales to
		// the height at 1.0, with dx -50, so the middle shows.
		if (bw * height > width * bh) {
			scale = height / (float) bh;
			dx = (width - bw * scale) * 0.5f;
		} else {
			scale = width / (float) bw;
			dy = (height - bh * scale) * 0.5f;
		}
		mShaderMatrix.set(null);
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		mBitmapShader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(mBitmapShader);
		mShaderWidth = width;
		mShaderHeight = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null && getDrawable() != null) {
			mBitmap = getBitmapFromDrawable(getDrawable());
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (mBitmap == null || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		if (mBitmapShader == null || width != mShaderWidth || height != mShaderHeight) {
			updateShader(width, height);
		}
		canvas.save();
		// Shader coordinates start at the content origin, so padding is applied by moving the
		// canvas.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// The radius is half the shorter side, giving a centred circle in non-square content.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mBitmapPaint);
		canvas.restore();
	}
}
