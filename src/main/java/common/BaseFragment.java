/*
 * Lets subclasses build their view with a two-argument onCreateView; the framework's
 * three-argument call is forwarded to it and the saved state bundle is dropped.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A Fragment whose view is made by the two-argument onCreateView.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * layoutId goes to Fragment's layout constructor.
	 */
	public BaseFragment(int layoutId) {
		super(layoutId);
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container);
	}
}
