package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The text tool (EditorFragment.openScreen(3)): tabs over the selected text's panels. Font is a
 * list of the font catalog's fonts (FontListAdapter, applied by EditorFragment.applyTextStyle); Colour opens
 * the colour dialog for text (EditorFragment.showPickerDialog(1)); Spacing, Shadow, Align, Rotate
 * and Size open TextControlFragment, TextControlFragment2, TextAlignmentFragment,
 * TextRotateUiControlFragment and ZoomControlFragment2, each given the text's values as arguments.
 * Argument "text_sticker" is the selected text's TextElement.
 */
public class TextStickerFragment extends BaseFragment2 implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    public static final String[] TABS = {"Font", "Colour", "Spacing", "Shadow", "Align", "Rotate", "Size"};

    public EditorFragment editor;
    public boolean enabled;
    public TextElement textElement;
    public ImageView cancelButton;
    public TabLayout tabLayout;
    public RecyclerView fontList;
    public int currentTab = 0;
    public boolean switchingPanel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            textElement = (TextElement) getArguments().getSerializable("text_sticker");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.text_sticker_fragment, container, false);
        cancelButton = view.findViewById(R.id.btnCancel);
        tabLayout = view.findViewById(R.id.tabLayout);
        fontList = view.findViewById(R.id.listFonts);
        view.findViewById(R.id.btnFontPicker).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        cancelButton.setOnClickListener(this);
        fontList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fonts of every family of the font catalog, in one row: the row position the adapter
        // compares with the selection is 0.
        ArrayList<FontItem> fonts = new ArrayList<>();
        FontCatalog catalog = FontConfigManager.getInstance().getFontCatalog();
        if (catalog != null && catalog.getData() != null && catalog.getData().getFontFamily() != null) {
            for (FontCatalog2 family : catalog.getData().getFontFamily()) {
                if (family.getFontList() != null) {
                    fonts.addAll(family.getFontList());
                }
            }
        }
        FontListAdapter adapter = new FontListAdapter(getActivity(), fonts, fontList, () -> 0);
        adapter.listener = editor;
        fontList.setAdapter(adapter);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabLayout.addOnTabSelectedListener(this);
        // A panel is put on this back stack; its own Close (bound in landscape) pops it, and the
        // Font tab comes back.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if (!switchingPanel && currentTab >= 2 && getChildFragmentManager().getBackStackEntryCount() == 0) {
                tabLayout.getTabAt(0).select();
            }
        });
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCancel && editor != null) {
            editor.hideTextPanel();
        } else if (view.getId() == R.id.btnFontPicker && editor != null) {
            editor.openFontPicker();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    /**
     * Shows tab i: the font list, the colour dialog, or the panel of that tab with the text's values.
     */
    public void showTab(int i) {
        currentTab = i;
        fontList.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        Fragment panel = null;
        Bundle args = new Bundle();
        switch (i) {
            case 1:
                if (editor != null) {
                    editor.showPickerDialog(1);
                }
                break;
            case 2:
                TextControlFragment spacing = new TextControlFragment();
                spacing.listener = editor;
                args.putFloat("latter_spacing", textElement != null && textElement.getLatter_spacing() != null ? textElement.getLatter_spacing() : 0f);
                panel = spacing;
                break;
            case 3:
                TextControlFragment2 shadow = new TextControlFragment2();
                shadow.listener = editor;
                args.putFloat("shadow", textElement != null && textElement.getShadowDistance() != null ? textElement.getShadowDistance() : 0f);
                panel = shadow;
                break;
            case 4:
                TextAlignmentFragment alignment = new TextAlignmentFragment();
                alignment.editor = editor;
                args.putBoolean("underline", textElement != null && textElement.getUnderline() != null && textElement.getUnderline());
                panel = alignment;
                break;
            case 5:
                TextRotateUiControlFragment rotate = new TextRotateUiControlFragment();
                rotate.listener = editor;
                args.putFloat("rotation", textElement != null && textElement.getAngle() != null ? textElement.getAngle().floatValue() : 0f);
                panel = rotate;
                break;
            case 6:
                ZoomControlFragment2 zoom = new ZoomControlFragment2();
                zoom.listener = editor;
                args.putFloat("zoom", textElement != null ? textElement.getSize() : 0f);
                panel = zoom;
                break;
            default:
                break;
        }
        // Every panel is on the back stack, so popping it takes the shown panel away.
        switchingPanel = true;
        getChildFragmentManager().popBackStackImmediate();
        switchingPanel = false;
        if (panel != null) {
            panel.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.layoutTextPanel, panel, panel.getClass().getName())
                    .addToBackStack(null).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Another text was selected while the tool is open: the panels show its values.
     */
    public void applyTextSettings(Bundle bundle) {
        if (bundle != null) {
            textElement = (TextElement) bundle.getSerializable("text_sticker");
        }
        if (tabLayout != null && currentTab != 1) {
            showTab(currentTab);
        }
    }
}
