/*
 * Holds one record as a tree of plain holders. The outer class pairs an int messageId with a
 * DataBean, and DataBean groups three parts: an AnalysisBean of int totals, counts, scores and
 * status lists, a DetailBean of integer series, and a SummaryBean of count, start, stop-mode and
 * timezone values. No method computes, checks or copies anything, so getters return exactly what
 * the matching setter stored. Reads go top down, such as getData().getAnalysis().getSleepScore(),
 * and each object link in that chain is null until its setter has run, so callers need a null
 * check at each step.
 */
package com.sollavia.nblock.bean;

import java.util.List;

/**
 * Root of the tree. A new instance has data null and messageId 0 until the setters run, so an
 * unfilled instance looks the same as one whose id really was 0.
 */
public class onlin {

    /**
     * Only link to the record body. While it is null, none of the nested values can be reached
     * through this object.
     */
    private DataBean data;
    /**
     * Primitive int, so it can never be null. An absent value and an explicit 0 read the same, and
     * values beyond the int range cannot be held.
     */
    private int messageId;

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * are seen by every other holder of this record.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference as a whole. Passing null detaches the body, and later chained reads
     * through getData() then fail unless they check for null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * Static nested holder, so it can be created without an outer onlin instance. Its three parts
     * are independent, and any of them may be null while the others are set.
     */
    public static class DataBean {

        /**
         * Totals, percentages and scores sit here as stored values only. Nothing in these classes
         * derives one from another.
         */
        private AnalysisBean analysis;
        /**
         * Integer series for the record. None of its lists is checked against the counts kept in
         * the summary.
         */
        private DetailBean detail;
        /**
         * Header values for the record. The recordCount there is not compared with the size of any
         * list in DetailBean.
         */
        private SummaryBean summary;

        public SummaryBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Null until setAnalysis runs, so chained reads of any analysis field must check this
         * first.
         */
        public AnalysisBean getAnalysis() {
            return analysis;
        }

        /**
         * Stores the reference as given, with no copy, so later changes to the passed object show
         * through here.
         */
        public void setAnalysis(AnalysisBean analysis) {
            this.analysis = analysis;
        }

