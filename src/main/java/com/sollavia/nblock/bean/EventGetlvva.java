/*
 * Models a Gson-parsed event envelope made of a hub string, a pid of any JSON type, a message
 * block and a properties block. Both blocks carry the same locale, voice, parseVolume and alwaysOn
 * fields, nested under "get-lvva" in the message and under "lvva" in the properties. Fields
 * without an annotation are matched by their Java names, so the JSON keys must use the same
 * spelling and case.
 */
package com.sollavia.nblock.bean;

import com.google.gson.annotations.SerializedName;

public class EventGetlvva {

    private String hub;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives. Callers must check its
     * runtime type before using it.
     */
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
         * The JSON key get-lvva contains a hyphen, so it needs an explicit name to reach this
         * field.
         */
        @SerializedName("get-lvva")
        private GetlvvaBean getlvva;
        private String event;

        public GetlvvaBean getGetlvva() {
            return getlvva;
        }

        public void setGetlvva(GetlvvaBean getlvva) {
            this.getlvva = getlvva;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public static class GetlvvaBean {

            private String locale;
            /**
             * voiceset takes the hyphenated key voice-set, while voiceSet takes the camelCase key
             * voiceSet. The two are filled independently, and either one stays 0 when its key is
             * absent.
             */
            @SerializedName("voice-set")
            private int voiceset;
            private int voiceSet;
            /**
             * parseVolume is kept as a string and is not converted to a number here.
             */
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
    }

    public static class PropertiesBean {

        /**
         * This field has no annotation, so it binds only to the JSON key lvva exactly.
         */
        private LvvaBean lvva;

        public LvvaBean getLvva() {
            return lvva;
        }

        public void setLvva(LvvaBean lvva) {
            this.lvva = lvva;
        }

        public static class LvvaBean {

            private String locale;
            /**
             * Uses the same voice-set/voiceSet split as GetlvvaBean. A payload that uses only one
             * spelling leaves the other getter returning 0.
             */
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
    }
}
