/*
 * Handler that only keeps its constructor's Context and overrides no Handler behavior.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler
{
	Context context;

	public CycleViewPagerHandler(Context context)
	{
		this.context = context;
	}
}