        /**
         * Flat store of one record's analysis results: 49 int fields plus six lists, each with a
         * get/set pair and no logic. Every scalar is a primitive int, so unset values read as 0.
         * The setters accept negative or out-of-range numbers without complaint.
         */
        public static class AnalysisBean {
            /**
             * Average, maximum and minimum rates are separate fields. Nothing keeps the minimum at
             * or below the average, or the average at or below the maximum, so a consumer reading
             * them together gets whatever was set.
             */
            private int averageBreathRate;
            private int averageHeartBeatRate;
            /**
             * This and the other *Times fields are plain int counts, so a count of 0 also means
             * the value was never set.
             */
            private int bodyMovementTimes;
            /**
             * The *AllTime fields are stored totals whose unit is not fixed by this class. They
             * are not summed or compared with duration anywhere here.
             */
            private int breathPauseAllTime;
            private int breathPauseTimes;
            private int breathRateFastAllTime;
            private int breathRateSlowAllTime;
            private int deepSleepAllTime;
            /**
             * The *Perc fields are independent ints. Nothing forces them into 0 to 100 or makes
             * the deep, light, in-sleep and wake percentages add up.
             */
            private int deepSleepPerc;
            /**
             * Stored on its own, not derived from the two timestamp fields, so the class gives no
             * guarantee that it equals their difference.
             */
            private int duration;
            /**
             * The same spelling is used in the field and both accessors, so any code or data keyed
             * by name must match it exactly.
             */
            private int fallAlseepAllTime;
            /**
             * Timestamps are 32-bit ints, so the largest value they can store is 2147483647. The
             * unit and epoch are not defined in this class.
             */
            private int fallsleepTimeStamp;
            private int heartBeatPauseAllTime;
            private int heartBeatPauseTimes;
            private int heartBeatRateFastAllTime;
            private int heartBeatRateSlowAllTime;
            private int inSleepAllTime;
            private int inSleepPerc;
            private int leaveBedAllTime;
            private int leaveBedTimes;
            private int lightSleepAllTime;
            private int lightSleepPerc;
            private int maxBreathRate;
            private int maxHeartBeatRate;
            /**
             * Fifteen md_ fields follow, each an int with a snake_case accessor pair such as
             * getMd_body_move_decrease_scale. The underscores are part of the accessor names, so
             * name-based lookups must match them exactly.
             */
            private int md_body_move_decrease_scale;
            private int md_breath_high_decrease_scale;
            private int md_breath_low_decrease_scale;
            private int md_breath_stop_decrease_scale;
            private int md_fall_asleep_time_decrease_scale;
            private int md_heart_high_decrease_scale;
            private int md_heart_low_decrease_scale;
            private int md_heart_stop_decrease_scale;
            private int md_leave_bed_decrease_scale;
            private int md_perc_deep_decrease_scale;
            private int md_perc_effective_sleep_decrease_scale;
            private int md_sleep_time_decrease_scale;
            private int md_sleep_time_increase_scale;
            private int md_start_time_decrease_scale;
            private int md_wake_cnt_decrease_scale;
            private int minBreathRate;
            private int minHeartBeatRate;
            /**
             * An int rather than a boolean, so any integer is accepted and held. Which values
             * count as set or unset is decided outside this class.
             */
            private int reportFlag;
            /**
             * Stored as given. No range is enforced, and it is not recomputed from the md_ fields
             * or the other totals.
             */
            private int sleepScore;
            /**
             * Spelled trunOver here and in its accessors, while the status list below uses
             * turnOver, so searching for one spelling misses the other.
             */
            private int trunOverTimes;
            private int wakeAllTime;
            private int wakeAndLeaveBedBeforeAllTime;
            private int wakeSleepPerc;
            private int wakeTimes;
            private int wakeupTimeStamp;
            /**
             * The six lists are null until set and are never sized or filled here. Their lengths
             * are not tied to each other or to any count, and each setter keeps the caller's list
             * object rather than a copy.
             */
            private List<Integer> breathRateStatusAry;
            private List<Integer> heartRateStatusAry;
            private List<Integer> leftBedStatusAry;
            /**
             * The only list of Double in this class, so its values keep their fractional part,
             * while the sibling status lists hold Integer.
             */
            private List<Double> sleepCurveArray;
            private List<Integer> sleepCurveStatusArray;
            private List<Integer> turnOverStatusAry;

            /**
             * Each accessor from here on returns or replaces one field directly. Reading before
             * any set gives 0 for int fields and null for lists.
             */
            public int getAverageBreathRate() {
                return averageBreathRate;
            }

            public void setAverageBreathRate(int averageBreathRate) {
                this.averageBreathRate = averageBreathRate;
            }

            public int getAverageHeartBeatRate() {
                return averageHeartBeatRate;
            }

            public void setAverageHeartBeatRate(int averageHeartBeatRate) {
                this.averageHeartBeatRate = averageHeartBeatRate;
            }

            public int getBodyMovementTimes() {
                return bodyMovementTimes;
            }

            public void setBodyMovementTimes(int bodyMovementTimes) {
                this.bodyMovementTimes = bodyMovementTimes;
            }

            public int getBreathPauseAllTime() {
                return breathPauseAllTime;
            }

            public void setBreathPauseAllTime(int breathPauseAllTime) {
                this.breathPauseAllTime = breathPauseAllTime;
            }

            public int getBreathPauseTimes() {
                return breathPauseTimes;
            }

            public void setBreathPauseTimes(int breathPauseTimes) {
                this.breathPauseTimes = breathPauseTimes;
            }

            public int getBreathRateFastAllTime() {
                return breathRateFastAllTime;
            }

