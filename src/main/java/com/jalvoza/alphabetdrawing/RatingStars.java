/*
 * Decides when to ask the user to rate the app and shows that dialog. app_launched counts each
 * call and records the time of the first call in the "rate_app" preferences. Once both thresholds
 * are met, it hands its editor to showRateDialog, whose buttons may later set the "dontshowagain2"
 * flag that stops every further prompt. The dialog text is Thai or English, following the same
 * "config"/"Language" flag that MainActivity writes.
 */
package com.jalvoza.alphabetdrawing;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RatingStars {

    private static final String PREF_NAME = "config";  
    private static final String LANGUAGE_NAME = "Language";
    private static final String APP_PACKAGE_NAME = "com.jalvoza.alphabetdrawing";
    private static final String APP_TITLE = "ฝึกเขียน ก.ไก่ - ฮ.นกฮูก";
    private static final int versionCode = BuildConfig.VERSION_CODE;
    private static final String versionName = BuildConfig.VERSION_NAME;
    
    /**
     * Refreshed from preferences on each app_launched call and read only by showRateDialog, which
     * runs after that refresh.
     */
    private static boolean CHECK_LANG = true;

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    static void app_launched(Context mContext) {

    	SharedPreferences sPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	CHECK_LANG = sPref.getBoolean(LANGUAGE_NAME, true);

        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // Once "dontshowagain2" is set, the method returns before touching the counter, so nothing
        // more is written.
        if (prefs.getBoolean("dontshowagain2", false)) { return ; }

        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // Zero means no first call has been recorded yet, so the current time becomes the start of
        // the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Wait for enough launches and at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The day span is int arithmetic, 3*24*60*60*1000 = 259,200,000 ms, which fits in an
            // int and is widened when added to the long timestamp. With both thresholds at 3, the
            // dialog first appears on the third or later call made at least three days after the
            // first.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // The dialog is only shown here and is not waited on, so the apply() below still
                // saves the new count and date. The buttons reuse the same editor later and commit
                // synchronously.
                showRateDialog(mContext, editor);
            }
        }
        editor.apply();
    }

    private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        String message = "";
        String btnRate, btnLater, btnNo;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        if (CHECK_LANG) {
            message="ถ้าคุณสนุกหรือชอบ แอป"+APP_TITLE
                    +" โปรดให้กำลังใจ โดยการให้คะแนน "
                    +" \n "
                    +"ขอบคุณสำหรับการสนับสนุน!";
            btnRate = "ให้คะแนน ตอนนี้";
            btnLater = "ไว้ก่อน";
            btnNo = "ไม่ ขอบคุณ";
        } else {
            message="If you enjoy using "+APP_TITLE
                    +", please take a moment to rate it. Thanks for your support!";
            btnRate = "Rate Now";
            btnLater = "Later";
            btnNo = "No, Thanks";
        }
        // The dialog is not cancelable, so the user must pick one of the three buttons. The title
        // appends the version name and version code, joined by a dot.
        dialogBuilder.setMessage(message)
                .setTitle("Rate "+APP_TITLE+"\n (V."+versionName+"."+versionCode+")")
                .setIcon(mContext.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(btnRate, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Sets the flag before opening the store, so the prompt does not return
                        // even if no app can open the market link.
                        editor.putBoolean("dontshowagain2", true);
                        editor.commit();
                        // If no app handles the market: scheme, ActivityNotFoundException is
                        // caught and ignored, and the dialog simply closes.
                        try {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PACKAGE_NAME)));
                        }catch (ActivityNotFoundException e) {

                        }    
                        dialog.dismiss();
                    }
                }).setNeutralButton(btnLater, new OnClickListener() {
                    // "Later" writes nothing. Once the thresholds are met, every later call shows
                    // the dialog again, because the count only grows and the first date stays
                    // fixed.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(btnNo, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No, Thanks" sets the same flag as rating, which ends all future
                        // prompts.
                        if (editor != null) {
                            editor.putBoolean("dontshowagain2", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
