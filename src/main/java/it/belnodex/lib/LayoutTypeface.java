/*
 * Walks a view hierarchy depth-first and gives each TextView a typeface loaded from the app's
 * assets, using the bold asset path when its current typeface is bold and the normal path
 * otherwise.
 */
package it.belnodex.lib;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LayoutTypeface {

    static public void adjustViewGroupTypeface(ViewGroup viewTree, String pathNormal, String pathBold) {

        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            // Child groups recurse, so nested TextViews at any depth are reached; a group itself
            // is never passed to adjustViewTypeface.
            if (viewTree.getChildAt(i) instanceof ViewGroup) {
                adjustViewGroupTypeface((ViewGroup) viewTree.getChildAt(i), pathNormal, pathBold);
            } else {
                adjustViewTypeface(viewTree.getChildAt(i), pathNormal, pathBold);
            }
        }
    }

    static public void adjustViewTypeface(View viewTree, String pathNormal, String pathBold) {

        if (viewTree instanceof TextView) {
            int mStyle = 0;
            TextView txtView = (TextView) viewTree;

            // With no typeface set, the style stays 0 and the normal asset is used.
            if (txtView.getTypeface() != null) mStyle = txtView.getTypeface().getStyle();

            switch (mStyle) {
                // Only exactly BOLD selects pathBold; ITALIC and BOLD_ITALIC fall here and get
                // pathNormal.
                default:
                    txtView.setTypeface(Typeface.createFromAsset(viewTree.getContext()
                            .getAssets(), pathNormal));
                    break;
                case Typeface.BOLD:
                    txtView.setTypeface(Typeface.createFromAsset(viewTree.getContext()
                            .getAssets(), pathBold));
                    break;
            }
        }
    }
}