            public void setBreathRateFastAllTime(int breathRateFastAllTime) {
                this.breathRateFastAllTime = breathRateFastAllTime;
            }

            public int getBreathRateSlowAllTime() {
                return breathRateSlowAllTime;
            }

            public void setBreathRateSlowAllTime(int breathRateSlowAllTime) {
                this.breathRateSlowAllTime = breathRateSlowAllTime;
            }

            public int getDeepSleepAllTime() {
                return deepSleepAllTime;
            }

            public void setDeepSleepAllTime(int deepSleepAllTime) {
                this.deepSleepAllTime = deepSleepAllTime;
            }

            public int getDeepSleepPerc() {
                return deepSleepPerc;
            }

            public void setDeepSleepPerc(int deepSleepPerc) {
                this.deepSleepPerc = deepSleepPerc;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getFallAlseepAllTime() {
                return fallAlseepAllTime;
            }

            public void setFallAlseepAllTime(int fallAlseepAllTime) {
                this.fallAlseepAllTime = fallAlseepAllTime;
            }

            public int getFallsleepTimeStamp() {
                return fallsleepTimeStamp;
            }

            public void setFallsleepTimeStamp(int fallsleepTimeStamp) {
                this.fallsleepTimeStamp = fallsleepTimeStamp;
            }

            public int getHeartBeatPauseAllTime() {
                return heartBeatPauseAllTime;
            }

            public void setHeartBeatPauseAllTime(int heartBeatPauseAllTime) {
                this.heartBeatPauseAllTime = heartBeatPauseAllTime;
            }

            public int getHeartBeatPauseTimes() {
                return heartBeatPauseTimes;
            }

            public void setHeartBeatPauseTimes(int heartBeatPauseTimes) {
                this.heartBeatPauseTimes = heartBeatPauseTimes;
            }

            public int getHeartBeatRateFastAllTime() {
                return heartBeatRateFastAllTime;
            }

            public void setHeartBeatRateFastAllTime(int heartBeatRateFastAllTime) {
                this.heartBeatRateFastAllTime = heartBeatRateFastAllTime;
            }

            public int getHeartBeatRateSlowAllTime() {
                return heartBeatRateSlowAllTime;
            }

            public void setHeartBeatRateSlowAllTime(int heartBeatRateSlowAllTime) {
                this.heartBeatRateSlowAllTime = heartBeatRateSlowAllTime;
            }

            public int getInSleepAllTime() {
                return inSleepAllTime;
            }

            public void setInSleepAllTime(int inSleepAllTime) {
                this.inSleepAllTime = inSleepAllTime;
            }

            public int getInSleepPerc() {
                return inSleepPerc;
            }

            public void setInSleepPerc(int inSleepPerc) {
                this.inSleepPerc = inSleepPerc;
            }

            public int getLeaveBedAllTime() {
                return leaveBedAllTime;
            }

            public void setLeaveBedAllTime(int leaveBedAllTime) {
                this.leaveBedAllTime = leaveBedAllTime;
            }

            public int getLeaveBedTimes() {
                return leaveBedTimes;
            }

            public void setLeaveBedTimes(int leaveBedTimes) {
                this.leaveBedTimes = leaveBedTimes;
            }

            public int getLightSleepAllTime() {
                return lightSleepAllTime;
            }

            public void setLightSleepAllTime(int lightSleepAllTime) {
                this.lightSleepAllTime = lightSleepAllTime;
            }

            public int getLightSleepPerc() {
                return lightSleepPerc;
            }

            public void setLightSleepPerc(int lightSleepPerc) {
                this.lightSleepPerc = lightSleepPerc;
            }

            public int getMaxBreathRate() {
                return maxBreathRate;
            }

            public void setMaxBreathRate(int maxBreathRate) {
                this.maxBreathRate = maxBreathRate;
            }

            public int getMaxHeartBeatRate() {
                return maxHeartBeatRate;
            }

            public void setMaxHeartBeatRate(int maxHeartBeatRate) {
                this.maxHeartBeatRate = maxHeartBeatRate;
            }

            /**
             * The md_ accessors keep the field's underscores after the Md_ prefix. Only the first
             * letter after get or set is capitalised.
             */
            public int getMd_body_move_decrease_scale() {
                return md_body_move_decrease_scale;
            }

            public void setMd_body_move_decrease_scale(int md_body_move_decrease_scale) {
                this.md_body_move_decrease_scale = md_body_move_decrease_scale;
            }

            public int getMd_breath_high_decrease_scale() {
                return md_breath_high_decrease_scale;
            }

            public void setMd_breath_high_decrease_scale(int md_breath_high_decrease_scale) {
                this.md_breath_high_decrease_scale = md_breath_high_decrease_scale;
            }

            public int getMd_breath_low_decrease_scale() {
                return md_breath_low_decrease_scale;
            }

            public void setMd_breath_low_decrease_scale(int md_breath_low_decrease_scale) {
                this.md_breath_low_decrease_scale = md_breath_low_decrease_scale;
            }

            public int getMd_breath_stop_decrease_scale() {
                return md_breath_stop_decrease_scale;
            }

            public void setMd_breath_stop_decrease_scale(int md_breath_stop_decrease_scale) {
                this.md_breath_stop_decrease_scale = md_breath_stop_decrease_scale;
            }

            public int getMd_fall_asleep_time_decrease_scale() {
                return md_fall_asleep_time_decrease_scale;
            }

            public void setMd_fall_asleep_time_decrease_scale(int md_fall_asleep_time_decrease_scale) {
                this.md_fall_asleep_time_decrease_scale = md_fall_asleep_time_decrease_scale;
            }

            public int getMd_heart_high_decrease_scale() {
                return md_heart_high_decrease_scale;
            }

            public void setMd_heart_high_decrease_scale(int md_heart_high_decrease_scale) {
                this.md_heart_high_decrease_scale = md_heart_high_decrease_scale;
            }

            public int getMd_heart_low_decrease_scale() {
                return md_heart_low_decrease_scale;
            }

            public void setMd_heart_low_decrease_scale(int md_heart_low_decrease_scale) {
                this.md_heart_low_decrease_scale = md_heart_low_decrease_scale;
            }

            public int getMd_heart_stop_decrease_scale() {
                return md_heart_stop_decrease_scale;
            }

            public void setMd_heart_stop_decrease_scale(int md_heart_stop_decrease_scale) {
                this.md_heart_stop_decrease_scale = md_heart_stop_decrease_scale;
            }

            public int getMd_leave_bed_decrease_scale() {
                return md_leave_bed_decrease_scale;
            }

            public void setMd_leave_bed_decrease_scale(int md_leave_bed_decrease_scale) {
                this.md_leave_bed_decrease_scale = md_leave_bed_decrease_scale;
            }

            public int getMd_perc_deep_decrease_scale() {
                return md_perc_deep_decrease_scale;
            }

            public void setMd_perc_deep_decrease_scale(int md_perc_deep_decrease_scale) {
                this.md_perc_deep_decrease_scale = md_perc_deep_decrease_scale;
            }

            public int getMd_perc_effective_sleep_decrease_scale() {
                return md_perc_effective_sleep_decrease_scale;
            }

            public void setMd_perc_effective_sleep_decrease_scale(int md_perc_effective_sleep_decrease_scale) {
                this.md_perc_effective_sleep_decrease_scale = md_perc_effective_sleep_decrease_scale;
            }

            public int getMd_sleep_time_decrease_scale() {
                return md_sleep_time_decrease_scale;
            }

            public void setMd_sleep_time_decrease_scale(int md_sleep_time_decrease_scale) {
                this.md_sleep_time_decrease_scale = md_sleep_time_decrease_scale;
            }

            public int getMd_sleep_time_increase_scale() {
                return md_sleep_time_increase_scale;
            }

            public void setMd_sleep_time_increase_scale(int md_sleep_time_increase_scale) {
                this.md_sleep_time_increase_scale = md_sleep_time_increase_scale;
            }

            public int getMd_start_time_decrease_scale() {
                return md_start_time_decrease_scale;
            }

            public void setMd_start_time_decrease_scale(int md_start_time_decrease_scale) {
                this.md_start_time_decrease_scale = md_start_time_decrease_scale;
            }

            public int getMd_wake_cnt_decrease_scale() {
                return md_wake_cnt_decrease_scale;
            }

            public void setMd_wake_cnt_decrease_scale(int md_wake_cnt_decrease_scale) {
                this.md_wake_cnt_decrease_scale = md_wake_cnt_decrease_scale;
            }

            public int getMinBreathRate() {
                return minBreathRate;
            }

            public void setMinBreathRate(int minBreathRate) {
                this.minBreathRate = minBreathRate;
            }

            public int getMinHeartBeatRate() {
                return minHeartBeatRate;
            }

            public void setMinHeartBeatRate(int minHeartBeatRate) {
                this.minHeartBeatRate = minHeartBeatRate;
            }

            public int getReportFlag() {
                return reportFlag;
            }

            public void setReportFlag(int reportFlag) {
                this.reportFlag = reportFlag;
            }

            public int getSleepScore() {
                return sleepScore;
            }

            public void setSleepScore(int sleepScore) {
                this.sleepScore = sleepScore;
            }

            public int getTrunOverTimes() {
                return trunOverTimes;
            }

            public void setTrunOverTimes(int trunOverTimes) {
                this.trunOverTimes = trunOverTimes;
            }

            public int getWakeAllTime() {
                return wakeAllTime;
            }

            public void setWakeAllTime(int wakeAllTime) {
                this.wakeAllTime = wakeAllTime;
            }

            public int getWakeAndLeaveBedBeforeAllTime() {
                return wakeAndLeaveBedBeforeAllTime;
            }

            public void setWakeAndLeaveBedBeforeAllTime(int wakeAndLeaveBedBeforeAllTime) {
                this.wakeAndLeaveBedBeforeAllTime = wakeAndLeaveBedBeforeAllTime;
            }

            public int getWakeSleepPerc() {
                return wakeSleepPerc;
            }

            public void setWakeSleepPerc(int wakeSleepPerc) {
                this.wakeSleepPerc = wakeSleepPerc;
            }

            public int getWakeTimes() {
                return wakeTimes;
            }

            public void setWakeTimes(int wakeTimes) {
                this.wakeTimes = wakeTimes;
            }

            public int getWakeupTimeStamp() {
                return wakeupTimeStamp;
            }

            public void setWakeupTimeStamp(int wakeupTimeStamp) {
                this.wakeupTimeStamp = wakeupTimeStamp;
            }

            /**
             * Returns the held list itself, so adding to or clearing it changes this bean's data.
             * A null result means the list was never set.
             */
            public List<Integer> getBreathRateStatusAry() {
                return breathRateStatusAry;
            }

            /**
             * Keeps the passed reference, so later changes the caller makes to that list show up
             * through the getter.
             */
            public void setBreathRateStatusAry(List<Integer> breathRateStatusAry) {
                this.breathRateStatusAry = breathRateStatusAry;
            }

            public List<Integer> getHeartRateStatusAry() {
                return heartRateStatusAry;
            }

            public void setHeartRateStatusAry(List<Integer> heartRateStatusAry) {
                this.heartRateStatusAry = heartRateStatusAry;
            }

            public List<Integer> getLeftBedStatusAry() {
                return leftBedStatusAry;
            }

            public void setLeftBedStatusAry(List<Integer> leftBedStatusAry) {
                this.leftBedStatusAry = leftBedStatusAry;
            }

            /**
             * Elements are Double objects, and the setter accepts any list. A stored list may
             * therefore contain null entries, which throw a NullPointerException when unboxed to
             * double.
             */
            public List<Double> getSleepCurveArray() {
                return sleepCurveArray;
            }

            public void setSleepCurveArray(List<Double> sleepCurveArray) {
                this.sleepCurveArray = sleepCurveArray;
            }

            public List<Integer> getSleepCurveStatusArray() {
                return sleepCurveStatusArray;
            }

            public void setSleepCurveStatusArray(List<Integer> sleepCurveStatusArray) {
                this.sleepCurveStatusArray = sleepCurveStatusArray;
            }

            public List<Integer> getTurnOverStatusAry() {
                return turnOverStatusAry;
            }

            public void setTurnOverStatusAry(List<Integer> turnOverStatusAry) {
                this.turnOverStatusAry = turnOverStatusAry;
            }
        }

