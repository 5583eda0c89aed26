/*
 * Shows the fragment_service layout for an organization and takes an organization id, an
 * organization flag and an authentication value as arguments. newInstance writes these into the
 * argument Bundle and onCreate reads them back. Pull-to-refresh ends at once and load-more is
 * refused, so the page never reloads.
 */
package com.tr.ui.organization2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.R;
import com.tr.ui.base.JBaseFragment;

public class ServiceFragment extends JBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ORGAN_ID = "ORGAN_ID";
    private static final String FOR_ORGANIZATION = "FOR_ORGANIZATION";
    private static final String IS_AUTHEN = "IS_AUTHEN";


    private long organId;
    private boolean forOrganization;
    /**
     * Read from an int argument; stays 0 when no arguments are given.
     */
    private int isAuthen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            organId = getArguments().getLong(ORGAN_ID);
            forOrganization = getArguments().getBoolean(FOR_ORGANIZATION);
            isAuthen = getArguments().getInt(IS_AUTHEN);
        }
    }

    public ServiceFragment() {
    }

    public static ServiceFragment newInstance(long organId, boolean forOrganization, int isAuthen) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putLong(ORGAN_ID, organId);
        args.putBoolean(FOR_ORGANIZATION, forOrganization);
        args.putInt(IS_AUTHEN, isAuthen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the host adds the view itself.
        return inflater.inflate(R.layout.fragment_service, container, false);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // There is nothing to reload, so the refresh spinner is stopped immediately.
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no more content to load.
        return false;
    }
}
