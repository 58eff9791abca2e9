/*
 * Shows chat members in a RecyclerView, one row per User. Each row inflates member_item_view, and
 * ButterKnife binds its views into the ViewHolder. Glide then loads either a remote or a bundled
 * photo, and the row shows the user name. Tapping the photo opens a one-to-one chat with that
 * member. The adapter keeps the caller's list itself, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.altarel.chat.rooms.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altarel.chat.rooms.Activites.OneToOneChatActivity;
import com.altarel.chat.rooms.Pojos.User;
import com.altarel.chat.rooms.R;
import com.altarel.chat.rooms.Utilities.CommonUtil;
import com.altarel.chat.rooms.Utilities.Constants;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    private List<User> memberList;
    private Context mContext;

    public MemberListAdapter(Context mContext, List<User> memberList) {
        this.mContext = mContext;
        this.memberList = memberList;
    }

    @Override
    public MemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_item_view, parent, false);
        return new MemberListAdapter.ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final MemberListAdapter.ViewHolder holder, int position) {
        final User member = memberList.get(position);

        // A remote photo is loaded only when the image name isn't "default" in any letter case and
        // the global show_user_photo flag is set. For example, "abc.jpg" with the flag on loads
        // the storage URL built from that name. "DEFAULT", or any name with the flag off, falls to
        // the bundled image_member drawable.
        if (!member.getImgUrl().equalsIgnoreCase(Constants.DEFAULT) && Constants.show_user_photo) {
            // DiskCacheStrategy.ALL keeps downloaded images on disk, so rows scrolled back into
            // view reuse the cached copy.
            Glide.with(mContext)
                    .load(CommonUtil.getAbsoluteImgUrl(member.getImgUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.memberThumbnail);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.image_member)
                    .into(holder.memberThumbnail);
        }

        holder.tvMemberName.setText(member.getUserName());
        // A new listener replaces the old one on every bind, so a recycled holder opens the chat
        // for the member now shown.
        holder.memberThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole User goes to the chat screen as the "memberToChat" extra.
                Intent intent = new Intent(mContext, OneToOneChatActivity.class);
                intent.putExtra("memberToChat",member);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.memberThumbnail)
        ImageView memberThumbnail;

        @Nullable
        @BindView(R.id.tvMemberName)
        TextView tvMemberName;

        /**
         * viewType is not used here; ButterKnife fills the two nullable fields from itemView.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
