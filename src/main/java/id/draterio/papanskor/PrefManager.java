/*
 * Wraps one private preferences file: each getter reads a single key with a fallback default, and
 * each setter writes that key with its own editor. A fresh install therefore sees light theme on,
 * the other two switches off, rate and pitch 1.0, language index 0 and code "en".
 */
package id.draterio.papanskor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The board's settings and language, kept in the app's SharedPreferences so that they survive a
 * restart.
 */
public class PrefManager {
  /**
   * Every instance opening this name shares the same stored values, so renaming it would leave
   * earlier saved settings unread.
   */
  private static final String PREF_NAME = "papanskor";
  private static final String LIGHT_THEME = "light_theme";
  private static final String SCOREDIGIT2 = "scoredigit2";
  private static final String VOICE_TEAM_AND_SCORE = "voice_team_and_score";
  private static final String SPEECH_RATE = "speech_rate";
  private static final String PITCH = "pitch";
  /**
   * The language is stored twice, as an index and a code; no setter ties them together, so callers
   * must update both to keep them matching.
   */
  private static final String IDX_LANG = "idx_lang";
  private static final String ID_LANG = "id_lang";

  private final SharedPreferences pref;

  public PrefManager(Context context) {
    pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public boolean isLightTheme() { return pref.getBoolean(LIGHT_THEME, true); }
  /**
   * apply() updates the in-memory copy at once and writes to disk in the background, so a getter
   * called right after already sees the new value.
   */
  public void setLightTheme(boolean lightTheme) { pref.edit().putBoolean(LIGHT_THEME, lightTheme).apply(); }

  public boolean isScoredigit2() { return pref.getBoolean(SCOREDIGIT2, false); }
  public void setScoredigit2(boolean scoredigit2) { pref.edit().putBoolean(SCOREDIGIT2, scoredigit2).apply(); }

  public boolean isVoiceTeamAndScore() { return pref.getBoolean(VOICE_TEAM_AND_SCORE, false); }
  public void setVoiceTeamAndScore(boolean voice) { pref.edit().putBoolean(VOICE_TEAM_AND_SCORE, voice).apply(); }

  // 1.0 is the normal rate and pitch, the middle of the settings sliders.
  public float getSpeechRate() { return pref.getFloat(SPEECH_RATE, 1.0f); }
  public void setSpeechRate(float speechRate) { pref.edit().putFloat(SPEECH_RATE, speechRate).apply(); }

  public float getPitch() { return pref.getFloat(PITCH, 1.0f); }
  public void setPitch(float pitch) { pref.edit().putFloat(PITCH, pitch).apply(); }

  public int getIdxLang() { return pref.getInt(IDX_LANG, 0); }
  public void setIdxLang(int idxLang) { pref.edit().putInt(IDX_LANG, idxLang).apply(); }

  public String getIdLang() { return pref.getString(ID_LANG, "en"); }
  public void setIdLang(String idLang) { pref.edit().putString(ID_LANG, idLang).apply(); }
}
