/*
 * A standalone form of the locale, voice, parseVolume and alwaysOn fields that EventGetlvva nests
 * under its message and properties. Gson maps the hyphenated key voice-set to voiceset and the
 * camelCase key voiceSet to voiceSet. These are two separate ints, and each defaults to 0.
 */
package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

public class lvva {

    private String locale;
    @SerializedName("voice-set")
    private int voiceset;
    private int voiceSet;
    private String parseVolume;
    private boolean alwaysOn;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getVoiceset() {
        return voiceset;
    }

    public void setVoiceset(int voiceset) {
        this.voiceset = voiceset;
    }

    public int getVoiceSet() {
        return voiceSet;
    }

    public void setVoiceSet(int voiceSet) {
        this.voiceSet = voiceSet;
    }

    public String getParseVolume() {
        return parseVolume;
    }

    public void setParseVolume(String parseVolume) {
        this.parseVolume = parseVolume;
    }

    public boolean isAlwaysOn() {
        return alwaysOn;
    }

    public void setAlwaysOn(boolean alwaysOn) {
        this.alwaysOn = alwaysOn;
    }
}
