package com.tr.ui.widgets.DataPickerAlert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：竖排显示若干行文字，中间一行为选中项，上下拖动切换（首尾相接），
 * 松手停下后回调 OnItemSelectedListener
 */
public class LoopView extends View {

	private static final int VISIBLE_ITEMS = 7;

	private List<String> items = new ArrayList<String>();
	private int selectedItem;
	private float offset;
	private float lastY;
	private float itemHeight;
	private OnItemSelectedListener listener;

	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public LoopView(Context context) {
		super(context);
		init();
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		centerPaint.setTextSize(textSize);
		centerPaint.setColor(Color.parseColor("#313131"));
		centerPaint.setTextAlign(Paint.Align.CENTER);
		outerPaint.setTextSize(textSize * 0.9f);
		outerPaint.setColor(Color.parseColor("#afafaf"));
		outerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#d5d5d5"));
		itemHeight = textSize * 2.2f;
	}

	public void setItems(List<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
		selectedItem = Math.min(selectedItem, Math.max(0, this.items.size() - 1));
		invalidate();
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	private int normalize(int index) {
		int size = items.size();
		index %= size;
		return index < 0 ? index + size : index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (items.isEmpty()) {
			return;
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = selectedItem + i;
			String text = items.get(normalize(index));
			float y = centerY + i * itemHeight + offset;
			Paint paint = i == 0 ? centerPaint : outerPaint;
			canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset >= itemHeight / 2) {
				offset -= itemHeight;
				selectedItem = normalize(selectedItem - 1);
			}
			while (offset <= -itemHeight / 2) {
				offset += itemHeight;
				selectedItem = normalize(selectedItem + 1);
			}
			offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (listener != null) {
				listener.onItemSelected(this);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
