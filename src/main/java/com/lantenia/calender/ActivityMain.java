/*
 * Builds the weather screen. onCreate applies the theme and the Persian locale before inflating,
 * wires the two navigation views to SettingActivity and wires the show button to showWeather.
 * showWeather reads the service base URL from the default preferences. A background thread then
 * fetches the current weather and the daily forecast over HTTP, parses both with Gson, formats
 * them in the main calendar's locale and posts the two texts back to the UI thread. The view
 * fields are bound in onCreate, so the listeners and the posted Runnable depend on onCreate having
 * run.
 */
package com.lantenia.calender;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantenia.calender.model.ForecastResponse;
import com.lantenia.calender.model.ItemLocation;
import com.lantenia.calender.model.WeatherResponse;
import com.lantenia.calender.util.DirectionUtils;
import com.lantenia.calender.util.Utils;
import com.lantenia.calender.view.activity.SettingActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Scanner;

/**
 * The weather page: current weather and the daily forecast of a city, from the weather service
 * at the "weatherUrl" setting.
 */
public class ActivityMain extends AppCompatActivity {

    EditText city;
    TextView weather;
    TextView forecast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and locale go before super.onCreate and setContentView, because inflated views
        // take their style and strings from the configuration in place at inflation.
        Utils.setTheme(this);
        Utils.changeAppLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        ((TextView) findViewById(R.id.t1)).setTypeface(font);
        ((TextView) findViewById(R.id.t2)).setTypeface(font);
        ((TextView) findViewById(R.id.t3)).setTypeface(font);
        ((ImageView) findViewById(R.id.hava_line)).setBackgroundResource(R.color.orang_line);
        city = (EditText) findViewById(R.id.city);
        weather = (TextView) findViewById(R.id.weather);
        forecast = (TextView) findViewById(R.id.forecast);

        findViewById(R.id.tagh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingActivity("tagh");
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingActivity("set");
            }
        });
        findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes an input of only spaces count as empty, and showWeather answers that
                // without any request.
                showWeather(city.getText().toString().trim());
            }
        });
    }

    /**
     * Starts SettingActivity with the given frag extra and a right-to-left slide, then finishes
     * this activity so Back does not return to it.
     */
    private void openSettingActivity(String frag) {
        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        intent.putExtra("frag", frag);
        DirectionUtils.changeActivity(this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, true, intent);
    }

    private void showWeather(final String name) {
        if (name.isEmpty()) {
            weather.setText(R.string.empty_city);
            // The old forecast is cleared too, so a previous city's days do not stay under the
            // empty-city text.
            forecast.setText("");
            return;
        }
        final String url = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("weatherUrl", getString(R.string.weather_url));
        // Network use must stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String now;
                StringBuilder days = new StringBuilder();
                try {
                    // The name is URL-encoded so spaces and non-ASCII letters survive, e.g. Bandar
                    // Abbas becomes Bandar+Abbas.
                    String query = "?q=" + URLEncoder.encode(name, "UTF-8") + "&units=metric";
                    ItemLocation location = new ItemLocation();
                    location.setName(name);
                    location.setJsonWeather(read(url + "weather" + query));
                    // Both requests finish before any parsing, so if either one fails, no weather
                    // line is built.
                    location.setJsonForecast(read(url + "forecast/daily" + query + "&cnt=7"));

                    Gson gson = new Gson();
                    WeatherResponse weatherResponse = gson.fromJson(location.getJsonWeather(), WeatherResponse.class);
                    ForecastResponse forecastResponse = gson.fromJson(location.getJsonForecast(), ForecastResponse.class);
                    // temperatures take the digits of the dates
                    Locale locale = Utils.getLocale(Utils.mainCalendar).toLocale();
                    // A missing part of the JSON, such as an empty weather list or an absent main
                    // block, throws here and falls into the general error branch.
                    now = String.format(locale, getString(R.string.weather_now), weatherResponse.getName(),
                            weatherResponse.weather.get(0).getDescription(), weatherResponse.main.temp,
                            weatherResponse.main.humidity, weatherResponse.wind.speed);
                    for (ForecastResponse.Daily daily : forecastResponse.list) {
                        // dt is scaled from seconds to milliseconds for formatDate. Each day ends
                        // with a newline, which lets callers split the forecast into lines.
                        days.append(String.format(locale, getString(R.string.forecast_line),
                                Utils.formatDate(daily.dt * 1000, Utils.mainCalendar, "EEEE d MMMM"),
                                daily.temp.min, daily.temp.max, daily.weather.get(0).getDescription())).append('\n');
                    }
                } catch (FileNotFoundException e) {
                    // HttpURLConnection's answer to 404: the service does not know the city
                    now = getString(R.string.unknown_city);
                } catch (Exception e) {
                    // Any other failure (network, malformed JSON, a missing field) shows the
                    // general error text.
                    now = getString(R.string.weather_error);
                }
                // Copied into finals because the inner Runnable can capture only effectively final
                // locals, and now is assigned in three branches.
                final String weatherText = now;
                final String forecastText = days.toString();
                // Views may be touched only on the thread that created them, so both texts are
                // posted to the main looper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        weather.setText(weatherText);
                        forecast.setText(forecastText);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole body as one string. The \A delimiter matches only at the start of input, so
     * next() returns everything up to the end. An empty body makes next() throw
     * NoSuchElementException.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
