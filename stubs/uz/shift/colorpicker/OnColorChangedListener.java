package uz.shift.colorpicker;

/**
 * Stands in for OnColorChangedListener of the uz.shift.colorpicker library (LineColorPicker),
 * which no registry serves.
 */
public interface OnColorChangedListener {
    void onColorChanged(int c);
}
