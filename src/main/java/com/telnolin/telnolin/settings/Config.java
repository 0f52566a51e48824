/*
 * Holds the station addresses RadioService cycles through and the notification's texts;
 * PLAYER_SUBTITLE is mutable and each station step overwrites it.
 */
package com.telnolin.telnolin.settings;

/** Player settings. The stations are stream addresses on this machine. */
public class Config {

    public static final String[] STATIONS = {
            "http://localhost:8000/station1",
            "http://localhost:8000/station2",
            "http://localhost:8000/station3"
    };
    public static String PLAYER_TITLE = "Radio";
    public static String PLAYER_SUBTITLE = STATIONS[0];
    public static final boolean PLAYER_PREV_NEXT = true;

}
