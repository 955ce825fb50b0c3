package runnables;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Runs one navigation step of a fragment, chosen by the mode given at construction.
 */
public final class DispatchRunnable implements Runnable {

	public final Fragment fragment;
	public final int mode;
	public final NavDirections directions;

	public DispatchRunnable(Fragment fragment, int mode, NavDirections directions) {
		this.fragment = fragment;
		this.mode = mode;
		this.directions = directions;
	}

	@Override
	public final void run() {
		// 6: navigate with the directions
		switch (mode) {
			case 6 -> NavHostFragment.findNavController(fragment).navigate(directions);
		}
	}
}
