/*
 * Drives MemberListActivity under Robolectric. It checks that the five bundled names are listed,
 * that the spinner ends hidden and that the back image finishes the screen, and that a thumbnail
 * tap starts OneToOneChatActivity with that member as the "memberToChat" extra.
 */
package com.altarel.chat.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.chat.rooms.Activites.MemberListActivity;
import com.altarel.chat.rooms.Activites.OneToOneChatActivity;
import com.altarel.chat.rooms.Pojos.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberListActivityTest {

    @Test
    public void listsBundledMembersHidesSpinnerAndBackImageCloses() {
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        // Runs pending main-looper work so the RecyclerView rows exist before they are read by
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rvMembers = activity.findViewById(R.id.rvMembers);

        assertEquals(5, rvMembers.getAdapter().getItemCount());
        // Position 2 holds the third bundled name, read from the row's tvMemberName.
        View row = rvMembers.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Chloe", ((TextView) row.findViewById(R.id.tvMemberName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_spinner).getVisibility());

        activity.findViewById(R.id.civBackImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric, finish() only marks the activity as finishing, and this line checks
        // that flag.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingThumbnailOpensThatMembersChat() {
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rvMembers = activity.findViewById(R.id.rvMembers);

        rvMembers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.memberThumbnail).performClick();

        // Robolectric records the started intent instead of launching it, so the test reads it
        // back here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), next.getComponent().getClassName());
        User member = (User) next.getSerializableExtra("memberToChat");
        // The id is the position as text, so position 1 gives "1".
        assertEquals("1", member.getId());
        assertEquals("Ben", member.getUserName());
    }
}
