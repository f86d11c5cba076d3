/*
 * Mutable holder for one location: an id, a display name, a code, and two strings (jsonWeather,
 * jsonForecast) that are stored and returned unchanged. Only the name setter transforms its input,
 * mapping known English city names to Persian ones, so getName returns whatever that setter or the
 * constructor stored.
 */
package com.lantenia.calender.model;

public class ItemLocation {
    private String id;
    private String name;
    private String code;
    private String jsonWeather;
    private String jsonForecast;

    /**
     * Leaves every field null until the setters run.
     */
    public ItemLocation() {
    }

    /**
     * Assigns name directly, skipping the Persian mapping done by setName, so a name passed here
     * is kept exactly as given.
     */
    public ItemLocation(String id, String name, String code, String jsonWeather, String jsonForecast) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.jsonWeather = jsonWeather;
        this.jsonForecast = jsonForecast;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lowercases the input first, so matching ignores case: "Tehran" and "TEHRAN" both match
     * "tehran" and store its Persian name. A name not in the list is stored in lowercase, e.g.
     * "London" becomes "london". A null argument throws NullPointerException at the lowercase
     * call.
     */
    public void setName(String name) {
        // Reassigns only the parameter; the field is written once, by whichever branch below
        // matches or by the final else.
        name = name.toLowerCase();
        if(name.equals("tehran"))
        this.name = "تهران";
        else if(name.equals("arak"))
            this.name = "اراک";
        else if(name.equals("mashhad"))
            this.name = "مشهد";
        else if(name.equals("bandar abbas"))
            this.name = "بندرعباس";
        else if(name.equals("esfahan"))
            this.name = "اصفهان";
        else if(name.equals("karaj"))
            this.name = "کرج";
        else if(name.equals("shiraz"))
            this.name = "شیراز";
        else if(name.equals("ahvaz"))
            this.name = "اهواز";
        else if(name.equals("kermanshah"))
            this.name = "کرمانشاه";
        else if(name.equals("orumiyeh"))
            this.name = "ارومیه";
        else if(name.equals("tabriz"))
            this.name = "تبریز";
        else if(name.equals("rasht"))
            this.name = "رشت";
        else if(name.equals("qom"))
            this.name = "قم";
        else if(name.equals("kerman"))
            this.name = "کرمان";
        else if(name.equals("zahedan"))
            this.name = "زاهدان";
        else if(name.equals("hamadan"))
            this.name = "همدان";
        else if(name.equals("yazd"))
            this.name = "یزد";
        else if(name.equals("qazvin"))
            this.name = "قزوین";
        else if(name.equals("ardabil"))
            this.name = "اردبیل";
        else if(name.equals("zanjan"))
            this.name = "زنجان";
        else if(name.equals("khorramabad"))
            this.name = "خرم آباد";
        else if(name.equals("sanandaj"))
            this.name = "سنندج";
        else if(name.equals("gorgan"))
            this.name = "گرگان";
        else if(name.equals("shahr-e kord"))
            this.name = "شهرکرد";
        else if(name.equals("bandar bushehr"))
            this.name = "بندر بوشهر";
        else if(name.equals("bojnurd"))
            this.name = "بجنورد";
        else if(name.equals("birjand"))
            this.name = "بیرجند";
        else if(name.equals("ilam"))
            this.name = "ایلام";
        else if(name.equals("semnan"))
            this.name = "سمنان";
        else if(name.equals("yasuj"))
            this.name = "یاسوج";
        else
            this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJsonWeather() {
        return jsonWeather;
    }

    public void setJsonWeather(String jsonWeather) {
        this.jsonWeather = jsonWeather;
    }

    public String getJsonForecast() {
        return jsonForecast;
    }

    public void setJsonForecast(String jsonForecast) {
        this.jsonForecast = jsonForecast;
    }
}
