/*
 * A Gson bean for a voice-set event envelope with hub, pid, message and properties. The message
 * carries the event name, a success flag and the voice level, while properties carries only the
 * level. Each level appears twice, under the hyphenated key voice-set and the camelCase key
 * voiceSet. The two keys fill separate int fields that default to 0.
 */
package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

public class EventVoiceSet {

    private String hub;
    private Object pid;
    private MessageBean message;
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public Object getPid() {
        return pid;
    }

    public void setPid(Object pid) {
        this.pid = pid;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public static class MessageBean {

        /**
         * Reached by the JSON key voice-set. The voiceSet field below reads the key voiceSet.
         */
        @SerializedName("voice-set")
        private int voiceset;
        private String event;
        private int voiceSet;
        /**
         * Bound by field name to the JSON key isSuccess and false when that key is absent. Its
         * accessors are named isIsSuccess and setIsSuccess.
         */
        private boolean isSuccess;

        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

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

    public static class PropertiesBean {

        @SerializedName("voice-set")
        private int voiceset;
        private int voiceSet;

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
}
