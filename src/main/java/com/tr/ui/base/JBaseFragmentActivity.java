package com.tr.ui.base;

/**
 * 含 Fragment 的页面基类：与 JBaseActivity 相同（它已基于 FragmentActivity）
 */
public abstract class JBaseFragmentActivity extends JBaseActivity {
}
