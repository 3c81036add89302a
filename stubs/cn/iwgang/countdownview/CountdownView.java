/* Stand-in for cn.iwgang.countdownview.CountdownView (CountdownView, not served): a text view counting down to zero,
 * e.g. "01:02:03" or "2天"; fields and suffixes set by dynamicShow(DynamicConfig). Stops when detached or at zero. */
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * In this stub the view extends TextView and shows the time with setText. The library's
 * CountdownView extends View and draws each field on the canvas, so here TextView styling applies
 * and the whole text is the formatted time.
 */
public class CountdownView extends TextView {

    private boolean showDay, showHour = true, showMinute = true, showSecond = true, showMillisecond;
    private String suffixDay = ":", suffixHour = ":", suffixMinute = ":", suffixSecond = "", suffixMillisecond = "";
    private long endAt;          // elapsedRealtime when the count reaches zero
    private long remainTime;
    private boolean running;
    private OnCountdownEndListener onCountdownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                updateShow(0);
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(CountdownView.this);
                return;
            }
            updateShow(left);
            postDelayed(this, showMillisecond ? 10 : Math.max(10, left % 1000 == 0 ? 1000 : left % 1000));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        updateShow(0);
    }

    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void restart() {
        start(remainTime);
    }

    public void allShowZero() {
        stop();
        updateShow(0);
    }

    public long getRemainTime() {
        return running ? Math.max(0, endAt - SystemClock.elapsedRealtime()) : remainTime;
    }

    public void updateShow(long ms) {
        remainTime = ms;
        long day = ms / 86400000L;
        long hour = showDay ? ms % 86400000L / 3600000L : ms / 3600000L;
        long minute = ms % 3600000L / 60000L;
        long second = ms % 60000L / 1000L;
        long milli = ms % 1000L / 10L;
        StringBuilder text = new StringBuilder();
        if (showDay) text.append(day).append(suffixDay);
        if (showHour) text.append(two(hour)).append(suffixHour);
        if (showMinute) text.append(two(minute)).append(suffixMinute);
        if (showSecond) text.append(two(second)).append(suffixSecond);
        if (showMillisecond) text.append(two(milli)).append(suffixMillisecond);
        setText(text);
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config == null) return;
        if (config.timeTextSize != null) setTextSize(TypedValue.COMPLEX_UNIT_SP, config.timeTextSize);
        if (config.timeTextColor != null) setTextColor(config.timeTextColor);
        if (config.showDay != null) showDay = config.showDay;
        if (config.showHour != null) showHour = config.showHour;
        if (config.showMinute != null) showMinute = config.showMinute;
        if (config.showSecond != null) showSecond = config.showSecond;
        if (config.showMillisecond != null) showMillisecond = config.showMillisecond;
        if (config.suffixDay != null) suffixDay = config.suffixDay;
        if (config.suffixHour != null) suffixHour = config.suffixHour;
        if (config.suffixMinute != null) suffixMinute = config.suffixMinute;
        if (config.suffixSecond != null) suffixSecond = config.suffixSecond;
        if (config.suffixMillisecond != null) suffixMillisecond = config.suffixMillisecond;
        // In this stub the background goes behind the whole view and showTimeBgDivisionLine is
        // never read. The library instead draws the background behind each time field and can add
        // a dividing line across it.
        DynamicConfig.BackgroundInfo bg = config.backgroundInfo;
        if (bg != null && bg.color != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bg.color);
            if (bg.radius != null) {
                drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bg.radius, getResources().getDisplayMetrics()));
            }
            setBackground(drawable);
        }
        updateShow(remainTime);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
