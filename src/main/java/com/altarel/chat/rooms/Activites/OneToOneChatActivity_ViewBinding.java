/*
 * Binds OneToOneChatActivity's send button, name and typing labels, member photo, message box and
 * message list to views under a root view. It also routes send-button clicks to onSendButtonClick.
 * Every view is looked up in the constructor and must exist. unbind nulls the activity's fields
 * and detaches the click listener, and may run only once.
 */
package com.altarel.chat.rooms.Activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.chat.rooms.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OneToOneChatActivity_ViewBinding implements Unbinder {
  private OneToOneChatActivity target;

  private View viewBtnSend;

  @UiThread
  public OneToOneChatActivity_ViewBinding(OneToOneChatActivity target) {
    // Using the window's decor view as root requires setContentView to have run first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneToOneChatActivity_ViewBinding(final OneToOneChatActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing btnSend is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'sendButton' and method 'onSendButtonClick'");
    target.sendButton = Utils.castView(view, R.id.btnSend, "field 'sendButton'", Button.class);
    // Held apart from target.sendButton so unbind can still remove the listener after that field
    // is cleared.
    viewBtnSend = view;
    // Debouncing ignores a click that lands right after another, so one double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClick();
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvTyping = Utils.findRequiredViewAsType(source, R.id.tvTyping, "field 'tvTyping'", TextView.class);
    target.civMemberImage = Utils.findRequiredViewAsType(source, R.id.civMemberImage, "field 'civMemberImage'", CircleImageView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneToOneChatActivity target = this.target;
    // Calling unbind twice throws here rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.tvUsername = null;
    target.tvTyping = null;
    target.civMemberImage = null;
    target.etMessage = null;
    target.rvMessages = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
