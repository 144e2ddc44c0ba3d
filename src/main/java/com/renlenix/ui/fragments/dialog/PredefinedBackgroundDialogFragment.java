/*
 * Lists predefined background colours in a dialog on ChangeBackgroundActivity, marks the current
 * one and applies a tapped colour to the activity. onCreateDialog takes the host and the current
 * background, gets the view model, then runs setupViews. setupViews builds the RecyclerView, loads
 * the list, highlights the entry matching the current background, attaches the adapter and
 * observes the view model's list. A click records the selection in the view model, passes the
 * colour to the activity and dismisses.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.data.modelData.finalEntities.BackgroundEntity;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.BindingIds;
import com.renlenix.ui.activities.ChangeBackgroundActivity;
import com.renlenix.ui.adapters.BindingListAdapter;
import com.renlenix.ui.adapters.ItemClickListener;
import com.renlenix.ui.viewmodels.SelectPredefinedBackgroundViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PredefinedBackgroundDialogFragment extends BaseHiltDialogFragment implements ItemClickListener<BackgroundEntity> {

    private ChangeBackgroundActivity activity;
    private String currentBackground;

    private List<BackgroundEntity> backgrounds;

    private SelectPredefinedBackgroundViewModel viewModel;
    private RecyclerView recyclerView;

    /**
     * Used by the system to re-create the dialog after a rotation or a process restore; the
     * activity and the current background are then taken in onCreateDialog.
     */
    public PredefinedBackgroundDialogFragment() {
    }

    /**
     * The activity argument is not kept here; onCreateDialog takes the activity from the host
     * instead.
     */
    public PredefinedBackgroundDialogFragment(ChangeBackgroundActivity activity, @NonNull String currentBackground) {
        Bundle arguments = new Bundle();
        arguments.putString("currentBackground", currentBackground);
        setArguments(arguments);
    }

    private void setupRecyclerView() {
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * loadData runs before setupAdapter because the adapter is built with the list held in
     * backgrounds at that moment.
     */
    private void setupViews() {
        setupRecyclerView();
        loadData();
        setupAdapter();
        observeData();
    }

    private void loadData() {
        loadBackgrounds();
        highlightSelected();
    }

    private void setupAdapter() {
        BindingListAdapter adapter = new BindingListAdapter<>(this,
                backgrounds,
                R.layout.item_background, BindingIds.BACKGROUND_ITEM);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(@NonNull BackgroundEntity item, View view) {
        selectBackground(item);
        // The entity's hex value gets a leading "#": a hex of "FF0000" is applied as "#FF0000".
        activity.applyBackground("#" + item.getHexColor());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Taken from the host and the arguments, so a re-created dialog has them as well.
        activity = (ChangeBackgroundActivity) requireActivity();
        currentBackground = requireArguments().getString("currentBackground");
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(SelectPredefinedBackgroundViewModel.class);
        setupViews();
        return new AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
                .setTitle(R.string.sb_predefined_backgrounds)
                .setView(recyclerView)
                .create();
    }

    private void loadBackgrounds() {
        backgrounds = viewModel.createPredefinedBackgroundItems();
    }

    private void selectBackground(@NonNull final BackgroundEntity item) {
        viewModel.setSelectedItemIfNeeded(backgrounds, item);
    }

    private void highlightSelected() {
        int position = findSelectedIndex();
        // indexOfBackgroundItem returns -1 when no entry matches currentBackground, and then
        // nothing is marked.
        if (position != -1) {
            backgrounds.get(position).setSelected(true);
        }
    }

    private int findSelectedIndex() {
        return viewModel.indexOfBackgroundItem(backgrounds, currentBackground);
    }

    private void setBackgrounds(List<BackgroundEntity> data) {
        PredefinedBackgroundDialogFragment.this.backgrounds = data;
    }

    /**
     * Static data-binding adapter for the imageChange attribute; it sets a drawable resource id on
     * the ImageView.
     */
    @androidx.databinding.BindingAdapter("imageChange")
    public static void bindImageResource(ImageView imageView, int imageResource) {
        imageView.setImageResource(imageResource);
    }

    /**
     * Subscribe to the data streams
     */
    private void observeBackgrounds() {
        // Observed with the fragment as lifecycle owner; each emission replaces the backgrounds
        // field.
        viewModel.getBackgroundItems().observe(this, this::setBackgrounds);
    }

    private void observeData() {
        observeBackgrounds();
    }
}
