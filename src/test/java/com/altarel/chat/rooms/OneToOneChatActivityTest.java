/*
 * Exercises OneToOneChatActivity under Robolectric and opens each chat through the member list, so
 * the intent carries the chosen member. The tests type into the EditText and press send, then
 * check the rendered rows, the history DBHandler stores for the member's room, the typing
 * indicator and the agent's reply. Idling the main looper runs posted work. The reply test also
 * polls, because the request runs on an AsyncTask thread.
 */
package com.altarel.chat.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.chat.rooms.Activites.MemberListActivity;
import com.altarel.chat.rooms.Activites.OneToOneChatActivity;
import com.altarel.chat.rooms.Pojos.ChatMessage;
import com.altarel.chat.rooms.Utilities.DBHandler;

import dialogflow.DialogflowStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OneToOneChatActivityTest {

    @Before
    public void forgetDatabaseOfEarlierTest() throws Exception {
        // DBHandler's singleton would otherwise outlive the application of the test before.
        Field instance = DBHandler.class.getDeclaredField("dbHandler");
        instance.setAccessible(true);
        // The static field is cleared through reflection with a null receiver, so no handler is
        // held when the test starts.
        instance.set(null, null);
    }

    /** Opens the chat the way the member list does: a tap on the member's thumbnail. */
    private static OneToOneChatActivity openChat(int position) {
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        idle();
        RecyclerView rvMembers = list.findViewById(R.id.rvMembers);
        // The tap goes through the adapter's thumbnail listener, as a user's would. The test then
        // builds the chat activity itself from the intent Robolectric recorded.
        rvMembers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.memberThumbnail).performClick();
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    private static void send(OneToOneChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        // Idling after the click lets the work that the send handler posted run before the checks.
        chat.findViewById(R.id.btnSend).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ChatMessage> room(String roomId) {
        return DBHandler.getInstance(RuntimeEnvironment.getApplication()).getChatRoomMsgHistory(roomId);
    }

    private static String rowText(OneToOneChatActivity chat, int position, int id) {
        RecyclerView rvMessages = chat.findViewById(R.id.rvMessages);
        return ((TextView) rvMessages.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void sendShowsAndStoresMessageThenTyping() {
        // An afternoon hour here, where a 12-hour clock would store another time than the 24-hour one.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // If the UTC hour is 9, the offset is 6 and the default zone becomes "GMT+6", so the local
        // time is 15:00; across the day the offset runs from +15 down to -8.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        OneToOneChatActivity chat = openChat(1);
        assertEquals("Ben", ((TextView) chat.findViewById(R.id.tvUsername)).getText().toString());

        // A message of only spaces counts as empty, so a toast asks for a message and nothing is
        // stored in room 0071.
        send(chat, "   ");
        assertEquals("Enter your message", ShadowToast.getTextOfLatestToast());
        assertTrue(room("0071").isEmpty());

        send(chat, "hi Ben");
        List<ChatMessage> stored = room("0071");
        assertEquals(1, stored.size());
        assertEquals("you", stored.get(0).getUserId());
        assertEquals("hi Ben", rowText(chat, 0, R.id.tvMessage));
        // The row's time must equal the current time in "hh:mm a", such as "03:00 PM" here, so the
        // afternoon hour must survive storing and reading back.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date()), rowText(chat, 0, R.id.tvTime));
        assertEquals("", ((EditText) chat.findViewById(R.id.etMessage)).getText().toString());

        assertEquals(View.GONE, chat.findViewById(R.id.tvTyping).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        // The typing indicator stays GONE right after sending and shows once the virtual clock
        // moves six seconds ahead.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvTyping).getVisibility());
    }

    @Test
    public void reopenedChatShowsItsOwnRoomOnly() {
        OneToOneChatActivity chat = openChat(1);
        send(chat, "for Ben only");
        chat.finish();

        // Loading a history leaves no cursor (nor its window) open.
        int openBefore = ShadowCloseGuard.getErrors().size();
        room("0071");
        // An unchanged CloseGuard error count means the history load closed everything it opened.
        assertEquals(openBefore, ShadowCloseGuard.getErrors().size());

        OneToOneChatActivity reopened = openChat(1);
        assertEquals("for Ben only", rowText(reopened, 0, R.id.tvMessage));
        assertNotNull(((ImageView) reopened.findViewById(R.id.civMemberImage)).getDrawable());
        RecyclerView other = openChat(2).findViewById(R.id.rvMessages);
        // Member 2's chat starts empty, so each room keeps its own history.
        assertEquals(0, other.getAdapter().getItemCount());
    }

    @Test
    public void agentReplyAppearsAsMembersMessageAndIsStored() throws Exception {
        // Starts an in-process server that answers detectIntent with "You said: " plus the query,
        // so member 3's messages get a reply the test can predict.
        DialogflowStandIn.start();
        OneToOneChatActivity chat = openChat(3);

        send(chat, "hello");
        awaitRoomSize(chat, 2);
        assertEquals("You said: hello", rowText(chat, 1, R.id.tvMessage));
        assertEquals("Daniel", rowText(chat, 1, R.id.tvSenderName));
        assertEquals(View.GONE, chat.findViewById(R.id.tvTyping).getVisibility());
        // The reply is stored under the member's id, "3", not under "you".
        assertEquals("3", room("0073").get(1).getUserId());

        Field sessionsClient = OneToOneChatActivity.class.getDeclaredField("sessionsClient");
        sessionsClient.setAccessible(true);
        Object firstClient = sessionsClient.get(chat);
        send(chat, "how are you");
        awaitRoomSize(chat, 4);
        assertEquals("You said: how are you", room("0073").get(3).getMsgData());
        // The second message goes through the same client, not a new one with its own channel.
        assertSame(firstClient, sessionsClient.get(chat));

        // A null response, which RequestJavaV2Task passes on when the request fails, adds no row,
        // so the count stays at four.
        chat.callbackV2(null);
        assertEquals(4, ((RecyclerView) chat.findViewById(R.id.rvMessages)).getAdapter().getItemCount());
        // A newly opened chat for member 3 shows the stored reply at position 1.
        assertEquals("You said: hello", rowText(openChat(3), 1, R.id.tvMessage));
    }

    private static void awaitRoomSize(OneToOneChatActivity chat, int size) throws InterruptedException {
        // Moving 31 virtual seconds ahead runs any delayed main-looper posts before the polling
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        RecyclerView rvMessages = chat.findViewById(R.id.rvMessages);
        // Polls at most 300 times, 50 ms apart (about 15 s of real time), and idles each round so
        // the task's onPostExecute can run on the main looper.
        for (int i = 0; i < 300 && rvMessages.getAdapter().getItemCount() < size; i++) {
            Thread.sleep(50);
            idle();
        }
        // Even if the wait ran out, the stored room must hold exactly the expected number of
        // messages.
        assertEquals(size, room("0073").size());
    }
}
