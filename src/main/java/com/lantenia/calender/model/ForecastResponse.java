/*
 * Holds one forecast result: city data, a count, a code, a message value and a list of daily
 * entries. Each daily entry carries temperatures by time of day, pressure, humidity, wind, cloud
 * values and a list of weather conditions whose descriptions are turned into Persian labels when
 * read.
 */
package com.lantenia.calender.model;

import java.util.ArrayList;

public class ForecastResponse {

    City city;
    Integer cnt;
    String cod;
    public class Daily
    {
        public Long dt;
        public Temp temp;
        public Double pressure;
        public Double humidity;
        public ArrayList<Weather>weather;
        public Double speed;
        public Double deg;
        public Double clouds;

        public class Weather
        {
            public Integer id;
            public String main;
            public String description;
            public String icon;

            /**
             * Lowercases the stored description, replaces a few known values with fixed Persian
             * labels and writes the result back to the field, so a later call returns the
             * already-replaced text unchanged. Other values come back lowercased, and a null
             * description throws NullPointerException.
             */
            public String getDescription() {
                description = description.toLowerCase();
                if(description.equals("clear"))
                    description = "صاف";
                else if(description.equals("haze"))
                    description = "مه";
                else if(description.equals("broken clouds"))
                    description = "نیمه ابری";
                else if(description.equals("overcast clouds"))
                    description = "پوشیده از ابر";
                return description;
            }
        }

        public class Temp
        {
            public Double day;
            public Double min;
            public Double max;
            public Double night;
            public Double eve;
            public Double morn;
        }
    }

    Double message;

    public ArrayList<Daily>list;

    private class City
    {
        public Integer id;
        public String name;
        private class Coordinates
        {
            public Double lat;
            public Double lon;
        }

        public Coordinates coord;
        public String country;
        public Double population;
    }
}
