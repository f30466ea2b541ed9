/*
 * Small replacement of library ACProgressLite (cc.cloudist.acplibrary) for this app: a progress
 * dialog showing a ring of petals on a rounded square; the bright petal steps round the ring,
 * the others fading from the theme colour to the fade colour behind it.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ACProgressFlower extends Dialog {

    private static final int DIRECT_CLOCKWISE = 100;
    /**
     * Fixed at 12 petals and about one step per 83 ms in this stub, while the library's builder
     * lets callers set the petal count and speed.
     */
    private static final int PETAL_COUNT = 12;
    private static final long STEP_MS = 1000 / PETAL_COUNT;

    private final Builder builder;
    private FlowerView flowerView;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int size = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * builder.sizeRatio);
        flowerView = new FlowerView(getContext(), builder);
        setContentView(flowerView, new ViewGroup.LayoutParams(size, size));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        flowerView.start();
    }

    @Override
    protected void onStop() {
        flowerView.stop();
        super.onStop();
    }

    public static class Builder {
        private final Context context;
        private int direction = DIRECT_CLOCKWISE;
        private int bgColor = Color.BLACK;
        private float bgAlpha = 0.5f;
        private float sizeRatio = 0.25f;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        /** 100 turns clockwise, any other value anticlockwise. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder bgAlpha(float bgAlpha) {
            this.bgAlpha = bgAlpha;
            return this;
        }

        /** Side of the dialog as a share of the screen's shorter side. */
        public Builder sizeRatio(float sizeRatio) {
            this.sizeRatio = sizeRatio;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }

    private static final class FlowerView extends View {
        private final Builder b;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private int head;
        private boolean running;

        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                head = (head + (b.direction == DIRECT_CLOCKWISE ? 1 : PETAL_COUNT - 1)) % PETAL_COUNT;
                invalidate();
                postDelayed(this, STEP_MS);
            }
        };

        FlowerView(Context context, Builder builder) {
            super(context);
            this.b = builder;
        }

        void start() {
            if (!running) {
                running = true;
                postDelayed(step, STEP_MS);
            }
        }

        void stop() {
            running = false;
            removeCallbacks(step);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float side = Math.min(w, h);
            paint.setColor(b.bgColor);
            paint.setAlpha((int) (255 * b.bgAlpha));
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, side / 8, side / 8, paint);

            float cx = w / 2;
            float cy = h / 2;
            float inner = side * 0.12f;
            float outer = side * 0.32f;
            float petalWidth = side * 0.05f;
            for (int i = 0; i < PETAL_COUNT; i++) {
                // distance behind the head, in the direction of travel
                int behind = b.direction == DIRECT_CLOCKWISE
                        ? (head - i + PETAL_COUNT) % PETAL_COUNT : (i - head + PETAL_COUNT) % PETAL_COUNT;
                paint.setColor(blend(b.themeColor, b.fadeColor, behind / (float) (PETAL_COUNT - 1)));
                canvas.save();
                canvas.rotate(i * 360f / PETAL_COUNT, cx, cy);
                rect.set(cx - petalWidth / 2, cy - outer, cx + petalWidth / 2, cy - inner);
                canvas.drawRoundRect(rect, petalWidth / 2, petalWidth / 2, paint);
                canvas.restore();
            }
        }

        private static int blend(int from, int to, float t) {
            return Color.argb(
                    (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                    (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
        }
    }
}