        /**
         * Holder for six integer lists. The class does not check their lengths or align them by
         * index, so any pairing of elements across lists is the caller's assumption.
         */
        public static class DetailBean {
            private List<Integer> breathRate;
            private List<Integer> eHumidity;
            private List<Integer> eTemp;
            private List<Integer> heartRate;
            private List<Integer> status;
            private List<Integer> statusValue;

            public List<Integer> getBreathRate() {
                return breathRate;
            }

            public void setBreathRate(List<Integer> breathRate) {
                this.breathRate = breathRate;
            }

            /**
             * Under JavaBeans naming rules this getter maps to the property name EHumidity,
             * because two leading capitals are left unchanged, and not to the field name
             * eHumidity. Tools that bind by property and tools that bind by field therefore see
             * different names.
             */
            public List<Integer> getEHumidity() {
                return eHumidity;
            }

            public void setEHumidity(List<Integer> eHumidity) {
                this.eHumidity = eHumidity;
            }

            /**
             * Same naming case as getEHumidity: the derived JavaBeans property is ETemp, while the
             * field is eTemp.
             */
            public List<Integer> getETemp() {
                return eTemp;
            }

            public void setETemp(List<Integer> eTemp) {
                this.eTemp = eTemp;
            }

            public List<Integer> getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(List<Integer> heartRate) {
                this.heartRate = heartRate;
            }

