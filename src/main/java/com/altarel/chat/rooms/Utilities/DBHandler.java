/*
 * Stores chat messages locally in one SQLite table, keyed by chat room id. A shared instance comes
 * from getInstance and is built on the application context. addChatMessage writes one message per
 * transaction, and getChatRoomMsgHistory reads back every row for one room. Any schema version
 * change drops and recreates the table, discarding stored messages.
 */
package com.altarel.chat.rooms.Utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.altarel.chat.rooms.Pojos.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {

    public static final String TAG = DBHandler.class.getName();
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "chats";
    /**
     * Created lazily by getInstance; null until its first call.
     */
    private static DBHandler dbHandler;

    // messages table
    private static final String TABLE_MESSAGES = "chatMsgs";

    // messages table replicating columns name
    private static final String KEY_MSG_ID = "message_id";
    private static final String KEY_CHAT_ROOM_ID = "chat_room_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_MESSAGE_DATA = "msg_data";
    private static final String KEY_TIMESTAMP = "timestamp";


    // Constructor
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so concurrent first calls can't create two helpers. Only the application
     * context is kept, so no Activity is held by the singleton.
     */
    public static synchronized DBHandler getInstance(Context context) {
        if (dbHandler==null) {
            dbHandler = new DBHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Called for each connection as it opens, before onCreate or onUpgrade run.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drop lets onUpgrade reuse onCreate to rebuild the table from scratch.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        // message_id is generated by SQLite and never supplied on insert. The other columns are
        // TEXT, so timestamps compare as strings.
        String CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
                + KEY_MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CHAT_ROOM_ID + " TEXT,"
                + KEY_USER_ID + " TEXT,"
                + KEY_MESSAGE_DATA + " TEXT,"
                + KEY_TIMESTAMP + " TEXT" + ")";
        Log.i(TAG,CREATE_MESSAGE_TABLE);
        db.execSQL(CREATE_MESSAGE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Any version difference rebuilds the table, losing every stored message; nothing is
        // migrated.
        if (oldVersion != newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
            onCreate(sqLiteDatabase);
        }
    }

    // add new message
    public void addChatMessage(ChatMessage chatMessage) {
        SQLiteDatabase db = getWritableDatabase();
        // Without setTransactionSuccessful, endTransaction rolls the insert back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_CHAT_ROOM_ID, chatMessage.getChatRoomId());
            values.put(KEY_USER_ID, chatMessage.getUserId());
            values.put(KEY_MESSAGE_DATA, chatMessage.getMsgData());
            values.put(KEY_TIMESTAMP, chatMessage.getTimestamp());

            // insertOrThrow throws on failure instead of returning -1. The catch then only logs
            // the error, so the caller gets no failure signal.
            db.insertOrThrow(TABLE_MESSAGES, null, values);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.d(TAG, "Fail : adding new message in db");
        } finally {
            db.endTransaction();
        }

    }

    public List<ChatMessage> getChatRoomMsgHistory(String room_id) {

        List<ChatMessage> chatMessages = new ArrayList<>();
        String mQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE " + KEY_CHAT_ROOM_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The room id is bound as a query argument. A null room_id becomes the text "null" through
        // String.valueOf.
        Cursor cursor = db.rawQuery(mQuery, new String[]{String.valueOf(room_id)});

        if (cursor.moveToFirst()) {
            do {

                ChatMessage chatMessage = new ChatMessage();
                // Columns are read by position. Index 0 is message_id and is skipped, so indices
                // 1–4 must follow the CREATE TABLE column order.
                chatMessage.setChatRoomId(cursor.getString(1));
                chatMessage.setUserId(cursor.getString(2));
                chatMessage.setMsgData(cursor.getString(3));
                chatMessage.setTimestamp(cursor.getString(4));

                chatMessages.add(chatMessage);

            } while (cursor.moveToNext());
        }

        // The cursor must be closed to free its window; the shared database stays open.
        cursor.close();
        // An empty room returns an empty list.
        return chatMessages;
    }

}
