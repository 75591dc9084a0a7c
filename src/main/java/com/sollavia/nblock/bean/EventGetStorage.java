/*
 * Gson maps properties.storage to five SlotsBean objects, one each for fingerprints, passwords,
 * cards, combinations and wireless. Every nested object is null when its key is absent, so a
 * reader walking getProperties().getStorage().getCards() has to check each step.
 */
package com.sollavia.nblock.bean;

/**
 * Gson model for a storage push: capacity and remaining slots per kind of lock user.
 */
public class EventGetStorage {

    private String hub;
    private Object pid;
    private PropertiesBean properties;

    public String getHub() {
        return hub;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public static class PropertiesBean {

        private StorageBean storage;

        public StorageBean getStorage() {
            return storage;
        }

        public static class StorageBean {

            private SlotsBean fingerprints;
            private SlotsBean passwords;
            private SlotsBean cards;
            private SlotsBean combinations;
            private SlotsBean wireless;

            public SlotsBean getFingerprints() {
                return fingerprints;
            }

            public SlotsBean getPasswords() {
                return passwords;
            }

            public SlotsBean getCards() {
                return cards;
            }

            public SlotsBean getCombinations() {
                return combinations;
            }

            public SlotsBean getWireless() {
                return wireless;
            }
        }

        /**
         * One shape serves all five kinds. An absent capacity or remaining is read as 0, so a
         * missing count and a real zero look the same to callers.
         */
        public static class SlotsBean {

            private int capacity;
            private int remaining;

            public int getCapacity() {
                return capacity;
            }

            public int getRemaining() {
                return remaining;
            }
        }
    }
}
