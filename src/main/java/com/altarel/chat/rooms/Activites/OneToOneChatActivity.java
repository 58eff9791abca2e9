/*
 * Runs a one-to-one chat screen where the user's messages are answered by a Dialogflow agent.
 * onCreate reads the other member from the intent, shows their name and photo, and fills the list
 * from the stored history for this room. sendMessage appends and stores each outgoing message and
 * shows a typing label after six seconds. After a random wait of 18 to 31 seconds, it starts a
 * RequestJavaV2Task with the shared session and client. callbackV2 turns a detect-intent response
 * into a message from the other member and hides the typing label.
 */
package com.altarel.chat.rooms.Activites;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.cloud.dialogflow.v2.DetectIntentResponse;
import com.google.cloud.dialogflow.v2.QueryInput;
import com.google.cloud.dialogflow.v2.SessionName;
import com.google.cloud.dialogflow.v2.SessionsClient;
import com.google.cloud.dialogflow.v2.SessionsSettings;
import com.google.cloud.dialogflow.v2.TextInput;
import com.altarel.chat.rooms.Adapters.OneToOneChatRVApdater;
import com.altarel.chat.rooms.Pojos.ChatMessage;
import com.altarel.chat.rooms.Pojos.User;
import com.altarel.chat.rooms.R;
import com.altarel.chat.rooms.Utilities.CommonUtil;
import com.altarel.chat.rooms.Utilities.Constants;
import com.altarel.chat.rooms.Utilities.DBHandler;
import com.altarel.chat.rooms.Utilities.RequestJavaV2Task;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class OneToOneChatActivity extends AppCompatActivity {

    @BindView(R.id.btnSend)
    Button sendButton;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvTyping)
    TextView tvTyping;
    @BindView(R.id.civMemberImage)
    CircleImageView civMemberImage;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.rvMessages)
    RecyclerView rvMessages;

    /**
     * Starts as a fixed prefix; onCreate appends the other member's id once, so stored history is
     * kept per member id.
     */
    String otoChatRoomId = "007";
    private SessionName session;
    private SessionsClient sessionsClient;
    /**
     * Chosen once per activity instance, so each opening of the screen uses a new agent session
     * name.
     */
    private String uuid = UUID.randomUUID().toString();

    OneToOneChatRVApdater oneToOneChatRVApdater;
    ArrayList<ChatMessage> chatMessageList;
    User otherUser;

    /**
     * The 24-hour pattern that CommonUtil.getTimeStamp parses.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Handler handler;
    /**
     * Reply delays in milliseconds, from 18 to 31 seconds; sendMessage picks one entry with equal
     * odds.
     */
    private int[] timeWait = {24000, 30000, 19000, 18000, 19000, 21000, 26000, 31000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one_chat);
        ButterKnife.bind(this);

        // The launching intent must carry the member under "memberToChat"; without it the next
        // line fails on null.
        otherUser = (User) getIntent().getSerializableExtra("memberToChat");

        tvUsername.setText(otherUser.getUserName());

        otoChatRoomId += otherUser.getId();

        // The photo URL is loaded only when it is not the default value and photos are switched
        // on; otherwise the bundled member drawable is shown. getImgUrl must not return null here.
        if (!otherUser.getImgUrl().equalsIgnoreCase(Constants.DEFAULT) && Constants.show_user_photo) {
            Glide.with(getApplicationContext())
                    .load(CommonUtil.getAbsoluteImgUrl(otherUser.getImgUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(civMemberImage);
        } else {
            Glide.with(getApplicationContext())
                    .load(R.drawable.image_member)
                    .centerCrop()
                    .into(civMemberImage);
        }

        // The adapter holds this same instance, so later add() calls show up in it.
        chatMessageList = (ArrayList<ChatMessage>) DBHandler.getInstance(this).getChatRoomMsgHistory(otoChatRoomId);

        oneToOneChatRVApdater = new OneToOneChatRVApdater(this, chatMessageList, otherUser);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom, as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(linearLayoutManager);
        rvMessages.setItemAnimator(new DefaultItemAnimator());
        rvMessages.setAdapter(oneToOneChatRVApdater);
        notifyDataSetChangeAndScroll();

    }

    private void sendMessage(String message) {
        // The caller trims the text, so whitespace-only input counts as empty and the box is left
        // unchanged.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), "Enter your message", Toast.LENGTH_SHORT).show();
            return;
        }
        etMessage.setText("");
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgData(message);
        chatMessage.setTimestamp(dateFormat.format(Calendar.getInstance().getTime()));
        // The user's own messages are tagged "you", while callbackV2 tags replies with the other
        // member's id.
        chatMessage.setUserId("you");
        chatMessage.setChatRoomId(otoChatRoomId);
        // The message is added to the list before notifying so the adapter shows it, and only then
        // written to the database.
        chatMessageList.add(chatMessage);
        notifyDataSetChangeAndScroll();
        DBHandler.getInstance(this).addChatMessage(chatMessage);

        // Credentials and the client are built on the first message and reused for the rest; the
        // session name stays on the same uuid.
        if (sessionsClient == null) {
            initV2Chat();
        }
        QueryInput queryInput = QueryInput.newBuilder()
                .setText(TextInput.newBuilder().setText(message).setLanguageCode("en-US")).build();
        // Posts the runnable that shows the typing label six seconds after sending; callbackV2
        // hides the label again.
        handler = new Handler();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 6000);

        // The reply request is sent only after a randomly chosen delay
        Random random = new Random();
        // For example, index 1 picks 30000, so the request starts 30 seconds after sending.
        int rndValue = random.nextInt(timeWait.length);
        int randomTime = timeWait[rndValue];
        // The 1.5-second ticks do nothing; only onFinish has an effect.
        new CountDownTimer(randomTime, 1500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The task gets the session and client as they stand when the timer ends.
                new RequestJavaV2Task(OneToOneChatActivity.this, session, sessionsClient, queryInput).execute();
            }
        }.start();
    }

    @OnClick(R.id.btnSend)
    public void onSendButtonClick() {
        sendMessage(etMessage.getText().toString().trim());
    }

    private void notifyDataSetChangeAndScroll() {
        oneToOneChatRVApdater.notifyDataSetChanged();
        // With zero or one message there is nothing to scroll; otherwise it scrolls to the last
        // index, e.g. position 4 for five messages.
        if (chatMessageList.size() > 1) {
            rvMessages.getLayoutManager().smoothScrollToPosition(rvMessages, null, chatMessageList.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initV2Chat() {
        // try-with-resources closes the raw resource stream even when reading the credentials
        // throws.
        try (InputStream stream = getResources().openRawResource(R.raw.test_agent_credentials)) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
            // The cast expects a service account key; any other credential type throws and lands
            // in the catch below.
            String projectId = ((ServiceAccountCredentials) credentials).getProjectId();

            SessionsSettings.Builder settingsBuilder = SessionsSettings.newBuilder();
            SessionsSettings sessionsSettings = settingsBuilder.setCredentialsProvider(
                    FixedCredentialsProvider.create(credentials)).build();
            sessionsClient = SessionsClient.create(sessionsSettings);
            // The session path joins the key's project id with this instance's uuid.
            session = SessionName.of(projectId, uuid);

        } catch (Exception e) {
            // A failure before the client is built leaves sessionsClient null, so the next send
            // tries again.
            e.printStackTrace();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvTyping.setVisibility(View.VISIBLE);
            // Clears any further pending copy of this runnable on the handler after the label is
            // shown.
            handler.removeCallbacks(runnable);
        }
    };

    public void callbackV2(DetectIntentResponse response) {
        // A null response changes nothing, so the typing label stays visible.
        if (response != null) {
            // Only the fulfillment text of the response is kept as the reply.
            String botReply = response.getQueryResult().getFulfillmentText();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMsgData(botReply);
            chatMessage.setTimestamp(dateFormat.format(Calendar.getInstance().getTime()));
            chatMessage.setUserId(otherUser.getId());
            chatMessage.setChatRoomId(otoChatRoomId);
            chatMessageList.add(chatMessage);
            notifyDataSetChangeAndScroll();
            DBHandler.getInstance(this).addChatMessage(chatMessage);
            tvTyping.setVisibility(View.GONE);
        }
    }
}
