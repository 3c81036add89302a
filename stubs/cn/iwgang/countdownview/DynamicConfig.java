/* Stand-in for cn.iwgang.countdownview.DynamicConfig (CountdownView, not served): which time fields a CountdownView shows,
 * their suffixes, text size/colour and background. Unset values keep the view's current ones. */
package cn.iwgang.countdownview;

public class DynamicConfig {

    public static final int SUFFIX_GRAVITY_TOP = 0;
    public static final int SUFFIX_GRAVITY_CENTER = 1;
    public static final int SUFFIX_GRAVITY_BOTTOM = 2;

    Float timeTextSize;
    Integer timeTextColor;
    Boolean showDay, showHour, showMinute, showSecond, showMillisecond;
    String suffixDay, suffixHour, suffixMinute, suffixSecond, suffixMillisecond;
    /**
     * This stub's CountdownView stores this value but never reads it, so suffix placement does not
     * change. The library aligns suffixes top, centre or bottom against the numbers.
     */
    Integer suffixGravity;
    BackgroundInfo backgroundInfo;

    private DynamicConfig() {
    }

    public static class Builder {
        private final DynamicConfig config = new DynamicConfig();

        public Builder setTimeTextSize(float textSize) { config.timeTextSize = textSize; return this; }

        public Builder setTimeTextColor(int textColor) { config.timeTextColor = textColor; return this; }

        public Builder setShowDay(Boolean show) { config.showDay = show; return this; }

        public Builder setShowHour(Boolean show) { config.showHour = show; return this; }

        public Builder setShowMinute(Boolean show) { config.showMinute = show; return this; }

        public Builder setShowSecond(Boolean show) { config.showSecond = show; return this; }

        public Builder setShowMillisecond(Boolean show) { config.showMillisecond = show; return this; }

        public Builder setSuffixDay(String suffix) { config.suffixDay = suffix; return this; }

        public Builder setSuffixHour(String suffix) { config.suffixHour = suffix; return this; }

        public Builder setSuffixMinute(String suffix) { config.suffixMinute = suffix; return this; }

        public Builder setSuffixSecond(String suffix) { config.suffixSecond = suffix; return this; }

        public Builder setSuffixMillisecond(String suffix) { config.suffixMillisecond = suffix; return this; }

        public Builder setSuffixGravity(int gravity) { config.suffixGravity = gravity; return this; }

        public Builder setBackgroundInfo(BackgroundInfo info) { config.backgroundInfo = info; return this; }

        public DynamicConfig build() {
            return config;
        }
    }

    public static class BackgroundInfo {
        Integer color;
        Float radius;
        Boolean showTimeBgDivisionLine;

        public BackgroundInfo setColor(Integer color) { this.color = color; return this; }

        public BackgroundInfo setRadius(Float radius) { this.radius = radius; return this; }

        public BackgroundInfo setShowTimeBgDivisionLine(Boolean show) { this.showTimeBgDivisionLine = show; return this; }
    }
}
