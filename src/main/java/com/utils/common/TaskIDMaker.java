/*
 * Builds upload task ids by hashing a seed of the user name, wall time, nano time and a counter.
 */
package com.utils.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传任务编号：由用户名、时间和自增数算出的 MD5，同一用户每次都不相同
 */
public class TaskIDMaker {

	private static final AtomicInteger sCounter = new AtomicInteger(0);

	public static String getTaskId(String userName) {
		String seed = (userName == null ? "" : userName) + "_" + System.currentTimeMillis() + "_" + System.nanoTime()
				+ "_" + sCounter.incrementAndGet();
		return Md5Util.getMD5(seed);
	}
}
