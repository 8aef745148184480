/*
 * Displays 25 two-colour gradient swatches and lets the user pick one as the background.
 * onCreateView binds the 25 preview layouts and 25 selection cards. onViewCreated then paints each
 * preview with its diagonal gradient and makes the fragment the click handler of every card. A
 * click stores background type 3 and the swatch index in the shared SelectionManager instance,
 * hands a matching gradient to the host activity, and highlights the clicked card. The highlight
 * is rebuilt from SelectionManager when the view is created again and when the page becomes
 * visible, so the stored index must stay in step with the card numbering.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Each swatch index N from 1 to 25 is tied to a card with id gcN, a layout with id gN, one fixed
 * colour pair and the stored gradient value N. The card's background colour serves as the
 * highlight, and the layout carries the gradient preview.
 */
public class GradientBackgroundFragment extends Fragment implements View.OnClickListener {


    /**
     * Fully qualified class name, used as the tag for every Log call in this class.
     */
    public static final String TAG = GradientBackgroundFragment.class.getName();
    /**
     * Context captured in onAttach and passed to every colour lookup. It is null before the
     * fragment is attached, so card highlighting must not run before then.
     */
    public Activity activity;
    /**
     * Clickable swatch cards bound in onCreateView; colorCardN corresponds to view id gcN and
     * selection index N. Their background switches between the accent colour when selected and
     * transparent otherwise.
     */
    public CardView colorCard1, colorCard2, colorCard3, colorCard4, colorCard5, colorCard6, colorCard7, colorCard8, colorCard9, colorCard10, colorCard11, colorCard12, colorCard13, colorCard14,
            colorCard15, colorCard16, colorCard17, colorCard18, colorCard19, colorCard20, colorCard21, colorCard22, colorCard23, colorCard24, colorCard25;
    /**
     * Preview layouts bound in onCreateView from ids g1 to g25. onViewCreated sets each one's
     * background to its gradient, and onDestroy drops these references.
     */
    public LinearLayout gradientLayout1, gradientLayout2, gradientLayout3, gradientLayout4, gradientLayout5,
            gradientLayout6, gradientLayout7, gradientLayout8, gradientLayout9, gradientLayout10,
            gradientLayout11, gradientLayout12, gradientLayout13, gradientLayout14, gradientLayout15,
            gradientLayout16, gradientLayout17, gradientLayout18, gradientLayout19, gradientLayout20,
            gradientLayout21, gradientLayout22, gradientLayout23, gradientLayout24, gradientLayout25;

    /**
     * Card last passed to updateCardSelection, or null after a reset. highlightSelectedColor
     * leaves it null even though it then highlights a card.
     */
    public CardView selectedCard;

    /**
     * Receiver of chosen gradients. Clicks are ignored while it is null. onClick casts it to
     * ObCShapeMainActivity, so any other implementation makes a click throw ClassCastException.
     */
    public ActivityHost listener;

