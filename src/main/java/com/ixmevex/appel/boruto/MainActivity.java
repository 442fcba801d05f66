/*
 * Lets the user type a caller name and number and pick an image with the system content picker,
 * then shows the decoded image. A tap on the call control starts CallRinging with the name, number
 * and image URI as string extras. imageUri is filled only by a successful pick result, so a call
 * started before any pick sends an empty string for it.
 */
package com.ixmevex.appel.boruto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.FileNotFoundException;

public class MainActivity extends Activity {

	private static final int PICK_PHOTO_REQUEST_CODE = 1;
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void pickPhoto(View view) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any OK result replaces imageUri; a decode that
		// cannot open the URI is only logged.
		if (resultCode == RESULT_OK) {
			imageUri = data.getData();
			try {
				((ImageView) findViewById(R.id.photo)).setImageBitmap(decodeUri(MainActivity.this, imageUri));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void startCall(View view) {
		Intent intent = new Intent(MainActivity.this, CallRinging.class);
		intent.putExtra("name", ((EditText) findViewById(R.id.name)).getText().toString());
		intent.putExtra("number", ((EditText) findViewById(R.id.number)).getText().toString());
		// The extra is always sent; an empty string marks that no photo was picked.
		intent.putExtra("imageUri", imageUri == null ? "" : imageUri.toString());
		startActivity(intent);
	}

	/**
	 * Opens the URI through the content resolver and decodes the stream. An unopenable URI throws
	 * FileNotFoundException, while data that is not an image gives null from decodeStream.
	 */
	public static Bitmap decodeUri(Context context, Uri uri) throws FileNotFoundException {
		return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
	}
}
