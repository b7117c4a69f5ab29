/*
 * Loads an administrative-area tree of Country, Province, City and District from the app's
 * "area.json" asset and exposes it through a lazily created singleton. The private constructor
 * parses the asset once. The nested Moshi adapter classes read each level from short keys: "n" for
 * the full name, "s" for the short name, "l" for the child list and "p" for a coordinate string.
 * Each adapter builds the parent object, links every child back to it and, for provinces and
 * countries, marks the first child as the default. Children are kept in LinkedHashMaps keyed by
 * full name, so iteration follows the order in the file.
 */
package com.ixsalia.models;

import android.content.Context;
import android.util.Log;

import app.json.JsonUtils;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class AddressProvider {

    Context mContext;
    /**
     * Stays null when the asset cannot be opened or parsed, and getCountry then returns null.
     */
    Country country;

    private AddressProvider(Context context) {
        mContext = context;
        // The boolean result is not checked, so a failed load only shows up as a null country.
        loadAreas();
    }

    /**
     * Returns true only after the whole Country tree has been parsed; an open or parse failure is
     * printed and gives false.
     */
    private boolean loadAreas() {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open("area.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The open failure is caught above, so a null stream is the only sign that the asset could
        // not be read.
        if (inputStream == null) {
            return false;
        }

        BufferedSource source = Okio.buffer(Okio.source(inputStream));

        JsonReader jsonReader = JsonReader.of(source);
        try {
            country = JsonUtils.fromJson(jsonReader, Country.class);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    static AddressProvider instance;

    /**
     * Stores the application context so the cached instance does not keep a shorter-lived Context
     * alive; later calls ignore their argument and return the first instance.
     */
    public static AddressProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AddressProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Country getCountry() {
        return country;
    }

    public static class Coordinate {
        double latitude; //纬度
        double longitude; //经度

        /**
         * Expects "latitude,longitude", for example "39.9,116.4" gives latitude 39.9 and longitude
         * 116.4. Parts after the second are ignored, a string without a comma fails on temp[1],
         * and non-numeric parts throw NumberFormatException.
         */
        public Coordinate(String s) {
            if (s == null || "".equals(s)) {
                throw new IllegalArgumentException();
            }
            String[] temp = s.split(",");
            latitude = Double.parseDouble(temp[0]);
            longitude = Double.parseDouble(temp[1]);
        }

        public String toString() {
            return "{" + latitude + "," + longitude + "}";
        }
    }

    public static class Country {
        String name;

        public LinkedHashMap<String, Province> getProvinces() {
            return provinces;
        }

        /**
         * Keyed by province full name; adding a second province with the same name replaces the
         * value but keeps the slot of the first in the iteration order.
         */
        LinkedHashMap<String, Province> provinces = new LinkedHashMap<>();

        /**
         * Set by the adapter to the first province listed in the file.
         */
        Province defaultProvince;

        public Country(String name) {
            this.name = name;
        }

        void addProvince(Province province) {
            if (province == null) {
                return;
            }
            provinces.put(province.getName(), province);
        }

        void setDefaultProvince(Province province) {
            if (province != null) {
                defaultProvince = province;
            }
        }

        public String toString() {
            return name + ": " + provinces.toString();
        }

        public static class CountryJsonAdapter {
            /**
             * Reads the top-level object by collecting the name and the province list first, then
             * building the Country, so the keys may come in any order.
             */
            @FromJson
            Country fromJson(JsonReader reader) throws IOException {
                String n = null;
                List<Province> l = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "n":
                            n = reader.nextString();
                            break;
                        case "l":
                            Type listType = Types.newParameterizedType(List.class, Province.class);
                            l = JsonUtils.fromJson(reader, listType);
                            break;
                    }
                }
                reader.endObject();

                Country country = new Country(n);

                // The input must carry a non-empty "l" array, because the loop and l.get(0) use
                // the list directly.
                for (Province province : l) {
                    country.addProvince(province);
                    // Back-links are set after the country exists, so each province can reach its
                    // parent.
                    province.setCountry(country);
                }

                Province defaultProvince = l.get(0);
                country.setDefaultProvince(defaultProvince);

                return country;
            }

            @ToJson
            void toJson(JsonWriter writer, Country country) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class Province {
        Country country;
        String name; //省份全名
        String simpleName; //省份简称
        LinkedHashMap<String, City> cities = new LinkedHashMap<>(); //该省的城市列表

        City defaultCity;
        public Province(String name, String simpleName) {
            this.name = name;
            this.simpleName = simpleName;
        }

        void setCountry(Country country) {
            this.country = country;
        }

        void addCity(City city) {
            // Keyed by city full name; a duplicate name replaces the earlier city in the map.
            cities.put(city.getName(), city);
        }

        void setDefaultCity(City city) {
            defaultCity = city;
        }

        public String getName() {
            return name;
        }

        public City getDefaultCity() {
            return defaultCity;
        }

        public LinkedHashMap<String, City> getCities() {
            return cities;
        }

        public String toString() {
            return simpleName + ": " + cities.toString();
        }

        public static class ProvinceJsonAdapter {
            /**
             * Same pattern as the country adapter, with an extra "s" key for the short name and a
             * list of cities under "l".
             */
            @FromJson
            Province fromJson(JsonReader reader) throws IOException {
                String n = null;
                String s = null;
                List<City> l = null;
                reader.beginObject();
                while(reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "n":
                            n = reader.nextString();
                            break;
                        case "s":
                            s = reader.nextString();
                            break;
                        case "l":
                            Type listType = Types.newParameterizedType(List.class, City.class);
                            l = JsonUtils.fromJson(reader, listType);
                            break;
                    }
                }
                reader.endObject();
                // A missing short name falls back to the full name; for example
                // {"n":"X","l":[...]} gives simpleName "X".
                if (s == null) {
                    s = n;
                }
                Province province = new Province(n, s);
                for (City city : l) {
                    province.addCity(city);
                    city.setProvince(province);
                }

                // The first city in the file becomes the default and is returned by
                // getDefaultCity.
                province.setDefaultCity(l.get(0));

                return province;
            }

            @ToJson
            void toJson(JsonWriter writer, Province province) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class City {
        Province province;
        String name; //城市全名
        String simpleName; //城市简称
        Coordinate position; //城市位置
        LinkedHashMap<String, District> districts = new LinkedHashMap<>();

        public City(String name, String simpleName, Coordinate position) {
            this.name = name;
            this.simpleName = simpleName;
            this.position = position;
        }

        void addDistrict(District district) {
            districts.put(district.getName(), district);
        }

        public LinkedHashMap<String, District> getDistricts() {
            return districts;
        }

        public String getName() {
            return name;
        }

        public Coordinate getPosition() {
            return position;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String toString() {
            // Uses the short name and the position, so the city must have a coordinate.
            return simpleName + ": " + position.toString() + " " + districts.toString();
        }

        void setProvince(Province province) {
            this.province = province;
        }

        public static class CityJsonAdapter {
            @FromJson
            City fromJson(JsonReader reader) throws IOException {
                String n = null;
                String s = null;
                Coordinate p = null;
                // Starts as an empty list, so a city with no "l" key reaches the fallback branch
                // below instead of failing on a null list.
                List<District> l = new ArrayList<>();
                reader.beginObject();

                while(reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "n":
                            n = reader.nextString();
                            break;
                        case "s":
                            s = reader.nextString();
                            break;
                        case "l":
                            Type listType = Types.newParameterizedType(List.class, District.class) ;
                            l = JsonUtils.fromJson(reader, listType);
                            break;
                        case "p":
                            // The coordinate string is parsed at once, so a malformed "p" value
                            // stops the whole load with the exception from Coordinate.
                            String pi = reader.nextString();
                            p = new Coordinate(pi);
                            break;
                    }
                }
                reader.endObject();

                if (s == null) {
                    s = n;
                }

                City city = new City(n, s, p);

                if (l.size() > 0) {
                    for (District district : l) {
                        city.addDistrict(district);
                        district.setCity(city);
                    }
                } else {
                    Log.w("tag", String.format("%s has no district", city.getName()));
                    District district = new District(city.getName(), city.getSimpleName(), city.getPosition());
                    city.addDistrict(district);
                    district.setCity(city);
                }

                return city;
            }

            @ToJson
            void toJson(JsonWriter writer, City city) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }


    public static class District {
        City city; //所属城市对象
        String name; //地区名称
        String simpleName; //地区简短名称
        Coordinate position; //地区位置

        public District(String name, String simpleName, Coordinate position) {
            this.name = name;
            this.simpleName = simpleName;
            this.position = position;
        }

        void setCity(City city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return simpleName + ": " + position.toString();
        }

        public static class DistrictJsonAdapter {
            @FromJson
            public District fromJson(JsonReader reader) throws IOException {
                String n = null;
                String s = null;
                Coordinate p = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "n":
                            n = reader.nextString();
                            break;
                        case "s":
                            s = reader.nextString();
                            break;
                        case "p":
                            String pi = reader.nextString();
                            p = new Coordinate(pi);
                            break;
                    }
                }
                reader.endObject();

                // Same fallback as for provinces and cities, so simpleName is only null when "n"
                // is missing too.
                if (s == null) {
                    s = n;
                }
                District district = new District(n, s, p);

                return district;
            }

            @ToJson
            public void toJson(JsonWriter writer, District district) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }


    }
}
