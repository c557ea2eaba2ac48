/*
 * Runs a two-team scoreboard screen. Swipes on the score views and click handlers change the
 * counters scoreTemA/scoreTemB and posisiA/posisiB and redraw the matching TextView. For most
 * increments they also pass the numbers to suara, which speaks them through a TextToSpeech engine
 * when the tbsound toggle is checked. Whichever of tbballpositionA/B is visible marks the serving
 * side, and suaraSesuaiPosisiBola reads that to decide whose score is said first. Preferences from
 * PrefManager are read in onCreate before the layout is inflated and written back from the
 * settings dialog; a theme change goes through recreate(), with onSaveInstanceState carrying the
 * counters and serve markers across. A whistle comes from a SoundPool, an interstitial ad may
 * appear on resets, and an update check starts on launch.
 */
package id.draterio.papanskor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Besides the anonymous listeners, the activity is itself a TextToSpeech.OnInitListener, because
 * popupSettingapp builds its preview engine with this as the listener, which routes that engine's
 * start-up to the onInit method below.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{
  private TextView tvversion;
  private TextView klasemenA;
  private TextView klasemenB;
  private TextView tv2ndballa;
  private TextView tv2ndballb;
  /**
   * Main speech engine used by every announcement; the language spinner replaces it with a new
   * instance, and all speaking code reads this field, so it always uses the latest one.
   */
  private TextToSpeech textToSpeech;
  private EditText TeamA;
  private EditText TeamB;
  private TextView skor1;
  private TextView skor2;
  /**
   * When true, a plain score call (mode "1" of suara) includes the team names; when false, only
   * the two numbers are spoken.
   */
  private boolean voiceTeamAndScore;
  private InterstitialAd mInterstitialAd;
  ToggleButton tbsound, tbballpositionA,tbballpositionB;
  Button btn2ndball, btnballposition, btngpoint, btnmpoint, bntwhistle, btninfo, btnspeakscore, btnsetting;
  /**
   * Score counters start at 0 and are kept between 0 and 99 in two-digit mode or 999 otherwise by
   * the increment and decrement paths.
   */
  int scoreTemA = 0;
  int scoreTemB = 0;
  /**
   * Counters shown in klasemenA/klasemenB, kept between 0 and 99 by posisiAtambah/posisiBtambah
   * and the matching decrement methods.
   */
  int posisiA = 0;
  int posisiB = 0;
  int speechStatus;
  /**
   * Passed to startUpdateFlowForResult and matched in onActivityResult to pick out the update
   * flow's result.
   */
  private static final int MY_REQUEST_CODE = 2399;

  String namateamA, namateamB;
  //adview
  AdView iklan;
  /**
   * Parallel lists: onCreate replaces them with string-array resources that are read by the same
   * position idx_arr, so every array must list its languages in the same order as R.array.language
   * in the spinner.
   */
  List<String> arr_language = new ArrayList<String>();
  List<String> arr_idlang = new ArrayList<String>();
  List<String> arr_idcountry = new ArrayList<String>();
  List<String> arr_idcountry_iso3 = new ArrayList<String>();
  List<String> arr_voice_secondball = new ArrayList<String>();
  List<String> arr_voice_serviceover = new ArrayList<String>();
  List<String> arr_voice_standings = new ArrayList<String>();
  List<String> arr_voice_score_equal = new ArrayList<String>();
  ArrayAdapter<String> aa;
  Spinner spin;
  /**
   * Language code of the current selection; kept in PrefManager and used to find idx_arr on start.
   */
  String id_lang = "en";
  /**
   * Shared index into all the parallel language lists, the spinner selection and the stored
   * preference.
   */
  int idx_arr = 0;
  LinearLayout papanskor;
  /**
   * Values in effect for the main engine, loaded from PrefManager and replaced only when Save is
   * pressed in the settings dialog.
   */
  float speechrate, pitch;
  /**
   * Pending rate and pitch edited by the settings seek bars; copied into speechrate/pitch only on
   * Save, so Close discards them.
   */
  float fspeechrate, fpitch;
  PrefManager prefManager;
  boolean light_theme_mode;
  boolean scoredigit2_mode;

  /**
   * Kept as a field so the dialogs built inside listeners can use the activity as their context.
   */
  final Context context = this;

  SoundPool sndpool;
  int snd_whistle;
  RadioGroup rgthememode,rgscoredigit;
  RadioButton rblightmode,rbdarkmode,rb2digit,rb3digit ;
  /**
   * Become true once the user touches the matching radio group in the settings dialog; Save
   * applies the theme or digit mode only when its flag is set.
   */
  boolean setTheme = false;
  boolean setScoredigit2 = false;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme must be chosen before super.onCreate and setContentView inflate any view, so the
    // preferences are read first.
    prefManager = new PrefManager(this);
    light_theme_mode = prefManager.isLightTheme();
    scoredigit2_mode = prefManager.isScoredigit2();
    if(light_theme_mode)
    {
      setTheme(R.style.AppTheme);
    }
    else
    {
      setTheme(R.style.AppThemeDark);
    }
    super.onCreate(savedInstanceState);

    speechrate = prefManager.getSpeechRate();
    pitch = prefManager.getPitch();

    // Fixes fontScale at 1.0 and sets scaledDensity equal to density, so sp sizes behave like dp.
    // For example, with density 2.0 and a system font scale of 1.3, scaledDensity becomes 2.0
    // instead of 2.6, which keeps the 118 or 84 sp score digits from outgrowing the board.
    Configuration config = getResources().getConfiguration();
    config.fontScale = 1.0f;
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    metrics.scaledDensity = config.fontScale * metrics.density;
    config.densityDpi = (int)getResources().getDisplayMetrics().xdpi;
    getBaseContext().getResources().updateConfiguration(config, metrics);

    setContentView(R.layout.activity_main);
    // Hardware volume keys then adjust the music stream, which is the stream the whistle's
    // SoundPool plays on.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Keeps the display awake for the whole match while this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
//init lang
    arr_idlang.clear();
    // After this assignment the list is a fixed-size view from Arrays.asList, so clear() or add()
    // on it would throw UnsupportedOperationException; clear() is only harmless here because it
    // runs on the empty ArrayList created with the field. The same holds for the lists below.
    arr_idlang = Arrays.asList(getResources().getStringArray(R.array.id_lang));
    arr_idcountry.clear();
    arr_idcountry = Arrays.asList(getResources().getStringArray(R.array.id_country));
    arr_idcountry_iso3.clear();
    arr_idcountry_iso3 = Arrays.asList(getResources().getStringArray(R.array.id_country_iso3));

//get array voice & message lang
    arr_voice_secondball.clear();
    arr_voice_secondball = Arrays.asList(getResources().getStringArray(R.array.voice_second_ball));
    arr_voice_serviceover.clear();
    arr_voice_serviceover = Arrays.asList(getResources().getStringArray(R.array.voice_service_over));
    arr_voice_standings.clear();
    arr_voice_standings = Arrays.asList(getResources().getStringArray(R.array.voice_standings));
    arr_voice_score_equal.clear();
    arr_voice_score_equal = Arrays.asList(getResources().getStringArray(R.array.voice_score_equal));

    // The saved index is loaded first and then corrected by looking up the saved language code.
    // For example, if id_lang is "en" and "en" sits at position 2 of arr_idlang, idx_arr becomes
    // 2. If no entry matches, the stored index stays; if several match, the last one wins.
    idx_arr = prefManager.getIdxLang();
    id_lang = prefManager.getIdLang();

    for (int i = 0; i < arr_idlang.size(); i++)
    {
      if (arr_idlang.get(i).equals(id_lang))
      {
        idx_arr = i;
      }
    }

    voiceTeamAndScore = prefManager.isVoiceTeamAndScore();

    tvversion = findViewById(R.id.tvversion);
    // The about dialog sets its own version text, so both strings have to be changed together.
    tvversion.setText(" V- 1.14");

    // On a successful start, if the package com.google.android.tts is not installed, the user is
    // asked to install speech data and the language is left unset. Otherwise the locale at
    // idx_arr, the rate and the pitch are applied. If the locale lacks data or support, the engine
    // falls back to Locale.US.
    textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
          if (!isPackageInstalled(getPackageManager(), "com.google.android.tts"))
          {
            confirmDialog();
          }
          else
          {
            // The locale pairs the language and country entries at the same index; for example,
            // "en" with "US" gives en_US.
            int result = textToSpeech.setLanguage(new Locale(arr_idlang.get(idx_arr), arr_idcountry.get(idx_arr)));
            textToSpeech.setSpeechRate(speechrate);
            textToSpeech.setPitch(pitch);
            if (result == TextToSpeech.LANG_MISSING_DATA || result ==TextToSpeech.LANG_NOT_SUPPORTED) {
              Log.e("TTS", "The Language is not supported!");
              textToSpeech.setLanguage(Locale.US);
            } else {
              Log.i("TTS", "Language Supported.");
            }
          }
        } else {
          Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
        }
      }
    });

	  TeamA = findViewById(R.id.teamA);

    // Enter or Back hides the soft keyboard and drops focus from the name field.
    // setFocusable(false) releases focus, and setFocusableInTouchMode(true) makes the field
    // focusable again for the next tap. Returning true consumes the key, so a Back press while the
    // field has focus does not reach onBackPressed.
    TeamA.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_BACK)) {
          InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
          if (getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
          }
          TeamA.setFocusable(false);
          TeamA.setFocusableInTouchMode(true);
          return true;
        }
        return false;
      }
    });

    TeamA.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The pencil icon is shown only while the field is empty, inviting the user to type a
        // name. Once text exists, the icon is removed so it does not crowd the name.
        if (s.length() != 0) {
          TeamA.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        }
        else {
          TeamA.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_edit_24dp, 0);
          TeamA.setCompoundDrawablePadding(5);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
    });
    TeamA.setFocusableInTouchMode(true);

    TeamB = findViewById(R.id.teamB);
    // Same key handling as TeamA, for the second name field.
    TeamB.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v, int keyCode, KeyEvent event)
      {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_BACK)) {
          InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
          if (getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
          }
          TeamB.setFocusable(false);
          TeamB.setFocusableInTouchMode(true);
          return true;
        }
        return false;
      }
    });

    // Same icon rule as TeamA: the pencil appears only while the field is empty.
    TeamB.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
          TeamB.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        }
        else {
          TeamB.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_edit_24dp, 0);
          TeamB.setCompoundDrawablePadding(5);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
    });
    TeamB.setFocusableInTouchMode(true);

    klasemenA =findViewById(R.id.posisiA);
		klasemenA.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
    klasemenB =findViewById(R.id.posisiB);
		klasemenB.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));

    papanskor = findViewById(R.id.llpapanskor);

    tbsound = findViewById(R.id.tbsound);
    // Speech starts muted on every creation, including after a theme recreate, so nothing is
    // announced until the user turns sound on.
    tbsound.setChecked(false);

    tbsound.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Turning sound off queues an empty utterance with QUEUE_FLUSH, which drops anything still
        // queued and cuts off the current phrase.
        if (!tbsound.isChecked())
        {
          textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null, "");
        }
      }
    });

    tbballpositionA = findViewById(R.id.tbballpositionA);
    tbballpositionB = findViewById(R.id.tbballpositionB);
    // Team A serves at start. The two toggles are kept in opposite visibility, and each
    // second-ball marker follows its side's toggle.
    tbballpositionA.setVisibility(View.VISIBLE);
    tbballpositionB.setVisibility(View.INVISIBLE);
    btnballposition = findViewById(R.id.btnballposition);
    btnballposition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Moves the serve to the other side, resets both second-ball markers to "1", and announces
        // the change through mode "3" of suara. tv2ndballa/b are looked up later in onCreate, but
        // a click can only arrive after onCreate returns, so they are set by then.
        if (tbballpositionA.getVisibility() != View.VISIBLE) {
          tbballpositionA.setVisibility(View.VISIBLE);
          tbballpositionB.setVisibility(View.INVISIBLE);
          tv2ndballa.setVisibility(View.VISIBLE);
          tv2ndballa.setText("1");
          tv2ndballb.setVisibility(View.INVISIBLE);
          tv2ndballb.setText("1");
        } else {
          tbballpositionA.setVisibility(View.INVISIBLE);
          tbballpositionB.setVisibility(View.VISIBLE);
          tv2ndballa.setVisibility(View.INVISIBLE);
          tv2ndballa.setText("1");
          tv2ndballb.setVisibility(View.VISIBLE);
          tv2ndballb.setText("1");
        }
        suara("","","3","");
      }
    });

    btninfo = findViewById(R.id.btninfo);
    btninfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupAboutapp();
      }
    });

    btnsetting = findViewById(R.id.btnsetting);
    btnsetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        popupSettingapp();
      }
    });

    btngpoint = findViewById(R.id.btngpoint);
    btngpoint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Spoken in English whatever language is selected, and not gated by the tbsound toggle, so
        // it is heard even when sound is off.
        speechStatus = textToSpeech.speak("game point", TextToSpeech.QUEUE_ADD, null);
      }
    });

    btnmpoint = findViewById(R.id.btnmpoint);
    btnmpoint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        speechStatus = textToSpeech.speak("match point", TextToSpeech.QUEUE_ADD, null);
      }
    });

    btn2ndball = findViewById(R.id.btn2ndball);
    btn2ndball.setOnClickListener(new View.OnClickListener() {
      @Override
		 public void onClick(View view) {
		 	// Speaks the second-ball phrase for the selected language, then sets the visible
		 	// marker, which is on the serving side, to "2". This is also not gated by tbsound.
		 	speechStatus = textToSpeech.speak(arr_voice_secondball.get(idx_arr), TextToSpeech.QUEUE_ADD, null);
			 if (tv2ndballa.getVisibility() == View.VISIBLE) { tv2ndballa.setText("2"); }
			 else { tv2ndballb.setText("2"); }
      }
    });

    tv2ndballa = findViewById(R.id.tv2ndballa);
    tv2ndballa.setVisibility(View.VISIBLE);
    tv2ndballb = findViewById(R.id.tv2ndballb);
    tv2ndballb.setVisibility(View.INVISIBLE);

    skor1 = findViewById(R.id.team_a_score);
    skor1.setText("0");
	  skor1.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
    // A swipe up adds a point within the digit-mode cap and then announces the score. For example,
    // in two-digit mode at 99, the score stays 99 but is still spoken. A swipe down subtracts a
    // point without speaking and stops at 0.
    skor1.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {

      public void onSwipeLeft() {
      }
      public void onSwipeRight() {
      }
      public void onSwipeTop() {
        if (scoredigit2_mode == true){
          if (scoreTemA < 99) {
              scoreTemA = scoreTemA + 1;
            }
        }
        else
        {
          if (scoreTemA < 999) {
            scoreTemA = scoreTemA + 1;
          }
        }

        displayForTeamA(scoreTemA);
        suaraSesuaiPosisiBola();
      }
      public void onSwipeBottom() {
        if (scoreTemA == 0) {
        }
        else {
          scoreTemA = scoreTemA - 1;
          displayForTeamA(scoreTemA);
        }
      }
      public void onClick() {
        super.onClick();
        skor1.requestFocus();
      }
    });
    skor1.requestFocus();

    skor2 = findViewById(R.id.team_b_score);
    skor2.setText("0");
	  skor2.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
    // Same gestures as skor1, applied to team B's counter.
    skor2.setOnTouchListener(new OnSwipeTouchListener(MainActivity.this) {

      public void onSwipeLeft() {
      }
      public void onSwipeRight() {
      }
      public void onSwipeTop() {
        if (scoredigit2_mode == true){
          if (scoreTemB < 99) {
              scoreTemB = scoreTemB + 1;
            }
        }
        else
        {
          if (scoreTemB < 999) {
            scoreTemB = scoreTemB + 1;
          }
        }

        displayForTeamB(scoreTemB);
        suaraSesuaiPosisiBola();
      }
      public void onSwipeBottom() {
        if (scoreTemB == 0) {
        }
        else {
          scoreTemB = scoreTemB - 1;
          displayForTeamB(scoreTemB);
        }
      }
      public void onClick() {
        super.onClick();
        skor2.requestFocus();
      }
    });

