package com.altarel.chat.rooms.Utilities;

import android.os.AsyncTask;

import com.altarel.chat.rooms.Activites.OneToOneChatActivity;
import com.google.cloud.dialogflow.v2.DetectIntentResponse;
import com.google.cloud.dialogflow.v2.QueryInput;
import com.google.cloud.dialogflow.v2.SessionName;
import com.google.cloud.dialogflow.v2.SessionsClient;

/**
 * Asks the Dialogflow session for a reply off the main thread and hands the response (null when the
 * request fails) to the activity's callbackV2 on the main thread.
 */
public class RequestJavaV2Task extends AsyncTask<Void, Void, DetectIntentResponse> {

    private OneToOneChatActivity activity;
    private SessionName session;
    private SessionsClient sessionsClient;
    private QueryInput queryInput;

    public RequestJavaV2Task(OneToOneChatActivity activity, SessionName session, SessionsClient sessionsClient,
                             QueryInput queryInput) {
        this.activity = activity;
        this.session = session;
        this.sessionsClient = sessionsClient;
        this.queryInput = queryInput;
    }

    @Override
    protected DetectIntentResponse doInBackground(Void... voids) {
        try {
            // This runs on a worker thread, since a network call on the main thread would throw.
            return sessionsClient.detectIntent(session, queryInput);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(DetectIntentResponse response) {
        // This runs on the main thread, so the callback may touch the activity's views.
        activity.callbackV2(response);
    }
}
