/*
 * Listens for package install and removal, screen on and off, connectivity changes and a private
 * "gather" broadcast through one receiver, and hands every received intent to the registered
 * observers in registration order. It also keeps a chain of one-shot alarms that fire the gather
 * broadcast: init schedules the first from the last gather time stored in DBManager plus the
 * gather interval, and each gather broadcast then records the current time and schedules the next.
 * init must run before anything is received, and fini unregisters the receiver and drops all
 * observers.
 */
package com.torrobex.sdk.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.torrobex.sdk.I2WConfig;
import com.torrobex.sdk.utility.L;

import java.util.ArrayList;

public class MessageCenter {

    // Observers
    private ArrayList<IMessageObserver> mObservers = new ArrayList<IMessageObserver>();

    /** Receives broadcast messages and forwards them to the observers */
    class Receiver extends BroadcastReceiver {

        private Context mContext = null;

        /**
         * Registering happens in the constructor, so building a Receiver starts delivery at once;
         * scheduling uses the outer mContext, which init assigns before constructing this object.
         */
        public Receiver(Context context) {
            mContext = context;

            if (I2WConfig.DEBUG_MODE) {
                L.d("Receiver init !!");
            }

            // For broadcast package intents
            IntentFilter packageIntentFilter = new IntentFilter();
            packageIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a "package:" data URI, and a filter with no data scheme
            // does not match intents that carry data, so this line is needed for the first two
            // actions to arrive.
            packageIntentFilter.addDataScheme("package");
            mContext.registerReceiver(this, packageIntentFilter);

            // For broadcast screen on/off intents
            IntentFilter screenIntentFilter = new IntentFilter();
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(this, screenIntentFilter);

            // For broadcast gather intents
            IntentFilter gatherIntentFilter = new IntentFilter();
            gatherIntentFilter.addAction("com.torrobex.gather");
            mContext.registerReceiver(this, gatherIntentFilter);

            // Network connectivity change
            IntentFilter networkfilters = new IntentFilter();
            networkfilters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, networkfilters);

            // Schedule gathering intent 
            scheduleGatheringIntent(true);
        }

        /**
         * One unregisterReceiver call removes all four filters because the same receiver object
         * was registered under each.
         */
        public void close() {
            if (mContext != null) {
                mContext.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context context, final Intent intent) {

            // Stays 0 unless debug mode is on, so it is only meaningful in the debug log lines.
            long startTime = 0;
            try {

                if (I2WConfig.DEBUG_MODE) {
                    startTime = System.currentTimeMillis();
                    L.d("Receive broadcast message : %s %s", intent.getAction(), startTime);
                }
                
                // The next alarm is set before observers are called, so it is rescheduled even if
                // forwarding fails; a null action throws here and lands in the generic catch,
                // skipping both steps.
                if (intent.getAction().equals("com.torrobex.gather")) {
                    // Refresh the gathering task
                    scheduleGatheringIntent(false);
                }

                if (I2WConfig.DEBUG_MODE) {
                    L.d("Receive broadcast message : %s check %s", intent.getAction(), startTime);
                }

                // Broadcast the message to observers
                broadcastMessage(intent);

                if (I2WConfig.DEBUG_MODE) {
                    L.d("Receive broadcast message : %s done %s ", intent.getAction(), startTime);
                }

            } catch (IllegalStateException e) {
                L.e("[MessageCenter] IllegalStateException at onReceive : %s", e, e.toString());
            } catch (Exception e) {
                L.e("[MessageCenter] Exception at onReceive : %s", e, e.toString());
            }

        } // end of onReceive
    }; // end of Receiver

    private Context mContext = null;
    private Receiver mReceiver = null;

    public void init (Context context) {
        mContext = context;
        mReceiver = new Receiver(mContext);

    }

    public void fini() {

        if (mReceiver != null) {
            mReceiver.close();
            mReceiver = null;
        }

        if (mObservers != null) {
            // The list is created at declaration and never nulled, so this clear always runs, and
            // a later init starts with no observers.
            mObservers.clear();
        }

        mContext = null;
    }

    /**
     * contains uses equals, so registering the same observer twice keeps a single entry and it
     * receives each intent once.
     */
    public void registerObserver(IMessageObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(IMessageObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * The try surrounds the whole loop, so an exception from one observer stops delivery of that
     * intent to every observer after it in the list.
     */
    private void broadcastMessage(final Intent intent) {
        try {
            for (IMessageObserver observer : mObservers) {
                if (observer == null) { continue; }

                observer.onMessage(intent);
            }
        } catch (IllegalStateException e) {
            L.e("[MessageCenter] Exception at broadcastMessage : %s", e, e.toString());
        } catch (Exception e) {
            L.e("[MessageCenter] Exception at broadcastMessage : %s", e, e.toString());
        }
    }

    /**
     * isFirst uses the stored last gather time, e.g. a stored time of 1,000,000 ms and an interval
     * of 3600 s give 1,000,000 + 3,600,000 = 4,600,000; if the current time is already 5,000,000
     * the max makes the alarm fire at once. Otherwise the current time is recorded and the alarm
     * is set one interval after it.
     */
    private void scheduleGatheringIntent(boolean isFirst) {
        long startTime = 0;
        try {

            if (I2WConfig.DEBUG_MODE) {
                startTime = System.currentTimeMillis();
                L.d("firstTime : %s " + startTime, isFirst);
            }

            AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
            DBManager db = DBManager.getInstance();

            Intent i = new Intent("com.torrobex.gather");
            // Same action and request code on every call, so each PendingIntent matches the
            // previous one and am.set replaces the pending alarm rather than adding another.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, i, 0);
            long curr = System.currentTimeMillis();

            if(isFirst) {
                long expectedNextRun = db.getPlatformGatherTime() + db.getPlatformGatherInterval() * 1000;
                expectedNextRun = Math.max(curr, expectedNextRun);
                // RTC alarms do not wake the device; if it is asleep, the gather broadcast is
                // delivered when it next wakes.
                am.set(AlarmManager.RTC, expectedNextRun, pi);
            } else {
                db.setPlatformGatherTime(curr);
                am.set(AlarmManager.RTC,  curr + db.getPlatformGatherInterval( ) * 1000, pi);
            }

        } catch (Exception e) {
            L.e("[MessageCenter] Exception at scheduling gathering intent : %s", e, e.toString());
        }

        if (I2WConfig.DEBUG_MODE) {
            L.d("firstTime : %s done " + startTime + " -" + (startTime - System.currentTimeMillis()), isFirst);
        }
    }

    // Observer interface
    public interface IMessageObserver {
        public void onMessage(Intent intent);
    }

}
