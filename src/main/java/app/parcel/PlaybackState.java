/*
 * Mutable playback state made of counters and flags, copied field by field.
 */
package app.parcel;

import request.RequestHolder;

import com.google.android.gms.internal.ads.uE;

public final class PlaybackState {

    public Object target;

    public boolean active;
    public int counter;
    public boolean closed;
    public int mode;
    public boolean paused;
    public int level;

    public PlaybackState() {
        active = false;
        counter = -1;
        mode = 0;
        paused = false;
        level = 1;
        closed = false;
    }

    public void advance(int i) {
        // active ends true only when i is 1, or when i is 0 and it was already true. advance(2)
        // clears it, since neither 0|2 nor 1|2 equals 1.
        active = (1 == ((active ? 1 : 0) | i));
        counter += i;
    }

    public PlaybackState(PlaybackState other) {
        this.active = other.active;
        this.counter = other.counter;
        this.mode = other.mode;
        this.paused = other.paused;
        this.level = other.level;
        this.target = (RequestHolder) other.target;
        closed = other.closed;
    }

    /**
     * Sets only target, so counter and level keep Java's default of 0 rather than -1 and 1.
     */
    public PlaybackState(uE source) {
        target = source;
    }
}
