/*
 * Adds no members to TypeEvaluator; subclasses must supply evaluate.
 */
package app.motion;

import android.animation.TypeEvaluator;

public abstract class MotionEvaluator implements TypeEvaluator {
}
