/*
 * Drives the weather page end to end against a local HTTP server process, and checks the models'
 * Persian naming. openWeatherTab picks a free port, starts the Python server with that port and a
 * JSON file, and waits until the port accepts connections. It then points weatherUrl at the server
 * and reaches ActivityMain through the settings screen. lookUp types a city and polls the main
 * looper until the weather text changes. stopServer kills the process after each test.
 */
package com.lantenia.calender;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lantenia.calender.model.ForecastResponse;
import com.lantenia.calender.model.ItemLocation;
import com.lantenia.calender.model.WeatherResponse;
import com.lantenia.calender.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.Socket;

import static com.lantenia.calender.SettingActivityTest.launch;
import static com.lantenia.calender.SettingActivityTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Set only by openWeatherTab; stays null when a test starts no server, which stopServer
     * checks.
     */
    private Process server;

    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    private ActivityMain openWeatherTab() throws Exception {
        int port;
        // Port 0 lets the OS choose a free port. The socket is closed at once so the server
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/weather_server.py", "" + port, "src/test/resources/weather.json")
                .inheritIO().start();
        // Waits up to about 5 seconds (100 tries, 50 ms apart) for the server to listen. If it
        // never does, the loop just ends and the later lookups fail.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        // commit writes synchronously, so the URL is stored before ActivityMain reads it on the
        // first press.
        preferences().edit().putString("weatherUrl", "http://127.0.0.1:" + port + "/").commit();
        SettingActivity settings = launch(null);
        // Robolectric records the activity that t1 starts instead of running it, so the test
        // builds ActivityMain from that captured intent.
        settings.findViewById(R.id.t1).performClick();
        return Robolectric.buildActivity(ActivityMain.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    // types the city, presses the button and waits for the page to change
    private static String lookUp(ActivityMain activity, String city) throws InterruptedException {
        TextView weather = (TextView) activity.findViewById(R.id.weather);
        String before = weather.getText().toString();
        ((EditText) activity.findViewById(R.id.city)).setText(city);
        activity.findViewById(R.id.show).performClick();
        // Stops as soon as the text differs from before, so a lookup whose answer equals the
        // previous text waits the full 5 seconds. Idling the main looper runs the Runnable the
        // background thread posted.
        for (int i = 0; i < 100 && weather.getText().toString().equals(before); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return weather.getText().toString();
    }

    private static String[] forecast(ActivityMain activity) {
        return ((TextView) activity.findViewById(R.id.forecast)).getText().toString().split("\n");
    }

    @Test
    public void showsWeatherOfTheCitiesLookedUp() throws Exception {
        ActivityMain activity = openWeatherTab();
        assertEquals("تهران\nصاف\nدما: 18°\nرطوبت: 30٪\nباد: 3.6 متر بر ثانیه", lookUp(activity, "tehran"));
        String[] days = forecast(activity);
        // Three lines come back, so the count follows the list the server returns, not cnt=7.
        assertEquals(3, days.length);
        assertTrue(days[0].endsWith(": 12° تا 21°، صاف"));
        assertTrue(days[1].endsWith("نیمه ابری"));
        // The third line stays in English because the daily model lower-cases descriptions it has
        // no daily Persian form for.
        assertTrue(days[2].endsWith("، light rain"));

        assertTrue(lookUp(activity, "Shiraz").startsWith("شیراز\nمه\n"));
        assertEquals(2, forecast(activity).length);
        assertTrue(forecast(activity)[0].endsWith("، mist"));

        // unknown_city comes only from FileNotFoundException, so this relies on the server
        // answering 404 for Paris.
        assertEquals(activity.getString(R.string.unknown_city), lookUp(activity, "Paris"));
        // A single space trims to empty and is answered without a request, and the text still
        // differs from the Paris answer, so lookUp returns at once.
        assertEquals(activity.getString(R.string.empty_city), lookUp(activity, " "));

        activity.findViewById(R.id.t3).performClick();
        assertEquals("set", shadowOf(activity).getNextStartedActivity().getStringExtra("frag"));
        // isFinishing shows that the settings navigation passed finish = true.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modelsPutNamesAndDescriptionsIntoPersian() {
        // The model maps known city names to Persian and lower-cases the others, whatever case
        // they are given in.
        ItemLocation location = new ItemLocation();
        location.setName("Bandar Abbas");
        assertEquals("بندرعباس", location.getName());
        location.setName("Paris");
        assertEquals("paris", location.getName());
        WeatherResponse weatherResponse = new WeatherResponse();
        weatherResponse.name = "YAZD";
        assertEquals("یزد", weatherResponse.getName());
        // Read twice to show that a repeated getName gives the same answer.
        assertEquals("یزد", weatherResponse.getName());

        String[] english = {"Mist", "Light Rain", "overcast clouds", "heavy rain"};
        String[] now = {"مه", "بارانی", "پوشیده از ابر", "heavy rain"};
        String[] daily = {"mist", "light rain", "پوشیده از ابر", "heavy rain"};
        // Each English input goes through both models, which map different sets: Mist becomes
        // Persian for current weather but stays lower-case English in the daily forecast, and
        // heavy rain is left unchanged by both.
        for (int i = 0; i < english.length; i++) {
            // Weather is an inner class, so it needs an enclosing WeatherResponse; the daily
            // Weather needs two enclosing instances.
            WeatherResponse.Weather current = weatherResponse.new Weather();
            current.description = english[i];
            assertEquals(now[i], current.getDescription());
            ForecastResponse.Daily.Weather forecast = new ForecastResponse().new Daily().new Weather();
            forecast.description = english[i];
            assertEquals(daily[i], forecast.getDescription());
        }
    }
}
