/*
 * Dialog click handler that keeps no reference to the adapter it is given and runs no code when
 * clicked.
 */
package adapter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener{
    public DismissClickListener(EmiDueAdapter adapter){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
