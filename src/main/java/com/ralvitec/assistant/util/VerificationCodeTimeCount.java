/*
 * Runs a once-per-second countdown on a TextView. start copies the starting count into a private
 * Handler, which posts itself a message each second and shows the remaining seconds with the view
 * disabled; when the count runs out it restores the default text and enables the view again. The
 * handler reaches its owner only through a weak reference, and every update runs on the thread
 * whose Looper the handler was built on.
 */
package com.ralvitec.assistant.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ralvitec.assistant.R;

import java.lang.ref.WeakReference;

/**
 * 验证码计时器
 * 
 */
public class VerificationCodeTimeCount {

	private int count;
	private String textDefault;
	private String textOnTick;

	private TextView tv;

	private TimerHandler handler;

	/**
	 * countDownInterval becomes the starting count in seconds, since each tick is one message
	 * spaced 1000 ms apart.
	 */
	public VerificationCodeTimeCount(int countDownInterval,
			int onTickInterval, TextView tv) {
		count = countDownInterval;
		this.tv = tv;

		textDefault = tv
				.getContext()
				.getString(
						R.string.activity_change_mobile_send_verification_code);
		textOnTick = tv
				.getContext()
				.getString(
						R.string.activity_change_mobile_resend_verification_code);

		handler = new TimerHandler(this);
	}

	public void cancel() {
		handler.cancel();
	}

	public int getCount() {
		return count;
	}

	public void onFinish() {
		tv.setText(textDefault);
		tv.setEnabled(true);
	}

	public void onTick(int second) {
		tv.setEnabled(false);
		tv.setText(second + textOnTick);
	}

	public void reset() {
		cancel();
		tv.setText(textDefault);
		tv.setEnabled(true);
	}

	public void start() {
		handler.start();
	}

	/**
	 * 内部静态handler，避免内存泄露
	 * 
	 */
	private static class TimerHandler extends Handler {

		private static final int MSG_WHAT = 1688;

		private int count;

		WeakReference<VerificationCodeTimeCount> ownerRef;

		public TimerHandler(VerificationCodeTimeCount timer) {
			ownerRef = new WeakReference<VerificationCodeTimeCount>(timer);
		}

		public void cancel() {
			removeCallbacksAndMessages(null);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the owner has been collected, the message is dropped and no new one is posted,
			// which ends the chain.
			if (ownerRef.get() != null) {
				if (msg.what == MSG_WHAT) {
					// With a count of 3 the text shows 3, 2, 1 and 0 at one-second steps, and
					// onFinish runs one second after 0, so the display lasts count plus one ticks.
					if (count >= 0) {
						ownerRef.get().onTick(count);
						count --;
						sendEmptyMessageDelayed(MSG_WHAT, 1000);
					} else {
						ownerRef.get().onFinish();
					}
				}
			}
		}

		public void start() {
			if (ownerRef.get() != null) {
				count = ownerRef.get().getCount();
				sendEmptyMessage(MSG_WHAT);
			}
		}
	}
}
