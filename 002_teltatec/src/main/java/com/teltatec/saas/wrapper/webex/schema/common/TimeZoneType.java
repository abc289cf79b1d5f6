/*
 * Maps the WebEx time-zone strings to Java constants for JAXB. Each constant's @XmlEnumValue and
 * its stored value are the same text, so the marshalled XML and fromValue both use the display
 * string, such as "GMT+01:00, Europe (Berlin)". The constants run by UTC offset from -12:00 to
 * +12:00, and several share one offset but differ by city. fromValue does a linear, exact and
 * case-sensitive search, so a string that differs in spacing or case is rejected.
 */
package com.teltatec.saas.wrapper.webex.schema.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Time zones of the WebEx service. The XML value of each constant is the service's display text.
 */
@XmlType(name = "timeZoneType", namespace = "http://www.webex.com/schemas/2002/06/common")
@XmlEnum
public enum TimeZoneType {

    /**
     * A constant name spells the offset as sign, hours and minutes, followed by the city in
     * brackets: "GMT-12:00, Dateline (Eniwetok)" becomes GMT_MINUS_12_00_ENIWETOK. The region word
     * before the brackets is dropped.
     */
    @XmlEnumValue("GMT-12:00, Dateline (Eniwetok)")
    GMT_MINUS_12_00_ENIWETOK("GMT-12:00, Dateline (Eniwetok)"),
    @XmlEnumValue("GMT-11:00, Samoa (Samoa)")
    GMT_MINUS_11_00_SAMOA("GMT-11:00, Samoa (Samoa)"),
    @XmlEnumValue("GMT-10:00, Hawaii (Honolulu)")
    GMT_MINUS_10_00_HONOLULU("GMT-10:00, Hawaii (Honolulu)"),
    @XmlEnumValue("GMT-09:00, Alaska (Anchorage)")
    GMT_MINUS_09_00_ANCHORAGE("GMT-09:00, Alaska (Anchorage)"),
    @XmlEnumValue("GMT-08:00, Pacific (San Jose)")
    GMT_MINUS_08_00_SAN_JOSE("GMT-08:00, Pacific (San Jose)"),
    @XmlEnumValue("GMT-07:00, Mountain (Arizona)")
    GMT_MINUS_07_00_ARIZONA("GMT-07:00, Mountain (Arizona)"),
    @XmlEnumValue("GMT-07:00, Mountain (Denver)")
    GMT_MINUS_07_00_DENVER("GMT-07:00, Mountain (Denver)"),
    @XmlEnumValue("GMT-06:00, Central (Chicago)")
    GMT_MINUS_06_00_CHICAGO("GMT-06:00, Central (Chicago)"),
    /**
     * With two cities in the brackets, both go into the name. The comma inside these brackets has
     * no space after it, unlike the Abu Dhabi, Muscat entry, so copy the exact service text when
     * adding values.
     */
    @XmlEnumValue("GMT-06:00, Mexico (Mexico City,Tegucigalpa)")
    GMT_MINUS_06_00_MEXICO_CITY_TEGUCIGALPA("GMT-06:00, Mexico (Mexico City,Tegucigalpa)"),
    @XmlEnumValue("GMT-06:00, Central (Regina)")
    GMT_MINUS_06_00_REGINA("GMT-06:00, Central (Regina)"),
    @XmlEnumValue("GMT-05:00, S. America Pacific (Bogota)")
    GMT_MINUS_05_00_BOGOTA("GMT-05:00, S. America Pacific (Bogota)"),
    @XmlEnumValue("GMT-05:00, Eastern (New York)")
    GMT_MINUS_05_00_NEW_YORK("GMT-05:00, Eastern (New York)"),
    @XmlEnumValue("GMT-05:00, Eastern (Indiana)")
    GMT_MINUS_05_00_INDIANA("GMT-05:00, Eastern (Indiana)"),
    @XmlEnumValue("GMT-04:00, Atlantic (Halifax)")
    GMT_MINUS_04_00_HALIFAX("GMT-04:00, Atlantic (Halifax)"),
    @XmlEnumValue("GMT-04:00, S. America Western (Caracas)")
    GMT_MINUS_04_00_CARACAS("GMT-04:00, S. America Western (Caracas)"),
    /**
     * Half-hour offsets keep their minutes in the name, so -03:30 becomes MINUS_03_30, as +03:30,
     * +04:30, +05:30 and +09:30 do below.
     */
    @XmlEnumValue("GMT-03:30, Newfoundland (Newfoundland)")
    GMT_MINUS_03_30_NEWFOUNDLAND("GMT-03:30, Newfoundland (Newfoundland)"),
    @XmlEnumValue("GMT-03:00, S. America Eastern (Brasilia)")
    GMT_MINUS_03_00_BRASILIA("GMT-03:00, S. America Eastern (Brasilia)"),
    @XmlEnumValue("GMT-03:00, S. America Eastern (Buenos Aires)")
    GMT_MINUS_03_00_BUENOS_AIRES("GMT-03:00, S. America Eastern (Buenos Aires)"),
    @XmlEnumValue("GMT-02:00, Mid-Atlantic (Mid-Atlantic)")
    GMT_MINUS_02_00_MID_ATLANTIC("GMT-02:00, Mid-Atlantic (Mid-Atlantic)"),
    @XmlEnumValue("GMT-01:00, Azores (Azores)")
    GMT_MINUS_01_00_AZORES("GMT-01:00, Azores (Azores)"),
    /**
     * A zero offset is spelled PLUS_00_00; no constant has an unsigned zero.
     */
    @XmlEnumValue("GMT+00:00, Greenwich (Casablanca)")
    GMT_PLUS_00_00_CASABLANCA("GMT+00:00, Greenwich (Casablanca)"),
    @XmlEnumValue("GMT+00:00, GMT (London)")
    GMT_PLUS_00_00_LONDON("GMT+00:00, GMT (London)"),
    @XmlEnumValue("GMT+01:00, Europe (Amsterdam)")
    GMT_PLUS_01_00_AMSTERDAM("GMT+01:00, Europe (Amsterdam)"),
    @XmlEnumValue("GMT+01:00, Europe (Paris)")
    GMT_PLUS_01_00_PARIS("GMT+01:00, Europe (Paris)"),
    @XmlEnumValue("GMT+01:00, Europe (Berlin)")
    GMT_PLUS_01_00_BERLIN("GMT+01:00, Europe (Berlin)"),
    @XmlEnumValue("GMT+02:00, Greece (Athens)")
    GMT_PLUS_02_00_ATHENS("GMT+02:00, Greece (Athens)"),
    @XmlEnumValue("GMT+02:00, Eastern Europe (Bucharest)")
    GMT_PLUS_02_00_BUCHAREST("GMT+02:00, Eastern Europe (Bucharest)"),
    @XmlEnumValue("GMT+02:00, Egypt (Cairo)")
    GMT_PLUS_02_00_CAIRO("GMT+02:00, Egypt (Cairo)"),
    @XmlEnumValue("GMT+02:00, South Africa (Pretoria)")
    GMT_PLUS_02_00_PRETORIA("GMT+02:00, South Africa (Pretoria)"),
    @XmlEnumValue("GMT+02:00, Northern Europe (Helsinki)")
    GMT_PLUS_02_00_HELSINKI("GMT+02:00, Northern Europe (Helsinki)"),
    @XmlEnumValue("GMT+02:00, Israel (Tel Aviv)")
    GMT_PLUS_02_00_TEL_AVIV("GMT+02:00, Israel (Tel Aviv)"),
    @XmlEnumValue("GMT+03:00, Saudi Arabia (Baghdad)")
    GMT_PLUS_03_00_BAGHDAD("GMT+03:00, Saudi Arabia (Baghdad)"),
    @XmlEnumValue("GMT+03:00, Russian (Moscow)")
    GMT_PLUS_03_00_MOSCOW("GMT+03:00, Russian (Moscow)"),
    @XmlEnumValue("GMT+03:00, Nairobi (Nairobi)")
    GMT_PLUS_03_00_NAIROBI("GMT+03:00, Nairobi (Nairobi)"),
    @XmlEnumValue("GMT+03:30, Iran (Tehran)")
    GMT_PLUS_03_30_TEHRAN("GMT+03:30, Iran (Tehran)"),
    @XmlEnumValue("GMT+04:00, Arabian (Abu Dhabi, Muscat)")
    GMT_PLUS_04_00_ABU_DHABI_MUSCAT("GMT+04:00, Arabian (Abu Dhabi, Muscat)"),
    @XmlEnumValue("GMT+04:00, Baku (Baku)")
    GMT_PLUS_04_00_BAKU("GMT+04:00, Baku (Baku)"),
    @XmlEnumValue("GMT+04:30, Afghanistan (Kabul)")
    GMT_PLUS_04_30_KABUL("GMT+04:30, Afghanistan (Kabul)"),
    @XmlEnumValue("GMT+05:00, West Asia (Ekaterinburg)")
    GMT_PLUS_05_00_EKATERINBURG("GMT+05:00, West Asia (Ekaterinburg)"),
    @XmlEnumValue("GMT+05:00, West Asia (Islamabad)")
    GMT_PLUS_05_00_ISLAMABAD("GMT+05:00, West Asia (Islamabad)"),
    @XmlEnumValue("GMT+05:30, India (Bombay)")
    GMT_PLUS_05_30_BOMBAY("GMT+05:30, India (Bombay)"),
    @XmlEnumValue("GMT+06:00, Columbo (Columbo)")
    GMT_PLUS_06_00_COLUMBO("GMT+06:00, Columbo (Columbo)"),
    @XmlEnumValue("GMT+06:00, Central Asia (Almaty)")
    GMT_PLUS_06_00_ALMATY("GMT+06:00, Central Asia (Almaty)"),
    @XmlEnumValue("GMT+07:00, Bangkok (Bangkok)")
    GMT_PLUS_07_00_BANGKOK("GMT+07:00, Bangkok (Bangkok)"),
    @XmlEnumValue("GMT+08:00, China (Beijing)")
    GMT_PLUS_08_00_BEIJING("GMT+08:00, China (Beijing)"),
    @XmlEnumValue("GMT+08:00, Australia Western (Perth)")
    GMT_PLUS_08_00_PERTH("GMT+08:00, Australia Western (Perth)"),
    @XmlEnumValue("GMT+08:00, Singapore (Singapore)")
    GMT_PLUS_08_00_SINGAPORE("GMT+08:00, Singapore (Singapore)"),
    /**
     * The region text and the bracketed city differ here; as elsewhere, the name follows the city
     * in brackets.
     */
    @XmlEnumValue("GMT+08:00, Taipei (Hong Kong)")
    GMT_PLUS_08_00_HONG_KONG("GMT+08:00, Taipei (Hong Kong)"),
    @XmlEnumValue("GMT+09:00, Tokyo (Tokyo)")
    GMT_PLUS_09_00_TOKYO("GMT+09:00, Tokyo (Tokyo)"),
    @XmlEnumValue("GMT+09:00, Korea (Seoul)")
    GMT_PLUS_09_00_SEOUL("GMT+09:00, Korea (Seoul)"),
    @XmlEnumValue("GMT+09:00, Yakutsk (Yakutsk)")
    GMT_PLUS_09_00_YAKUTSK("GMT+09:00, Yakutsk (Yakutsk)"),
    @XmlEnumValue("GMT+09:30, Australia Central (Adelaide)")
    GMT_PLUS_09_30_ADELAIDE("GMT+09:30, Australia Central (Adelaide)"),
    @XmlEnumValue("GMT+09:30, Australia Central (Darwin)")
    GMT_PLUS_09_30_DARWIN("GMT+09:30, Australia Central (Darwin)"),
    @XmlEnumValue("GMT+10:00, Australia Eastern (Brisbane)")
    GMT_PLUS_10_00_BRISBANE("GMT+10:00, Australia Eastern (Brisbane)"),
    @XmlEnumValue("GMT+10:00, Australia Eastern (Sydney)")
    GMT_PLUS_10_00_SYDNEY("GMT+10:00, Australia Eastern (Sydney)"),
    @XmlEnumValue("GMT+10:00, West Pacific (Guam)")
    GMT_PLUS_10_00_GUAM("GMT+10:00, West Pacific (Guam)"),
    @XmlEnumValue("GMT+10:00, Tasmania (Hobart)")
    GMT_PLUS_10_00_HOBART("GMT+10:00, Tasmania (Hobart)"),
    @XmlEnumValue("GMT+10:00, Vladivostok (Vladivostok)")
    GMT_PLUS_10_00_VLADIVOSTOK("GMT+10:00, Vladivostok (Vladivostok)"),
    @XmlEnumValue("GMT+11:00, Central Pacific (Solomon Is)")
    GMT_PLUS_11_00_SOLOMON_IS("GMT+11:00, Central Pacific (Solomon Is)"),
    @XmlEnumValue("GMT+12:00, New Zealand (Wellington)")
    GMT_PLUS_12_00_WELLINGTON("GMT+12:00, New Zealand (Wellington)"),
    @XmlEnumValue("GMT+12:00, Fiji (Fiji)")
    GMT_PLUS_12_00_FIJI("GMT+12:00, Fiji (Fiji)");

    private final String value;

    TimeZoneType(String v) {
        value = v;
    }

    /**
     * Returns the exact WebEx text: GMT_PLUS_01_00_BERLIN.value() is "GMT+01:00, Europe (Berlin)".
     */
    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException when the text is not one of the service's time zones.
     */
    public static TimeZoneType fromValue(String v) {
        // Scans all 61 constants in declaration order and returns the first exact, case-sensitive
        // match.
        for (TimeZoneType c : TimeZoneType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unknown text becomes the exception message. A null argument also ends here, since no
        // value equals null, and the message is then null.
        throw new IllegalArgumentException(v);
    }

}
