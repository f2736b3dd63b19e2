/*
 * Shows a full-screen splash image with a zoom animation, then after about one second opens
 * MainActivity and closes itself. A background thread does the waiting, and the volatile
 * isThreadBroken flag it shares with onBackPressed cancels that hand-off.
 */
package com.jalvoza.alphabetdrawing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ActivitySplash extends Activity {

	private final int mSplashTime = 1000; 
	Thread splashThread = null;
	
	public volatile boolean isThreadBroken = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title feature must be requested before setContentView, because requesting a window
		// feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_splash);
		
		ImageView imageView = findViewById(R.id.ivSplash);	
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_animation);
		imageView.startAnimation(animation);
	

		isThreadBroken = false;
		
		splashThread = new Thread () {
			public void run () {
				try {
					int ms_Count = 0;
					// Polls in 100 ms steps rather than sleeping once for 1000 ms, so a back press
					// is noticed within about 100 ms; a full wait is ten steps.
					while ( (ms_Count) < (mSplashTime) && (!isThreadBroken) ) {
						sleep(100);
						ms_Count  += 100;
					 }
				}
				catch(InterruptedException e) {

					Thread.currentThread().interrupt();
				}
				finally {
					// Runs whether the wait ended normally or by interruption; only a back press,
					// which sets the flag to true, keeps MainActivity from opening.
					if (!isThreadBroken)
					{
					    Intent mainActivityIntent = new Intent(ActivitySplash.this, MainActivity.class);
						startActivity(mainActivityIntent);
						finish();
					}
				}
			 }
			};
		    splashThread.start();
		  }
		public void onBackPressed() {
			isThreadBroken = true;
			super.onBackPressed();
		}

	}
