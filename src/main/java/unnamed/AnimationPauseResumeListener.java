/*
 * Callback contract for reporting when an animator is paused and when it is resumed.
 */
package unnamed;

import android.animation.Animator;

public interface AnimationPauseResumeListener {
    void onAnimationPause(Animator animation);

    void onAnimationResume(Animator animation);
}
