/*
 * Fades a view in by animating its alpha from 0 to 1, over 1000 ms by default. An optional start
 * delay can be given.
 */
package app.sudoku;

import android.animation.ValueAnimator;
import android.view.View;

public abstract class ViewFader {
    public static void fadeIn(final View view) {
        fadeInDuration(view, 1000L);
    }
    
    public static void fadeInDuration(final View view, long duration) {
        fadeInWithDelay(view, duration, 0L);
    }
    
    public static void fadeInWithDelay(final View view, long duration, long delay) {
        ValueAnimator anim = ValueAnimator.ofFloat(0.f, 1.f);
        anim.setDuration(duration);
        if (delay > 0L) {
            // The view is hidden first so it does not show at full alpha while the delay runs;
            // without a delay, the animation's first frame sets the alpha.
            view.setAlpha(0.f);
            anim.setStartDelay(delay);
        }
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                view.setAlpha((float)animation.getAnimatedValue());
            }
        });
    }
}
