/*
 * Shows device contacts in a RecyclerView, one row per LocalContacts with the full name and first
 * mobile number. Owners supply the list through setData and receive sms and call taps through
 * CallListener along with that number; rows without a number send nothing. ButterKnife looks up
 * each holder's row views when the holder is created.
 */
package com.tr.ui.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.ui.user.bean.LocalContacts;
import com.tr.ui.widgets.CircleImageView;
import com.utils.string.StringUtils;

import java.util.ArrayList;

public class LocalContactsAdapter extends RecyclerView.Adapter<LocalContactsAdapter.MyViewHolder> {
    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setData(ArrayList<LocalContacts> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Starts empty so that getItemCount returns 0 before setData is called.
     */
    private ArrayList<LocalContacts> data = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_local_contacts, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LocalContacts contacts = data.get(position);
        // The name is the family name followed by the given name with no separator, and a null or
        // empty part counts as empty: family "A" with given "B" shows "AB", and family "A" with no
        // given name shows "A".
        String familyName = contacts.getFamilyName();
        String givenName = contacts.getGivenName();
        if (StringUtils.isEmpty(familyName))
            familyName = "";
        if (StringUtils.isEmpty(givenName))
            givenName = "";
        holder.contactNameTv.setText(familyName + givenName);
        // Only the first phone number is shown, and it is the one passed to both sms and call.
        // Rows without phones clear the number and both click listeners.
        if (contacts.getMobilePhones() != null && contacts.getMobilePhones().size() > 0) {
            holder.contactCompanyOfferTv.setText(contacts.getMobilePhones().get(0).getMobile());

            holder.sendSmsIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set; the number is read again from the
                    // bound contact at tap time.
                    if (listener != null)
                        listener.sms(contacts.getMobilePhones().get(0).getMobile());
                }
            });
            holder.callIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.call(contacts.getMobilePhones().get(0).getMobile());
                }
            });
        } else {
            holder.contactCompanyOfferTv.setText("");
            holder.sendSmsIv.setOnClickListener(null);
            holder.callIv.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @OnClick({R.id.sendSmsIv, R.id.callIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendSmsIv:
                break;
            case R.id.callIv:
                break;
        }
    }

    //点击
    private CallListener listener;

    /**
     * Click handlers read this field at tap time, so a listener set after binding also applies to
     * rows that are already bound.
     */
    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    /**
     * Both call and sms receive the first mobile number of the tapped contact.
     */
    public interface CallListener {
        void call(String mob);
        void sms(String mobile);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contactAvatarIv)
        CircleImageView contactAvatarIv;
        @BindView(R.id.contactNameTv)
        TextView contactNameTv;
        @BindView(R.id.contactCompanyOfferTv)
        TextView contactCompanyOfferTv;
        @BindView(R.id.NameCompanyLL)
        LinearLayout NameCompanyLL;
        @BindView(R.id.sendSmsIv)
        ImageView sendSmsIv;
        @BindView(R.id.callIv)
        ImageView callIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through LocalContactsAdapter$MyViewHolder_ViewBinding;
            // this must run before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
