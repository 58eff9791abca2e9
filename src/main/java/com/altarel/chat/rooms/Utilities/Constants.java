/*
 * App-wide static switches, plus the image name that selects the bundled placeholder.
 */
package com.altarel.chat.rooms.Utilities;

public class Constants {

    public static boolean show_user_photo;

    public static boolean read_data_from_db;

    public static final String DEFAULT = "default";
}
