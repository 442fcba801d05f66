/*
 * Hosts a banner ad, a +1 button and an image that opens a rating dialog. Tapping the image builds
 * and shows the dialog. Its positive button opens a market: details URI built from this app's
 * package name, and its negative button starts MainActivity. onResume initializes the +1 button
 * each time the screen comes back.
 */
package com.ixmevex.appel.boruto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

public class MainApp extends AppCompatActivity {
	/**
	 * The request code passed to the +1 button when it is initialized in onResume.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	PlusOneButton mPlusOneButton;
	public String appLink = "https://www.amazon.com/gp/product/APP_ID";
	AdView adView;

	ImageView dialogImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		adView = (AdView) this.findViewById(R.id.adView2);
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		// A default request with no options set; loading starts as soon as the screen is created.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		dialogImage = (ImageView) findViewById(R.id.imageView);

		dialogImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new MaterialStyledDialog.Builder(MainApp.this)
						.setTitle("Fake Call")
						.setDescription("If you like our application please rate us.")

						.setStyle(Style.HEADER_WITH_ICON)

						.setStyle(Style.HEADER_WITH_TITLE)

						.setPositiveText("Rate us")
						.setNegativeText("Fake Call")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

								// The package name comes from the running context, so the URI
								// follows whatever package the app is installed under.
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
										+ MainApp.this.getApplicationContext().getPackageName()));
								startActivity(intent);
							}
						}).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Starts MainActivity without finishing this screen, so Back returns here.
						Intent intent = new Intent(MainApp.this, MainActivity.class);
						startActivity(intent);
					}
				}).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once in onCreate, so the button is set up again
		// whenever the user returns from another screen.
		mPlusOneButton.initialize(appLink, PLUS_ONE_REQUEST_CODE);
	}

}
