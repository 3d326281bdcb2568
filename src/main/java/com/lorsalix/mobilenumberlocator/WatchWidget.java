/*
 * Home-screen widget whose icon, when tapped, opens the Splash activity with the action
 * "callActivity".
 */
package com.lorsalix.mobilenumberlocator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WatchWidget extends AppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {

    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
        R.layout.widget_lay);
    Intent intent = new Intent(context, Splash.class);
    intent.setAction("callActivity");
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
        intent, 0);
    remoteViews.setOnClickPendingIntent(R.id.iconwid, pendingIntent);
    // The views are pushed to every instance of this provider through its ComponentName, rather
    // than to the given appWidgetIds one by one.
    appWidgetManager.updateAppWidget(new ComponentName(context,
        WatchWidget.class), remoteViews);
  }
}