//adding spinner
    spin=findViewById(R.id.slang);
    arr_language.clear();
    arr_language = Arrays.asList(getResources().getStringArray(R.array.language));
    aa=new ArrayAdapter<>(this,R.layout.simple_spinner,arr_language);
    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spin.setAdapter(aa);
    spin.setSelection(idx_arr, false);

    // A selection stores the language code and index, then builds a fresh engine for that locale
    // with the current rate and pitch. If the locale is missing or unsupported, a toast names the
    // language and the voice-data installer is opened for it; the index it reads back from
    // PrefManager was just written as i.
    spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
        id_lang = arr_idlang.get(i);

        prefManager.setIdLang(id_lang);
        idx_arr = i;
        prefManager.setIdxLang(i);

        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
          @Override
          public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
              int result = textToSpeech.setLanguage(new Locale(arr_idlang.get(i), arr_idcountry.get(i)));
              textToSpeech.setSpeechRate(speechrate);
              textToSpeech.setPitch(pitch);

              if (result == TextToSpeech.LANG_MISSING_DATA || result ==TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(MainActivity.this,"The Language is not supported! \n\nPlease install "+ arr_language.get(i)+" voice data first", Toast.LENGTH_LONG).show();
                installTTSdata(arr_idlang.get(prefManager.getIdxLang()),arr_idcountry.get(prefManager.getIdxLang()));

							}
            } else {
              Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
            }
          }
        });

      }
      @Override
      public void onNothingSelected(AdapterView<?> adapterView){

      }
    });

