/*
 * Shows the answered-call screen, filling name, number and photo from the launching intent's
 * extras. A once-per-second timer then writes the elapsed call time as HH:MM:SS. The timer runs on
 * a background thread but posts each update to the UI thread, and onDestroy cancels it; endCall
 * just closes the screen.
 */
package com.ixmevex.appel.boruto;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CallPickedUp extends Activity {

	private TextView elapsedTimeTextView;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to zero before the timer is
	 * scheduled.
	 */
	private static long elapsedTime;
	MediaPlayer mp;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incomingcall_pickup_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent data = getIntent();

		// Set the name
		TextView name = (TextView) findViewById(R.id.nametext);
		name.setText(data.getStringExtra("name"));

		// Set the number
		TextView number = (TextView) findViewById(R.id.mobilenotext);
		number.setText(data.getStringExtra("number"));

		// Set the image
		ImageView image = (ImageView) findViewById(R.id.image0);
		String imageUriString = data.getStringExtra("imageUri");

		// A null or empty extra falls back to the bundled head photo.
		if (imageUriString == null || imageUriString.equals("")) {
			image.setImageResource(R.drawable.htc_one_head_photo);
		} else {

			Uri imageUri = Uri.parse(imageUriString);
			try {
				image.setImageURI(imageUri);
			} catch (Exception e) {
				image.setBackgroundResource(R.drawable.htc_one_head_photo);
				e.printStackTrace();
			}
		}

		// Counting time
		elapsedTime = 0;
		elapsedTimeTextView = (TextView) findViewById(R.id.timertext);
		timer = new Timer();
		// The first run comes after 1000 ms and then every 1000 ms; each tick shows the current
		// value and only then adds 1000, so the first display reads 00:00:00.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// For example, 3,725,000 ms gives 5 s, 2 min and 1 h, shown as 01:02:05;
						// hours wrap past 23 because of the modulo 24.
						int second = (int) (elapsedTime / 1000) % 60;
						int minute = (int) ((elapsedTime / (1000 * 60)) % 60);
						int hour = (int) ((elapsedTime / (1000 * 60 * 60)) % 24);

						elapsedTimeTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
						elapsedTime = elapsedTime + 1000;
					}
				});
			}
		}, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks, which would otherwise keep posting text updates after the screen is
		// gone.
		timer.cancel();
	}

	public void endCall(View view) {
		finish();
	}
}
