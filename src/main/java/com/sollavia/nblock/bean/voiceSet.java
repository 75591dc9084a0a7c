/*
 * Two independent int fields: voiceSet, and voiceset, which Gson reads and writes under the key
 * voice-set. Their accessors differ only by letter case.
 */
package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

public class voiceSet {

    private int voiceSet;
    @SerializedName("voice-set")
    private int voiceset;

    public int getVoiceSet() {
        return voiceSet;
    }

    public void setVoiceSet(int voiceSet) {
        this.voiceSet = voiceSet;
    }

    public int getVoiceset() {
        return voiceset;
    }

    public void setVoiceset(int voiceset) {
        this.voiceset = voiceset;
    }
}
