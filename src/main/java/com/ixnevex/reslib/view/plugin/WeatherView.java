/*
 * Shows a weather widget centred in this layout. A stub for the weather layout is added at
 * construction and is inflated on the first initWeather call. That call then requests the weather
 * for the global latitude and longitude and renders the "today" object from the reply. The last
 * successful reply is kept in a static buffer shared by every instance, so a view set up after an
 * earlier initWeather call shows the cached data before its own request returns.
 */
package com.ixnevex.reslib.view.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.common.BaseIJsonParseable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.TopBarItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class WeatherView extends RelativeLayout {
    /**
     * Holds the ViewStub until initWeather inflates it, then the inflated root; the instanceof
     * check in initWeather relies on this so inflation happens once.
     */
    protected View weatherContentView = null;
    protected ImageView weatherIcon;
    /**
     * Set by initWeather and read by updateWeather to tint the icon and the temperature text with
     * the item's font colour.
     */
    TopBarItem topBarItem;

    public WeatherView(Context context) {
        super(context);
        initWeatherResId(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeatherResId(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeatherResId(context);
    }

    /**
     * The ViewStub delays inflating R.layout.layout_weather until initWeather runs, and the stub
     * is centred in this layout.
     */
    protected void initWeatherResId(Context context) {
        weatherContentView = new ViewStub(context, R.layout.layout_weather);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.alignWithParent = true;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(weatherContentView, params);
    }

    /**
     * Static, so the "data" object from the last successful reply is shared by every WeatherView.
     */
    static JSONObject buffer;
    /**
     * Counts initWeather calls across all instances; the cached buffer is only reused when an
     * earlier call has happened.
     */
    static int createTimes;

    public void initWeather(TopBarItem bar) {
        this.topBarItem = bar;
        if (weatherContentView != null && weatherContentView instanceof ViewStub) {
            // inflate swaps the stub for the inflated layout and returns it, so the field stops
            // being a ViewStub and later calls skip this block.
            weatherContentView = ((ViewStub) weatherContentView).inflate();
            weatherIcon = Utility.findViewById(weatherContentView, R.id.weatherIcon);
        }
        // For example, a second WeatherView sees createTimes 1 and a filled buffer, and shows the
        // cached weather at once.
        if (createTimes > 0 && buffer != null) {
            updateWeather(buffer);
        }
        // The bar's style goes to the request as a string, or as empty when bar is null; only a
        // reply with state true replaces the buffer and the display, while failures leave the
        // current content as it is.
        DataInvokeUtil.getWeather(AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude, bar != null ? bar.getStyle() + "" : "", new LoadNetworkBack<BaseIJsonParseable>() {

            @Override
            public void otherData(String o) {
            }

            @Override
            public void Suceess(BaseIJsonParseable data) {
                if (data.state) {
                    JSONObject object = buffer = data.orginData.optJSONObject("data");
                    updateWeather(object);
                }
            }

            @Override
            public void Failure(Object o) {

            }


        }, new BaseIJsonParseable());
        // Counted when the request is sent, not when it answers, so a second call made before the
        // first reply still finds buffer null.
        createTimes++;
    }

    void updateWeather(JSONObject object) {
        // A null object or a missing "today" gives an empty icon URL and empty texts.
        JSONObject joToday = object != null ? object.optJSONObject("today") : null;

        GlideUtils.loadUrl(joToday != null ? joToday.optString("weather_icon") : "", getContext(), new GlideUtils.SimpleGlidelistener() {
            @Override
            public void success(final Drawable resource) {
                super.success(resource);
                int intrinsicWidth = resource.getIntrinsicWidth();
                int intrinsicHeight = resource.getIntrinsicHeight();
                // Scales the width so the height fits dimen18, keeping the aspect ratio: a 64x32
                // icon with dimen18 at 36px gives 64*36/32 = 72. Multiplying before dividing keeps
                // integer truncation to the final step.
                final int newW = intrinsicWidth * getContext().getResources().getDimensionPixelOffset(R.dimen.dimen18) / intrinsicHeight;
                Drawable tintDrawable = resource;
                try {
                    // If topBarItem is null or its colour string can't be parsed, the exception is
                    // caught and the untinted drawable is shown.
                    tintDrawable = Utility.tintDrawable(Color.parseColor(topBarItem.getFont_color()), resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                weatherIcon.setImageDrawable(tintDrawable);
                // Without layout params yet, the width is set just before the first draw; the
                // listener removes itself so it runs once.
                if (weatherIcon.getLayoutParams() != null) {
                    weatherIcon.getLayoutParams().width = newW;
                    weatherIcon.requestLayout();
                } else {
                    weatherIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            weatherIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                            weatherIcon.getLayoutParams().width = newW;
                            weatherIcon.requestLayout();
                            return true;
                        }
                    });
                }
            }
        });
        String temperature = joToday != null ? joToday.optString("temperature") : "";
        String weather = joToday != null ? joToday.optString("weather") : "";
        // Looked up from this view, so they are found only after the stub has been inflated.
        TextView textViewTemperature = (TextView) findViewById(R.id.temperature);
        TextView textViewWeather = (TextView) findViewById(R.id.weather);
        try {
            // The same colour fallback applies here; the weather text keeps its layout colour.
            textViewTemperature.setTextColor(Color.parseColor(topBarItem.getFont_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewTemperature.setText(temperature);
        textViewWeather.setText(weather);
    }
}
