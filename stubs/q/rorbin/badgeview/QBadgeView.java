/* Stand-in for q.rorbin.badgeview.QBadgeView (BadgeView / QBadgeView, not served): draws a badge on the top-right corner
 * of the bound target view (through the target's overlay): a number (0 hides it, over 99 shows "99+", below 0 a dot),
 * or a text ("" = dot, null hides it). */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int badgeNumber;
    private String badgeText;
    private Drawable badgeBackground;
    private float offsetX, offsetY;
    private boolean showShadow = true;

    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        bgPaint.setColor(0xFFE84E40);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0);
        offsetX = offsetY = dp(1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * This stub only draws the badge on the target's overlay and leaves the view tree unchanged,
     * whereas QBadgeView puts the target inside a container view in its parent.
     */
    @Override
    public Badge bindTarget(View view) {
        if (target != null) target.getOverlay().remove(overlay);
        target = view;
        overlay.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(overlay);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> overlay.setBounds(0, 0, r - l, b - t));
        return this;
    }

    @Override
    public View getTargetView() {
        return target;
    }

    /** the text drawn now, "" for a dot, null when hidden */
    private String shownText() {
        if (badgeText != null) return badgeText;
        if (badgeNumber == 0) return null;
        if (badgeNumber < 0) return "";
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void drawBadge(Canvas canvas, int width) {
        String text = shownText();
        if (text == null) return;
        float height = text.isEmpty() ? dp(8) : textPaint.getTextSize() + dp(4);
        float w = text.isEmpty() ? height : Math.max(height, textPaint.measureText(text) + dp(8));
        RectF rect = new RectF(width - offsetX - w, offsetY, width - offsetX, offsetY + height);
        if (showShadow) bgPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        else bgPaint.clearShadowLayer();
        if (badgeBackground != null) {
            badgeBackground.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            badgeBackground.draw(canvas);
        } else {
            canvas.drawRoundRect(rect, height / 2, height / 2, bgPaint);
        }
        if (strokePaint.getStrokeWidth() > 0) canvas.drawRoundRect(rect, height / 2, height / 2, strokePaint);
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private Badge refresh() {
        if (target != null) target.invalidate();
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        badgeText = null;
        return refresh();
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text;
        return refresh();
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        return refresh();
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        return refresh();
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(isDpValue ? dp(width) : width);
        return refresh();
    }

    /**
     * The animate flag is ignored here and the badge vanishes at once, while QBadgeView can play
     * an exploding animation when hiding with animate true.
     */
    @Override
    public void hide(boolean animate) {
        badgeNumber = 0;
        badgeText = null;
        refresh();
    }
}
