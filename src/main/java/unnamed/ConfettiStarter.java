package unnamed;

import java.util.concurrent.TimeUnit;

public class ConfettiStarter implements Runnable {
    public final ObRateUsDialog host;

    public ConfettiStarter(ObRateUsDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Clears any confetti state left from an earlier run before a new stream starts.
        host.confettiView.b.clear();
        ConfettiBuilder builder = new ConfettiBuilder(host.confettiView);
        builder.addColors(host.confettiColors);
        builder.setDirection(0.0, 359.0);
        builder.setSpeed(1f, 5f);
        ConfettiConfig config = builder.config;
        config.fadeOutEnabled = true;
        config.timeToLive = 700L;
        builder.addShapes(ParticleShape.Circle.INSTANCE);
        builder.addSizes(new EmitterConfig(10, 5f));
        builder.setPosition(-50f, host.confettiView.getWidth() + 50f, -50f, -50f);
        // Ten minutes becomes 600000 ms of streaming.
        builder.streamFor(150, TimeUnit.MINUTES.toMillis(10));
    }
}
