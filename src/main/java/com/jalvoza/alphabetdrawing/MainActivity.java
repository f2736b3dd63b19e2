/*
 * Home menu: plays looping background music, animates the title and four menu buttons, and opens
 * the four drawing activities. A language flag stored in the "config" preferences under
 * "Language", true by default, picks the Thai or English button animations. Flipping the menu
 * toggle saves the flag and restarts this activity. The title toggle starts and pauses the music,
 * and onResume, onPause and onDestroy keep the player in step with the activity lifecycle. A back
 * press asks before quitting and also calls RatingStars.
 */
package com.jalvoza.alphabetdrawing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.alphabetdrawing.data.AlphabetActivity;
import com.jalvoza.alphabetdrawing.data.NumberActivity;
import com.jalvoza.alphabetdrawing.data.NumberThaiActivity;
import com.jalvoza.alphabetdrawing.data.WritingActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

	private static final int REQUEST_CODE = 0;
	/**
	 * Set in onCreate from preferences and in the menu toggle listener; true selects the Thai
	 * animation set.
	 */
	public static boolean CHECK_LANG = true;

	/**
	 * Filled in onCreate from the default display size in pixels; public and static so they can be
	 * read without a reference to this activity.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	
	//Language SP Const. and Var.
	private static final String PREF_NAME = "config";  
	private static final String LANGUAGE_NAME = "Language";
	public SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	private ToggleButton toggleButton;
	private MediaPlayer mediaPlayer;

	AnimationDrawable writer1_Animation, writer2_Animation, writer3_Animation, writer4_Animation, title_Animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);	

		setContentView(R.layout.layout_main);

		// Initialises the ads SDK with an empty completion callback; nothing here waits for it to
		// finish.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		ImageView imageView = findViewById(R.id.imageView_Title);
		imageView.setBackgroundResource(R.drawable.animation_title);
		// The cast holds only if animation_title is an animation-list drawable; the same applies
		// to each writer drawable below.
		title_Animation = (AnimationDrawable) imageView.getBackground();
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		SCREEN_WIDTH = size.x; SCREEN_HEIGHT = size.y;

		//Language SP
		sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, true);

		ImageButton writeThaiButton = findViewById(R.id.main_ImgBtn_WriteThai);
		ImageButton writingButton = findViewById(R.id.main_ImgBtn_Writing);
	
		ImageButton numberThaiButton = findViewById(R.id.main_ImgBtn_NumberThai);
		ImageButton numberButton = findViewById(R.id.main_ImgBtn_Number);

		// create() returns an already prepared player, so start() can follow at once; looping
		// keeps the track playing until it is paused.
		mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.karkai);
		mediaPlayer.setLooping(true);  
		mediaPlayer.start();

		ToggleButton menuToggleButton = findViewById(R.id.menu_toggleButton_Language);
		// The two branches differ only in the drawable set (plain names versus eng_ names) and the
		// menu toggle's checked state. Both assign toggleButton, because onResume reads it.
		if(CHECK_LANG){
			menuToggleButton.setChecked(true);
			writeThaiButton.setBackgroundResource(R.drawable.animation_writer1);
			writer1_Animation = (AnimationDrawable) writeThaiButton.getBackground();

			writingButton.setBackgroundResource(R.drawable.animation_writer2);
			writer2_Animation = (AnimationDrawable) writingButton.getBackground();
			
			numberThaiButton.setBackgroundResource(R.drawable.animation_writer3);
			writer3_Animation = (AnimationDrawable) numberThaiButton.getBackground();
			numberButton.setBackgroundResource(R.drawable.animation_writer4);
			writer4_Animation = (AnimationDrawable) numberButton.getBackground();
			toggleButton  = findViewById(R.id.title_toggleButton);
			toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if(isChecked){

						mediaPlayer.start();
					}
					else{

						mediaPlayer.pause();
					}

				}

			});
		}
		else{
			menuToggleButton.setChecked(false);
			writeThaiButton.setBackgroundResource(R.drawable.animation_eng_writer1);
			writer1_Animation = (AnimationDrawable) writeThaiButton.getBackground();
			writingButton.setBackgroundResource(R.drawable.animation_eng_writer2);
			writer2_Animation = (AnimationDrawable) writingButton.getBackground();
			numberThaiButton.setBackgroundResource(R.drawable.animation_eng_writer3);
			writer3_Animation = (AnimationDrawable) numberThaiButton.getBackground();
			numberButton.setBackgroundResource(R.drawable.animation_eng_writer4);
			writer4_Animation = (AnimationDrawable) numberButton.getBackground();
			toggleButton  = findViewById(R.id.title_toggleButton);
			toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if(isChecked){

						mediaPlayer.start();
					}
					else{

						mediaPlayer.pause();
					}

				}

			});
		}

		
		//Toggle Buttons
		menuToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// apply() updates the in-memory preferences at once, so the relaunched instance
				// reads the new value in onCreate even before it is written to disk. That new
				// instance rebuilds the buttons in the chosen language.
				CHECK_LANG = isChecked;
				sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);   
				editor = sharedPreferences.edit();  
				editor.putBoolean(LANGUAGE_NAME, isChecked);  
				editor.apply();
				finish();
				startActivityForResult(new Intent(MainActivity.this, MainActivity.class), REQUEST_CODE);

			}
		});
		

		//Set Event
		writeThaiButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AlphabetActivity.class));
			}
		});



	
		numberButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, NumberActivity.class));
			}
		});

		numberThaiButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, NumberThaiActivity.class));
			}
		});


		writingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, WritingActivity.class));
			}
		});

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gained or lost, including on return from a drawing activity.
		title_Animation.start();
		writer1_Animation.start();
		writer2_Animation.start();
		writer3_Animation.start();
		writer4_Animation.start();

	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clears the bundle after the superclass has filled it, so a recreated instance restores
		// nothing, not even view state.
		outState.clear();
	}
	
	@Override
	public void onBackPressed() {
		// "Not now" is the positive button and only dismisses; "Yes" is the negative button and
		// finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle(APP_TITLE)
		         .setIcon(R.mipmap.ic_launcher)
		         .setMessage("Are you sure you want to quit?")
		         .setPositiveButton("Not now", new DialogInterface.OnClickListener() {
		            @Override  
		             public void onClick(DialogInterface dialog, int id) {
		                 dialog.dismiss();
		            }
		          })
		          .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialog, int id) {
		                  finish();
		              }
		          });
		  AlertDialog alert = builder.create();
		  alert.show();
		  // Runs on every back press as the quit dialog opens, so RatingStars' launch counter
		  // counts back presses from here. Its rating dialog may appear over the quit dialog.
		  RatingStars.app_launched(this);
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		if (mediaPlayer != null) {
			// Resumes music only when the title toggle is checked, so music the user paused stays
			// paused after returning.
			if(!mediaPlayer.isPlaying() && toggleButton.isChecked()){
				mediaPlayer.start();
			}
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		if (mediaPlayer != null) {
			// Pauses rather than stops, so onResume can continue from the same position.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Release frees the player. The field is then nulled so the null checks in onResume and
		// onPause skip it.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	private static final String APP_TITLE = "ฝึกเขียน ก.ไก่ - ฮ.นกฮูก";
}
