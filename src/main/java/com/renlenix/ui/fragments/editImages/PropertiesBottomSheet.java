/*
 * Shows a bottom sheet with a horizontal colour row and a size seek bar, and forwards the choices
 * to the PropertiesListener given through setListener. onViewCreated wires the seek bar to this
 * fragment and the colour adapter to a callback. A picked colour dismisses the sheet and is then
 * reported; each seek bar progress change is reported as a size. Without a listener, colour taps
 * leave the sheet open and size changes are dropped.
 */
package com.renlenix.ui.fragments.editImages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.editImages.ColorAdapter;

public class PropertiesBottomSheet extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private PropertiesListener listener;

    public void setListener(PropertiesListener listener) {
        this.listener = listener;
    }

    public interface PropertiesListener {
        void onColorSelected(int color);

        void onSizeChanged(int size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColors = (RecyclerView) view.findViewById(R.id.rvColors);
        SeekBar seekBarSize = (SeekBar) view.findViewById(R.id.sbSize);

        seekBarSize.setOnSeekBarChangeListener(this);

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal item order.
        rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        // Tells the RecyclerView that its own size does not change when the adapter content
        // changes.
        rvColors.setHasFixedSize(true);

        ColorAdapter colorAdapter = new ColorAdapter(getActivity());
        colorAdapter.setOnColorSelectListener(new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorPicked(int color) {
                if (listener != null) {
                    // Dismissal happens before the callback and only when a listener is set.
                    dismiss();
                    listener.onColorSelected(color);
                }
            }
        });

        rvColors.setAdapter(colorAdapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int id = seekBar.getId();
        // Only the sbSize seek bar reports sizes; other seek bars wired to this listener are
        // ignored.
        if (id == R.id.sbSize) {
            if (listener != null)
                listener.onSizeChanged(i);
        }
    }

    /**
     * Touch start and stop are not used; sizes arrive only through onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
