package com.altarel.chat.rooms.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.altarel.chat.rooms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtil {

    /**
     * Milliseconds since the Unix epoch.
     */
    public static long getCurrentTimeStamp() {
        Date date = new Date();
        return date.getTime();
    }

    public static String getCurrentTimeString() {
        Date date = new Date();
        return String.valueOf(date.getTime());
    }


    // returns true and shows an alert when there is no connection
    public static boolean isInternetOn(Context context) {

        ConDetector cd = new ConDetector(context);
        boolean status = false;
        if (!cd.isConnected()) {
            status = true;
            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).create();
            alertDialog.setTitle("Internet Error");
            alertDialog.setMessage("Please connect with Internet.");
            alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        return status;
    }

    // return only time in 12 hours from if sent date is equals to todays date else
    // return date with Month name and time.
    public static String getTimeStamp(String timestamp) {

        // Input must look like "2024-03-05 14:07:09". On a parse failure an empty string is
        // returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar instance = Calendar.getInstance();
        // The whole date is compared: day, month and year.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        String todaysDate = ft.format(instance.getTime());

        String mTime = "";
        try {
            // Parsing the String
            Date dt = format.parse(timestamp);

            // extracting the date from the parsed date
            String mdate = ft.format(dt);

            if (mdate.equals(todaysDate)) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                mTime = timeFormat.format(dt);
            } else {
                // "dd LLL" gives a form like "05 Mar, 02:07 PM", using the default locale's
                // stand-alone month name.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd LLL, hh:mm a");
                mTime = dateTimeFormat.format(dt);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mTime;
    }

    // for img url
    public static String getAbsoluteImgUrl(String name) {

        // name is inserted without URL-encoding, so path separators or other special characters
        // pass through unchanged.
        return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + name + "?alt=media&token=YOUR_STORAGE_TOKEN";
    }

}
