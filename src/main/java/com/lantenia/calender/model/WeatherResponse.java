/*
 * Holds one current-weather reading: coordinates, measurements grouped into Main, Wind, Clouds and
 * Sys, a list of conditions, and the place name. Reading the name or a condition description
 * translates known English values to Persian and stores the translation back into the field. All
 * nested types are inner classes, so each instance belongs to an enclosing WeatherResponse.
 */
package com.lantenia.calender.model;

import java.util.ArrayList;

public class WeatherResponse {

    private class Coordinates
    {
        public Double lon;
        public Double lat;
    }
    Coordinates coord;
    String base;
    public ArrayList<Weather> weather;
    public Main main;
    public Wind wind;
    public Clouds clouds;
    public Long dt;
    public Sys sys;
    public Long id;
    public String name;
    public Double cod;

    /**
     * Lowercases name, maps each known city to its Persian spelling and overwrites the field with
     * the result, so a second call gets the Persian text back unchanged. Unlisted names, such as
     * "Paris", are returned and kept as "paris"; a null name throws NullPointerException. The city
     * list is the same as in ItemLocation.setName but is not shared, so an added city has to go in
     * both.
     */
    public String getName() {
        name = name.toLowerCase();
        if(name.equals("tehran"))
            name = "تهران";
        else if(name.equals("arak"))
            name = "اراک";
        else if(name.equals("mashhad"))
            name = "مشهد";
        else if(name.equals("bandar abbas"))
            name = "بندرعباس";
        else if(name.equals("esfahan"))
            name = "اصفهان";
        else if(name.equals("karaj"))
            name = "کرج";
        else if(name.equals("shiraz"))
            name = "شیراز";
        else if(name.equals("ahvaz"))
            name = "اهواز";
        else if(name.equals("kermanshah"))
            name = "کرمانشاه";
        else if(name.equals("orumiyeh"))
            name = "ارومیه";
        else if(name.equals("tabriz"))
            name = "تبریز";
        else if(name.equals("rasht"))
            name = "رشت";
        else if(name.equals("qom"))
            name = "قم";
        else if(name.equals("kerman"))
            name = "کرمان";
        else if(name.equals("zahedan"))
            name = "زاهدان";
        else if(name.equals("hamadan"))
            name = "همدان";
        else if(name.equals("yazd"))
            name = "یزد";
        else if(name.equals("qazvin"))
            name = "قزوین";
        else if(name.equals("ardabil"))
            name = "اردبیل";
        else if(name.equals("zanjan"))
            name = "زنجان";
        else if(name.equals("khorramabad"))
            name = "خرم آباد";
        else if(name.equals("sanandaj"))
            name = "سنندج";
        else if(name.equals("gorgan"))
            name = "گرگان";
        else if(name.equals("shahr-e kord"))
            name = "شهرکرد";
        else if(name.equals("bandar bushehr"))
            name = "بندر بوشهر";
        else if(name.equals("bojnurd"))
            name = "بجنورد";
        else if(name.equals("birjand"))
            name = "بیرجند";
        else if(name.equals("ilam"))
            name = "ایلام";
        else if(name.equals("semnan"))
            name = "سمنان";
        else if(name.equals("yasuj"))
            name = "یاسوج";
        return name;
    }

    public class Weather
    {
        /**
         * id is a Double here, unlike the Integer id in ForecastResponse's Weather.
         */
        public Double id;
        public String main;
        public String description;
        public String icon;

        /**
         * Lowercases description and maps it to a Persian label, with several English values
         * sharing one label: haze, mist and fog map to one, and light rain, rain, moderate rain
         * and shower drizzle map to another. The result replaces the field; unlisted values such
         * as "thunderstorm" stay lowercased, and a null description throws NullPointerException.
         * This list covers more cases than ForecastResponse's Weather.getDescription.
         */
        public String getDescription() {
            description = description.toLowerCase();
            if(description.equals("clear"))
                description = "صاف";
            else if(description.equals("haze") ||
                    description.equals("mist") ||
                    description.equals("fog"))
                description = "مه";
            else if(description.equals("broken clouds"))
                description = "نیمه ابری";
            else if(description.equals("overcast clouds"))
                description = "پوشیده از ابر";
            else if(description.equals("scattered clouds"))
                description = "ابرهای پراکنده";
            else if(description.equals("few clouds"))
                description = "چند ابر";
            else if(description.equals("sky is clear"))
                description = "آسمان صاف است";
            else if(description.equals("light snow"))
                description = "برف سبک";
            else if(description.equals("snow"))
                description = "برفی";
            else if(description.equals("light rain") ||
                    description.equals("rain") ||
                    description.equals("moderate rain") ||
                    description.equals("shower drizzle"))
                description = "بارانی";
            return description;
        }
    }

    public class Main
    {
        public Double temp;
        public Double pressure;
        public Double humidity;
        public Double temp_min;
        public Double temp_max;
    }

    public class Wind
    {
        public Double speed;
        public Double deg;
    }

    public class Clouds
    {
        public Double all;
    }

    public class Sys
    {
        public Double message;
        public String country;
        public Long sunrise;
        public Long sunset;
    }
}
