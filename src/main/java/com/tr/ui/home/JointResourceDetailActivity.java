/*
 * Lists one category of joint resources received by intent, with the contact's avatar and name on
 * one side of each row and a matched resource on the other, and turns the whole category into a
 * new affair on request. The category's integer classify type (0 people, 1 organizations, 2
 * knowledge, 3 affairs, by the node types built in toAffair) drives three places: how toAffair
 * converts items, where gotoDetailView navigates, and which default image the adapter shows.
 * getObjPortraitByIndex resolves image URLs for both the rows and the affair conversion. The
 * adapter reads the activity's fields directly, so initVars must fill them before the adapter is
 * attached.
 */
package com.tr.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.JointResource_Base;
import com.tr.model.joint.JointResource_classify;
import com.tr.model.joint.JointResource_friend;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.user.OrganizationMini;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class JointResourceDetailActivity extends JBaseActivity implements View.OnClickListener {
    /**
     * Holds the category name, classify type, optional URL prefix and resource list; every row,
     * tap and conversion indexes into its getResources() list by position.
     */
    JointResource_classify JointResources;
    private ListView listView;
    private ImageView back;
    private TextView title_tv;
    private TextView Transfer_transaction_tv;
    PeopleDetails peopleDetails;
    /**
     * Kept as a string and parsed with Integer.parseInt only when the contact has no portrait, so
     * in that case it must be a decimal integer; 0 to 3 choose a default avatar.
     */
    private String jointType;
    @Override
    public void initJabActionBar() {
        // The layout carries its own back icon and title view, wired up in initVars, so the shared
        // action bar is hidden.
        this.jabGetActionBar().hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_resource_detail);
        initVars();
        // JointResources must already be set by initVars here; for example, a category named "好友"
        // with 5 resources shows "好友(5)".
        title_tv.setText(JointResources.getClassifyName()+"(" + JointResources.getResources().size() +")");
        JointDetailAdapter adapter=new JointDetailAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initVars() {

        listView = (ListView) findViewById(R.id.listView_joint_detail);
        back=(ImageView) findViewById(R.id.joinResourceBackIv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        Transfer_transaction_tv = (TextView) findViewById(R.id.Transfer_transaction_tv);
        Transfer_transaction_tv.setOnClickListener(this);
        back.setOnClickListener(this);
        // 获取传递过来的数据
        Intent intent = getIntent();
        // Read under the lowercase key "peopleDetails"; every row later dereferences
        // peopleDetails.people, so the extra must be present.
        peopleDetails=(PeopleDetails)intent.getSerializableExtra("peopleDetails");
        //将来源类型分离，判断之前的来源，是好友、组织、知识和事务
        JointResources=(JointResource_classify)intent.getSerializableExtra("JointResourceDetail");
        // 获取之前内容的flag，从而知道此次对接图谱类别
        jointType = intent.getStringExtra("jointType");

    }
    @Override
    public void onClick(View v) {
        // Only the back icon and the transfer label are registered with this listener; any other
        // id does nothing.
        switch (v.getId())
        {
            case R.id.joinResourceBackIv:
                finish();
                break;
            case R.id.Transfer_transaction_tv:
                toAffair();
                break;
        }

    }
    // 获取position条信息对应的图像地址
    private String getObjPortraitByIndex(int index)
    {
        // Resolves the image URL for one resource and never returns null. An empty or null
        // portrait gives "", so callers fall back to default images. A value starting with "http"
        // is used as is. Otherwise a relative path gets the category prefix when that prefix is
        // longer than 5 characters, and the server root otherwise; for example "a.jpg" with a
        // 3-character prefix becomes ServerAddress.root() + "a.jpg".
        JointResource_Base info = JointResources.getResources().get(index);

        String portrait = info.getPortrait();
        if (TextUtils.isEmpty(portrait))
            portrait = "";
        else if (!portrait.startsWith("http"))
        {
            //添加前缀
            if (JointResources.prefix != null
                    && JointResources.prefix.length() > 5)
                portrait = JointResources.prefix + portrait;
            else
                portrait = com.utils.http.ServerAddress.root() + portrait;
        }

        return portrait;
    }
    // 转事务
    private void toAffair(){
        // The four ifs test one value, so at most one branch runs; any other classify type
        // launches nothing. Each branch builds the matching node type and passes it in its own
        // argument slot, with null in the other three.
        if(JointResources.getClassifyType()==0){
            ConnectionNode inPeopleNode=new ConnectionNode();
            ArrayList<Connections> listConnections=new ArrayList<Connections>();
            for(int i=0;i<JointResources.getResources().size();i++){
                JointResource_Base info = JointResources.getResources().get(i);
                JTContactMini jtContact=new JTContactMini();
                jtContact.setId(info.getBid());
                jtContact.setName(info.getName());
                jtContact.setImage(getObjPortraitByIndex(i));
                jtContact.setCompany(info.getCompany());
                // A contact counts as online only when its relation text is exactly "好友";
                // getShip() must not be null here.
                if (info.getShip().equals("好友")) {
                    jtContact.setOnline(true);
                }else {
                    jtContact.setOnline(false);
                }
                Connections connections=new Connections(jtContact);
                connections.id=info.getBid();
                listConnections.add(connections);
                // Both setters run inside the loop, so the node's memo ends up as the last
                // resource's relation text, and an empty category leaves the node with neither
                // list nor memo.
                inPeopleNode.setListConnections(listConnections);
                inPeopleNode.setMemo(info.getShip());
            }
            ENavigate.startNewAffarActivityByRelation(this, inPeopleNode, null, null, null);
           }
        if(JointResources.getClassifyType()==1){
            ConnectionNode inOrganizNode=new ConnectionNode();
            ArrayList<Connections> listConnections=new ArrayList<Connections>();
            for(int i=0;i<JointResources.getResources().size();i++){
                JointResource_Base info = JointResources.getResources().get(i);
                OrganizationMini organizationMini=new OrganizationMini();
                // Concatenating with "" turns the bid into its string form for the organization
                // id.
                organizationMini.id =info.getBid()+"";
                organizationMini.logo=getObjPortraitByIndex(i);
                // Organizations are marked online only when the relation text is exactly "组织"; the
                // short name and full name both take the resource name.
                if (info.getShip().equals("组织")) {
                     organizationMini.setOnline(true);
                }else {
                     organizationMini.setOnline(false);
                }
                organizationMini.fullName=info.getName();
                organizationMini.shortName=info.getName();
                Connections connections=new Connections(organizationMini);
                listConnections.add(connections);
            }
            inOrganizNode.setMemo("组织");
            inOrganizNode.setListConnections(listConnections);
            ENavigate.startNewAffarActivityByRelation(this, null, inOrganizNode, null, null);
        }
        if(JointResources.getClassifyType()==2){
            KnowledgeNode inKnowledgeNode=new KnowledgeNode();
            ArrayList<KnowledgeMini2> listKnowledgeMini2=new ArrayList<KnowledgeMini2>();
            inKnowledgeNode.setListKnowledgeMini2(listKnowledgeMini2);
            for(int i=0;i<JointResources.getResources().size();i++){
                JointResource_Base info = JointResources.getResources().get(i);
                KnowledgeMini2 knowledgeMini2=new KnowledgeMini2();
                // Knowledge items need a numeric bid and a numeric subType; a non-numeric value
                // makes parseLong or parseInt throw NumberFormatException and aborts the
                // conversion.
                knowledgeMini2.id=Long.parseLong(info.getBid());
                knowledgeMini2.type=Integer.parseInt(info.getSubType());
                knowledgeMini2.title=info.getName();
                knowledgeMini2.pic=getObjPortraitByIndex(i);
                listKnowledgeMini2.add(knowledgeMini2);
            }
            inKnowledgeNode.setMemo("知识");
            ENavigate.startNewAffarActivityByRelation(this, null, null, inKnowledgeNode, null);
        }
        if(JointResources.getClassifyType()==3){
            AffairNode inAffairNode=new AffairNode();
            ArrayList<AffairsMini> listAffairMini=new ArrayList<AffairsMini>();
            for(int i=0;i<JointResources.getResources().size();i++){
                JointResource_Base info = JointResources.getResources().get(i);
                AffairsMini affairsMini=new AffairsMini();
                // Affair items carry only a parsed numeric id and the title, with no image.
                affairsMini.id=Long.parseLong(info.getBid());
                affairsMini.title=info.getName();
                listAffairMini.add(affairsMini);
            }
            inAffairNode.setListAffairMini(listAffairMini);
            inAffairNode.setMemo("事务");
            ENavigate.startNewAffarActivityByRelation(this, null, null, null, inAffairNode);
        }
    }

    //跳转页面
    private void gotoDetailView(int index){
        // Chooses the detail screen for the tapped resource from the category's classify type,
        // with the same type numbering as toAffair; bids must be numeric for types 1 and 2.
        JointResource_Base info = JointResources.getResources().get(index);
        if(JointResources.getClassifyType()==0){
            if (info.getShip().equals("好友")) {
                // Both branches make the same call, so a friend opens with (true, 1) whether or
                // not the bid is the signed-in user's id, and a non-friend opens with (false, 2).
                if (App.getUserID().equals(info.getBid())) {
                    ENavigate.startRelationHomeActivity(this, info.getBid(), true, 1);
                }else {
                    ENavigate.startRelationHomeActivity(this, info.getBid(), true, 1);
                }
            }else {
                ENavigate.startRelationHomeActivity(this, info.getBid(), false, 2);
            }

        }
        if(JointResources.getClassifyType()==1){

            // A resource whose relation is "组织" opens the organization home page; any other
            // relation opens the client details screen.
            if (info.getShip().equals("组织")) {
                ENavigate.startOrgMyHomePageActivityByOrgId(this, Long.parseLong(info.getBid()));
            }else {
                ENavigate.startClientDetailsActivity(this, Long.parseLong(info.getBid()));
            }
        }
        if(JointResources.getClassifyType()==2){
            ENavigate.startKnowledgeOfDetailActivity(this, Long.parseLong(info.getBid()), 1);
        }
        if(JointResources.getClassifyType()==3){
            // Affair resources open the demand detail screen with the fixed first argument "1" and
            // the bid as a string.
            ENavigate.startNewDemandDetailActivity(this, "1", info.getBid());

        }

    }
    /**
     * Uses the resource list directly as its data, so the row count equals the resource count and
     * the item id is just the position.
     */
    public class JointDetailAdapter extends BaseAdapter{
        Context context;
        public JointDetailAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return JointResources.getResources().size();
        }
        @Override
        public Object getItem(int position) {
            return JointResources.getResources().get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           ViewHolder holder;
           // Inflates a row only when none is recycled; the holder stored in the tag lets reused
           // rows skip the findViewById lookups.
           if (convertView == null) {
               holder=new ViewHolder();
               convertView = LayoutInflater.from(context).inflate(R.layout.activity_joint_resource_detail_item, parent,false);
               holder.circle_avatar_joint_resource= (CircleImageView) convertView.findViewById(R.id.circle_avatar_joint_resource);
               holder.circle_avatar_joint_resource_target= (CircleImageView) convertView.findViewById(R.id.circle_avatar_joint_resource_target);
               holder.friend_tv=(TextView) convertView.findViewById(R.id.friend_tv);
               holder.desc_tv=(TextView) convertView.findViewById(R.id.desc_tv);
               holder.joint_resource_target=(TextView) convertView.findViewById(R.id.joint_resource_target);
               holder.joint_resource_tv= (TextView) convertView.findViewById(R.id.joint_resource_tv);
               convertView.setTag(holder);
            } else {
               holder =(ViewHolder) convertView.getTag();
           }
            // The left avatar is the same contact's portrait on every row. Without one, jointType
            // picks a default, for example "1" gives the knowledge avatar. A value outside 0 to 3
            // sets no image, so a recycled row keeps its previous picture.
            if(peopleDetails.people.portrait!=null&&!TextUtils.isEmpty(peopleDetails.people.portrait)){
                ImageLoader.getInstance().displayImage(peopleDetails.people.portrait, holder.circle_avatar_joint_resource,LoadImage.mDefaultHead);
            }else{
                int type=Integer.parseInt(jointType);
                switch (type)
                {
                    case 0:
                        holder.circle_avatar_joint_resource.setImageResource(R.drawable.ic_default_avatar);
                        break;
                    case 1:
                        holder.circle_avatar_joint_resource.setImageResource(R.drawable.ic_default_avatar_knows);
                        break;
                    case 2:
                        holder.circle_avatar_joint_resource.setImageResource(R.drawable.ic_default_avatar_reqs);
                        break;
                    case 3:
                        holder.circle_avatar_joint_resource.setImageResource(R.drawable.ic_default_avatar);

                        break;
                }

            }
            // getObjPortraitByIndex returns "" when a resource has no portrait, which leads to the
            // classify-type default: the plain avatar for 0 and 1, knowledge for 2, requirements
            // for 3. Other types leave the recycled image in place.
            if(getObjPortraitByIndex(position)!=null&&!TextUtils.isEmpty(getObjPortraitByIndex(position))){
                ImageLoader.getInstance().displayImage(getObjPortraitByIndex(position), holder.circle_avatar_joint_resource_target,LoadImage.mDefaultHead);
            }else{
                switch (JointResources.getClassifyType()){
                    case 0:
                        holder.circle_avatar_joint_resource_target.setImageResource(R.drawable.ic_default_avatar);
                        break;
                    case 1:
                        holder.circle_avatar_joint_resource_target.setImageResource(R.drawable.ic_default_avatar);
                        break;
                    case 2:
                        holder.circle_avatar_joint_resource_target.setImageResource(R.drawable.ic_default_avatar_knows);
                        break;
                    case 3:
                        holder.circle_avatar_joint_resource_target.setImageResource(R.drawable.ic_default_avatar_reqs);
                        break;
                }
            }
                    holder.circle_avatar_joint_resource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A new listener is attached on each bind, so a recycled row always navigates for its
            // current position rather than the one it was first built for.
            holder.circle_avatar_joint_resource_target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDetailView(position);
                }
            });
            holder.desc_tv.setText(JointResources.getResources().get(position).getDesc());
            holder.joint_resource_target.setText(JointResources.getResources().get(position).getName());
            // Shows the lastname of the first entry in peopleNameList, so that list must contain
            // at least one entry.
            holder.joint_resource_tv.setText(peopleDetails.people.peopleNameList.get(0).lastname);
            holder.friend_tv.setClickable(true);
            // Summary mode (true) shows at most two friend names plus the relation; its spans
            // carry no friend, so tapping the text falls through to the dialog listener below.
            holder.friend_tv.setText(getClickableSpan(context,JointResources.getResources().get(position).getFriendList(), JointResources.getResources().get(position).getShip(),true));
            holder.friend_tv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.friend_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只有一个id为"0"的好友时不弹出对话框
                    if (JointResources.getResources().get(position).getFriendList().size()!=1||!JointResources.getResources().get(position).getFriendList().get(0).getFrendId().equals("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String s = "";
                        for (int i = 0; i <JointResources.getResources().get(position).getFriendList().size(); i++)
                        {
                            s =s+JointResources.getResources().get(position).getFriendList().get(i)+"";
                        }
                        View view = View.inflate(context, R.layout.alter_dialog_title, null);
                        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
                        content_tv.setText(s);
                        content_tv.setClickable(true);
                        // List mode (false) shows every friend name, each as a span bound to that
                        // friend, so tapping a name in the dialog opens that friend's relation
                        // home.
                        content_tv.setText(getClickableSpan(context,JointResources.getResources().get(position).getFriendList(), JointResources.getResources().get(position).getShip(),false));
                        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
                        builder.setView(view);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog can be closed with the back key as well as with the "取消"
                        // button.
                        builder.setCancelable(true);
                        builder.create();
                        builder.show();
                    }
                    }
            });
           return convertView;
       }
        /**
         * Builds the friend line with clickable name spans. Summary mode joins the first two names
         * with "、", keeps at most 8 characters, and appends "..." when more than two friends
         * exist, then "的" and the relation. List mode joins all names and appends "的好友". Span
         * offsets come from the positions of "、" and the suffix, so names must not contain "、".
         */
        private SpannableString getClickableSpan(Context context, ArrayList<JointResource_friend> arrayList,String ship,boolean is_friend_tv){
            SpannableString spanableInfo=null;
            String s;
            int start = 0;
            int lastIndexOf = 0;
            int firstIndexOf = 0;
            if (is_friend_tv) {
                // If the first name has 7 characters, the 8-character cut ends on "、" and that
                // mark is dropped; with no "、" left, one span covers the whole text. Example:
                // "Ann" and "Bob" with relation "好友" give "Ann、Bob...的好友"; firstIndexOf is 3 and
                // "...的" starts at 7, so the spans are [0,3) and [4,10), the second one including
                // the dots.
                if (arrayList.size()>2) {
                    s=arrayList.get(0).getFriend()+"、"+arrayList.get(1).getFriend();
                    if (s.length()>8){
                        s=s.substring(0,8);
                        if(s.lastIndexOf("、")==7){
                            s=s.substring(0,7);
                        }
                    }
                    spanableInfo = new SpannableString(s+"..."+"的"+ship);
                    firstIndexOf = spanableInfo.toString().indexOf("、");
                    lastIndexOf = spanableInfo.toString().lastIndexOf("..."+"的");
                    if (firstIndexOf==-1) {
                        spanableInfo.setSpan(new Clickable(context,null),start, lastIndexOf+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        spanableInfo.setSpan(new Clickable(context,null),start, firstIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanableInfo.setSpan(new Clickable(context,null),firstIndexOf + 1, lastIndexOf+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }else if(arrayList.size()==2){
                    s=arrayList.get(0).getFriend()+"、"+arrayList.get(1).getFriend();
                    if (s.length()>8){
                        s=s.substring(0,8);
                        if(s.lastIndexOf("、")==7){
                            s=s.substring(0,7);
                        }
                    }
                    spanableInfo = new SpannableString(s+"的"+ship);
                    firstIndexOf = spanableInfo.toString().indexOf("、");
                    lastIndexOf = spanableInfo.toString().lastIndexOf("的"+ship);
                    if (firstIndexOf==-1) {
                        spanableInfo.setSpan(new Clickable(context,null),start, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        spanableInfo.setSpan(new Clickable(context,null),start, firstIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanableInfo.setSpan(new Clickable(context,null),firstIndexOf + 1, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }else {
                    // Used for one friend and reads index 0, so the list must not be empty; a
                    // friend with id "0" gets no span and shows as plain text.
                    spanableInfo = new SpannableString(arrayList.get(0).getFriend()+"的"+ship);
                    if (!arrayList.get(0).getFrendId().equals("0")) {
                        lastIndexOf = spanableInfo.toString().lastIndexOf("的");
                        spanableInfo.setSpan(new Clickable(context,null),start, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }else {
                s="";
                for (int i = 0; i <arrayList.size(); i++)
                {
                    s =s+arrayList.get(i).getFriend()+"、";
                }
                // Drops the trailing "、"; an empty list would leave "" and make substring(0,-1)
                // throw, so at least one friend is required.
                s = s.substring(0,s.length()-1);
                spanableInfo = new SpannableString(s+"的好友");
                firstIndexOf = spanableInfo.toString().indexOf("、");
                lastIndexOf = spanableInfo.toString().lastIndexOf("的");
                if (arrayList.size()==1) {
                        spanableInfo.setSpan(new Clickable(context,arrayList.get(0)),start, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    // Each name's span starts one past the previous name's end, to skip the "、".
                    // Example "A、BB、C的好友": A is [0,1); BB gets start 0+1+1=2 and end 1+2+1=4; the
                    // last name C gets start 2+2+1=5 and ends at "的", index 6.
                    for (int i = 0; i <arrayList.size(); i++)
                    {
                        if (i == 0) {
                            spanableInfo.setSpan(new Clickable(context,arrayList.get(i)),start, firstIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else {
                            if (i!=arrayList.size()-1) {
                                Clickable clickable=new Clickable(context,arrayList.get(i));
                                start+=arrayList.get(i-1).getFriend().length()+1;
                                firstIndexOf += arrayList.get(i).getFriend().length()+1;
                                spanableInfo.setSpan(clickable,start, firstIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }else {
                                Clickable clickable=new Clickable(context,arrayList.get(i));
                                start+=arrayList.get(i-1).getFriend().length()+1;
                                spanableInfo.setSpan(clickable,start, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            return spanableInfo;
        }

        /**
         * Caches a row's views so a recycled row can be rebound without looking them up again.
         */
        class ViewHolder{
            CircleImageView circle_avatar_joint_resource;
            CircleImageView  circle_avatar_joint_resource_target;
            TextView  friend_tv;
            TextView joint_resource_target;
            TextView  joint_resource_tv;
            TextView desc_tv;
        }

        /**
         * A name span drawn without an underline. It navigates only when bound to a friend whose
         * id is not "0", so summary-mode spans, which carry null, do nothing when tapped.
         */
        class Clickable extends ClickableSpan implements View.OnClickListener {
            int index;
            JointResource_friend jointResource_friend;
            Context context;
            public Clickable(Context context,JointResource_friend jointResource_friend) {
                this.jointResource_friend=jointResource_friend;
                this.context=context;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The superclass sets the link colour first; only the underline is turned off
                // afterward.
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View v) {
                // Opens the friend's relation home as a friend view (true, 1) and shows the
                // friend's name in a short toast.
                if(jointResource_friend!=null&&!jointResource_friend.getFrendId().equals("0")){
                    ENavigate.startRelationHomeActivity(JointResourceDetailActivity.this,jointResource_friend.getFrendId(), true, 1);
                    Toast.makeText(context, jointResource_friend.getFriend(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