//sndpool
    sndpool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

    try
    {
      // Loading is asynchronous. If the asset cannot be opened, the IOException is ignored and
      // snd_whistle stays 0.
      snd_whistle = sndpool.load(getAssets().openFd("sounds/whistle_sound.mp3"), 1);
    } catch (IOException t)
    {
    }

    bntwhistle = findViewById(R.id.bntwhistle);
    bntwhistle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Plays at 0.4 volume on both channels, priority 0, with no loop (0) and normal rate
        // (1.0).
        sndpool.play(snd_whistle, 0.4f, 0.4f, 0, 0, 1.0f);
      }
    });

    btnspeakscore = findViewById(R.id.btnspeakscore);
    btnspeakscore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        suaraSesuaiPosisiBola();
      }
    });

    // The ad is created and loaded at start so it can be ready when a reset calls showIntAdd.
    mInterstitialAd = createNewIntAd();
    loadIntAdd();
    checkForUpdates();
    // Restores state saved by onSaveInstanceState after a rotation or recreate. The visibility
    // ints are fed back to setVisibility, so the serving side and the markers return exactly as
    // they were.
    if (savedInstanceState != null) {
      scoreTemA = savedInstanceState.getInt("scoreTemA");
      displayForTeamA(scoreTemA);
      scoreTemB = savedInstanceState.getInt("scoreTemB");
      displayForTeamB(scoreTemB);
      posisiA = savedInstanceState.getInt("posisiA");
      displayForPosisiA(posisiA);
      posisiB = savedInstanceState.getInt("posisiB");
      displayForPosisiB(posisiB);
      TeamA.setHint(savedInstanceState.getString("hintA"));
      TeamB.setHint(savedInstanceState.getString("hintB"));
      tbballpositionA.setVisibility(savedInstanceState.getInt("ballpositionA"));
      tv2ndballa.setVisibility(savedInstanceState.getInt("ballpositionA"));
      tv2ndballa.setText(savedInstanceState.getString("2ndballa"));
      tbballpositionB.setVisibility(savedInstanceState.getInt("ballpositionB"));
      tv2ndballb.setVisibility(savedInstanceState.getInt("ballpositionB"));
      tv2ndballb.setText(savedInstanceState.getString("2ndballb"));
    }
    // Runs after restoring so the text size and any two-digit trimming also apply to restored
    // scores.
    Scoredigit2(scoredigit2_mode);
  }

  //score digit mode settings
  private void Scoredigit2(Boolean digit2) {
    // Two-digit mode uses 118 sp text. A displayed score longer than two characters keeps only
    // characters 1 and 2. For example, "123" becomes 23 and "100" becomes 0, and the counter is
    // rewritten to match. Shorter scores are left alone. Three-digit mode only changes the size to
    // 84 sp and never alters a value.
    if (digit2 == true)
    {
      skor1.setTextSize(118);
      skor2.setTextSize(118);
      if (skor1.getText().length() > 2){
        scoreTemA = Integer.parseInt(skor1.getText().toString().substring(1,3));
        skor1.setText("" + (scoreTemA));
      }
      if (skor2.getText().length() > 2){
        scoreTemB = Integer.parseInt(skor2.getText().toString().substring(1,3));
        skor2.setText("" + (scoreTemB));
      }
    }
    else
    {
      skor1.setTextSize(84);
      skor2.setTextSize(84);

    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("scoreTemA", scoreTemA);
    outState.putInt("scoreTemB", scoreTemB);
    outState.putInt("posisiA", posisiA);
    outState.putInt("posisiB", posisiB);
    // The casts assume each hint is a plain String; a styled CharSequence hint would fail here.
    outState.putString("hintA", (String) TeamA.getHint());
    outState.putString("hintB", (String) TeamB.getHint());
    // The serving side and the second-ball markers, so a rotation or a new theme keeps the serve.
    outState.putInt("ballpositionA", tbballpositionA.getVisibility());
    outState.putString("2ndballa", tv2ndballa.getText().toString());
    outState.putInt("ballpositionB", tbballpositionB.getVisibility());
    outState.putString("2ndballb", tv2ndballb.getText().toString());
  }

  /**
   * Called for the preview engine from popupSettingapp. It shows the install prompt when
   * com.google.android.tts is absent, and otherwise applies the saved locale, rate and pitch to
   * the field textToSpeech.
   */
  @Override
  public void onInit(int status) {

    if (!isPackageInstalled(getPackageManager(), "com.google.android.tts")) {
      confirmDialog();
    }
    else
    {
      if (status == TextToSpeech.SUCCESS) {
        textToSpeech.setLanguage(new Locale(arr_idlang.get(idx_arr), arr_idcountry.get(idx_arr)));
        textToSpeech.setSpeechRate(speechrate);
        textToSpeech.setPitch(pitch);
      }

    }
  }

    /**
     * Collects the engine's voices whose locale country matches the entry at idx_arr in both its
     * two-letter and ISO3 forms. It then sorts them by name in reverse alphabetical order,
     * ignoring case, because compare puts t1 before t0 (so "b" comes before "a").
     */
    private void getVoiceData()
    {
  //get voice language option available
      List<Voice> options = new ArrayList<>();

      for (Voice voc : textToSpeech.getVoices())
      {
      if (
              voc.getLocale().getCountry().contains(arr_idcountry.get(idx_arr))
                      && voc.getLocale().getISO3Country().contains(arr_idcountry_iso3.get(idx_arr))
              )

      {
          options.add(voc);
     }
    }
    Collections.sort(options, new Comparator<Voice>()
    {
      @Override
      public int compare(Voice t0, Voice t1) {
        return t1.getName().compareToIgnoreCase(t0.getName());
      }
    });

  }

  /**
   * Opens the engine's voice-data installer. The extra "checkVoiceDataFor" holds one tag built as
   * language-country, for example "en-US".
   */
  private void installTTSdata(String id_lang, String id_country)
  {
// download voice data from google tts engine

    Intent i = new Intent();
    i.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
    ArrayList<String> langCodes = new ArrayList<String>();
    langCodes.add(id_lang+"-"+id_country);
    i.putStringArrayListExtra("checkVoiceDataFor", langCodes);
    startActivity(i);

  }

  /**
   * The check runs asynchronously. The listener starts a flow only when an update is available and
   * the chosen type is allowed, and the flow's result comes back to onActivityResult under
   * MY_REQUEST_CODE.
   */
  private void checkForUpdates()
  {
    final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

    // Prefers an immediate update, falls back to a flexible one.
    appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>()
    {
      @Override
      public void onSuccess(AppUpdateInfo appUpdateInfo)
      {
        if (
                (appUpdateInfo.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE)
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
        {
          try
          {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    MainActivity.this,
                    MY_REQUEST_CODE);
          }
          catch (IntentSender.SendIntentException e)
          {
            e.printStackTrace();
          }
        } else if (appUpdateInfo.updateAvailability() ==
                UpdateAvailability.UPDATE_AVAILABLE)
        {
          if ((appUpdateInfo.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE)
                  && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
          {
            try
            {
              appUpdateManager.startUpdateFlowForResult(
                      appUpdateInfo,
                      AppUpdateType.FLEXIBLE,
                      MainActivity.this,
                      MY_REQUEST_CODE);
            }
            catch (IntentSender.SendIntentException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A failed or declined update is only logged; the app keeps running on the current version.
    if (requestCode == MY_REQUEST_CODE)
    {
      if (resultCode != RESULT_OK)
      {
        Log.e("UPDATE_STATUS", "Update flow failed! Result code: " + resultCode);
      }
    }
  }

	/**
	 * Yes opens the speech-data installer activity; "No, later" only closes the dialog.
	 */
	private void confirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Install recommeded speech engine?");
		builder.setMessage("Your device isn't using the recommended speech engine. Do you wish to install it?");
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          Intent installIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
          startActivity(installIntent);
        }
      });
		builder.setNegativeButton("No, later", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which){

			}
         });

		builder.show();
	}

  /**
   * getPackageInfo throws NameNotFoundException when no package of that name can be found, which
   * is turned into false.
   */
  public static boolean isPackageInstalled(PackageManager packageManager, String packageName)
  {
    try {
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Speaks only while tbsound is checked. The first score and name belong to the team named by
   * nmteam ("A" or anything else for B). Mode "1" is a score call, "2" announces the posisi
   * standings with a leading phrase, and "3" says service over; any other mode speaks nothing.
   * QUEUE_ADD lets back-to-back announcements play in order. An empty name field falls back to its
   * hint. Any exception, such as a missing hint, is caught and printed instead of crashing.
   */
  public void suara(String skor1, String skor2, String mode, String nmteam)
	 {         
try {
	if (tbsound.isChecked())
	{
		switch (mode) {
			case "1" :
				// Equal scores say one number plus the language's equal phrase; for example, 4 and
				// 4 gives "4" followed by that phrase.
				if (skor1.equals(skor2)) {
					speechStatus = textToSpeech.speak(skor1 +"\n"+ arr_voice_score_equal.get(idx_arr), TextToSpeech.QUEUE_ADD, null);
				} else {
					if (voiceTeamAndScore) {
						TextView ta,tb;
						ta = findViewById(R.id.teamA);
						tb = findViewById(R.id.teamB);

						String namaa,namab;
						if (nmteam.equals("A")) {
							namaa = ta.getText().toString();
							namab = tb.getText().toString();
							if (namaa.equals("")) {
								namaa = ta.getHint().toString();
							}
							if (namab.equals("")) {
								namab = tb.getHint().toString();
							}
						}
						else {
							namaa = tb.getText().toString();
							namab = ta.getText().toString();
							if (namaa.equals("")) {
								namaa = tb.getHint().toString();
							}
							if (namab.equals("")) {
								namab = ta.getHint().toString();
							}
						}
						// For example, with A serving, A on 5, B on 3 and names "Red" and "Blue",
						// this speaks "Red 5 Blue 3" as four newline-separated parts.
						speechStatus = textToSpeech.speak(namaa +"\n"+ skor1 +"\n"+ namab +"\n"+ skor2, TextToSpeech.QUEUE_ADD, null);
					}
					else {
						speechStatus = textToSpeech.speak(skor1 +"\n"+ skor2, TextToSpeech.QUEUE_ADD, null);
					}
				}
				
			break;
			case "2" :
				TextView ta,tb;
				ta = findViewById(R.id.teamA);
				tb = findViewById(R.id.teamB);
				String namaa,namab;
				if (nmteam.equals("A")) {
					namaa = ta.getText().toString();
					namab = tb.getText().toString();
					if (namaa.equals("")) {
						namaa = ta.getHint().toString();
					}
					if (namab.equals("")) {
						namab = tb.getHint().toString();
					}
				}
				else {
					namaa = tb.getText().toString();
					namab = ta.getText().toString();
					if (namaa.equals("")) {
						namaa = tb.getHint().toString();
					}
					if (namab.equals("")) {
						namab = ta.getHint().toString();
					}
				}
				speechStatus = textToSpeech.speak(arr_voice_standings.get(idx_arr)+"\n"+namaa +"\n "+ skor1 +"\n"+ namab +"\n"+ skor2, TextToSpeech.QUEUE_ADD, null);
			break;
			case "3" :
				speechStatus = textToSpeech.speak(arr_voice_serviceover.get(idx_arr), TextToSpeech.QUEUE_ADD, null);
			break;
		} // end switch
		if (speechStatus == TextToSpeech.ERROR) {
			Log.e("TTS", "Error in converting Text to Speech!");
		}
	}// end if checked
}
catch (Exception e)
		 {
			 e.printStackTrace();
		 }
	 }
  /**
   * Takes the View argument of a click handler and is not called from elsewhere in this class. It
   * adds a point with the same digit-mode cap as the swipe and announces the result.
   */
  public void teamAOneScore(View view) {
    if (scoredigit2_mode == true)
    {
      if (scoreTemA < 99) {
        scoreTemA = scoreTemA + 1;
      }
    }
    else
    {
      if (scoreTemA < 999) {
        scoreTemA = scoreTemA + 1;
      }
    }
    displayForTeamA(scoreTemA);
    suaraSesuaiPosisiBola();
  }

  /**
   * Subtracts a point down to a floor of 0, without any speech.
   */
  public void teamAMinusScore(View view) {
    if (scoreTemA == 0){
    }
    else
    {
      scoreTemA = scoreTemA - 1;
      displayForTeamA(scoreTemA);
    }
  }

  /**
   * Finds the same view as skor1 by id and shows the score with no padding or trimming; the
   * digit-mode trim happens only in Scoredigit2.
   */
  private void displayForTeamA(int score){
    TextView tmA = findViewById(R.id.team_a_score);
    tmA.setText("" + score);
    tmA.requestFocus();
  }

  public void teamBOneScore(View view) {
    if (scoredigit2_mode == true)
    {
      if (scoreTemB < 99) {
        scoreTemB = scoreTemB + 1;
      }
    }
    else
    {
      if (scoreTemB < 999) {
        scoreTemB = scoreTemB + 1;
      }
    }
    displayForTeamB(scoreTemB);
    suaraSesuaiPosisiBola();
  }

  public void teamBMinusScore(View view) {
    if (scoreTemB == 0){}
    else {
      scoreTemB = scoreTemB -1;
      displayForTeamB(scoreTemB);
    }
  }

  private void displayForTeamB(int score){
    TextView tmB = findViewById(R.id.team_b_score);
    tmB.setText(String.valueOf(score));
    tmB.requestFocus();
  }

  /**
   * Puts the serving team's score first. For example, with B serving, A on 7 and B on 9, this
   * calls suara("9","7","1","B").
   */
  private void suaraSesuaiPosisiBola(){
    if (tbballpositionA.getVisibility() == View.VISIBLE){
       suara(String.valueOf(scoreTemA),String.valueOf(scoreTemB),"1","A");
     } 
    else {
      suara(String.valueOf(scoreTemB), String.valueOf(scoreTemA),"1","B");
    } 
  }

  /**
   * Adds to posisiA up to 99 and announces the standings with A first. At 99, nothing changes and
   * nothing is spoken.
   */
  public void posisiAtambah(View view) {
    if (posisiA < 99) {
      posisiA = posisiA + 1;
      displayForPosisiA(posisiA);
	  suara(String.valueOf(posisiA),String.valueOf(posisiB),"2","A");
    }
  }

  /**
   * Decrements with a floor of 0 and no announcement.
   */
  public void posisiAkurang(View view) {
    if (posisiA == 0) {
    } else {
      posisiA = posisiA - 1;
      displayForPosisiA(posisiA);
    }
  }

  private void displayForPosisiA(int score) {
    TextView tmA = findViewById(R.id.posisiA);
    tmA.setText(String.valueOf(score));
    tmA.requestFocus();
  }

  /**
   * Mirror of posisiAtambah for B, so B's number and name come first in the announcement.
   */
  public void posisiBtambah(View view) {
    if (posisiB < 99) {
      posisiB = posisiB + 1;
      displayForPosisiB(posisiB);
	  suara(String.valueOf(posisiB),String.valueOf(posisiA),"2","B");
    }
  }

  public void posisiBkurang(View view) {
    if (posisiB == 0) {
    } else {
      posisiB = posisiB - 1;
      displayForPosisiB(posisiB);
    }
  }

  private void displayForPosisiB(int score) {
    TextView tmB = findViewById(R.id.posisiB);
    tmB.setText(String.valueOf(score));
    tmB.requestFocus();
  }

  /**
   * Clears both scores and hands the serve back to A with both markers at "1". The posisi counters
   * are untouched. An interstitial is shown if one is loaded.
   */
  public void resetButton(View view) {
    scoreTemA = 0;
    scoreTemB = 0;
    displayForTeamA(scoreTemA);
    displayForTeamB(scoreTemB);
	  tbballpositionA.setVisibility(View.VISIBLE);
	  tbballpositionB.setVisibility(View.INVISIBLE);
	  tv2ndballa.setVisibility(View.VISIBLE);
	  tv2ndballa.setText("1");
	  tv2ndballb.setVisibility(View.INVISIBLE);
	  tv2ndballb.setText("1");
    showIntAdd();
  }

  /**
   * Clears only the posisi counters; scores and serve stay as they are.
   */
  public void resetButton2(View view) {
    posisiA = 0;
    posisiB = 0;
    displayForPosisiA(posisiA);
    displayForPosisiB(posisiB);
    showIntAdd();
  }

  /**
   * Swaps the posisi counters, hints, typed names and scores between the two sides; for example, A
   * 3 and B 5 become A 5 and B 3. The serve toggles and second-ball markers are not touched, so
   * the serve stays on the same screen side.
   */
  public void switchButton(View view) {
    int temp = posisiA;
    posisiA = posisiB;
    posisiB = temp;
    displayForPosisiA(posisiA);
    displayForPosisiB(posisiB);
    String ta,tb;

    ta = (String) TeamA.getHint();
    tb = (String) TeamB.getHint();

    TeamA.setHint(tb);
    TeamB.setHint(ta);

    ta = TeamA.getText().toString();
    tb = TeamB.getText().toString();
    // Setting the text fires each field's TextWatcher, so the pencil icon follows the swapped
    // names.
    TeamA.setText(tb);
    TeamB.setText(ta);

    temp = scoreTemA;
    scoreTemA = scoreTemB;
    scoreTemB = temp;
    displayForTeamA(scoreTemA);
    displayForTeamB(scoreTemB);
  }

  // Interstitial Ad

  private void loadIntAdd (){

    AdRequest adRequest = new AdRequest.Builder()
            .build();

    mInterstitialAd.loadAd(adRequest);
  }

  /**
   * Builds the interstitial with the ad unit id from resources; the listener callbacks take no
   * action.
   */
  private InterstitialAd createNewIntAd()
  {
    InterstitialAd mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getString(R.string.ad_intersial));
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {

      }
      @Override
      public void onAdFailedToLoad(int errorCode) {

      }
      @Override
      public void onAdClosed() {

      }
    });
    return mInterstitialAd;
  }

  private void showIntAdd (){
    // Showing is skipped while the ad is missing or still loading, so a reset never waits on it.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  /**
   * Builds the about dialog from its own layout. Any failure while finding views is caught and
   * printed instead of crashing.
   */
  public void popupAboutapp() {
    try {
      TextView tvok;

      final Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.dialog_about_app);
      TextView tvversion;
      TextView tvheader = dialog.findViewById(R.id.tvheader);
      tvheader.setText(R.string.app_name);

      tvok = dialog.findViewById(R.id.tvclose);
      tvok.setText("Close");

      TextView dev = dialog.findViewById(R.id.tvdeveloper);
      dev.setText("Created By "+getString(R.string.developer));

      tvversion = dialog.findViewById(R.id.tvversion);
      tvversion.setText("Version : 1.14");

      tvok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      dialog.show();
    }catch (Exception x){
      x.printStackTrace();
    }
  }

  /**
   * Shows the settings dialog. A separate preview engine speaks samples as the seek bars move,
   * leaving the main engine unchanged until Save. The radio groups only raise
   * setTheme/setScoredigit2, and the choices are applied on Save.
   */
  public void popupSettingapp() {
    try {
      final Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.dialog_setting_app);

      prefManager = new PrefManager(getApplicationContext());
      // Constructed with this activity as the listener, so its start-up runs the class's own
      // onInit method.
      final TextToSpeech engine = new TextToSpeech(this,this);
      engine.setLanguage(Locale.US);
      // Save, Close and Back all dismiss the dialog, and the preview engine goes with it.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          engine.shutdown();
        }
      });
