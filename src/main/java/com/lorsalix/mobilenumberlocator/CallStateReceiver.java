/*
 * Reacts to phone-state broadcasts by keeping a single call-state listener and the latest incoming
 * number. onReceive stores the popup setting and the number in static fields that the listener
 * reads. The listener tracks the last call state and launches PopupAct with the number when a call
 * ends after ringing or off-hook, on API 27 and below.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * On the first phone-state broadcast, registers a call-state listener on API levels below 30,
 * which opens PopupAct when a call returns to idle and the popup setting is on.
 */
public class CallStateReceiver extends BroadcastReceiver {

	String stateLabel;
	/**
	 * Previous state seen by the listener. It starts at 0, which is CALL_STATE_IDLE, so an idle
	 * event with no earlier ring or off-hook opens nothing.
	 */
	private int lastCallState;
	/**
	 * Static, so one listener is registered per process.
	 */
	static CallStateListener callStateListener;
	public static String incomingNumber;
	/**
	 * Set on every onReceive. The listener is an inner class of the receiver that created it, so
	 * it reads that first instance's field.
	 */
	Context context;
	public Context receiverContext;
	public static boolean popupEnabled;
	SharedPreferences preferences;
	Boolean pendingFlag=false;
	Integer callIcons[] = { DrawableIds.no_operator, DrawableIds.operator_icon_1, DrawableIds.operator_icon_2,
			DrawableIds.operator_icon_3, DrawableIds.operator_icon_4, DrawableIds.operator_icon_5,
			DrawableIds.operator_icon_6, DrawableIds.operator_icon_7, DrawableIds.operator_icon_8,
			DrawableIds.operator_icon_9, DrawableIds.operator_icon_10, DrawableIds.operator_icon_11,
			DrawableIds.operator_icon_12, DrawableIds.operator_icon_13, DrawableIds.operator_icon_14,
			DrawableIds.operator_icon_15, DrawableIds.operator_icon_16, DrawableIds.operator_icon_17,
			DrawableIds.operator_icon_18, DrawableIds.operator_icon_19, DrawableIds.operator_icon_20,
			DrawableIds.operator_icon_21, DrawableIds.operator_icon_22, DrawableIds.operator_icon_23,
			DrawableIds.operator_icon_24 };
	Integer typeIcons[] = { DrawableIds.no_operator, DrawableIds.type_icon_1, DrawableIds.type_icon_2,
			DrawableIds.type_icon_3, DrawableIds.type_icon_4, DrawableIds.type_icon_5 };
	int iconIndex=0;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Build.VERSION.SDK_INT<30) {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (callStateListener == null) {
				callStateListener = new CallStateListener();
				telephony.listen(callStateListener,PhoneStateListener.LISTEN_CALL_STATE);
			}
			// Static so that the listener, bound to an earlier receiver instance, sees the number
			// from the latest broadcast.
			incomingNumber = intent.getExtras().getString("incoming_number");
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the "popChecked" key was never written.
		popupEnabled=preferences.getBoolean("popChecked", true);
		Log.v("PhoneStateBroadcastReceiver", "phoneNr: " + incomingNumber);
		this.context=context;
		this.receiverContext=context;
	}

	public class CallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumberInstant) {
			// Keeps the broadcast's number when the listener receives an empty one.
			if (incomingNumberInstant != null
					&& incomingNumberInstant.length() > 0)
				incomingNumber = incomingNumberInstant;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d("CustomPhoneStateListener", "CALL_STATE_IDLE==>"
						+ stateLabel);
				// Setting lastCallState to idle here makes the ringing check below fail, so one
				// idle event opens at most one popup. For example, ringing, off-hook, idle opens
				// one popup from this branch, while ringing then idle opens one from the next.
				if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
					lastCallState = state;
					int sdkVersion = Build.VERSION.SDK_INT;
					if (sdkVersion <= 27 && popupEnabled) {
						Intent popupIntent = new Intent(context, PopupAct.class);
						// NEW_TASK is required to start an activity from a context that is not an
						// activity.
						popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						popupIntent.putExtra("Phoneno", incomingNumber);
						context.startActivity(popupIntent);
					}
				}
				if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
					lastCallState = state;
					int sdkVersion = Build.VERSION.SDK_INT;
					if (sdkVersion <= 27 && popupEnabled) {
						Intent popupIntent = new Intent(context, PopupAct.class);
						popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						popupIntent.putExtra("Phoneno", incomingNumber);
						context.startActivity(popupIntent);
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d("CustomPhoneStateListener", "CALL_STATE_OFFHOOK");
				lastCallState = state;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d("CustomPhoneStateListener", "CALL_STATE_RINGING");
				lastCallState = state;
				break;
			default:
				break;
			}
		}
	}
}
