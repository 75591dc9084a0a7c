package com.sollavia.nblock.bean;

/**
 * Gson model for one lock in the device list. The nested props type is PropsBean, so it does not
 * clash with the bean class props.
 */
public class DormaList {

    /**
     * Gson fills these from the JSON keys of the same name; a missing key leaves the field null.
     */
    private String mac;
    private String alias;
    private PropsBean props;

    public String getMac() {
        return mac;
    }

    public String getAlias() {
        return alias;
    }

    public PropsBean getProps() {
        return props;
    }

    public static class PropsBean {

        private boolean activated;
        /**
         * Null when the JSON has no lastoperation, so getLastoperation().getDate() then throws.
         */
        private LastoperationBean lastoperation;

        public boolean isActivated() {
            return activated;
        }

        public LastoperationBean getLastoperation() {
            return lastoperation;
        }

        public static class LastoperationBean {

            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
