/*
 * Drives MainActivity under Robolectric the way a user does, through button clicks, swipes, the
 * team name fields, dialogs and the back key. Each test then checks the shown texts, the
 * visibility of the serve markers, the last text spoken and what stays in preferences. Most tests
 * start a fresh activity with launch(). Where a test must see the activity recreated, it keeps an
 * ActivityController and reads c.get() again. Launching again after preferences change plays the
 * part of a restart. Speech engine start-up is fired by hand through each shadow's OnInitListener,
 * so the tests decide when initialisation succeeds.
 */
package id.draterio.papanskor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each job of ../shared/JOBS.md, worked from MainActivity as a user does, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity launch() {
    // setup() creates, starts and resumes the activity and makes it visible, so its views are laid
    // out and take clicks.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private static void click(MainActivity a, int id, int times) {
    // Each click runs the view's listener at once. Counts of 100 or 1000 push counters into their
    // caps.
    for (int i = 0; i < times; i++) a.findViewById(id).performClick();
  }

  private static String text(MainActivity a, int id) {
    // Reads through the window's decor view. The View overload does the same for a dialog's root.
    return text(a.getWindow().getDecorView(), id);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** What the board's speech engine said last (the newest engine, unless a dialog made another). */
  private static String spoken() {
    // The result is null while that engine has spoken nothing.
    return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
  }

  private static void soundOn(MainActivity a) {
    // Sound starts off, so one click turns it on and a second click turns it off.
    click(a, R.id.tbsound, 1);
  }

  private static void swipe(View v, float fromY, float toY) {
    // Sends down, a move through the midpoint and up, 20 ms apart at x = 50. A 400 to 100 swipe
    // travels 300 px up in 40 ms, well past OnSwipeTouchListener's 100 px and 100 px/s limits.
    // Equal fromY and toY give a tap instead.
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, toY, 0));
  }

  private static boolean lightTheme(MainActivity a) {
    TypedValue v = new TypedValue();
    // Any nonzero data means a light theme, so a dark theme returns false.
    a.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, v, true);
    return v.data != 0;
  }

  /**
   * With a package of the speech engine's name installed, engine start-up raises no new dialog
   * (see speechEngineCheckWithoutAndWithTheEnginePackage).
   */
  private static void installSpeechEngine(MainActivity a) {
    PackageInfo engine = new PackageInfo();
    engine.packageName = "com.google.android.tts";
    shadowOf(a.getPackageManager()).installPackage(engine);
  }

  private static Dialog openSettings(MainActivity a) {
    click(a, R.id.btnsetting, 1);
    // The settings dialog makes its own speech engine for previews. After this call, spoken()
    // reads that engine and not the board's.
    return ShadowDialog.getLatestDialog();
  }

  private static void idle() {
    // Runs work posted to the main thread, such as a recreate or a dialog's button handler, before
    // the next assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A fresh board reads PrefManager's defaults: a light theme and language index 0. Serve is with
   * A at server 1, and the keep-screen-on flag is set.
   */
  @Test
  public void start() {
    MainActivity a = launch();
    assertTrue(lightTheme(a));
    assertEquals(" V- 1.14", text(a, R.id.tvversion));
    assertEquals("0", text(a, R.id.team_a_score));
    assertEquals("0", text(a, R.id.team_b_score));
    assertEquals("0", text(a, R.id.posisiA));
    assertEquals("0", text(a, R.id.posisiB));
    assertEquals(View.VISIBLE, a.findViewById(R.id.tbballpositionA).getVisibility());
    assertEquals(View.INVISIBLE, a.findViewById(R.id.tbballpositionB).getVisibility());
    assertEquals("1", text(a, R.id.tv2ndballa));
    assertEquals(0, ((Spinner) a.findViewById(R.id.slang)).getSelectedItemPosition());
    assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
  }

  /**
   * The button and an upward swipe each add one point. The spoken score gives the serving side's
   * score first, and A serves at the start, so it is "1\n0".
   */
  @Test
  public void scorePointByButtonAndSwipe() {
    MainActivity a = launch();
    soundOn(a);
    click(a, R.id.teamAOneScore, 1);
    assertEquals("1", text(a, R.id.team_a_score));
    assertEquals("1\n0", spoken());
    swipe(a.findViewById(R.id.team_b_score), 400, 100);
    assertEquals("1", text(a, R.id.team_b_score));
    swipe(a.findViewById(R.id.team_a_score), 400, 100);
    assertEquals("2", text(a, R.id.team_a_score));
  }

  /**
   * Both the minus button and a downward swipe take one point off, and neither goes below 0.
   */
  @Test
  public void takePointBackNeverBelowZero() {
    MainActivity a = launch();
    click(a, R.id.teamBMinusScore, 1);
    assertEquals("0", text(a, R.id.team_b_score));
    click(a, R.id.teamAOneScore, 2);
    click(a, R.id.teamAMinusScore, 1);
    assertEquals("1", text(a, R.id.team_a_score));
    // Starting from 1, the first downward swipe gives 0 and the second must leave it at 0.
    swipe(a.findViewById(R.id.team_a_score), 100, 400);
    swipe(a.findViewById(R.id.team_a_score), 100, 400);
    assertEquals("0", text(a, R.id.team_a_score));
    View b = a.findViewById(R.id.team_b_score);
    // A swipe with no travel is a tap: the score stays the same and the score view ends up with
    // focus.
    swipe(b, 100, 100);
    assertTrue(b.hasFocus());
    assertEquals("0", text(a, R.id.team_b_score));
  }

  /**
   * With both names empty, the standings call uses the hints Team A and Team B, and the first
   * count follows a space.
   */
  @Test
  public void standingsCountAndAnnounce() {
    MainActivity a = launch();
    soundOn(a);
    click(a, R.id.posisiBtambah, 2);
    assertEquals("2", text(a, R.id.posisiB));
    assertEquals("standings\nTeam B\n 2\nTeam A\n0", spoken());
    click(a, R.id.posisiBkurang, 1);
    // Minus at 0 leaves A at 0 while B drops from 2 to 1.
    click(a, R.id.posisiAkurang, 1);
    assertEquals("1", text(a, R.id.posisiB));
    assertEquals("0", text(a, R.id.posisiA));
    // From 0, a hundred clicks stop at 99, so standings are capped at two digits.
    click(a, R.id.posisiAtambah, 100);
    assertEquals("99", text(a, R.id.posisiA));
  }

  /**
   * resetButton zeroes both scores, puts the serve back on A and sets both server numbers to 1.
   * Standings are kept, so A stays at 1.
   */
  @Test
  public void resetScoresReturnsServeToA() {
    MainActivity a = launch();
    click(a, R.id.teamAOneScore, 3);
    click(a, R.id.teamBOneScore, 2);
    click(a, R.id.posisiAtambah, 1);
    click(a, R.id.btnballposition, 1);
    click(a, R.id.btn2ndball, 1);
    click(a, R.id.resetButton, 1);
    assertEquals("0", text(a, R.id.team_a_score));
    assertEquals("0", text(a, R.id.team_b_score));
    assertEquals("1", text(a, R.id.posisiA));
    assertEquals(View.VISIBLE, a.findViewById(R.id.tbballpositionA).getVisibility());
    assertEquals(View.INVISIBLE, a.findViewById(R.id.tbballpositionB).getVisibility());
    assertEquals("1", text(a, R.id.tv2ndballa));
    assertEquals("1", text(a, R.id.tv2ndballb));
  }

  /**
   * resetButton2 zeroes only the standings. A's point and the serve moved to B both stay.
   */
  @Test
  public void resetStandingsKeepsScoresAndServe() {
    MainActivity a = launch();
    click(a, R.id.posisiAtambah, 2);
    click(a, R.id.posisiBtambah, 1);
    click(a, R.id.teamAOneScore, 1);
    click(a, R.id.btnballposition, 1);
    click(a, R.id.resetButton2, 1);
    assertEquals("0", text(a, R.id.posisiA));
    assertEquals("0", text(a, R.id.posisiB));
    assertEquals("1", text(a, R.id.team_a_score));
    assertEquals(View.VISIBLE, a.findViewById(R.id.tbballpositionB).getVisibility());
  }

  /**
   * Typed names, hints, standings and scores move to the opposite side. The serve marker and its
   * server number 2 stay on the A side. B's empty name arrives on A as empty text with the hint
   * Team B.
   */
  @Test
  public void switchSidesSwapsEverythingButMarkers() {
    MainActivity a = launch();
    ((EditText) a.findViewById(R.id.teamA)).setText("Lions");
    click(a, R.id.posisiAtambah, 1);
    click(a, R.id.teamAOneScore, 2);
    click(a, R.id.btn2ndball, 1);
    click(a, R.id.switchButton, 1);
    assertEquals("", text(a, R.id.teamA));
    assertEquals("Lions", text(a, R.id.teamB));
    assertEquals("Team B", ((EditText) a.findViewById(R.id.teamA)).getHint());
    assertEquals("Team A", ((EditText) a.findViewById(R.id.teamB)).getHint());
    assertEquals("0", text(a, R.id.posisiA));
    assertEquals("1", text(a, R.id.posisiB));
    assertEquals("0", text(a, R.id.team_a_score));
    assertEquals("2", text(a, R.id.team_b_score));
    assertEquals(View.VISIBLE, a.findViewById(R.id.tbballpositionA).getVisibility());
    assertEquals("2", text(a, R.id.tv2ndballa));
  }

  /**
   * Index 2 of the compound drawables is the right-hand one, shown only while the field is empty.
   * Once typed, the name replaces the hint in speech. Enter is consumed and takes focus off the
   * field.
   */
  @Test
  public void teamNamesEditIconAndKeyboard() {
    MainActivity a = launch();
    EditText teamA = a.findViewById(R.id.teamA);
    assertTrue(teamA.getCompoundDrawables()[2] != null);
    teamA.setText("Lions");
    assertNull(teamA.getCompoundDrawables()[2]);
    soundOn(a);
    click(a, R.id.posisiAtambah, 1);
    assertEquals("standings\nLions\n 1\nTeam B\n0", spoken());
    teamA.setText("");
    assertTrue(teamA.getCompoundDrawables()[2] != null);
    teamA.requestFocus();
    assertTrue(teamA.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
    assertFalse(teamA.hasFocus());
  }

  /**
   * Moving the serve after a second-server call sets both server numbers back to 1 and shows B's
   * marker and number.
   */
  @Test
  public void changeServe() {
    MainActivity a = launch();
    soundOn(a);
    click(a, R.id.btn2ndball, 1);
    click(a, R.id.btnballposition, 1);
    assertEquals(View.INVISIBLE, a.findViewById(R.id.tbballpositionA).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.tbballpositionB).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.tv2ndballb).getVisibility());
    assertEquals("1", text(a, R.id.tv2ndballa));
    assertEquals("1", text(a, R.id.tv2ndballb));
    assertEquals("service over", spoken());
  }

  /**
   * The second-server call speaks with the sound toggle still off, unlike score speech. The 2 goes
   * to the side holding the serve, so after the serve moves to B, B shows 2 and A returns to 1.
   */
  @Test
  public void secondBallMarksTheServingSide() {
    MainActivity a = launch();
    click(a, R.id.btn2ndball, 1);
    assertEquals("second server", spoken());
    assertEquals("2", text(a, R.id.tv2ndballa));
    click(a, R.id.btnballposition, 1);
    click(a, R.id.btn2ndball, 1);
    assertEquals("2", text(a, R.id.tv2ndballb));
    assertEquals("1", text(a, R.id.tv2ndballa));
  }

  /**
   * Game point and match point also speak with the sound toggle off.
   */
  @Test
  public void gameAndMatchPoint() {
    MainActivity a = launch();
    click(a, R.id.btngpoint, 1);
    assertEquals("game point", spoken());
    click(a, R.id.btnmpoint, 1);
    assertEquals("match point", spoken());
  }

  /**
   * B serves, so B's 1 is spoken before A's 2. When the scores match, the second line is "all".
   */
  @Test
  public void speakScoreServingSideFirstAndEqual() {
    MainActivity a = launch();
    soundOn(a);
    click(a, R.id.teamAOneScore, 2);
    click(a, R.id.teamBOneScore, 1);
    click(a, R.id.btnballposition, 1);
    click(a, R.id.btnspeakscore, 1);
    assertEquals("1\n2", spoken());
    click(a, R.id.teamBOneScore, 1);
    assertEquals("2\nall", spoken());
  }

  /**
   * The board's engine is held first, because opening settings makes another engine. With the
   * voice option saved, each side's name, or its hint when empty, comes before its score, serving
   * side first.
   */
  @Test
  public void speakScoreWithTeamNamesOrHints() {
    MainActivity a = launch();
    TextToSpeech board = ShadowTextToSpeech.getLastTextToSpeechInstance();
    Dialog d = openSettings(a);
    ((CheckBox) d.findViewById(R.id.cbVoiceTeamAndScore)).setChecked(true);
    d.findViewById(R.id.tvsave).performClick();
    soundOn(a);
    ((EditText) a.findViewById(R.id.teamA)).setText("Lions");
    click(a, R.id.btnballposition, 1);
    click(a, R.id.teamBOneScore, 1);
    assertEquals("Team B\n1\nLions\n0", shadowOf(board).getLastSpokenText());
  }

  /**
   * Score speech stays silent until the toggle is on. Turning it off speaks an empty text with
   * QUEUE_FLUSH, which drops anything still queued.
   */
  @Test
  public void soundOffByDefaultAndSwitchingOffFlushes() {
    MainActivity a = launch();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    click(a, R.id.teamAOneScore, 1);
    click(a, R.id.btnspeakscore, 1);
    assertNull(shadowOf(tts).getLastSpokenText());
    soundOn(a);
    click(a, R.id.btnspeakscore, 1);
    assertEquals("1\n0", shadowOf(tts).getLastSpokenText());
    click(a, R.id.tbsound, 1);
    assertEquals("", shadowOf(tts).getLastSpokenText());
    assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());
  }

  /**
   * The private fields sndpool and snd_whistle are read by name. The pool's shadow must record
   * exactly one play, of the id kept when the whistle was loaded, so renaming either field breaks
   * this test.
   */
  @Test
  public void whistlePlaysTheLoadedSound() {
    MainActivity a = launch();
    click(a, R.id.bntwhistle, 1);
    SoundPool pool = ReflectionHelpers.getField(a, "sndpool");
    List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    assertEquals(1, played.size());
    int soundId = ReflectionHelpers.getField(played.get(0), "soundId");
    assertEquals((int) ReflectionHelpers.getField(a, "snd_whistle"), soundId);
  }

  /**
   * Choosing index 1 builds a new engine once the main looper runs. On a successful start-up in
   * Indonesian with no voice data added, the user gets a toast and an install request for "id-ID".
   * A new launch shows the choice was stored.
   */
  @Test
  public void languageChoiceIsStoredAndMissingVoiceDataAsked() {
    MainActivity a = launch();
    TextToSpeech board = ShadowTextToSpeech.getLastTextToSpeechInstance();
    ((Spinner) a.findViewById(R.id.slang)).setSelection(1);
    idle();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    assertTrue(tts != board);
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals(new Locale("id", "ID"), shadowOf(tts).getCurrentLanguage());
    assertTrue(ShadowToast.getTextOfLatestToast().contains("Indonesia voice data"));
    Intent install = shadowOf(a).getNextStartedActivity();
    assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
    assertEquals(Arrays.asList("id-ID"), install.getStringArrayListExtra("checkVoiceDataFor"));
    assertEquals(1, ((Spinner) launch().findViewById(R.id.slang)).getSelectedItemPosition());
  }

  /**
   * With no engine package installed, a successful start-up shows a dialog whose positive button
   * asks to install voice data. After the package is installed and the stored code is "id", the
   * engine first falls back to Locale.US. Once Indonesian is made available, a second start-up
   * sets id-ID, and no new dialog appears.
   */
  @Test
  public void speechEngineCheckWithoutAndWithTheEnginePackage() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
        shadowOf(c.get()).getNextStartedActivity().getAction());

    installSpeechEngine(c.get());
    new PrefManager(c.get()).setIdLang("id");
    launch();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
    ShadowTextToSpeech.addLanguageAvailability(new Locale("id", "ID"));
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals(new Locale("id", "ID"), shadowOf(tts).getCurrentLanguage());
    assertTrue(ShadowDialog.getLatestDialog() == d);
  }

  /**
   * The about dialog shows the version without the board label's " V- " prefix, and its close text
   * dismisses it.
   */
  @Test
  public void aboutDialog() {
    MainActivity a = launch();
    click(a, R.id.btninfo, 1);
    Dialog d = ShadowDialog.getLatestDialog();
    View root = d.getWindow().getDecorView();
    assertEquals("Score Board", text(root, R.id.tvheader));
    assertEquals("Created By " + a.getString(R.string.developer), text(root, R.id.tvdeveloper));
    assertEquals("Version : 1.14", text(root, R.id.tvversion));
    root.findViewById(R.id.tvclose).performClick();
    assertFalse(d.isShowing());
  }

  /**
   * Moving the rate slider speaks a preview through the dialog's engine. Saving recreates the
   * activity with the dark theme. After a relaunch, start-up gives the board engine rate and pitch
   * in hundredths: 160 and 60, that is 1.6 and 0.6, from slider positions 8 and 3. Two-digit mode
   * caps the score at 99.
   */
  @Test
  public void settingsSavedRecreateTheBoardAndSurviveARestart() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity a = c.get();
    Dialog d = openSettings(a);
    TextToSpeech preview = ShadowTextToSpeech.getLastTextToSpeechInstance();
    d.findViewById(R.id.rbdarkmode).performClick();
    d.findViewById(R.id.rb2digit).performClick();
    ((SeekBar) d.findViewById(R.id.sbseekspeechrate)).setProgress(8);
    assertEquals("This is an example in english", shadowOf(preview).getLastSpokenText());
    ((SeekBar) d.findViewById(R.id.sbseekpitch)).setProgress(3);
    d.findViewById(R.id.tvsave).performClick();
    idle();
    assertFalse(d.isShowing());
    assertTrue(c.get() != a);
    assertFalse(lightTheme(c.get()));

    installSpeechEngine(a);
    ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    MainActivity restarted = launch();
    assertFalse(lightTheme(restarted));
    TextToSpeech board = ShadowTextToSpeech.getLastTextToSpeechInstance();
    shadowOf(board).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    android.os.Bundle params = ReflectionHelpers.getField(board, "mParams");
    assertEquals(160, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    assertEquals(60, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    click(restarted, R.id.teamAOneScore, 120);
    assertEquals("99", text(restarted, R.id.team_a_score));
    Dialog s = openSettings(restarted);
    assertEquals(8, ((SeekBar) s.findViewById(R.id.sbseekspeechrate)).getProgress());
    assertEquals(3, ((SeekBar) s.findViewById(R.id.sbseekpitch)).getProgress());
    assertTrue(((android.widget.RadioButton) s.findViewById(R.id.rb2digit)).isChecked());
  }

  /**
   * Closing without saving drops every change. A fresh launch opens settings with the rate slider
   * at 5, the default rate of 1.0, and the box unchecked.
   */
  @Test
  public void settingsClosedAreDropped() {
    MainActivity a = launch();
    Dialog d = openSettings(a);
    d.findViewById(R.id.rbdarkmode).performClick();
    ((SeekBar) d.findViewById(R.id.sbseekspeechrate)).setProgress(2);
    ((CheckBox) d.findViewById(R.id.cbVoiceTeamAndScore)).setChecked(true);
    d.findViewById(R.id.tvclose).performClick();
    assertFalse(d.isShowing());
    assertTrue(lightTheme(a));
    Dialog s = openSettings(launch());
    assertEquals(5, ((SeekBar) s.findViewById(R.id.sbseekspeechrate)).getProgress());
    assertFalse(((CheckBox) s.findViewById(R.id.cbVoiceTeamAndScore)).isChecked());
  }

  /**
   * The default three-digit mode stops at 999. Switching to two digits keeps each score's last two
   * digits, so 105 becomes 5 and 999 becomes 99, and counting goes on from 5.
   */
  @Test
  public void threeDigitScoreCapsAt999AndTwoDigitsShortensIt() {
    MainActivity a = launch();
    click(a, R.id.teamBOneScore, 1000);
    assertEquals("999", text(a, R.id.team_b_score));
    click(a, R.id.teamAOneScore, 105);
    Dialog d = openSettings(a);
    d.findViewById(R.id.rb2digit).performClick();
    d.findViewById(R.id.tvsave).performClick();
    assertEquals("5", text(a, R.id.team_a_score));
    assertEquals("99", text(a, R.id.team_b_score));
    click(a, R.id.teamAOneScore, 1);
    assertEquals("6", text(a, R.id.team_a_score));
  }

  /**
   * The stored code "id" wins over the stored index 0, so the spinner opens at 1 and the calls are
   * in Indonesian.
   */
  @Test
  public void storedLanguageIdOverridesStoredIndex() {
    PrefManager prefs = new PrefManager(org.robolectric.RuntimeEnvironment.getApplication());
    prefs.setIdxLang(0);
    prefs.setIdLang("id");
    MainActivity a = launch();
    assertEquals(1, ((Spinner) a.findViewById(R.id.slang)).getSelectedItemPosition());
    click(a, R.id.btn2ndball, 1);
    assertEquals("bola kedua", spoken());
  }

  /**
   * recreate() runs the save and restore of instance state. Swapped scores, standings and hints
   * come back, and counting continues from 3.
   */
  @Test
  public void configurationChangeKeepsScoresStandingsAndHints() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    click(c.get(), R.id.teamAOneScore, 3);
    click(c.get(), R.id.posisiBtambah, 2);
    click(c.get(), R.id.switchButton, 1);
    c.recreate();
    MainActivity a = c.get();
    assertEquals("0", text(a, R.id.team_a_score));
    assertEquals("3", text(a, R.id.team_b_score));
    assertEquals("2", text(a, R.id.posisiA));
    assertEquals("Team B", ((EditText) a.findViewById(R.id.teamA)).getHint());
    click(a, R.id.teamBOneScore, 1);
    assertEquals("4", text(a, R.id.team_b_score));
  }

  /**
   * The update service answers that no update is available, so no update flow starts. A cancelled
   * result, code 0, must still be logged under UPDATE_STATUS.
   */
  @Test
  public void updateCheckStartsNoFlowAndFailedResultIsLogged() {
    MainActivity a = launch();
    assertNull(shadowOf(a).getNextStartedActivityForResult());
    a.onActivityResult(2399, android.app.Activity.RESULT_CANCELED, null);
    assertTrue(ShadowLog.getLogsForTag("UPDATE_STATUS").get(0).msg.contains("Result code: 0"));
  }

  /**
   * Back opens a confirmation that cannot be cancelled. Its negative button keeps the activity
   * open and its positive button finishes it.
   */
  @Test
  public void backAsksBeforeClosing() {
    MainActivity a = launch();
    a.onBackPressed();
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Close Score Board App ?", text(d.getWindow().getDecorView(), android.R.id.message));
    assertFalse(shadowOf(d).isCancelable());
    d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(a.isFinishing());
    a.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(a.isFinishing());
  }
}
