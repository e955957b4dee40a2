/*
 * Runtime-retained annotation carrying one int value, readable by reflection.
 */
package app.ringtone;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMarker {

	int value();
}
