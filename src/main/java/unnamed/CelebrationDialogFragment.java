/*
 * Inflates the confetti layout and makes a tap anywhere on it close the dialog. Once the view is
 * laid out, it starts a particle stream from just above the top edge. The particles fall in all
 * directions, in four colours and two shapes, and fade out.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.logodesigner.iconmaker.R;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Full-screen confetti shown once a premium purchase completes; a tap closes it.
 */
public class CelebrationDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_celebration, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss still closes the dialog if the tap comes after the
                // host's state has been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final KonfettiView confettiView = view.findViewById(R.id.viewKonfetti);
        // Posted so it runs after layout. Before layout, getWidth() is 0 and the emitter line
        // would span only -50 to 50.
        confettiView.post(new Runnable() {
            @Override
            public void run() {
                ParticleSystem particles = new ParticleSystem(confettiView);
                particles.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN);
                particles.setDirection(0.0, 359.0);
                particles.setSpeed(1f, 5f);
                particles.setFadeOutEnabled(true);
                particles.setTimeToLive(2000L);
                particles.addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE);
                particles.addSizes(new Size(12, 5f));
                particles.setPosition(-50f, confettiView.getWidth() + 50f, -50f, -50f);
                // Emits 300 particles per second for 5 seconds, and each particle lives 2 seconds.
                particles.streamFor(300, 5000L);
            }
        });
    }
}
