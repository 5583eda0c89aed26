package com.utils.http;

/**
 * 网络请求结果回调：tag 为请求类型，object 为解析后的结果（失败时为 null），在主线程调用
 */
public interface IBindData {
	public void bindData(int tag, Object object);
}
