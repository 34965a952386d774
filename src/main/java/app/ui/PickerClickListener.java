/*
 * Starts one of MainActivity's two pickers when a view is clicked. Mode 0 launches the source
 * launcher with the PNG MIME type as its filter, and any other mode launches the folder launcher
 * with no input.
 */
package app.ui;

import android.view.View;

import net.garnovan.android.image2svg.MainActivity;

import androidx.activity.result.ActivityResultLauncher;

public final class PickerClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public PickerClickListener(MainActivity activity, final int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                ActivityResultLauncher sourceLauncher = activity.sourceLauncher;
                // The array is the list of MIME types the picker may offer.
                sourceLauncher.launch(new String[]{"image/png"});
                return;
            default:
                ActivityResultLauncher folderLauncher = activity.folderLauncher;
                // The folder picker needs no input, so null is passed.
                folderLauncher.launch(null);
                return;
        }
    }
}
