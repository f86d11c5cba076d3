#!/usr/bin/env python3
"""Stand-in for the weather service that the weather page (ActivityMain) reads: a small server on
127.0.0.1 that answers GET weather?q=CITY&units=U and forecast/daily?q=CITY&units=U&cnt=N in the
JSON shape of WeatherResponse and ForecastResponse, for the cities of a JSON data file, and 404
with cod "404" for any other city. Temperatures in the file are in Celsius; units metric keeps
them, imperial gives Fahrenheit, anything else Kelvin.

Usage: python3 stubs/weather_server.py PORT DATA_FILE
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

CITIES = {}


def temperature(celsius, units):
    return celsius if units == "metric" else celsius * 9 / 5 + 32 if units == "imperial" else celsius + 273.15


def weather(description):
    return [{"id": 800, "main": description.split()[-1].capitalize(), "description": description, "icon": "01d"}]


def current(name, city, units):
    return {"weather": weather(city["description"]), "main": {"temp": temperature(city["temp"], units), "humidity": city["humidity"]},
            "wind": {"speed": city["wind"]}, "dt": int(time.time()), "sys": {"country": city["country"]},
            "id": city["id"], "name": name, "cod": 200}


def daily(name, city, units, count):
    noon = int(time.time()) // 86400 * 86400 + 43200
    days = [{"dt": noon + 86400 * i, "temp": {"day": temperature((low + high) / 2, units), "min": temperature(low, units),
                                              "max": temperature(high, units)},
             "humidity": city["humidity"], "weather": weather(description), "speed": city["wind"]}
            for i, (low, high, description) in enumerate(city["days"][:count])]
    return {"city": {"id": city["id"], "name": name, "country": city["country"]}, "cod": "200", "cnt": len(days), "list": days}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        name = next((known for known in CITIES if known.lower() == query.get("q", "").split(",")[0].strip().lower()), None)
        units = query.get("units", "standard")
        if name and url.path.endswith("/weather"):
            self.answer(200, current(name, CITIES[name], units))
        elif name and url.path.endswith("/forecast/daily"):
            self.answer(200, daily(name, CITIES[name], units, int(query.get("cnt", "7"))))
        else:
            self.answer(404, {"cod": "404", "message": "city not found"})

    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    with open(sys.argv[2], encoding="utf-8") as data_file:
        CITIES.update(json.load(data_file))
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
