/*
 * Shows the classification groups of one joint resource as a list of titles with item counts, and
 * opens a detail screen when a group is tapped. initVars reads three candidate resources, a
 * PeopleDetails object and a ResourceSource selector from the fragment arguments. onViewCreated
 * picks one resource by the selector and flattens its people, organization, knowledge and
 * requirement groups into arrayList, moving prefix-matched groups to the end. It then binds that
 * list to the ListView, which onCreateView must already have inflated. The click listener reads
 * the same arrayList and repeats the same resource choice, so the tapped row and the data sent on
 * always match.
 */
package com.tr.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.joint.JointResource;
import com.tr.model.joint.JointResource_classify;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.JointResourceResultMainFragment.ResourceSource;
import com.tr.ui.home.JointResourceDetailActivity;
import com.tr.ui.people.model.PeopleDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JointResourceResultFragment extends JBaseFragment {
    /**
     * Only one of these three is used at a time, chosen by resourceSource.
     */
    JointResource myJR, friendJR, gtJR;
    ResourceSource resourceSource;
    private View view;
    private ListView listView;
    private ArrayList<JointResource_classify> arrayList;
    private PeopleDetails peopleDetails;
    private ArrayList<JointResource_classify> arrayListex;
    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // myJR is the fallback when resourceSource matches none of the three branches.
            JointResource jr = myJR;

            if (resourceSource == ResourceSource.My) {
                jr = myJR;
            } else if (resourceSource == ResourceSource.Friend) {
                jr = friendJR;
            } else if (resourceSource == ResourceSource.gt) {
                jr = gtJR;
            }

            Intent intent = new Intent(getActivity(), JointResourceDetailActivity.class);
            // Position i indexes arrayList directly, which works because the adapter was built on
            // this same list instance.
            intent.putExtra("JointResourceDetail", (Serializable) arrayList.get(i));
            intent.putExtra("peopleDetails", peopleDetails);
            // Concatenating with an empty string sends jointType as text, so a value of 2 arrives
            // as "2".
            String jointType = jr.jointType + "";
            intent.putExtra("jointType", jointType);
            getActivity().startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, and a View can have only one parent. Detaching
        // it from the old parent first avoids an IllegalStateException when the framework attaches
        // it again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_joint_resource_result, container, false);
            listView = view.findViewById(R.id.joint_resource_result_listview);
        }
        return view;
    }

    /**
     * Splits groups into two lists: names starting with the prefix go to arrayListex, and all
     * others go to the field arrayList. The parameter shadows the field, so this. is needed. For
     * example, [A, prefixX, B] adds A and B to arrayList and prefixX to arrayListex.
     */
    private void pasrerClassify(ArrayList<JointResource_classify> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            JointResource_classify jointResource_classify = arrayList.get(i);
            if (jointResource_classify.getClassifyName().startsWith("共同标签")) {
                arrayListex.add(jointResource_classify);
            } else {
                this.arrayList.add(jointResource_classify);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initVars();
        arrayList = new ArrayList();
        JointResource jr = myJR;

        if (resourceSource == ResourceSource.My) {
            jr = myJR;
        } else if (resourceSource == ResourceSource.Friend) {
            jr = friendJR;
        } else if (resourceSource == ResourceSource.gt) {
            jr = gtJR;
        }
        // Both lists must be empty and fresh before the pasrerClassify calls, because those calls
        // only append.
        arrayListex = new ArrayList<>();
        arrayList = new ArrayList<>();
        ArrayList<JointResource_classify> peoples = jr.getPeoples();
        ArrayList<JointResource_classify> orgs = jr.getOrgs();
        ArrayList<JointResource_classify> kons = jr.getKnos();
        ArrayList<JointResource_classify> reqs = jr.getReqs();
        pasrerClassify(peoples);
        pasrerClassify(orgs);
        pasrerClassify(kons);
        pasrerClassify(reqs);
        // Appending the prefix groups last moves them below the rest. Peoples [P1, prefixP] and
        // orgs [O1] become [P1, O1, prefixP].
        arrayList.addAll(arrayListex);

        JointResourceAdapter adapter = new JointResourceAdapter(getActivity(), arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }


    private void initVars() {
        Bundle bundle = getArguments();
        // Each key must be present in the arguments bundle set by whoever creates this fragment.
        peopleDetails = (PeopleDetails) bundle.getSerializable("peopleDetails");
        myJR = (JointResource) bundle.getSerializable("my_jr");
        friendJR = (JointResource) bundle.getSerializable("friends_jr");
        gtJR = (JointResource) bundle.getSerializable("gt_jr");
        resourceSource = (ResourceSource) bundle.getSerializable("joint_resource_source");

    }

    class JointResourceAdapter extends BaseAdapter {
        List<JointResource_classify> list;
        private Context context;

        public JointResourceAdapter(Context context, ArrayList<JointResource_classify> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // A new row is inflated only when there is no recycled view. A recycled row carries
            // its holder in the tag, which saves repeated findViewById lookups.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_joint_res_title, parent, false);
                holder.titleTv = convertView.findViewById(R.id.titleTv);
                holder.numTv = convertView.findViewById(R.id.numTv);
                holder.moreIv = convertView.findViewById(R.id.moreIv);
                // Set once at inflation; recycled rows keep this visibility.
                holder.numTv.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.titleTv.setText(list.get(position).getClassifyName());
            // Shows the group's resource count in parentheses, so three resources display as
            // "(3)".
            holder.numTv.setText("(" + list.get(position).getResources().size() + ")");
            return convertView;
        }

        class GroupViewHolder {
            TextView titleTv;
            TextView numTv;
            ImageView moreIv;
        }
    }
}
