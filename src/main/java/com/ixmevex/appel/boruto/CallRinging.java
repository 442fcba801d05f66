/*
 * Shows the ringing screen for a simulated incoming call: it plays a bundled sound and fills name,
 * number and photo from the intent extras. Answering and declining both stop the sound and close
 * the screen; answering first hands the same extras to CallPickedUp, and onDestroy releases the
 * player.
 */
package com.ixmevex.appel.boruto;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;

public class CallRinging extends Activity {

	private Ringtone ringtone;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incommingcall_htcone);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Uri phoneRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(), phoneRingtoneUri);
		// The player is created and started right away, so the sound begins as soon as the screen
		// appears.
		mp = MediaPlayer.create(CallRinging.this, R.raw.mp);
		mp.start();

		Intent data = getIntent();

		// Set the name
		TextView name = (TextView) findViewById(R.id.person_name);
		name.setText(data.getStringExtra("name"));

		// Set the number
		TextView number = (TextView) findViewById(R.id.phone_number);
		number.setText(data.getStringExtra("number"));

		// Set the image
		ImageView image = (ImageView) findViewById(R.id.Person_photo);
		String imageUriString = data.getStringExtra("imageUri");

		if (imageUriString == null || imageUriString.equals("")) {
			image.setImageResource(R.drawable.htc_one_head_photo);
		} else {

			Uri imageUri = Uri.parse(imageUriString);
			try {
				// Decoding goes through MainActivity.decodeUri; a missing file throws
				// FileNotFoundException and the default head photo is shown instead.
				image.setImageBitmap(MainActivity.decodeUri(CallRinging.this, imageUri));
			} catch (FileNotFoundException e) {
				image.setImageResource(R.drawable.htc_one_head_photo);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player however the screen closes, after answerCall or declineCall have already
		// stopped it.
		mp.release();
	}

	public void answerCall(View view) {
		mp.stop();
		Intent intent = new Intent(CallRinging.this, CallPickedUp.class);
		// Copies every extra from the incoming intent, so the answered screen receives the same
		// name, number and imageUri.
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}

	public void declineCall(View view) {
		mp.stop();
		finish();
	}
}
