/*
 * Runnable that restarts confetti on the rate-us dialog. It drops any particle systems already
 * active on the host's confetti view, then streams small fading circles in the host's colors, in
 * every direction, from a strip just above the view.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ConfettiStarter implements Runnable {
    public final ObRateUsDialog host;

    public ConfettiStarter(ObRateUsDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.confettiView.getActiveSystems().clear();
        ParticleSystem builder = new ParticleSystem(host.confettiView);
        builder.addColors(host.confettiColors);
        builder.setDirection(0.0, 359.0);
        builder.setSpeed(1f, 5f);
        builder.setFadeOutEnabled(true);
        builder.setTimeToLive(700L);
        builder.addShapes(Shape.Circle.INSTANCE);
        builder.addSizes(new Size(10, 5f));
        // x runs from 50 px left of the view to 50 px past its width, and y is fixed at -50, so
        // particles enter from above.
        builder.setPosition(-50f, host.confettiView.getWidth() + 50f, -50f, -50f);
        // 150 particles per second for ten minutes (600000 ms).
        builder.streamFor(150, TimeUnit.MINUTES.toMillis(10));
    }
}
