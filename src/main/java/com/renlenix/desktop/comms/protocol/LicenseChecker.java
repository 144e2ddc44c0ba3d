/*
 * Runs a periodic license check for the logged-in user while a session lasts. A LoggedInEvent on a
 * remote backend starts a daemon Timer that calls LegacyApiBridge.checkEmail for that user, and
 * DisconnectedEvent cancels it. Two success events store the current time through the listener,
 * which the next schedule reads. Two failure events with specific codes call onLicenseInvalid.
 */
package com.renlenix.desktop.comms.protocol;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.generated.events.CheckLicenseStatusFault;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.ValidateLicenseErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ValidateLicenseOkDefaultR;
import com.renlenix.desktop.statemachine.StateMachineEvents.DisconnectedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.utils.Logger2;

import java.util.Timer;
import java.util.TimerTask;

public class LicenseChecker {

	public static final long SECONDS_PER_DAY = 24*60*60; 
	
	private static Logger2 LOG = Logger2.forClass(LicenseChecker.class);

	private Timer timer;
	private LicenseListener listener;


	private synchronized void scheduleCheck(String user,
		long intervalTimeSeconds) {
		// A timer that already exists is kept, so a second login before a disconnect schedules
		// nothing.
		if (timer==null) {
			long now = System.currentTimeMillis();
			long lastCheckedTimestampMs = listener.getLastCheckTime();
			long millis = intervalTimeSeconds*1000;
			// The delay is the time left until the last check plus the interval, or 0 if that is
			// already past. For example, a last check at 1,000 ms, a 60 s interval and now at
			// 31,000 ms give 61,000 - 31,000 = 30,000 ms.
			long msToNextCheck = lastCheckedTimestampMs+millis;
			if (now<msToNextCheck) {
				msToNextCheck = msToNextCheck-now;
			} else {
				msToNextCheck = 0;
			}

			LOG.info("License check:\n" +
				"lastCheckedTimestampMs: " + lastCheckedTimestampMs + "\n" +
				"nowTimestampMs: " + now + "\n" +
				"intervalTimeSeconds: " + intervalTimeSeconds + "\n" +
				"msToNextCheck: " + msToNextCheck); 

			// A daemon timer does not keep the JVM alive; after the first run, checks repeat every
			// interval.
			timer = new Timer(true);
			timer.schedule(new LicenseCheckTask(user), msToNextCheck, millis);
		}
	}

	private synchronized void cancelCheck() {
		if (timer!=null) {
			timer.cancel();
			// Cleared so the next login can schedule again.
			timer=null;
		}
	}

	@Subscribe
	public void onServerNotice(CheckLicenseStatusFault ev) {
		// Only ERROR_100011 counts, and only when a listener is set.
		if (ev.getErrno()==ErrorCodes.ERROR_100011) {
			if (listener!=null) {
				listener.onLicenseInvalid();
			}
		}
	}

	@Subscribe
	public void onLicenseCheckFailed(ValidateLicenseErrorDefaultR ev) {
		if (ev.getData().getCode() == 28) {
			if (listener!=null) {
				listener.onLicenseInvalid();
			}
		}
	}

	@Subscribe
	public void onSessionStarted(LoggedInEvent ev) {
		// Reads the listener without a null check, so one must be set before a login event
		// arrives.
		if (listener.isRemoteBackend()) {
			LOG.info("IS remote backend, check license");
			scheduleCheck(ev.getUserName(),listener.getIntervalSeconds());
		}  else {
			LOG.info("not remote backend");
		}
	}

	@Subscribe
	public void onDisconnect(DisconnectedEvent ev) {
		cancelCheck();
	}

	@Subscribe
	public void onCheckSucceeded(com.renlenix.desktop.comms.generated.events.CheckLicenseStatusResponse ev) {
		listener.recordCheckTime(System.currentTimeMillis());
	}

	@Subscribe
	public void onValidateLicenseOk(ValidateLicenseOkDefaultR ev) {
		listener.recordCheckTime(System.currentTimeMillis());
	}


	public LicenseChecker(LicenseListener listener) {
		this.listener = listener;
	}

	private class LicenseCheckTask extends TimerTask {

		private String user;

		public LicenseCheckTask(String user) {
			this.user = user;
		}

		@Override
		public void run() {
			// Runs on the timer thread, not on the thread that posted the login event.
			LegacyApiBridge.getInstance().checkEmail(user);
		}
	}

	public static interface LicenseListener {
		public void recordCheckTime(long msTime);
		public long getLastCheckTime();
		public long getIntervalSeconds();
		public void onLicenseInvalid();
		public boolean isRemoteBackend();
	}

	public void setListener(LicenseListener listener) {
		this.listener = listener;
	}

}
