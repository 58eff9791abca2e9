/*
 * Connects a member row's holder to its thumbnail and name views, then clears those references on
 * unbind. Both lookups are optional, so a view missing from the layout leaves its field null
 * instead of throwing.
 */
package com.altarel.chat.rooms.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.chat.rooms.R;

public class MemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.ViewHolder target;

  @UiThread
  public MemberListAdapter$ViewHolder_ViewBinding(MemberListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.memberThumbnail = Utils.findOptionalViewAsType(source, R.id.memberThumbnail, "field 'memberThumbnail'", ImageView.class);
    target.tvMemberName = Utils.findOptionalViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListAdapter.ViewHolder target = this.target;
    // Target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberThumbnail = null;
    target.tvMemberName = null;
  }
}
