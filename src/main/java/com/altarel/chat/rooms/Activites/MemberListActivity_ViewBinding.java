/*
 * Binds MemberListActivity's member list, back image and loading spinner to views found under a
 * root view. It also sends clicks on the back image to the activity's onCivBackImageClicked. All
 * binding happens once in the constructor, and unbind clears the activity's fields and the
 * listener.
 */
package com.altarel.chat.rooms.Activites;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.chat.rooms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View viewCivBackImage;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rvMembers, "field 'rvMembers'",
        RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.civBackImage, "field 'civBackImage' and method 'onCivBackImageClicked'");
    target.civBackImage = Utils.castView(view, R.id.civBackImage, "field 'civBackImage'", CircleImageView.class);
    // The back image view is kept in its own field so unbind can still remove its listener after
    // the activity's fields are nulled.
    viewCivBackImage = view;
    // The debouncing listener drops a click that comes right after another, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCivBackImageClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMembers = null;
    target.civBackImage = null;
    target.progressBar = null;

    viewCivBackImage.setOnClickListener(null);
    viewCivBackImage = null;
  }
}
