// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerFragment (not served by the registry):
// a dialog fragment shown in the BottomDrawerDialog that configureBottomDrawer builds.
package com.github.heyalex.bottomdrawer

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class BottomDrawerFragment : DialogFragment() {

    open fun configureBottomDrawer(): BottomDrawerDialog = BottomDrawerDialog.build(requireContext()) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = configureBottomDrawer()

    /** Closes the drawer and removes the fragment. */
    fun dismissWithBehavior() {
        dismiss()
    }
}