//theme
      rgthememode= dialog.findViewById(R.id.rgtheme);
      rblightmode = dialog.findViewById(R.id.rblightmode);
      rbdarkmode = dialog.findViewById(R.id.rbdarkmode);

      if (light_theme_mode) {
        rblightmode.setChecked(true);
        rbdarkmode.setChecked(false);
      }
      else
      {
        rblightmode.setChecked(false);
        rbdarkmode.setChecked(true);
      }

      rgthememode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          // The flag is raised on any change, even one back to the starting choice, so Save may
          // recreate with the same theme.
          setTheme = true;
          switch(checkedId) {
            case R.id.rbdarkmode:
                rblightmode.setChecked(false);
                rbdarkmode.setChecked(true);
                break;
            case R.id.rblightmode:
                rblightmode.setChecked(true);
                rbdarkmode.setChecked(false);
                break;

          }
        }
      });
//score digit 2

      rgscoredigit = dialog.findViewById(R.id.rgscoredigit);
      rb2digit=dialog.findViewById(R.id.rb2digit);
      rb3digit=dialog.findViewById(R.id.rb3digit);

      if (scoredigit2_mode == true) {
        rb2digit.setChecked(true);
        rb3digit.setChecked(false);
      }
      else
      {
        rb2digit.setChecked(false);
        rb3digit.setChecked(true);
      }

      rgscoredigit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          setScoredigit2 = true;
          switch(checkedId) {
            case R.id.rb2digit:
              rb2digit.setChecked(true);
              rb3digit.setChecked(false);
              break;
            case R.id.rb3digit:
              rb2digit.setChecked(false);
              rb3digit.setChecked(true);
              break;
          }
        }
      });

      //speaking
      final CheckBox cbVoiceTeamAndScore = dialog.findViewById(R.id.cbVoiceTeamAndScore);
      cbVoiceTeamAndScore.setChecked(voiceTeamAndScore);
      // The listener does nothing; the box's state is read when Save is pressed.
      cbVoiceTeamAndScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        }
      });

      fspeechrate = speechrate;
      fpitch = pitch;

      final SeekBar sbseekspeechrate = dialog.findViewById(R.id.sbseekspeechrate);
      // The seek bar runs 0..10 and maps to value = progress / 5, giving 0.0 to 2.0 in steps of
      // 0.2, with 1.0 at the midpoint. The starting progress truncates, so a stored rate of 1.3
      // shows as 6 (6.5 rounded down). setProgress runs before the listener is attached, so
      // opening the dialog plays no sample.
      sbseekspeechrate.setMax(10);
      sbseekspeechrate.setProgress ((int) (speechrate * 5)) ;
      sbseekspeechrate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

          // getMax() / 2 is integer division giving 5, and i is cast to float first. For example,
          // progress 7 gives 1.4, and progress 0 gives 0.0.
          fspeechrate = (float) i / (sbseekspeechrate.getMax() / 2);
          engine.setSpeechRate(fspeechrate);
          engine.setPitch(fpitch);
          engine.speak("This is an example in english", TextToSpeech.QUEUE_FLUSH, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });

      final SeekBar sbseekpitch = dialog.findViewById(R.id.sbseekpitch);
      sbseekpitch.setMax(10);
      sbseekpitch.setProgress ((int) (pitch * 5)) ;
      sbseekpitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
          // Same mapping for pitch; for example, progress 3 gives 0.6.
          fpitch = (float) i / (sbseekpitch.getMax() / 2);
          engine.setSpeechRate(fspeechrate);
          engine.setPitch(fpitch);
          engine.speak("This is an example in english", TextToSpeech.QUEUE_FLUSH, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });

      TextView tvSave = dialog.findViewById(R.id.tvsave);
      tvSave.setText("Save");

      tvSave.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Each value is written to PrefManager and to the live field, and rate and pitch go to
          // the main engine, so they take effect at once.
          prefManager.setVoiceTeamAndScore(cbVoiceTeamAndScore.isChecked());
          voiceTeamAndScore = cbVoiceTeamAndScore.isChecked();

          prefManager.setSpeechRate(fspeechrate);
          speechrate = fspeechrate;
          textToSpeech.setSpeechRate(speechrate);
          prefManager.setPitch(fpitch);
          pitch = fpitch;
          textToSpeech.setPitch(pitch);

          // The empty QUEUE_FLUSH utterance stops any sample still playing on the preview engine.
          engine.speak("", TextToSpeech.QUEUE_FLUSH, null);
          //theme
          if (setTheme == true) {
            if (rblightmode.isChecked())
            {
              // The preference is written before recreate() so the new instance's onCreate reads
              // the new theme. recreate() does not end this handler, so the digit-mode block below
              // still runs and saves its setting too.
              prefManager.setLightTheme(true);
              if(dialog.isShowing()) dialog.dismiss();
              getApplicationContext().setTheme(R.style.AppTheme);
              recreate();
            }
            else
            {
              prefManager.setLightTheme(false);
              if(dialog.isShowing()) dialog.dismiss();
              getApplicationContext().setTheme(R.style.AppThemeDark);
              recreate();
            }
          }
          else {if(dialog.isShowing()) dialog.dismiss();}

          //Score digit 2
          if (setScoredigit2 == true) {
            if (rb2digit.isChecked()) {
              prefManager.setScoredigit2(true);
              // Applying two-digit mode right away trims any displayed score above two characters;
              // for example, 123 becomes 23.
              Scoredigit2(true);
              scoredigit2_mode = true;
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            } else {
              prefManager.setScoredigit2(false);
              Scoredigit2(false);
              scoredigit2_mode = false;
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }
          }
          else {if(dialog.isShowing()) dialog.dismiss();}

        }
      });

      TextView tvClose = dialog.findViewById(R.id.tvclose);
      tvClose.setText("Close");
      tvClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Stops the preview voice; the pending values in fspeechrate/fpitch are dropped and
          // nothing is saved.
          engine.speak("", TextToSpeech.QUEUE_FLUSH, null);
          dialog.dismiss();
        }
      });

      dialog.show();
    }catch (Exception x){
      x.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the main speech engine and the whistle's sound pool when the activity is destroyed.
    if (textToSpeech != null) {
      textToSpeech.stop();
      textToSpeech.shutdown();
    }
    sndpool.release();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Takes focus off the name fields when the screen returns to the foreground.
    TeamA.clearFocus();
    TeamB.clearFocus();
  }

  @Override
  public void onBackPressed() {
    // Asks before finishing. setCancelable(false) means Back or an outside tap cannot dismiss the
    // question, and "No" just closes it.
    new AlertDialog.Builder(this)
            .setMessage("Close Score Board App ?")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                finish();
              }
            })
            .setNegativeButton("No", null)
            .show();
  }
}