    /**
     * Builds a two-stop gradient running from the top-left corner to the bottom-right. Colour
     * strings go through Color.parseColor, so they must be in a form it accepts, such as
     * "#rrggbb"; anything else throws IllegalArgumentException. A new drawable is returned on each
     * call, so the activity never shares an instance with the previews.
     */
    public GradientDrawable createGradient(String startColor, String endColor) {
        return new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}
        );
    }


    /**
     * Paints a preview layout with the same kind of top-left to bottom-right gradient that
     * createGradient builds, so a swatch looks like the background a click applies. A null layout
     * throws NullPointerException, so this must run after onCreateView has bound the fields.
     */
    public void applyGradientBackground(LinearLayout linearLayout, String startColor, String endColor) {

        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}
        );

        // Each layout gets its own drawable; no instance is reused across layouts.
        linearLayout.setBackground(gradient);

    }


    /**
     * Restores the highlight from the stored gradient index without touching the host activity. It
     * first clears every card, then colours only the card whose number equals the index. For
     * example, a stored 7 leaves cards 1 to 6 and 8 to 25 transparent and gives colorCard7 the
     * accent colour. Any value outside 1 to 25 leaves all cards cleared. Both callers check for
     * background type 3 before calling it.
     */
    public final void highlightSelectedColor() {

        // The index is whatever the last click stored through setSelectedGradient; this method
        // only reads it.
        int selectedGradient = SelectionManager.getInstance().getSelectedGradient();
        Log.i(TAG, "setSelectedColor: selectedGradient : " + selectedGradient);

        // Clearing first ensures at most one card is highlighted, since a previously highlighted
        // card may differ from the stored one. The null argument also resets selectedCard.
        updateCardSelection(null);

        // Index N maps to colorCardN. The accent is applied directly rather than through
        // updateCardSelection, so it does not depend on the background-type check there.
        if (selectedGradient == 1) {
            colorCard1.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 2) {
            colorCard2.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 3) {
            colorCard3.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 4) {
            colorCard4.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 5) {
            colorCard5.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 6) {
            colorCard6.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 7) {
            colorCard7.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 8) {
            colorCard8.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 9) {
            colorCard9.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 10) {
            colorCard10.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 11) {
            colorCard11.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 12) {
            colorCard12.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 13) {
            colorCard13.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 14) {
            colorCard14.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 15) {
            colorCard15.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 16) {
            colorCard16.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 17) {
            colorCard17.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 18) {
            colorCard18.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 19) {
            colorCard19.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 20) {
            colorCard20.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 21) {
            colorCard21.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 22) {
            colorCard22.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 23) {
            colorCard23.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 24) {
            colorCard24.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        } else if (selectedGradient == 25) {
            colorCard25.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
        }

    }

    //Method to update card selection
    public void updateCardSelection(CardView selectedCard) {
        // Stored before the reset below, so selectedCard always reflects the latest call,
        // including a null argument.
        this.selectedCard = selectedCard;

        // Every card is set to transparent first, so whichever card was highlighted loses its
        // frame before the new one is coloured.
        colorCard1.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard2.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard3.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard4.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard5.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard6.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard7.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard8.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard9.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard10.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard11.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard12.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard13.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard14.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard15.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard16.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard17.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard18.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard19.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard20.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard21.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard22.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard23.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard24.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
        colorCard25.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));


        // A null argument means reset only, and all 25 cards stay transparent.
        if (selectedCard != null) {

            // The accent appears only when the background type is 3. onClick sets type 3 before
            // calling here, so a click always ends with the clicked card highlighted. For any
            // other type, the passed card stays transparent like the rest.
            if (SelectionManager.getInstance().getBackgroundType() == 3) {
                selectedCard.setCardBackgroundColor(ContextColors.getColor(activity, ColorIds.colorAccent));
            } else {
                selectedCard.setCardBackgroundColor(ContextColors.getColor(activity, android.R.color.transparent));
            }
        }
    }

    /**
     * Keeps the attaching context as an Activity for colour lookups. The cast throws
     * ClassCastException if the fragment is attached to a context that is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // From here on, activity is non-null for the highlight methods.
        activity = (Activity) context;

    }

    /**
     * Handles a tap on any swatch card. With a listener present, it records type 3 and the swatch
     * index, sends a freshly built gradient to the host activity and moves the highlight. Each
     * card's two colours here must match the pair painted on its preview in onViewCreated;
     * otherwise the applied background would differ from the swatch that was tapped.
     */
    @Override
    public void onClick(View view) {


        // Without a listener nothing happens: the stored type, the stored index and the highlight
        // all stay unchanged.
        if (listener != null) {

            // Set before any branch so that updateCardSelection below sees type 3 and gives the
            // clicked card the accent colour. It is also set for a view id that matches no branch,
            // in which case nothing else changes.
            SelectionManager.getInstance().setBackgroundType(3);

            // The view id decides the swatch; ids gc1 to gc25 map to indices 1 to 25.
            int clickedCardId = view.getId();

            // Example: a tap on gc1 stores index 1 and builds a gradient from "#f093fb" to
            // "#f5576c", the same pair painted on gradientLayout1. It then passes the gradient to
            // the activity and highlights colorCard1.
            if (clickedCardId == R.id.gc1) {
                SelectionManager.getInstance().setSelectedGradient(1);
                GradientDrawable gradient = createGradient("#f093fb", "#f5576c");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                // The highlight follows the stored index, so a later highlightSelectedColor picks
                // this same card.
                updateCardSelection(colorCard1);
            } else if (clickedCardId == R.id.gc2) {
                SelectionManager.getInstance().setSelectedGradient(2);
                GradientDrawable gradient = createGradient("#00f2fe", "#4facfe");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard2);
            } else if (clickedCardId == R.id.gc3) {
                SelectionManager.getInstance().setSelectedGradient(3);
                GradientDrawable gradient = createGradient("#43e97b", "#38f9d7");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard3);
            } else if (clickedCardId == R.id.gc4) {
                SelectionManager.getInstance().setSelectedGradient(4);
                GradientDrawable gradient = createGradient("#2af598", "#009efd");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard4);
            } else if (clickedCardId == R.id.gc5) {
                SelectionManager.getInstance().setSelectedGradient(5);
                GradientDrawable gradient = createGradient("#ffb199", "#ff0844");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard5);
            } else if (clickedCardId == R.id.gc6) {
                SelectionManager.getInstance().setSelectedGradient(6);
                GradientDrawable gradient = createGradient("#b721ff", "#00f2fe");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard6);
            } else if (clickedCardId == R.id.gc7) {
                SelectionManager.getInstance().setSelectedGradient(7);
                GradientDrawable gradient = createGradient("#537895", "#09203f");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard7);
            } else if (clickedCardId == R.id.gc8) {
                SelectionManager.getInstance().setSelectedGradient(8);
                GradientDrawable gradient = createGradient("#cc208e", "#6713d2");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard8);
            } else if (clickedCardId == R.id.gc9) {
                SelectionManager.getInstance().setSelectedGradient(9);
                GradientDrawable gradient = createGradient("#699ed3", "#00005d");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard9);
            } else if (clickedCardId == R.id.gc10) {
                SelectionManager.getInstance().setSelectedGradient(10);
                GradientDrawable gradient = createGradient("#f3ed9f", "#e2bc00");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard10);
            } else if (clickedCardId == R.id.gc11) {
                SelectionManager.getInstance().setSelectedGradient(11);
                GradientDrawable gradient = createGradient("#ffe155", "#e57c00");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard11);
            } else if (clickedCardId == R.id.gc12) {
                SelectionManager.getInstance().setSelectedGradient(12);
                GradientDrawable gradient = createGradient("#ffe690", "#ff11a6");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard12);
            } else if (clickedCardId == R.id.gc13) {
                SelectionManager.getInstance().setSelectedGradient(13);
                GradientDrawable gradient = createGradient("#ffb76f", "#b61736");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard13);
            } else if (clickedCardId == R.id.gc14) {
                SelectionManager.getInstance().setSelectedGradient(14);
                GradientDrawable gradient = createGradient("#5970ff", "#4d0e82");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard14);
            } else if (clickedCardId == R.id.gc15) {
                SelectionManager.getInstance().setSelectedGradient(15);
                GradientDrawable gradient = createGradient("#99da5b", "#0d4b24");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard15);
            } else if (clickedCardId == R.id.gc16) {
                SelectionManager.getInstance().setSelectedGradient(16);
                GradientDrawable gradient = createGradient("#fad0c4", "#ff9a9e");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard16);
            } else if (clickedCardId == R.id.gc17) {
                SelectionManager.getInstance().setSelectedGradient(17);
                GradientDrawable gradient = createGradient("#fbc2eb", "#a18cd1");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard17);
            } else if (clickedCardId == R.id.gc18) {
                SelectionManager.getInstance().setSelectedGradient(18);
                GradientDrawable gradient = createGradient("#c2e9fb", "#a1c4fd");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard18);
            } else if (clickedCardId == R.id.gc19) {
                SelectionManager.getInstance().setSelectedGradient(19);
                GradientDrawable gradient = createGradient("#d4fc79", "#96e6a1");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard19);
            } else if (clickedCardId == R.id.gc20) {
                SelectionManager.getInstance().setSelectedGradient(20);
                GradientDrawable gradient = createGradient("#84fab0", "#8fd3f4");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard20);
            } else if (clickedCardId == R.id.gc21) {
                SelectionManager.getInstance().setSelectedGradient(21);
                GradientDrawable gradient = createGradient("#fbcdce", "#ef3f6b");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard21);
            } else if (clickedCardId == R.id.gc22) {
                SelectionManager.getInstance().setSelectedGradient(22);
                GradientDrawable gradient = createGradient("#16b5bc", "#022e97");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard22);
            } else if (clickedCardId == R.id.gc23) {
                SelectionManager.getInstance().setSelectedGradient(23);
                GradientDrawable gradient = createGradient("#f6f3ff", "#cd9cf2");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard23);
            } else if (clickedCardId == R.id.gc24) {
                SelectionManager.getInstance().setSelectedGradient(24);
                GradientDrawable gradient = createGradient("#80b5ff", "#0a4ebf");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard24);
            } else if (clickedCardId == R.id.gc25) {
                // A new swatch needs a card field, ids, a branch here, a case in
                // highlightSelectedColor, a reset in updateCardSelection, a preview in
                // onViewCreated and a listener registration, all using the same index.
                SelectionManager.getInstance().setSelectedGradient(25);
                GradientDrawable gradient = createGradient("#ff79d3", "#ff0d81");
                ((ObCShapeMainActivity) listener).setBackgroundGradient(gradient);
                updateCardSelection(colorCard25);
            }
        }

    }

    /**
     * No extra setup; all view work happens in onCreateView and onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the swatch layout and binds all 50 view fields. Every other method that touches
     * cards or layouts relies on this having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);

        // Binding order does not matter; each field only needs its matching id gN.
        gradientLayout25 = view.findViewById(R.id.g25);
        gradientLayout24 = view.findViewById(R.id.g24);
        gradientLayout23 = view.findViewById(R.id.g23);
        gradientLayout22 = view.findViewById(R.id.g22);
        gradientLayout21 = view.findViewById(R.id.g21);
        gradientLayout20 = view.findViewById(R.id.g20);
        gradientLayout19 = view.findViewById(R.id.g19);
        gradientLayout18 = view.findViewById(R.id.g18);
        gradientLayout17 = view.findViewById(R.id.g17);
        gradientLayout16 = view.findViewById(R.id.g16);
        gradientLayout15 = view.findViewById(R.id.g15);
        gradientLayout14 = view.findViewById(R.id.g14);
        gradientLayout13 = view.findViewById(R.id.g13);
        gradientLayout12 = view.findViewById(R.id.g12);
        gradientLayout11 = view.findViewById(R.id.g11);
        gradientLayout10 = view.findViewById(R.id.g10);
        gradientLayout9 = view.findViewById(R.id.g9);
        gradientLayout8 = view.findViewById(R.id.g8);
        gradientLayout7 = view.findViewById(R.id.g7);
        gradientLayout6 = view.findViewById(R.id.g6);
        gradientLayout5 = view.findViewById(R.id.g5);
        gradientLayout4 = view.findViewById(R.id.g4);
        gradientLayout3 = view.findViewById(R.id.g3);
        gradientLayout2 = view.findViewById(R.id.g2);
        gradientLayout1 = view.findViewById(R.id.g1);

        // Cards must be bound before highlightSelectedColor below, which dereferences all 25 of
        // them.
        colorCard25 = view.findViewById(R.id.gc25);
        colorCard24 = view.findViewById(R.id.gc24);
        colorCard23 = view.findViewById(R.id.gc23);
        colorCard22 = view.findViewById(R.id.gc22);
        colorCard21 = view.findViewById(R.id.gc21);
        colorCard20 = view.findViewById(R.id.gc20);
        colorCard19 = view.findViewById(R.id.gc19);
        colorCard18 = view.findViewById(R.id.gc18);
        colorCard17 = view.findViewById(R.id.gc17);
        colorCard16 = view.findViewById(R.id.gc16);
        colorCard15 = view.findViewById(R.id.gc15);
        colorCard14 = view.findViewById(R.id.gc14);
        colorCard13 = view.findViewById(R.id.gc13);
        colorCard12 = view.findViewById(R.id.gc12);
        colorCard11 = view.findViewById(R.id.gc11);
        colorCard10 = view.findViewById(R.id.gc10);

        colorCard9 = view.findViewById(R.id.gc9);
        colorCard8 = view.findViewById(R.id.gc8);
        colorCard7 = view.findViewById(R.id.gc7);
        colorCard6 = view.findViewById(R.id.gc6);
        colorCard5 = view.findViewById(R.id.gc5);
        colorCard4 = view.findViewById(R.id.gc4);
        colorCard3 = view.findViewById(R.id.gc3);
        colorCard2 = view.findViewById(R.id.gc2);
        colorCard1 = view.findViewById(R.id.gc1);


        // When the view is created again, the stored selection is shown if the current background
        // type is 3. Otherwise no card colour is set here.
        if (SelectionManager.getInstance().getBackgroundType() == 3) {
            Log.i(TAG, "onCreateView:");
            highlightSelectedColor();
        }


        return view;
    }

    /**
     * Drops the references to the 25 preview layouts when the fragment is destroyed; the card
     * fields keep their values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // A layout that was never bound stays null either way.
        if (gradientLayout1 != null) {
            gradientLayout1 = null;
        }
        if (gradientLayout2 != null) {

            gradientLayout2 = null;
        }
        if (gradientLayout3 != null) {

            gradientLayout3 = null;
        }
        if (gradientLayout4 != null) {

            gradientLayout4 = null;
        }
        if (gradientLayout5 != null) {

            gradientLayout5 = null;
        }
        if (gradientLayout6 != null) {

            gradientLayout6 = null;
        }
        if (gradientLayout7 != null) {

            gradientLayout7 = null;
        }
        if (gradientLayout8 != null) {

            gradientLayout8 = null;
        }
        if (gradientLayout9 != null) {

            gradientLayout9 = null;
        }
        if (gradientLayout10 != null) {

            gradientLayout10 = null;
        }
        if (gradientLayout11 != null) {

            gradientLayout11 = null;
        }
        if (gradientLayout12 != null) {

            gradientLayout12 = null;
        }
        if (gradientLayout13 != null) {

            gradientLayout13 = null;
        }
        if (gradientLayout14 != null) {

            gradientLayout14 = null;
        }
        if (gradientLayout15 != null) {

            gradientLayout15 = null;
        }
        if (gradientLayout16 != null) {

            gradientLayout16 = null;
        }
        if (gradientLayout17 != null) {

            gradientLayout17 = null;
        }
        if (gradientLayout18 != null) {

            gradientLayout18 = null;
        }
        if (gradientLayout19 != null) {

            gradientLayout19 = null;
        }
        if (gradientLayout20 != null) {

            gradientLayout20 = null;
        }
        if (gradientLayout21 != null) {

            gradientLayout21 = null;
        }
        if (gradientLayout22 != null) {

            gradientLayout22 = null;
        }
        if (gradientLayout23 != null) {

            gradientLayout23 = null;
        }
        if (gradientLayout24 != null) {

            gradientLayout24 = null;
        }
        if (gradientLayout25 != null) {

            gradientLayout25 = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Runs after onCreateView has bound the fields. It paints the 25 previews and routes every
     * card's click to onClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preview N uses the same colour pair as branch gcN in onClick. For example, swatch 1 runs
        // from "#f093fb" at the top-left to "#f5576c" at the bottom-right.
        applyGradientBackground(gradientLayout1, "#f093fb", "#f5576c");
        applyGradientBackground(gradientLayout2, "#00f2fe", "#4facfe");
        applyGradientBackground(gradientLayout3, "#43e97b", "#38f9d7");
        applyGradientBackground(gradientLayout4, "#2af598", "#009efd");
        applyGradientBackground(gradientLayout5, "#ffb199", "#ff0844");
        applyGradientBackground(gradientLayout6, "#b721ff", "#00f2fe");
        applyGradientBackground(gradientLayout7, "#537895", "#09203f");
        applyGradientBackground(gradientLayout8, "#cc208e", "#6713d2");
        applyGradientBackground(gradientLayout9, "#699ed3", "#00005d");
        applyGradientBackground(gradientLayout10, "#f3ed9f", "#e2bc00");
        applyGradientBackground(gradientLayout11, "#ffe155", "#e57c00");
        applyGradientBackground(gradientLayout12, "#ffe690", "#ff11a6");
        applyGradientBackground(gradientLayout13, "#ffb76f", "#b61736");
        applyGradientBackground(gradientLayout14, "#5970ff", "#4d0e82");
        applyGradientBackground(gradientLayout15, "#99da5b", "#0d4b24");
        applyGradientBackground(gradientLayout16, "#fad0c4", "#ff9a9e");
        applyGradientBackground(gradientLayout17, "#fbc2eb", "#a18cd1");
        applyGradientBackground(gradientLayout18, "#c2e9fb", "#a1c4fd");
        applyGradientBackground(gradientLayout19, "#d4fc79", "#96e6a1");
        applyGradientBackground(gradientLayout20, "#84fab0", "#8fd3f4");
        applyGradientBackground(gradientLayout21, "#fbcdce", "#ef3f6b");
        applyGradientBackground(gradientLayout22, "#16b5bc", "#022e97");
        applyGradientBackground(gradientLayout23, "#f6f3ff", "#cd9cf2");
        applyGradientBackground(gradientLayout24, "#80b5ff", "#0a4ebf");
        applyGradientBackground(gradientLayout25, "#ff79d3", "#ff0d81");

        // The fragment itself handles clicks for all 25 cards, and onClick tells them apart by
        // view id. A card not registered here can never be selected.
        colorCard1.setOnClickListener(this);
        colorCard2.setOnClickListener(this);
        colorCard3.setOnClickListener(this);
        colorCard4.setOnClickListener(this);
        colorCard5.setOnClickListener(this);
        colorCard6.setOnClickListener(this);
        colorCard7.setOnClickListener(this);
        colorCard8.setOnClickListener(this);
        colorCard9.setOnClickListener(this);
        colorCard10.setOnClickListener(this);
        colorCard11.setOnClickListener(this);
        colorCard12.setOnClickListener(this);
        colorCard13.setOnClickListener(this);
        colorCard14.setOnClickListener(this);
        colorCard15.setOnClickListener(this);
        colorCard16.setOnClickListener(this);
        colorCard17.setOnClickListener(this);
        colorCard18.setOnClickListener(this);
        colorCard19.setOnClickListener(this);
        colorCard20.setOnClickListener(this);
        colorCard21.setOnClickListener(this);
        colorCard22.setOnClickListener(this);
        colorCard23.setOnClickListener(this);
        colorCard24.setOnClickListener(this);
        colorCard25.setOnClickListener(this);


    }

    /**
     * On becoming visible, re-syncs the highlighting with the shared selection, which may have
     * changed while this page was hidden. Type 3 shows the stored gradient and any other type
     * clears all cards. Before the view exists this does nothing, and onCreateView restores it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {
            Log.i(TAG, "setUserVisibleHint: ");
            int backgroundType = SelectionManager.getInstance().getBackgroundType();
            if (backgroundType == 3) {
                Log.i(TAG, "setUserVisibleHint: 3333333");
                highlightSelectedColor();
            } else {
                updateCardSelection(null);
            }
        }
    }
}