            /**
             * status and statusValue are separate lists, and nothing here keeps them the same
             * length.
             */
            public List<Integer> getStatus() {
                return status;
            }

            public void setStatus(List<Integer> status) {
                this.status = status;
            }

            public List<Integer> getStatusValue() {
                return statusValue;
            }

            public void setStatusValue(List<Integer> statusValue) {
                this.statusValue = statusValue;
            }
        }

        /**
         * Header-style values for the record: three ints and one double, with no checks and no
         * derived values.
         */
        public static class SummaryBean {

            /**
             * Not compared with any list size in DetailBean or AnalysisBean. It holds whatever was
             * set, or 0 by default.
             */
            private int recordCount;
            /**
             * A 32-bit int like the analysis timestamps, so it cannot hold values above
             * 2147483647. The unit and epoch are not set here.
             */
            private int startTime;
            /**
             * Any int is accepted, and the meaning of each value is decided outside this class.
             */
            private int stopMode;
            /**
             * The only floating-point scalar in the summary, so fractional values are kept. The
             * default of 0.0 cannot be told apart from an explicit zero.
             */
            private double timezone;

            public int getRecordCount() {
                return recordCount;
            }

            public void setRecordCount(int recordCount) {
                this.recordCount = recordCount;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public int getStopMode() {
                return stopMode;
            }

            public void setStopMode(int stopMode) {
                this.stopMode = stopMode;
            }

            public double getTimezone() {
                return timezone;
            }

            public void setTimezone(double timezone) {
                this.timezone = timezone;
            }
        }
    }
}
